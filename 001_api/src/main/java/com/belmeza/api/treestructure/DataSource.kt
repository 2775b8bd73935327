/*
 * Wraps a class name string as a value; as a data class, equality compares that string.
 */
package com.belmeza.api.treestructure

data class DataSource(val className: String) {

	companion object {
		/**
		 * Exposes the constant to Java as a plain static field instead of a getter.
		 */
		@JvmField
		val BOOKMAP_ORIGINAL_DATA_SOURCE = DataSource("bookmap-original")
	}
}
