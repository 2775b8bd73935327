/*
 * Registers and unregisters DataListener instances that receive market data events.
 */
package com.belmeza.api.listeners

interface DataListenable : Listenable {
    fun addListener(listener: DataListener)
    fun removeListener(listener: DataListener)
}
