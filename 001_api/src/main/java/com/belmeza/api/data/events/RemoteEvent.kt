package com.belmeza.api.data.events

/**
 * Remote events are implemented using this class and the events related structures.
 */
abstract class RemoteEvent(time: Long) : TreeEvent(time)
