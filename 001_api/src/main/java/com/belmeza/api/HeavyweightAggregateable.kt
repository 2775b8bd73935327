package com.belmeza.api

import com.belmeza.api.data.Increments

/** Aggregateable that can aggregate some Market Data Event directly to some aggregation
 */
public interface HeavyweightAggregateable<T : Aggregation> : Aggregateable<T> {
    public val emptyAggregation: T
    public fun aggregate(left: T, right: T): T
    public fun diff(parent: T, left: T): T
    public fun changeIncrements(aggregation: T, oldIncrements: Increments, newIncrements: Increments): T

    /** Method that provides a [HeavyweightAggregateableState] that would be used for aggregation during trees update.
     *
     * After aggregation, Framework will convert in using [HeavyweightAggregateableState.toAggregation]
     *
     * [HeavyweightAggregateableState.snapshot] represents the aggregation at the latest moment before the timestamp
     * assigned to aggregation,
     * [increments] represents the increments to which snapshot is rounded */
    public fun getAggregateableState(snapshot: T, increments: Increments): HeavyweightAggregateableState<T>
}
