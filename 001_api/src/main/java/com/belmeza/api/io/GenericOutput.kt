/*
 * Serializes primitives, arrays and strings into a ByteOutput, reserving room with ensureCapacity
 * before each run of writeByteUnsafe calls. Fixed-width numbers are written big-endian, floats and
 * doubles as their raw bit patterns, and byte arrays, int arrays and strings carry a four-byte
 * length prefix. Varints hold seven bits per byte, lowest group first, with the high bit set on
 * every byte but the last.
 */
package com.belmeza.api.io

/**
 * An [Output] that forwards calls to a [ByteOutput].
 */
public open class GenericOutput(private val out: ByteOutput) : Output {
    override fun writeBoolean(booleanValue: Boolean) {
        out.ensureCapacity(1)
        out.writeByteUnsafe(if (booleanValue) 1 else 0)
    }

    override fun writeByte(byteValue: Byte) {
        out.ensureCapacity(1)
        out.writeByteUnsafe(byteValue)
    }

    override fun writeShort(shortValue: Short) {
        out.ensureCapacity(2)
        val value = shortValue.toInt()
        // High byte first: 0x1234 is written as 0x12 then 0x34; the sign extension from toInt is
        // masked away.
        out.writeByteUnsafe((value ushr 8 and 0xff).toByte())
        out.writeByteUnsafe((value ushr 0 and 0xff).toByte())
    }

    override fun writeInt(intValue: Int) {
        out.ensureCapacity(4)
        out.writeByteUnsafe((intValue ushr 24 and 0xff).toByte())
        out.writeByteUnsafe((intValue ushr 16 and 0xff).toByte())
        out.writeByteUnsafe((intValue ushr 8 and 0xff).toByte())
        out.writeByteUnsafe((intValue ushr 0 and 0xff).toByte())
    }

    override fun writeLong(longValue: Long) {
        out.ensureCapacity(8)
        out.writeByteUnsafe((longValue ushr 56 and 0xffL).toByte())
        out.writeByteUnsafe((longValue ushr 48 and 0xffL).toByte())
        out.writeByteUnsafe((longValue ushr 40 and 0xffL).toByte())
        out.writeByteUnsafe((longValue ushr 32 and 0xffL).toByte())
        out.writeByteUnsafe((longValue ushr 24 and 0xffL).toByte())
        out.writeByteUnsafe((longValue ushr 16 and 0xffL).toByte())
        out.writeByteUnsafe((longValue ushr 8 and 0xffL).toByte())
        out.writeByteUnsafe((longValue ushr 0 and 0xffL).toByte())
    }

    override fun writeFloat(floatValue: Float) {
        writeInt(floatValue.toBits())
    }

    override fun writeDouble(doubleValue: Double) {
        writeLong(doubleValue.toBits())
    }

    override fun writeVarInt32(intValue: Int) {
        // Five bytes is the most an Int can need, since a negative value has 32 significant bits,
        // giving four continuation bytes plus a last one.
        out.ensureCapacity(5)
        // Values 0 to 127 fit in one byte with no continuation bit, so no length lookup is needed.
        if (intValue and 0x7f.inv() == 0) {
            // Fast path
            out.writeByteUnsafe(intValue.toByte())
            return
        }
        encodeVarint(intValue, varIntLength(intValue)) { out.writeByteUnsafe(it) }
    }

    override fun writeVarInt64(longValue: Long) {
        // Reserve capacity for the encoded length up front
        val length = varIntLength(longValue)
        // The length counts only continuation bytes, so one is added for the final byte; -1L has
        // no leading zeros, giving 63 / 7 = 9 and ten bytes in all.
        out.ensureCapacity(length + 1)
        encodeVarint(longValue, length) { out.writeByteUnsafe(it) }
    }

    override fun writeIntArray(intArray: IntArray) {
        // Room is reserved for the count prefix plus four bytes per element before any of them is
        // written.
        val bytesSize = (intArray.size + 1) * 4
        this.out.ensureCapacity(bytesSize)
        writeInt(intArray.size)
        intArray.forEach(this::writeInt)
    }

    override fun writeByteArray(byteArray: ByteArray) {
        this.out.ensureCapacity(byteArray.size + 4)
        writeInt(byteArray.size)
        byteArray.forEach(out::writeByteUnsafe)
    }

    override fun writeString(stringValue: String) {
        // The prefix written by writeByteArray counts UTF-8 bytes, not characters.
        val byteArray = stringValue.encodeToByteArray()
        writeByteArray(byteArray)
    }

    private inline fun encodeVarint(value: Long, length: Int, writeByte: (Byte) -> Unit) {
        var value = value

        repeat(length) {
            writeByte((value and 0x7f or 0x80L).toByte())
            value = value ushr 7
        }

        writeByte(value.toByte())
    }

    private fun encodeVarint(value: Int, length: Int, writeByte: (Byte) -> Unit) {
        var value = value

        repeat(length) {
            writeByte((value and 0x7f or 0x80).toByte())
            value = value ushr 7
        }

        writeByte(value.toByte())
    }

    private fun varIntLength(value: Long): Int = VAR_INT64_LENGTHS[value.countLeadingZeroBits()]
    private fun varIntLength(value: Int): Int = VAR_INT32_LENGTHS[value.countLeadingZeroBits()]

    private companion object {
        /**
         * Indexed by leading-zero count: an Int with 24 leading zeros has 8 significant bits, so
         * (31 - 24) / 7 = 1 continuation byte.
         */
        private val VAR_INT64_LENGTHS: IntArray = IntArray(64 + 1) { index -> (63 - index) / 7 }
        private val VAR_INT32_LENGTHS: IntArray = IntArray(32 + 1) { index -> (31 - index) / 7 }
    }
}
