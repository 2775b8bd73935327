package com.belmeza.api.data

import com.belmeza.api.Serializable
import com.belmeza.api.io.Input
import com.belmeza.api.io.Output

/**
 * @param newIncrements - increments for price and size that corresponds to the new [Increments] set
 * @param topLevelBlockIndex - index of the top level block
 */
data class IncrementsUpdateEvent(
    val topLevelBlockIndex: Long,
    val newIncrements: Increments
) : Serializable {

    companion object Serializer : com.belmeza.api.Serializer<IncrementsUpdateEvent> {

        /**
         * Fixed wire size: an 8-byte index plus two 8-byte doubles, 8 + 8 + 8 = 24.
         */
        const val SERIALIZED_SIZE = 24 //byte

        override fun serialize(obj: IncrementsUpdateEvent, output: Output) {
            with(obj) {
                output.writeLong(topLevelBlockIndex)
                output.writeDouble(newIncrements.priceIncrement)
                output.writeDouble(newIncrements.sizeIncrement)
            }
        }

        override fun deserialize(input: Input): IncrementsUpdateEvent {
            // Read in exactly the order serialize writes: index, price increment, then size
            // increment; reordering either side silently swaps or corrupts values.
            val index = input.readLong()
            val priceIncrement = input.readDouble()
            val sizeIncrement = input.readDouble()
            val newIncrements = Increments(priceIncrement, sizeIncrement)
            return IncrementsUpdateEvent(index, newIncrements)
        }

    }
}
