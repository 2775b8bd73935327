package com.belmeza.api.lineardata

import kotlin.time.Instant
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

/**
 * Calendar `(0)` linear data family.
 *
 * Week and month breaks run on UTC DAY boundaries and are immune to DST by construction. UTC ISO
 * weeks and UTC months therefore do not align with exchange calendars near DST transitions.
 */
class CalendarLinearInterval(override val meta: String, val unit: Unit) : LinearInterval {

    enum class Unit {
        WEEK,
        MONTH,
    }

    override fun blockStart(timeNanos: Long): Long {
        val date = toUtcDate(timeNanos)
        val start =
            when (unit) {
                Unit.WEEK -> date.minus(date.dayOfWeek.isoDayNumber - DayOfWeek.MONDAY.isoDayNumber, DateTimeUnit.DAY)
                Unit.MONTH -> LocalDate(date.year, date.month, 1)
            }
        return toEpochNanos(start)
    }

    override fun blockEnd(timeNanos: Long): Long {
        val start = toUtcDate(blockStart(timeNanos))
        val end =
            when (unit) {
                Unit.WEEK -> start.plus(1, DateTimeUnit.WEEK)
                Unit.MONTH -> start.plus(1, DateTimeUnit.MONTH)
            }
        return toEpochNanos(end)
    }

    override fun blockIndexOf(firstBlockStartNanos: Long, timeNanos: Long): Long {
        val first = toUtcDate(blockStart(firstBlockStartNanos))
        val target = toUtcDate(blockStart(timeNanos))
        return when (unit) {
            // WEEK counts in whole 7-day blocks, consistent with FixedLinearInterval.ofWeeks.
            Unit.WEEK -> (target.toEpochDays() - first.toEpochDays()).floorDiv(7)
            Unit.MONTH -> (target.year - first.year) * 12L + (target.month.ordinal - first.month.ordinal)
        }
    }

    /**
     * Monotone absolute index from the fixed calendar epoch 1970-01-01. ISO weeks are counted in
     * whole 7-day blocks from Monday 1969-12-29, the ISO week containing the epoch.
     */
    override fun absoluteIndexOf(timeNanos: Long): Long {
        val target = toUtcDate(blockStart(timeNanos))
        return when (unit) {
            Unit.WEEK -> (target.toEpochDays() + 3).floorDiv(7) // weeks since 1969-12-29, a Monday
            Unit.MONTH -> (target.year - 1970) * 12L + target.month.ordinal
        }
    }

    private fun toUtcDate(epochNanos: Long): LocalDate =
        Instant.fromEpochSeconds(
                epochNanos.floorDiv(NANOS_PER_SECOND),
                epochNanos.mod(NANOS_PER_SECOND),
            )
            .toLocalDateTime(TimeZone.UTC)
            .date

    // Start of the given UTC day, as epoch nanoseconds.
    private fun toEpochNanos(date: LocalDate): Long {
        val instant = date.atStartOfDayIn(TimeZone.UTC)
        return instant.epochSeconds * NANOS_PER_SECOND + instant.nanosecondsOfSecond
    }

    companion object {
        private const val NANOS_PER_SECOND = 1_000_000_000L

        @JvmStatic
        fun week(): CalendarLinearInterval = CalendarLinearInterval("W", Unit.WEEK)

        @JvmStatic
        fun month(): CalendarLinearInterval = CalendarLinearInterval("M", Unit.MONTH)
    }
}
