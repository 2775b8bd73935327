/*
 * Event holding a trade's time, price and size, and whether the bid side was the aggressor.
 */
package com.belmeza.api.data.events

class TradeEvent(time: Long, val price: Double, val size: Double, val isBidAggressor: Boolean) : Event(time) {
    override fun toString(): String {
        return "TradeEvent(time=$time, price=$price, size=$size, isBidAggressor=$isBidAggressor)"
    }
}
