package com.belmeza.api

/** Interface that must be implemented by companion object of class implementing [Aggregation] interface.
 * Provides static property "empty aggregation" that would be used at initialization of aggregation in aggregation
 * accumulator to keep code clean */
public interface AggregationCompanion<T : Aggregation> {
    public val emptyAggregation: T
}
