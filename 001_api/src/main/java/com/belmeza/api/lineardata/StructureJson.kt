package com.belmeza.api.lineardata

import kotlinx.serialization.Serializable

/**
 * JSON shape of one logical linear-data structure in the metadata catalog.
 */
@Serializable
internal data class StructureJson(
	val fixedBlockSize: Int?,
	val customMetadata: String = "",
	val intervals: List<IntervalJson>
)
