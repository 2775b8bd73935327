package com.belmeza.api.data.events

/**
 * An event defined by the studies that can be handled by the studies as well
 */
abstract class CustomEvent(time: Long) : Event(time)
