package com.belmeza.api.lineardata

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Fixed-duration `(1)` linear data family. Holds the meta string and the integer duration in
 * nanoseconds.
 *
 * Block math is pure `Long` floor arithmetic:
 * ```
 * blockStart = floorDiv(t - offset, duration) * duration + offset
 * ```
 * This is exact for all `Long` inputs including negative times, with no `Int` `mod` sign-flip
 * anywhere.
 *
 * [ofWeeks] uses UTC ISO-week alignment (`offset = -3d`: epoch Thursday 1970-01-01 floored
 * onto a Monday). UTC days are DST-safe by construction.
 */
class FixedLinearInterval(
    override val meta: String,
    /** Break duration in nanoseconds. */
    val durationNanos: Long,
    alignmentNanos: Long = 0L,
) : LinearInterval {
    init {
        require(durationNanos > 0L) { "durationNanos must be > 0, got $durationNanos" }
    }

    // Normalized once so block math never sees a negative or out-of-range offset.
    private val alignmentNanos: Long = alignmentNanos.mod(durationNanos)

    override fun blockStart(timeNanos: Long): Long {
        val shifted = timeNanos - alignmentNanos
        return shifted.floorDiv(durationNanos) * durationNanos + alignmentNanos
    }

    override fun blockEnd(timeNanos: Long): Long = blockStart(timeNanos) + durationNanos

    override fun blockIndexOf(firstBlockStartNanos: Long, timeNanos: Long): Long =
        (blockStart(timeNanos) - blockStart(firstBlockStartNanos)).floorDiv(durationNanos)

    override fun absoluteIndexOf(timeNanos: Long): Long = (timeNanos - alignmentNanos).floorDiv(durationNanos)

    companion object {
        // Anchor: epoch Thursday 1970-01-01 shifted by -3 days lands on Monday 1969-12-29,
        // the Monday of the ISO week containing the epoch — weeks run Monday..Sunday UTC.
        private val ISO_WEEK_ANCHOR_NANOS = (-3).toDuration(DurationUnit.DAYS).inWholeNanoseconds

        @JvmStatic
        @JvmOverloads
        fun ofMinutes(meta: String, minutes: Long, alignmentNanos: Long = 0L): FixedLinearInterval =
            FixedLinearInterval(meta, minutes.toDuration(DurationUnit.MINUTES).inWholeNanoseconds, alignmentNanos)

        @JvmStatic
        @JvmOverloads
        fun ofSeconds(meta: String, seconds: Long, alignmentNanos: Long = 0L): FixedLinearInterval =
            FixedLinearInterval(meta, seconds.toDuration(DurationUnit.SECONDS).inWholeNanoseconds, alignmentNanos)

        /** UTC ISO-week linear break: Monday..Sunday, expressed as a fixed `(1)` interval. */
        @JvmStatic
        fun ofWeeks(meta: String, weeks: Long): FixedLinearInterval {
            require(weeks > 0L) { "weeks must be > 0, got $weeks" }
            return FixedLinearInterval(meta, (weeks * 7).toDuration(DurationUnit.DAYS).inWholeNanoseconds, alignmentNanos = ISO_WEEK_ANCHOR_NANOS)
        }
    }
}
