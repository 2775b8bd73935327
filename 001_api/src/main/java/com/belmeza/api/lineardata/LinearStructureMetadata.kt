/*
 * Describes one structure as its intervals, an optional fixed block size and a free-form custom
 * string.
 */
package com.belmeza.api.lineardata

/**
 * One logical linear-data structure persisted in the provider metadata.
 */
data class LinearStructureMetadata(
    val intervals: List<LinearIntervalMetadata>,
    val fixedBlockSize: Int?,
    val customMetadata: String = "",
) {
    /**
     * Returns the first interval whose meta matches, or null if none does.
     */
    fun interval(meta: String): LinearIntervalMetadata? = intervals.firstOrNull { it.meta == meta }

    fun withoutRuntimeState(): LinearStructureMetadata {
        // Keeps only meta and blocksPerFile, dropping firstBlockStartNanos and
        // finalizedBlockCount.
        return copy(intervals = intervals.map { LinearIntervalMetadata(it.meta, it.blocksPerFile) })
    }
}
