/*
 * Sealed base class that holds only a timestamp and is separate from Event.
 */
package com.belmeza.api.data.events

sealed class TreeEvent(val time: Long)
