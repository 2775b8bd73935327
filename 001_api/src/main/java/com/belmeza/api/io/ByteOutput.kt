package com.belmeza.api.io

/**
 *  A common interface for byte-based [Output] implementations.
 *  This is an interface to a class that acts as a stream for writing bytes.
 */
public interface ByteOutput {

    /**
     * Checks whether there is enough free capacity for as many bytes as specified.
     *
     * @param elementsToAppend The number of bytes that should be added to the currently set
     *                         array of bytes. This value is used to compute the required minimum
     *                         capacity. If the current capacity suffices, do nothing, otherwise
     *                         set the buffer to a larger size that is at least the required
     *                         minimum capacity.
     */
    public fun ensureCapacity(elementsToAppend: Int)


    /**
     * Add a single byte to the currently set array of bytes.
     *
     * @param b The single byte that is going to be added at the end of
     *          the currently set byte array.
     */
    public fun writeByteUnsafe(b: Byte)
}
