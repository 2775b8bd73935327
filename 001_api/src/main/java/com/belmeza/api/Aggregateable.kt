package com.belmeza.api

/** Generic version of [LightweightAggregateable] and [HeavyweightAggregateable] */
sealed interface Aggregateable<T : Aggregation>
