package com.belmeza.api

/** Aggregation must implement [SizeAware] to give the API a hint about the number of bytes it takes up in memory.
 * The more accurate [inMemorySizeBytes], the better.
 */
public interface SizeAware {
    /**
     * Quantity of bytes the object occupies in memory
     */
    public val inMemorySizeBytes: Int
        get() = throw UnsupportedOperationException("Not implemented for ${this::class}")

}
