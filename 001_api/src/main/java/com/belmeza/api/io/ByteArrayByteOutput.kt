package com.belmeza.api.io

/**
 * A [com.belmeza.api.io.ByteOutput] that grows a [ByteArray] field when needed.
 */
public class ByteArrayByteOutput(): ByteOutput {
    /**
     * Array to which bytes are written.
     */
    private var array = ByteArray(32)

    /**
     * Next available position in array for writing.
     */
    private var position = 0

    override fun ensureCapacity(elementsToAppend: Int) {
        if (position + elementsToAppend <= array.size) return
        val newArray = ByteArray((position + elementsToAppend).takeHighestOneBit() shl 1)
        array.copyInto(newArray)
        array = newArray
    }

    override fun writeByteUnsafe(b: Byte) {
        array[position++] = b
    }

    /**
     * @return the array of bytes that have been written to, in the exact size
     * needed by using [copyInto]. The returned array has the
     * size returned by [size].
     */
    public fun toByteArray(): ByteArray {
        val newArray = ByteArray(position)
        array.copyInto(newArray, startIndex = 0, endIndex = position)
        return newArray
    }

    /**Sets position to 0, will start writing at the beginning, and does not actually remove or overwrite any bytes. */
    public fun reset() {
        position = 0
    }

    public fun size(): Int = position
}
