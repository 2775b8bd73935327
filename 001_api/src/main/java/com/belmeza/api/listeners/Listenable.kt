package com.belmeza.api.listeners

/** Marker for every source that accepts [Listener]s */
interface Listenable
