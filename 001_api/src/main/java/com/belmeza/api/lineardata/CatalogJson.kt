/*
 * Serializable catalog holding a version number and structures keyed by string.
 */
package com.belmeza.api.lineardata

import kotlinx.serialization.Serializable

@Serializable
internal data class CatalogJson(val version: Int, val structures: Map<String, StructureJson>)
