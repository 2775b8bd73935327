package com.belmeza.api.utils

import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Instant
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

/**
 * Returns the last nanosecond before the next Monday's local midnight, so Wednesday gives the
 * following Sunday at 23:59:59.999999999 in the zone.
 */
fun endOfTheWeekNanos(epochNanos: Long, timeZone: TimeZone = TimeZone.UTC): Long {
    // The input is truncated to whole milliseconds, which is enough because only the calendar date
    // is kept.
    val currentDate = Instant.fromEpochMilliseconds(epochNanos.nanoseconds.inWholeMilliseconds)
        .toLocalDateTime(timeZone)
        .date
    // Days until the Monday that starts the next ISO week
    val daysUntilNextWeek = DayOfWeek.SUNDAY.isoDayNumber - currentDate.dayOfWeek.isoDayNumber + 1
    // Wednesday (3) gives 7 - 3 + 1 = 5 days; Sunday (7) gives 1.
    val nextWeekStart = currentDate.plus(daysUntilNextWeek, DateTimeUnit.DAY)
    val nextWeekStartMillis = nextWeekStart.atStartOfDayIn(timeZone).toEpochMilliseconds()
    return nextWeekStartMillis.milliseconds.inWholeNanoseconds - 1
}

fun endOfTheMonthNanos(epochNanos: Long, timeZone: TimeZone = TimeZone.UTC): Long {
    val currentDate = Instant.fromEpochMilliseconds(epochNanos.nanoseconds.inWholeMilliseconds)
        .toLocalDateTime(timeZone)
        .date
    // Day 17 subtracts 16 days, landing on day 1 of the same month.
    val currentMonthStart =  currentDate.minus(currentDate.day - 1, DateTimeUnit.DAY)
    // Adding a month to day 1 never needs day clamping, unlike adding it to day 31.
    val nextMonthStart = currentMonthStart.plus(1, DateTimeUnit.MONTH)
    // Subtracting one nanosecond from next month's local midnight gives the final instant of the
    // current month.
    return nextMonthStart.atStartOfDayIn(timeZone).toEpochMilliseconds().milliseconds.inWholeNanoseconds - 1
}
