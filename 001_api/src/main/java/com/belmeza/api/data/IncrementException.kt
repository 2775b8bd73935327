/*
 * Signals an increment that cannot be mapped to an allowed one.
 */
package com.belmeza.api.data

class IncrementException(
    message: String?
): Exception(message)
