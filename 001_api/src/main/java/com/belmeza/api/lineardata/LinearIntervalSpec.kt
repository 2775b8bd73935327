package com.belmeza.api.lineardata

/**
 * Static interval configuration of a data structure.
 */
data class LinearIntervalSpec(
    val interval: LinearInterval,
    val blocksPerFile: Long = UNLIMITED_BLOCKS_PER_FILE,
) {
    val meta: String get() = interval.meta

    companion object {
        const val UNLIMITED_BLOCKS_PER_FILE = 0L
    }
}
