package com.belmeza.api.lineardata

import kotlinx.serialization.Serializable

/**
 * JSON shape of an interval's immutable file metadata.
 */
@Serializable
internal data class IntervalJson(
	val meta: String,
	val blocksPerFile: Long = 0L,
	val firstBlockStartNanos: Long? = null,
	val finalizedBlockCount: Long = 0L
)
