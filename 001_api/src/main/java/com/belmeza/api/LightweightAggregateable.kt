/*
 * Extends Aggregateable with an empty value, pairwise combining, a state accessor and increment
 * application, all typed to T.
 */
package com.belmeza.api

import com.belmeza.api.data.Increments

public interface LightweightAggregateable<T : Aggregation> : Aggregateable<T> {
    public val emptyAggregation: T
    public fun aggregate(left: T, right: T): T
    public fun getAggregateableState(): LightweightAggregateableState<T>
    public fun applyIncrements(aggregation: T, increments: Increments): T
}
