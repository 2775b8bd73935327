package com.belmeza.api.lineardata

/**
 * Persistent interval description inside one logical structure.
 */
data class LinearIntervalMetadata(
    val meta: String,
    val blocksPerFile: Long = 0L,
    val firstBlockStartNanos: Long? = null,
    val finalizedBlockCount: Long = 0L,
)
