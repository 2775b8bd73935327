@file:JvmName("LinearDataMetadataKt")

package com.belmeza.api.lineardata

/**
 * Converts static runtime specs to persistent structure metadata, preserving the provider implementation's custom metadata payload.
 */
@JvmOverloads
fun LinearDataInfo<*>.toStructureMetadata(customMetadata: String = ""): LinearStructureMetadata =
    LinearStructureMetadata(
        intervals = intervals.map { LinearIntervalMetadata(it.meta, it.blocksPerFile) },
        fixedBlockSize = fixedBlockSize,
        customMetadata = customMetadata,
    )
