package com.belmeza.api.lineardata

import com.belmeza.api.Serializable
import com.belmeza.api.Serializer
import com.belmeza.api.data.events.Event
import com.belmeza.api.treestructure.DataSource
import kotlin.reflect.KClass

/**
 * Declares a linearly-ordered data structure: its [intervals], the aggregator
 * factory that builds its blocks and the event types it listens to.
 */
class LinearDataInfo<T : Serializable>(
	val descriptor: LinearDataDescriptor<T>,
	val intervals: List<LinearIntervalSpec>,
	val newAggregator: () -> LinearBlockAggregator<T>,
	val listenedEventTypes: Set<KClass<out Event>>,
	val fixedBlockSize: Int? = null,
) {
	init {
		require(intervals.isNotEmpty()) {
			"Linear data structure ${descriptor.id.name} must declare at least one interval"
		}
		val metas = intervals.map { it.meta }
		require(metas.size == metas.toSet().size) {
			"Duplicate interval metas in ${descriptor.id.name}: $metas"
		}
		fixedBlockSize?.let { size ->
			require(size > 0) { "fixedBlockSize must be > 0, got $size" }
		}
	}

	val dataSource: DataSource get() = descriptor.dataSource
	val id: LinearDataId get() = descriptor.id
	val serializer: Serializer<T> get() = descriptor.serializer

	/**
	 * True when [event] is an instance of any type in [listenedEventTypes].
	 */
	fun listensTo(event: Event): Boolean = listenedEventTypes.any { it.isInstance(event) }

	override fun toString(): String =
		"LinearDataInfo(id=${id.name}, intervals=${intervals.map { it.meta }})"
}
