/*
 * Event with time, price, size and a bid-side flag; unlike DepthEvent, it is final.
 */
package com.belmeza.api.data.events

class LiquidationEvent(time: Long, val price: Double, val size: Double, val isBid: Boolean) : Event(time) {
    override fun toString(): String {
        return "LiquidationEvent(time=$time, price=$price, size=$size, isBid=$isBid)"
    }
}
