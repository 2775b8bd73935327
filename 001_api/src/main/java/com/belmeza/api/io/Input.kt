package com.belmeza.api.io

/**
 * Source of binary data read by a [com.belmeza.api.Serializer]; handed in by the framework that reads stored data.
 */
public interface Input {
    public fun readLong(): Long
    public fun readDouble(): Double
}
