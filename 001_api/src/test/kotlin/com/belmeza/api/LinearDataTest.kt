/*
 * Exercises the linear-data time axis and its metadata. Fixed intervals cut time into equal
 * nanosecond blocks from an alignment offset, calendar intervals follow UTC weeks and months, and
 * both map a time to a block start, end, relative index and absolute index. LinearDataInfo is
 * checked for which events it accepts, what it rejects at construction and how it becomes
 * LinearStructureMetadata, and LinearDataMetadata for a JSON round trip and a version guard.
 */
package com.belmeza.api

import com.belmeza.api.data.IncrementsUpdateEvent
import com.belmeza.api.data.events.DepthEvent
import com.belmeza.api.data.events.TradeEvent
import com.belmeza.api.lineardata.CalendarLinearInterval
import com.belmeza.api.lineardata.FixedLinearInterval
import com.belmeza.api.lineardata.LinearBlockAggregator
import com.belmeza.api.lineardata.LinearDataDescriptor
import com.belmeza.api.lineardata.LinearDataId
import com.belmeza.api.lineardata.LinearDataInfo
import com.belmeza.api.lineardata.LinearDataMetadata
import com.belmeza.api.lineardata.LinearIntervalMetadata
import com.belmeza.api.lineardata.LinearIntervalSpec
import com.belmeza.api.lineardata.LinearStructureMetadata
import com.belmeza.api.lineardata.toStructureMetadata
import com.belmeza.api.treestructure.DataSource
import java.time.Instant
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class LinearDataTest {

    /**
     * Millisecond precision from Instant is enough here, since every parsed time is a whole
     * second.
     */
    private fun nanos(text: String) = Instant.parse(text).toEpochMilli() * 1_000_000
    private val second = 1_000_000_000L

    @Test
    fun fixedIntervalsFloorTimesOntoBlocks() {
        // Blocks are floored, not truncated toward zero: 1.5 s falls in the block from 1 s to 2 s,
        // and -1 ns falls in the block starting at -1 s, with absolute index -1.
        val seconds = FixedLinearInterval.ofSeconds("1s", 1)
        assertEquals(second, seconds.blockStart(1_500_000_000))
        assertEquals(2 * second, seconds.blockEnd(1_500_000_000))
        assertEquals(-second, seconds.blockStart(-1))
        assertEquals(-1, seconds.absoluteIndexOf(-1))

        // With a 60 s alignment, 5-minute blocks start at 60 s plus multiples of 300 s, so time 0
        // lies in the block from -240 s, and blocks at 60, 360, 660 and 960 s put the two times
        // three blocks apart.
        val minutes = FixedLinearInterval.ofMinutes("5m", 5, alignmentNanos = 60 * second)
        assertEquals(-240 * second, minutes.blockStart(0))
        assertEquals(60 * second, minutes.blockStart(61 * second))
        assertEquals(3, minutes.blockIndexOf(60 * second + 1, 960 * second + 5))

        // Fixed weeks line up on Mondays: 1970-01-01 was a Thursday, so the block holding time 0
        // starts on Monday 1969-12-29, and a Thursday in December 2026 maps to the Monday before
        // it.
        val weeks = FixedLinearInterval.ofWeeks("1w", 1)
        assertEquals(nanos("1969-12-29T00:00:00Z"), weeks.blockStart(0))
        assertEquals(nanos("2026-12-07T00:00:00Z"), weeks.blockStart(nanos("2026-12-10T15:00:00Z")))
        // A time one second before Monday midnight still has its block end at that midnight.
        assertEquals(nanos("2026-12-14T00:00:00Z"), weeks.blockEnd(nanos("2026-12-13T23:59:59Z")))

        // A zero length is rejected both through the constructor and through ofWeeks.
        assertThrows<IllegalArgumentException> { FixedLinearInterval("bad", 0) }
        assertThrows<IllegalArgumentException> { FixedLinearInterval.ofWeeks("bad", 0) }
    }

    @Test
    fun calendarIntervalsFollowUtcWeeksAndMonths() {
        val time = nanos("2026-12-10T15:00:00Z")
        // Calendar weeks match the fixed Monday weeks; 2026-11-24 lies in the week of 11-23, two
        // weeks before the week of 12-07, and the week holding the epoch has absolute index 0.
        val week = CalendarLinearInterval.week()
        assertEquals(nanos("2026-12-07T00:00:00Z"), week.blockStart(time))
        assertEquals(nanos("2026-12-14T00:00:00Z"), week.blockEnd(time))
        assertEquals(2, week.blockIndexOf(nanos("2026-11-24T10:00:00Z"), time))
        assertEquals(0, week.absoluteIndexOf(0))

        // Each month ends where the next begins, leap February included; the absolute index counts
        // months from January 1970, so December 2026 is 56 * 12 + 11 = 683 and December 1969 is
        // -1.
        val month = CalendarLinearInterval.month()
        assertEquals(nanos("2026-12-01T00:00:00Z"), month.blockStart(time))
        assertEquals(nanos("2027-01-01T00:00:00Z"), month.blockEnd(time))
        assertEquals(nanos("2024-03-01T00:00:00Z"), month.blockEnd(nanos("2024-02-29T12:00:00Z")))
        assertEquals(11, month.blockIndexOf(nanos("2026-01-15T00:00:00Z"), time))
        assertEquals(56 * 12L + 11, month.absoluteIndexOf(time))
        assertEquals(-1, month.absoluteIndexOf(nanos("1969-12-31T23:00:00Z")))
    }

    /**
     * The aggregator factory throws if it is ever called, so any case here that reached
     * aggregation would fail on it.
     */
    private val descriptor = LinearDataDescriptor(DataSource("test"), LinearDataId("depth"), IncrementsUpdateEvent.Serializer)
    private val newAggregator: () -> LinearBlockAggregator<IncrementsUpdateEvent> = { throw UnsupportedOperationException() }

    /**
     * Every info built here accepts only DepthEvent and shares the same descriptor and failing
     * factory.
     */
    private fun info(vararg intervals: LinearIntervalSpec, fixedBlockSize: Int? = null) =
        LinearDataInfo(descriptor, intervals.toList(), newAggregator, setOf(DepthEvent::class), fixedBlockSize)

    @Test
    fun linearDataInfoChecksItsDeclaration() {
        val info = info(LinearIntervalSpec(FixedLinearInterval.ofSeconds("1s", 1), 100), LinearIntervalSpec(CalendarLinearInterval.week()), fixedBlockSize = 24)
        // listensTo matches subclasses too: an anonymous DepthEvent subclass is accepted, while
        // TradeEvent is not.
        assertTrue(info.listensTo(DepthEvent(0, 1.0, 1.0, true)))
        assertTrue(info.listensTo(object : DepthEvent(0, 1.0, 1.0, false) {}))
        assertFalse(info.listensTo(TradeEvent(0, 1.0, 1.0, true)))
        // Conversion keeps each interval's name and second spec value, giving "W" with 0 for the
        // week declared without one, and copies the fixed block size and the custom string as
        // given.
        assertEquals(
            LinearStructureMetadata(listOf(LinearIntervalMetadata("1s", 100), LinearIntervalMetadata("W", 0)), 24, "custom"),
            info.toStructureMetadata("custom"),
        )

        // Construction rejects an empty interval list, the same interval declared twice, and a
        // fixed block size of 0.
        assertThrows<IllegalArgumentException> { info() }
        assertThrows<IllegalArgumentException> { info(LinearIntervalSpec(CalendarLinearInterval.week()), LinearIntervalSpec(CalendarLinearInterval.week())) }
        assertThrows<IllegalArgumentException> { info(LinearIntervalSpec(CalendarLinearInterval.week()), fixedBlockSize = 0) }
    }

    @Test
    fun metadataRoundTripsThroughJson() {
        // depth carries two more interval fields, 5 s and 7, which withoutRuntimeState later
        // drops; trades uses a calendar month with no fixed block size and omits the custom
        // string.
        val depth = LinearStructureMetadata(listOf(LinearIntervalMetadata("1s", 100, 5 * second, 7)), 24, "{\"k\":1}")
        val trades = LinearStructureMetadata(listOf(LinearIntervalMetadata("M")), null)
        // Adding and then removing "old" must leave exactly depth and trades in the result.
        val metadata = LinearDataMetadata.empty()
            .with(LinearDataId("depth"), depth)
            .with(LinearDataId("trades"), trades)
            .with(LinearDataId("old"), trades)
            .without(LinearDataId("old"))

        // Serializing and parsing back must give an equal value, covering a null block size, the
        // custom string and nested interval lists.
        val json = LinearDataMetadata.toJson(metadata)
        assertEquals(metadata, LinearDataMetadata.fromJson(json))
        assertEquals(setOf(LinearDataId("depth"), LinearDataId("trades")), metadata.structures.keys)

        // interval looks an entry up by name and gives null when the name is absent.
        assertEquals(7, depth.interval("1s")?.finalizedBlockCount)
        assertNull(depth.interval("W"))
        assertEquals(LinearIntervalMetadata("1s", 100), depth.withoutRuntimeState().intervals.single())

        // replaceFirst changes nothing unless the JSON holds "version": 1 with exactly that
        // spacing, in which case parsing would succeed and the assertion would fail, so this case
        // also pins the printed format.
        val otherVersion = json.replaceFirst("\"version\": 1", "\"version\": 2")
        assertThrows<IllegalArgumentException> { LinearDataMetadata.fromJson(otherVersion) }
    }
}
