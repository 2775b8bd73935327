/*
 * Writes a T to an Output and reads a T back from an Input.
 */
package com.belmeza.api

import com.belmeza.api.io.Input
import com.belmeza.api.io.Output

public interface Serializer<T : Serializable> {
    public fun serialize(obj: T, output: Output)
    public fun deserialize(input: Input): T
}
