/*
 * Single callback announcing that the instrument under an alias became unavailable.
 */
package com.belmeza.api.listeners

interface InstrumentStateListener : Listener {
    fun onInstrumentUnavailable(alias: String)
}
