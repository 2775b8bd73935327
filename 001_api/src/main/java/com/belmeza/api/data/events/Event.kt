package com.belmeza.api.data.events

/**
 * Events from modules and historical data are implemented by this class.
 */
abstract class Event(time: Long) : TreeEvent(time)
