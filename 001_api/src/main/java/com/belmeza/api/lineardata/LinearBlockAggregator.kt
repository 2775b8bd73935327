package com.belmeza.api.lineardata

import com.belmeza.api.Serializable
import com.belmeza.api.data.events.Event

/**
 * Accumulates [com.belmeza.api.data.events.Event]s within a block and produces a
 * [com.belmeza.api.Serializable] block of type [T].
 */
interface LinearBlockAggregator<T : Serializable> {
	fun onEvent(event: Event)
	fun isEmpty(): Boolean
	fun toBlock(blockStartNanos: Long, blockEndNanos: Long): T
	fun reset()

	/**
	 * Seed aggregator state from a previously-persisted block payload.
	 */
	fun loadFrom(block: T)
}
