/*
 * Reports subscription outcomes by alias: an instrument added with its details, already
 * subscribed, removed, or not found.
 */
package com.belmeza.api.listeners

import com.belmeza.api.data.Instrument

interface InstrumentListener : Listener {
    fun onInstrumentAdded(alias: String, instrument: Instrument)
    fun onInstrumentAlreadySubscribed(alias: String)
    fun onInstrumentRemoved(alias: String)
    fun onInstrumentNotFound(alias: String)
}
