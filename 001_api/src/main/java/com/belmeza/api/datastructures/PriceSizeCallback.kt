/*
 * Single-method listener that receives a price and a size on each call.
 */
package com.belmeza.api.datastructures

interface PriceSizeCallback {
    fun onPriceSize(price: Double, size: Double)
}
