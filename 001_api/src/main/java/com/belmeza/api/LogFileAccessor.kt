package com.belmeza.api

/** Interface that is used to access stored log files */
public interface LogFileAccessor<T : Serializable> {
    /**
     * Returns total number of entries in this log.
     */
    public fun getSize(): Long

    /**
     * Returns log entry with [index] provided.
     * Indexing starts from 0.
     * Returns `null` if [index] is less than 0 of higher than [getSize]
     */
    public fun getLogEntry(index: Long): T?
}
