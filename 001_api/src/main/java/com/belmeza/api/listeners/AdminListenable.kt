/*
 * Declares how admin listeners are registered with and removed from a listenable source.
 */
package com.belmeza.api.listeners

interface AdminListenable : Listenable {
    fun addListener(listener: AdminListener)
    fun removeListener(listener: AdminListener)
}
