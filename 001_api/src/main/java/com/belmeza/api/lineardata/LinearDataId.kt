package com.belmeza.api.lineardata

/**
 * Name of a linear data structure, unique within its provider.
 */
data class LinearDataId(val name: String)
