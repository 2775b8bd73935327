/*
 * Gives a minimal logger whose info call prints the message to standard output.
 */
package com.belmeza.api.logging

const val DEFAULT_TAG = ""

object Log {
    /**
     * Uses println, so each message goes to standard output followed by a newline.
     */
    fun info(message: String) = println(message)
}
