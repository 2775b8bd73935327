/*
 * Holds the catalog of linear structures as an immutable map from LinearDataId to
 * LinearStructureMetadata. with and without return changed copies and leave the receiver
 * unchanged. fromJson and toJson convert through the CatalogJson, StructureJson and IntervalJson
 * serializer types. Every interval field and the catalog version are carried across in both
 * directions.
 */
package com.belmeza.api.lineardata

import com.belmeza.api.serializable.BaseMetaData
import kotlinx.serialization.json.Json

/**
 * Persistent root-level description of all logical linear structures in a provider.
 *
 * Physical files do not appear here. The metadata object has a JSON representation so it can be stored and loaded
 * independently.
 */
data class LinearDataMetadata(
    val structures: Map<LinearDataId, LinearStructureMetadata>,
) : BaseMetaData {

    /**
     * If the id is already present, its structure is replaced, since map plus a pair overwrites
     * the key.
     */
    fun with(id: LinearDataId, structure: LinearStructureMetadata): LinearDataMetadata =
        copy(structures = structures + (id to structure))

    /**
     * Removing an id that is absent returns a copy with the same entries.
     */
    fun without(id: LinearDataId): LinearDataMetadata =
        copy(structures = structures - id)

    companion object {
        private const val VERSION = 1

        // With ignoreUnknownKeys, JSON that has extra fields still decodes instead of failing;
        // prettyPrint produces indented output.
        private val json: Json = Json {
            prettyPrint = true
            ignoreUnknownKeys = true
        }

        @JvmStatic
        fun empty(): LinearDataMetadata = LinearDataMetadata(structures = emptyMap())

        @JvmStatic
        fun fromJson(text: String): LinearDataMetadata {
            val dto = json.decodeFromString(CatalogJson.serializer(), text)
            // A catalog with any version other than 1, for example 2, throws
            // IllegalArgumentException before any structure is built.
            require(dto.version == VERSION) { "Unsupported linear metadata catalog version ${dto.version}, expected $VERSION" }
            // Each JSON structure name becomes a LinearDataId key, and each interval is rebuilt
            // from its four fields in constructor order.
            return LinearDataMetadata(
                structures = dto.structures.map { (name, structure) ->
                    LinearDataId(name) to LinearStructureMetadata(
                        intervals = structure.intervals.map { LinearIntervalMetadata(it.meta, it.blocksPerFile, it.firstBlockStartNanos, it.finalizedBlockCount) },
                        fixedBlockSize = structure.fixedBlockSize,
                        customMetadata = structure.customMetadata,
                    )
                }.toMap(),
            )
        }

        @JvmStatic
        fun toJson(metadata: LinearDataMetadata): String {
            // Mirrors fromJson by keying each structure on id.name and always writing VERSION.
            val dto = CatalogJson(
                version = VERSION,
                structures = metadata.structures.map { (id, structure) ->
                    id.name to StructureJson(
                        fixedBlockSize = structure.fixedBlockSize,
                        customMetadata = structure.customMetadata,
                        intervals = structure.intervals.map { IntervalJson(it.meta, it.blocksPerFile, it.firstBlockStartNanos, it.finalizedBlockCount) },
                    )
                }.toMap(),
            )
            return json.encodeToString(CatalogJson.serializer(), dto)
        }
    }
}
