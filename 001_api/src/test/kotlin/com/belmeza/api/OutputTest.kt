/*
 * Pins the byte layout SimpleOutput produces: big-endian fixed-width numbers, booleans as one
 * byte, base-128 varints with the low group first, and arrays and UTF-8 strings after a four-byte
 * length. It also round-trips IncrementsUpdateEvent through its serializer with a
 * ByteBuffer-backed Input, and checks that AggregationSizeUtil sizes an aggregation by serializing
 * the empty one.
 */
package com.belmeza.api

import com.belmeza.api.data.Increments
import com.belmeza.api.data.IncrementsUpdateEvent
import com.belmeza.api.io.Input
import com.belmeza.api.io.SimpleOutput
import com.belmeza.api.utils.AggregationSizeUtil
import java.nio.ByteBuffer
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class OutputTest {

    /**
     * Ints let bytes above 0x7f be written as unsigned literals; toByte keeps only the low eight
     * bits, so 0xff becomes -1.
     */
    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    /**
     * Each call runs the writes on a fresh SimpleOutput and returns the bytes it holds.
     */
    private fun written(write: SimpleOutput.() -> Unit) = SimpleOutput().apply(write).toByteArray()

    @Test
    fun numbersAreBigEndian() {
        // Booleans take one byte each, 1 for true and 0 for false.
        assertArrayEquals(bytes(1, 0, 0x7f), written { writeBoolean(true); writeBoolean(false); writeByte(0x7f) })
        assertArrayEquals(bytes(0x12, 0x34), written { writeShort(0x1234) })
        // -2 is the two's complement 0xfffffffe, written most significant byte first.
        assertArrayEquals(bytes(0xff, 0xff, 0xff, 0xfe), written { writeInt(-2) })
        assertArrayEquals(bytes(1, 2, 3, 4, 5, 6, 7, 8), written { writeLong(0x0102030405060708) })
        // 1f and 1.0 are the IEEE 754 patterns 0x3f800000 and 0x3ff0000000000000.
        assertArrayEquals(bytes(0x3f, 0x80, 0, 0), written { writeFloat(1f) })
        assertArrayEquals(bytes(0x3f, 0xf0, 0, 0, 0, 0, 0, 0), written { writeDouble(1.0) })
    }

    @Test
    fun varIntsUseSevenBitsPerByte() {
        // Each byte holds seven bits, lowest group first, with 0x80 set on every byte but the
        // last: 128 becomes 0x80 0x01, and 300, binary 100101100, becomes 0xac 0x02.
        assertArrayEquals(bytes(0x7f), written { writeVarInt32(127) })
        assertArrayEquals(bytes(0x80, 0x01), written { writeVarInt32(128) })
        assertArrayEquals(bytes(0xff, 0x7f), written { writeVarInt32(16383) })
        assertArrayEquals(bytes(0x80, 0x80, 0x01), written { writeVarInt32(16384) })
        // Negative values are written as their raw bits with no sign folding, so -1 fills five
        // bytes as a 32-bit value and ten bytes as a 64-bit one.
        assertArrayEquals(bytes(0xff, 0xff, 0xff, 0xff, 0x0f), written { writeVarInt32(-1) })
        assertArrayEquals(bytes(0), written { writeVarInt64(0) })
        assertArrayEquals(bytes(0xac, 0x02), written { writeVarInt64(300) })
        assertEquals(10, written { writeVarInt64(-1) }.size)
    }

    @Test
    fun arraysAndStringsArePrefixedWithTheirLengthAndTheBufferGrows() {
        // The four-byte big-endian length counts elements for an int array and bytes for a byte
        // array.
        assertArrayEquals(bytes(0, 0, 0, 2, 0, 0, 0, 1, 0xff, 0xff, 0xff, 0xff), written { writeIntArray(intArrayOf(1, -1)) })
        assertArrayEquals(bytes(0, 0, 0, 2, 9, 8), written { writeByteArray(bytes(9, 8)) })
        // The string length counts UTF-8 bytes, 3 for "aé" because é takes two, not its 2
        // characters.
        assertArrayEquals(bytes(0, 0, 0, 3, 0x61, 0xc3, 0xa9), written { writeString("aé") })

        // Two 100-byte arrays with their prefixes give 2 * (4 + 100) = 208 bytes, with the second
        // payload starting at 104 + 4 = 108.
        val long = ByteArray(100) { it.toByte() }
        val out = written { writeByteArray(long); writeByteArray(long) }
        assertEquals(208, out.size)
        assertArrayEquals(long, out.copyOfRange(108, 208))
    }

    @Test
    fun incrementsUpdateEventRoundTrip() {
        val event = IncrementsUpdateEvent(42, Increments(0.25, 0.001))
        val output = SimpleOutput()
        IncrementsUpdateEvent.serialize(event, output)
        val array = output.toByteArray()
        assertEquals(IncrementsUpdateEvent.SERIALIZED_SIZE, array.size)

        // ByteBuffer reads big-endian by default, matching what SimpleOutput writes, so no byte
        // reordering is needed.
        val buffer = ByteBuffer.wrap(array)
        val input = object : Input {
            override fun readLong() = buffer.getLong()
            override fun readDouble() = buffer.getDouble()
        }
        assertEquals(event, IncrementsUpdateEvent.deserialize(input))
    }

    /**
     * Count's serializer writes a fixed four-byte int followed by a varint of the value.
     */
    private class Count(val value: Long) : Aggregation

    private object CountSerializer : Serializer<Count> {
        override fun serialize(obj: Count, output: com.belmeza.api.io.Output) {
            output.writeInt(1)
            output.writeVarInt64(obj.value)
        }

        override fun deserialize(input: Input) = Count(input.readLong())
    }

    private object Counting : LightweightAggregateable<Count> {
        /**
         * The empty aggregation is Count(300), whose varint takes two bytes.
         */
        override val emptyAggregation = Count(300)
        override fun aggregate(left: Count, right: Count) = Count(left.value + right.value)
        override fun getAggregateableState() = throw UnsupportedOperationException()
        override fun applyIncrements(aggregation: Count, increments: Increments) = aggregation
    }

    @Test
    fun aggregationSizeIsTheSerializedSizeOfTheEmptyAggregation() {
        // 6 is the size of the serialized empty Count(300): four bytes from writeInt(1) plus 0xac
        // 0x02 for the varint.
        assertEquals(6, AggregationSizeUtil.getAggregationSize(Counting, CountSerializer))
    }
}
