package com.belmeza.api.listeners

/** Marker for every kind of listener that a [Listenable] accepts */
interface Listener
