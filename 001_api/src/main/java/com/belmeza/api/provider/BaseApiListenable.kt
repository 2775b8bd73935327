/*
 * Keeps a registry of listeners for each of four listener kinds, and for each kind a cached
 * reference that is non-null only while exactly one listener of that kind is registered. Every add
 * or remove first changes the list and then recomputes that kind's cache, so the list and its
 * cache change together.
 */
package com.belmeza.api.provider

import com.belmeza.api.listeners.AdminListener
import com.belmeza.api.listeners.ApiListenable
import com.belmeza.api.listeners.DataListener
import com.belmeza.api.listeners.InstrumentListener
import com.belmeza.api.listeners.InstrumentStateListener
import com.belmeza.api.utils.newCopyOnWriteList

open class BaseApiListenable : ApiListenable {

	protected val adminListeners = newCopyOnWriteList<AdminListener>()
	protected val instrumentListeners = newCopyOnWriteList<InstrumentListener>()
	protected val instrumentStateListeners = newCopyOnWriteList<InstrumentStateListener>()
	protected val dataListeners = newCopyOnWriteList<DataListener>()

	/**
	 * These hold the sole listener of a kind or null. For example, adding A sets A, adding B sets
	 * null, and removing A sets B.
	 */
	protected var theOnlyAdminListener: AdminListener? = null
	protected var theOnlyInstrumentListener: InstrumentListener? = null
	protected var theOnlyInstrumentStateListener: InstrumentStateListener? = null
	protected var theOnlyDataListener: DataListener? = null

	/**
	 * Holding the instance lock makes the list change and the cache recompute one step, so a
	 * concurrent add or remove cannot leave a stale cache.
	 */
	@Synchronized
	override fun addListener(listener: AdminListener) {
		adminListeners.add(listener)
		theOnlyAdminListener = getFirstElementIfListSizeIsOneAndNullOtherwise(adminListeners)
	}

	@Synchronized
	override fun addListener(listener: InstrumentListener) {
		instrumentListeners.add(listener)
		theOnlyInstrumentListener = getFirstElementIfListSizeIsOneAndNullOtherwise(instrumentListeners)
	}

	@Synchronized
	override fun addListener(listener: InstrumentStateListener) {
		instrumentStateListeners.add(listener)
		theOnlyInstrumentStateListener = getFirstElementIfListSizeIsOneAndNullOtherwise(instrumentStateListeners)
	}

	@Synchronized
	override fun addListener(listener: DataListener) {
		dataListeners.add(listener)
		theOnlyDataListener = getFirstElementIfListSizeIsOneAndNullOtherwise(dataListeners)
	}

	@Synchronized
	override fun removeListener(listener: AdminListener) {
		// Removing a listener that is not registered leaves the list as it is, and the cache is
		// still recomputed.
		adminListeners.remove(listener)
		theOnlyAdminListener = getFirstElementIfListSizeIsOneAndNullOtherwise(adminListeners)
	}

	@Synchronized
	override fun removeListener(listener: InstrumentListener) {
		instrumentListeners.remove(listener)
		theOnlyInstrumentListener =
				getFirstElementIfListSizeIsOneAndNullOtherwise(instrumentListeners)
	}

	@Synchronized
	override fun removeListener(listener: InstrumentStateListener) {
		instrumentStateListeners.remove(listener)
		theOnlyInstrumentStateListener =
				getFirstElementIfListSizeIsOneAndNullOtherwise(instrumentStateListeners)
	}

	@Synchronized
	override fun removeListener(listener: DataListener) {
		dataListeners.remove(listener)
		theOnlyDataListener = getFirstElementIfListSizeIsOneAndNullOtherwise(dataListeners)
	}

	/**
	 * Returns null for an empty list and for any list of two or more elements.
	 */
	private fun <T> getFirstElementIfListSizeIsOneAndNullOtherwise(list: List<T>): T? {
		return if (list.size == 1) list.first() else null
	}
}
