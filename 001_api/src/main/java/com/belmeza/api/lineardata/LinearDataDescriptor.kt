package com.belmeza.api.lineardata

import com.belmeza.api.Serializable
import com.belmeza.api.Serializer
import com.belmeza.api.treestructure.DataSource

/**
 * Identity of a [LinearDataInfo]: its [dataSource], [id] and block [serializer].
 */
class LinearDataDescriptor<T : Serializable>(
	val dataSource: DataSource,
	val id: LinearDataId,
	val serializer: Serializer<T>
) {
	override fun toString(): String {
		return "LinearDataDescriptor(dataSource=${dataSource.className}, id=${id.name})"
	}
}
