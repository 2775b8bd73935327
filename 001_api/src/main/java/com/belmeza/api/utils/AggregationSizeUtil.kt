/*
 * Measures how many bytes a serializer writes for an aggregateable's empty aggregation, by
 * serializing it into a fresh SimpleOutput and counting the resulting bytes.
 */
package com.belmeza.api.utils

import com.belmeza.api.Aggregation
import com.belmeza.api.LightweightAggregateable
import com.belmeza.api.Serializer
import com.belmeza.api.io.SimpleOutput

object AggregationSizeUtil {

    @JvmStatic
    fun <T: Aggregation, A: LightweightAggregateable<T>> getAggregationSize(lightweightAggregateable: A, serializer: Serializer<T>): Int {
        val output = SimpleOutput()
        serializer.serialize(lightweightAggregateable.emptyAggregation, output)
        return output.toByteArray().size
    }
}
