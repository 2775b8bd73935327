package com.belmeza.api.treestructure

import com.belmeza.api.Aggregateable
import com.belmeza.api.Aggregation
import com.belmeza.api.Serializer

/**
 * This class give additional information about specific tree.
 *
 * @param dataSource this is where tree comes from.
 * Bookmap original is bookmap-original other string can be used for other dataSource.
 * For custom use not bookmap-original because it can conflict with Bookmap original
 * @param aggregateable describe how to aggregate data
 * @param serializer used for de-serialization process
 */
data class TreeInfo<T : Aggregation, out A : Aggregateable<T>>(
		val dataSource: DataSource,
		val treeId: TreeId,
		val aggregateable: A,
		val serializer: Serializer<T>
)
