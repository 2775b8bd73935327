package com.belmeza.api

import com.belmeza.api.data.events.Event

/** Provides access to the state required for aggregating to the particular aggregation */
public interface HeavyweightAggregateableState<T : Aggregation> {

    /** Method that is called on every [com.belmeza.api.data.events.SimpleMarketDataEvent] received for this
     * [MaybeInstrumentAggregationReceiver].
     * (when [com.belmeza.api.data.events.IsFinalForAggregation] is true, this will be the last call)
     *
     * In most cases, it is used for a side effect of updating state, but some aggregations might make use of it */
    public fun onEvent(event: Event)

    /** Method that is called whenever [MaybeInstrumentAggregationReceiver] needs to publish the current state of
     * aggregation. It should return a non-null and valid aggregation as soon as possible
     * (when [com.belmeza.api.data.events.IsFinalForAggregation] is true, this will be the last call)
     *
     * It returns the snapshot of aggregated data switched to the proper increments; i.e. in case of `LastPriceVolume`
     * it would be Map with specific `Price` to `Volume` sums with the granularity being Tick Size provided during
     * initialization */
    public fun toAggregation(): T

    /** Method to be called after all aggregations for this item are achieved
     *
     * It can be used to release resources that is held between [onEvent] calls
     */
    public fun afterAggregation()

    /** Aggregation this state was created from */
    public val snapshot: T
}
