package com.belmeza.api.listeners

/** Listens to everything a [ApiListenable] offers */
interface ApiListener : AdminListener, InstrumentListener, InstrumentStateListener, DataListener
