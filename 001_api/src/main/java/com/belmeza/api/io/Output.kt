/*
 * Write-side partner of Input for a Serializer: one write per fixed-width primitive, two
 * variable-length integer forms, and writes for int arrays, byte arrays and strings, with the byte
 * layout left to each implementation.
 */
package com.belmeza.api.io

/**
 * Sink for binary data written by a [com.belmeza.api.Serializer].
 */
public interface Output {
    public fun writeBoolean(booleanValue: Boolean)
    public fun writeByte(byteValue: Byte)
    public fun writeShort(shortValue: Short)
    public fun writeInt(intValue: Int)
    public fun writeLong(longValue: Long)
    public fun writeFloat(floatValue: Float)
    public fun writeDouble(doubleValue: Double)
    public fun writeVarInt32(intValue: Int)
    public fun writeVarInt64(longValue: Long)
    public fun writeIntArray(intArray: IntArray)
    public fun writeByteArray(byteArray: ByteArray)
    public fun writeString(stringValue: String)
}
