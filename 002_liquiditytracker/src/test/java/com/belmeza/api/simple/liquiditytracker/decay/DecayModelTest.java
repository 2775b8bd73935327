/*
 * Checks DecayModel against hand-computed numbers on small books built with a half-life of 2: the
 * exponential impact and its rate, the agreement of per-update bookkeeping with a full recount,
 * the flat and ramp kernels over the nearest levels, and the size bounds on which changes count.
 */
package com.belmeza.api.simple.liquiditytracker.decay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DecayModelTest {

	/** Prices up to 100 are bids, the others asks. */
	private static DecayModel book(int... pricesAndSizes) {
		final DecayModel model = new DecayModel();
		model.setHalfLife(2);
		for (int i = 0; i < pricesAndSizes.length; i += 2) {
			model.applyUpdate(pricesAndSizes[i] <= 100, pricesAndSizes[i], pricesAndSizes[i + 1]);
		}
		model.updateTotals();
		return model;
	}

	/**
	 * Reads the incrementally kept impacts and volumes, then forces a full recount; any drift
	 * between the two fails the test.
	 */
	private static void assertIncrementalEqualsRecomputed(DecayModel model) {
		final double bid = model.getImpact(true), ask = model.getImpact(false);
		final long bidVolume = model.getVolume(true), askVolume = model.getVolume(false);
		model.updateTotals();
		assertEquals(model.getImpact(true), bid, 1e-9);
		assertEquals(model.getImpact(false), ask, 1e-9);
		assertEquals(model.getVolume(true), bidVolume);
		assertEquals(model.getVolume(false), askVolume);
	}

	@Test
	void incrementalImpactMatchesTheRecomputedImpact() {
		final DecayModel model = book(100, 10, 99, 20, 97, 40, 101, 5, 102, 15, 104, 25);
		// Bid 100 is the best level with weight 1; 99 and 97 sit one and three ticks away, so
		// half-life 2 gives them 0.5^(1/2) and 0.5^(3/2).
		assertEquals(10 + 20 * Math.pow(0.5, 0.5) + 40 * Math.pow(0.5, 1.5), model.getImpact(true), 1e-9);
		assertEquals(Math.log(2) / 2 * model.getImpact(false), model.getImpactRate(false), 1e-12);

		model.applyUpdate(true, 99, 30);
		model.applyUpdate(false, 104, 0);
		assertIncrementalEqualsRecomputed(model);

		model.applyUpdate(true, 100, 0);
		model.applyUpdate(false, 101, 0);
		assertIncrementalEqualsRecomputed(model);

		model.applyUpdate(true, 101, 12);
		model.applyUpdate(false, 100, 8);
		assertIncrementalEqualsRecomputed(model);

		model.applyUpdate(false, 100, 0);
		model.applyUpdate(false, 102, 0);
		assertIncrementalEqualsRecomputed(model);
		// Asks 104, 101, 100 and 102 have all been zeroed by now, so the ask side is empty and its
		// impact is 0.
		assertEquals(0, model.getImpact(false), 1e-9);
	}

	@Test
	void kernelsWeightTheNearestLevels() {
		final DecayModel model = book(100, 10, 99, 20, 98, 30, 97, 40, 101, 5);

		model.setKernelLength(2);
		// Only the two nearest bids, 100 and 99, count, giving 10 + 20; the ask side has a single
		// level, so its sum is 5.
		assertEquals(30, model.getWeightedSum(true), 1e-9);
		assertEquals(15, model.getAverage(true), 1e-9);
		assertEquals(5, model.getWeightedSum(false), 1e-9);

		// weights 1, 1, 0.5, 0
		model.setRampKernel(2, 4);
		assertEquals(10 + 20 + 15, model.getWeightedSum(true), 1e-9);
		// The average divides by the sum of the weights, 2.5, not by the number of levels.
		assertEquals(45 / 2.5, model.getAverage(true), 1e-9);

		model.setRampKernel(3, 3);
		assertEquals(60 / 3.0, model.getAverage(true), 1e-9);
	}

	@Test
	void changesOutsideTheSizeBoundsLeaveTheImpactAlone() {
		final DecayModel model = book(100, 10, 101, 10);
		model.setMinSize(5);
		model.setMaxSize(50);

		// A change of 4 is under the minimum, and a new level of 60 is above the maximum, so
		// neither moves the impact or the volume.
		model.applyUpdate(true, 100, 14);
		model.applyUpdate(true, 99, 60);
		assertEquals(10, model.getImpact(true), 1e-9);
		assertEquals(10, model.getVolume(true));

		// the book holds 14 now, so this is a change of 6
		model.applyUpdate(true, 100, 20);
		assertEquals(16, model.getImpact(true), 1e-9);
		assertEquals(16, model.getVolume(true));
	}
}
