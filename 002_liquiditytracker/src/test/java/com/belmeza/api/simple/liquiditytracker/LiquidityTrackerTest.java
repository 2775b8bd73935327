/*
 * Feeds a TrackerRun depth lines written as time, side, price and size, marks a snapshot, and
 * checks the points printed on the bid, ask and difference lines against the DecayModel's impact
 * rates.
 */
package com.belmeza.api.simple.liquiditytracker;

import static com.belmeza.api.simple.liquiditytracker.TrackerRun.ASK;
import static com.belmeza.api.simple.liquiditytracker.TrackerRun.BID;
import static com.belmeza.api.simple.liquiditytracker.TrackerRun.DIFF;
import static com.belmeza.api.simple.liquiditytracker.TrackerRun.SNAPSHOT;
import static com.belmeza.api.simple.liquiditytracker.TrackerRun.at;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.belmeza.api.simple.liquiditytracker.decay.DecayModel;

class LiquidityTrackerTest {

	@Test
	void linesGetAPointEachSecondAfterTheSnapshotFollowingTheDecayModel() {
		final TrackerRun run = new TrackerRun().start("1000 bid 9999 40", "1000 ask 10000 35", "2500 bid 9998 55");
		// Nothing is printed before the snapshot arrives.
		assertEquals(List.of(), run.printed(BID, "point"));

		run.feed(SNAPSHOT);
		run.feed("2600 bid 9999 70", "2900 ask 10001 10");
		final DecayModel model = run.tracker.orderBook;
		final double bid = model.getImpactRate(true), ask = model.getImpactRate(false);
		// Each step away from the best bid scales its size by a further 0.5^0.1, halving every ten
		// steps, and the sum is multiplied by ln 2 / 10; the best bid's 70 replaced the earlier
		// 40.
		assertEquals(Math.log(2) / 10 * (70 + 55 * Math.pow(0.5, 0.1) + 80 * Math.pow(0.5, 0.2) + 120 * Math.pow(0.5, 0.3)
				+ 150 * Math.pow(0.5, 0.4)), bid, 1e-9);
		run.feed("3950 bid 10000 30", "4000 ask 10000 0");

		// Points land on whole seconds, 3000 and 4000, and the second takes the rate after the
		// 3950 update; the difference line is bid minus ask.
		assertEquals(List.of(at(3000, bid), at(4000, model.getImpactRate(true))), run.printed(BID, "point"));
		assertEquals(at(3000, ask), run.printed(ASK, "point").get(0));
		assertEquals(at(3000, bid - ask), run.printed(DIFF, "point").get(0));
	}
}
