/*
 * Covers date, math and coroutine helpers from the utils package, plus the index check that a
 * Tree's init relies on. Week and month ends are the last nanosecond before the next period
 * starts, in UTC unless a zone is passed. doubleEquals tolerates rounding, treats NaN as equal to
 * itself and matches an infinity only to the same infinity, while exactDoubleEqualsNanSafe only
 * adds the NaN case to exact equality. launchChild names a coroutine after its parent's
 * CoroutineName.
 */
package com.belmeza.api

import com.belmeza.api.data.Instrument
import com.belmeza.api.data.events.Event
import com.belmeza.api.utils.ceilToInt
import com.belmeza.api.utils.ceilToLong
import com.belmeza.api.utils.distance
import com.belmeza.api.utils.doubleEquals
import com.belmeza.api.utils.endOfTheMonthNanos
import com.belmeza.api.utils.endOfTheWeekNanos
import com.belmeza.api.utils.exactDoubleEqualsNanSafe
import com.belmeza.api.utils.floorToInt
import com.belmeza.api.utils.floorToLong
import com.belmeza.api.utils.fractionalPart
import com.belmeza.api.utils.getAngleDegrees
import com.belmeza.api.utils.launchChild
import com.belmeza.api.utils.roundStable
import java.time.Instant
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.TimeZone
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class UtilsTest {

    private fun nanos(text: String) = Instant.parse(text).toEpochMilli() * 1_000_000

    @Test
    fun endsOfWeeksAndMonths() {
        val time = nanos("2026-12-10T15:00:00Z")
        // A week ends one nanosecond before Monday 00:00 UTC, and a time exactly at that Monday
        // already belongs to the next week.
        assertEquals(nanos("2026-12-14T00:00:00Z") - 1, endOfTheWeekNanos(time))
        assertEquals(nanos("2026-12-14T00:00:00Z") - 1, endOfTheWeekNanos(nanos("2026-12-13T23:59:59Z")))
        assertEquals(nanos("2026-12-21T00:00:00Z") - 1, endOfTheWeekNanos(nanos("2026-12-14T00:00:00Z")))
        // New York in December is UTC minus five, so 04:30 UTC on Monday is still Sunday 23:30
        // local, and the week ends at Monday 00:00 local, 05:00 UTC, minus one nanosecond.
        assertEquals(nanos("2026-12-14T05:00:00Z") - 1, endOfTheWeekNanos(nanos("2026-12-14T04:30:00Z"), TimeZone.of("America/New_York")))
        assertEquals(nanos("2027-01-01T00:00:00Z") - 1, endOfTheMonthNanos(time))
        // The month end respects the leap day, closing February 2028 after the 29th.
        assertEquals(nanos("2028-03-01T00:00:00Z") - 1, endOfTheMonthNanos(nanos("2028-02-29T10:00:00Z")))
    }

    @Test
    fun mathUtils() {
        // Named infix calls bind looser than +, so this compares 0.30000000000000004 with 0.3,
        // which passes within tolerance but fails the exact check below.
        assertTrue(0.1 + 0.2 doubleEquals 0.3)
        assertFalse(1.0 doubleEquals 1.0001)
        // NaN equals NaN here, unlike ==, and an infinity equals only the same infinity, not
        // MAX_VALUE.
        assertTrue(Double.NaN doubleEquals Double.NaN)
        assertFalse(Double.NaN doubleEquals 1.0)
        assertTrue(Double.POSITIVE_INFINITY doubleEquals Double.POSITIVE_INFINITY)
        assertFalse(Double.POSITIVE_INFINITY doubleEquals Double.NEGATIVE_INFINITY)
        assertFalse(Double.POSITIVE_INFINITY doubleEquals Double.MAX_VALUE)
        assertTrue(Double.NaN exactDoubleEqualsNanSafe Double.NaN)
        assertFalse(0.1 + 0.2 exactDoubleEqualsNanSafe 0.3)

        // Floor and ceil round toward negative and positive infinity: -1.5 floors to -2 and 1.2
        // ceils to 2.
        assertEquals(-2, (-1.5).floorToInt())
        assertEquals(-2L, (-1.5f).floorToLong())
        assertEquals(2, 1.2f.ceilToInt())
        assertEquals(2L, 1.2.ceilToLong())
        // fractionalPart is the value minus its floor: -1.25 - (-2) = 0.75.
        assertEquals(0.75, (-1.25).fractionalPart())
        // -2.5 rounds to -2.0, not -3.0.
        assertEquals(-2.0, (-2.5).roundStable())
        // Both cases fit atan2 of the y difference over the x difference from the first point to
        // the second: (0,0) to (0,1) gives 90, and (1,1) to (0,0) gives -135.
        assertEquals(90.0, getAngleDegrees(0, 0, 0, 1))
        assertEquals(-135.0, getAngleDegrees(1, 1, 0, 0))
        // From (1,1) to (4,5) the differences are 3 and 4, giving 5.
        assertEquals(5.0, distance(1, 1, 4, 5))
    }

    @Test
    fun childCoroutinesAreNamedAfterTheirParent() {
        val names = mutableListOf<String?>()
        fun CoroutineScope.name() = coroutineContext[CoroutineName]?.name
        runBlocking {
            // With no CoroutineName in the context, the name is prefixed with Root.
            launchChild("orphan") { names += name() }
        }
        runBlocking(CoroutineName("Main")) {
            // A child's name is its parent's full name, a slash and its own, so nesting builds a
            // path.
            launchChild("a") {
                names += name()
                launchChild("b") { names += name() }
            }
        }
        // runBlocking waits for its children, so all names are recorded before the check.
        assertEquals(listOf("Root/orphan", "Main/a", "Main/a/b"), names)
    }

    private class Volume : Aggregation

    /**
     * Minimal tree whose init only runs checkInitParam and hands the given index back as the next
     * index.
     */
    private class ThreeLevelTree : Tree<Volume, Event> {
        override val levels = 3
        override val instrument = Instrument("BTC", "X", "", "", "", 1.0, 1.0, 1.0, 1.0)
        override fun onEvent(event: Event) = Unit
        override fun moveToNextLastLevelAggregation(lastEventTime: Long?) = emptyList<Tree.PublishedAggregation<Volume>>()
        override fun init(treeAccessor: TreeAccessor<Volume>, lastLevelAbsoluteIndexForEmptyTree: Long): Tree.InitResult {
            checkInitParam(lastLevelAbsoluteIndexForEmptyTree)
            return Tree.InitResult(lastLevelAbsoluteIndexForEmptyTree)
        }
    }

    @Test
    fun treeInitIndexMustStartALastLevelBatch() {
        val tree = ThreeLevelTree()
        val accessor = object : TreeAccessor<Volume> {
            override val minLevel = 0
            override fun getLastAggregationAtLevel(level: Int) = null
            override fun clearFromIndex(level: Int, storageIndex: Long) = Unit
        }
        // Three levels give four last-level aggregations, and init accepts an index only when it
        // is a multiple of that count: 8 and -4 pass, 6 throws.
        assertEquals(4, tree.treeLastLevelAggregations)
        assertEquals(8, tree.init(accessor, 8).nextIndex)
        assertEquals(-4, tree.init(accessor, -4).nextIndex)
        assertThrows<IllegalArgumentException> { tree.init(accessor, 6) }
    }
}
