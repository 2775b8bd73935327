/*
 * Open, subclassable event with time, price level, size and a bid-side flag.
 */
package com.belmeza.api.data.events

open class DepthEvent(time: Long, val price: Double, val size: Double, val isBid: Boolean) : Event(time) {
    override fun toString(): String {
        return "DepthEvent(time=$time, price=$price, size=$size, isBid=$isBid)"
    }
}
