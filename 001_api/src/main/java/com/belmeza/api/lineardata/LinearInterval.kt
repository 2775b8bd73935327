package com.belmeza.api.lineardata

/**
 * Data-structure interval definition.
 *
 * Implementations define how timestamps map to block boundaries and block indices.
 */
interface LinearInterval {
    val meta: String

    fun blockStart(timeNanos: Long): Long

    fun blockEnd(timeNanos: Long): Long

    fun blockIndexOf(firstBlockStartNanos: Long, timeNanos: Long): Long

    fun absoluteIndexOf(timeNanos: Long): Long
}
