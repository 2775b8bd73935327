package com.belmeza.api.treestructure

/**
 * Name of a tree, unique within its provider.
 */
data class TreeId(val name: String)
