package com.belmeza.api.listeners

/** Accepts every kind of listener of the API, [InstrumentStateListener] included */
interface ApiListenable : AdminListenable, InstrumentListenable, DataListenable {
    fun addListener(listener: InstrumentStateListener)
    fun removeListener(listener: InstrumentStateListener)
}
