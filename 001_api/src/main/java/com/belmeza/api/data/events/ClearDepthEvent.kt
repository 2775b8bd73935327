/*
 * Event carrying only its timestamp, which toString prints by name.
 */
package com.belmeza.api.data.events

class ClearDepthEvent(time: Long) : Event(time) {
    override fun toString(): String {
        return "ClearDepthEvent(time=$time)"
    }
}
