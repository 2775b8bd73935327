/*
 * Event carrying only its timestamp, which toString prints by name.
 */
package com.belmeza.api.data.events

class CurrentTimeEvent(time: Long) : Event(time) {
    override fun toString(): String {
        return "CurrentTimeEvent(time=$time)"
    }
}
