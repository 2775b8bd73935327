/*
 * Registers and unregisters InstrumentListener instances that hear subscription outcomes.
 */
package com.belmeza.api.listeners

interface InstrumentListenable : Listenable {
    fun addListener(listener: InstrumentListener)
    fun removeListener(listener: InstrumentListener)
}
