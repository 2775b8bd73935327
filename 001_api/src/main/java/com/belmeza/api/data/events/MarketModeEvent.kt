/*
 * Event pairing a timestamp with a MarketMode, which toString prints by enum name.
 */
package com.belmeza.api.data.events

import com.belmeza.api.data.enums.MarketMode

class MarketModeEvent(time: Long, public val mode: MarketMode) : Event(time) {
    override fun toString(): String {
        return "MarketModeEvent(time=$time, mode=$mode)"
    }
}
