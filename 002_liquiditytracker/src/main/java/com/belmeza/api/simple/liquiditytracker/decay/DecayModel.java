/*
 * Tracks the bid and ask levels of a book as price-to-size maps, ordered so the first key is the
 * best price on each side. From them it derives per-side figures: total volume, a kernel-weighted
 * sum and average over the levels nearest the best, and an impact that discounts each level's size
 * by exp(-decayRate × distance from the best price). applyUpdate keeps volume and impact current
 * one level change at a time, while updateTotals and setHalfLife rebuild them from the maps. The
 * maps are public, so direct edits to them need updateTotals afterwards. Weighted sums are read
 * straight from the maps on each call.
 */
package com.belmeza.api.simple.liquiditytracker.decay;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public final class DecayModel
{
	/**
	 * Reverse order puts the highest bid first, so firstKey() is the best bid; asks keep natural
	 * order, so their firstKey() is the lowest ask.
	 */
	public TreeMap<Integer, Integer> bids = new TreeMap<>(Collections.reverseOrder());
	public TreeMap<Integer, Integer> asks = new TreeMap<>();

	/**
	 * Kernel applied to levels from the best outward; weightSum is its total and is the divisor in
	 * getAverage.
	 */
	private double[] weights = new double[] { 1 };
	private double weightSum = 1;
	private int minSize = 0;
	private int maxSize = Integer.MAX_VALUE;

	/**
	 * Zero until setHalfLife runs, which makes every impact weight 1 and each impact a plain sum
	 * of sizes.
	 */
	private double decayRate;

	/**
	 * Cached per side; only applyUpdate, updateTotals and setHalfLife change them.
	 */
	private double bidImpact = 0;
	private double askImpact = 0;
	private long bidVolume = 0;
	private long askVolume = 0;

	public final void setMinSize(final int minSize)
	{
		this.minSize = minSize;
	}

	public final void setKernelLength(final int length)
	{
		// Flat kernel: the first length levels each count once, so getAverage is their mean.
		this.weights = new double[length];
		Arrays.fill(this.weights, 1);
		this.weightSum = length;
	}

	// Weights stay at 1 up to level start, then fall linearly to 0 at level end
	public final void setRampKernel(final int start, final int end)
	{
		// Example start=2, end=5: first=1, last=4, giving w = {1, 1, 2/3, 1/3, 0} and weightSum 3;
		// when start >= end the loop is skipped and all end weights stay 1.
		final double[] w = new double[end];

		Arrays.fill(w, 1);

		final int first = start - 1;
		final int last = end - 1;

		if (last > first)
		{
			for (int i = first; i <= last; i++)
			{
				w[i] -= (double) (i - first) / (last - first);
			}
		}

		this.weights = w;

		double s = 0;

		for (final double x : w)
		{
			s += x;
		}

		this.weightSum = s;
	}

	public final void setMaxSize(final int maxSize)
	{
		this.maxSize = maxSize;
	}

	public final void updateTotals()
	{
		this.bidVolume = this.sumVolume(true);
		this.askVolume = this.sumVolume(false);
		this.recomputeImpacts();
	}

	public final void setHalfLife(final double halfLife)
	{
		// At distance halfLife the weight exp(-decayRate·d) is 0.5; halfLife 10 gives decayRate ≈
		// 0.0693. The cached impacts depend on the rate, so they are rebuilt.
		this.decayRate = Math.log(2) / halfLife;
		this.recomputeImpacts();
	}

	public final long getVolume(final boolean isBid)
	{
		return isBid ? this.bidVolume : this.askVolume;
	}

	public final double getImpact(final boolean isBid)
	{
		return isBid ? this.bidImpact : this.askImpact;
	}

	public final double getImpactRate(final boolean isBid)
	{
		return this.decayRate * this.getImpact(isBid);
	}

	public final double getAverage(final boolean isBid)
	{
		// Divides by the whole kernel sum even when the side has fewer levels than weights, so
		// missing levels count as zero.
		return this.getWeightedSum(isBid) / this.weightSum;
	}

	public final double getWeightedSum(final boolean isBid)
	{
		final TreeMap<Integer, Integer> sideLevels = isBid ? this.bids : this.asks;

		return dotProduct(sideLevels.values(), this.weights);
	}

	private static double dotProduct(final Collection<Integer> values, final double[] kernel)
	{
		double result = 0;

		int i = -1;
		for (final Integer value : values)
		{
			// Values arrive in map order, best level first; levels past the kernel's length are
			// ignored.
			i++;

			if (i == kernel.length)
			{
				break;
			}

			result += value * kernel[i];
		}

		return result;
	}

	// Incrementally updates the exponentially decayed impact relative to the best level
	public final void applyUpdate(final boolean isBid, final int price, final int newValue)
	{
		final TreeMap<Integer, Integer> sideLevels = isBid ? this.bids : this.asks;

		// Distance of price behind the best level as it stood before this update: positive deeper
		// in the book, negative when the price beats the best, 0 at the best itself or on an empty
		// side.
		final int distanceFrom;
		{
			if (sideLevels.isEmpty())
			{
				distanceFrom = 0;
			}
			else if (isBid)
			{
				distanceFrom = sideLevels.firstKey() - price;
			}
			else
			{
				distanceFrom = price - sideLevels.firstKey();
			}
		}

		// A zero size removes the level; a null previous value means the level was new and is read
		// as 0.
		final Integer oldValue = newValue == 0 ? sideLevels.remove(price) : sideLevels.put(price, newValue);
		final int oldValueInt = oldValue == null ? 0 : oldValue;

		final int valueChange = newValue - oldValueInt;
		{
			final int absValueChange = Math.abs(valueChange);

			// Changes outside [minSize, maxSize] still update the map, but they stay out of impact
			// and volume until updateTotals rebuilds both from the maps.
			if (absValueChange < this.minSize || absValueChange > this.maxSize)
			{
				// The best level may have moved all the same: rebase the impact on it
				final int bestShift = sideLevels.isEmpty() ? 0 : isBid ? sideLevels.firstKey() - price - distanceFrom : price - distanceFrom - sideLevels.firstKey();

				// bestShift works out to newBest - oldBest for bids and oldBest - newBest for
				// asks; a best that moved 2 ticks outward scales impact by exp(-2·decayRate), and
				// a retreat scales it up.
				if (isBid)
				{
					this.bidImpact *= Math.exp(-this.decayRate * bestShift);
				}
				else
				{
					this.askImpact *= Math.exp(-this.decayRate * bestShift);
				}
				return;
			}
		}

		final double oldImpact = isBid ? this.bidImpact : this.askImpact;

		final double newImpact;
		{
			if (distanceFrom < 0)
			{
				// The price beats the old best and becomes the new best, so every old level is
				// -distanceFrom further away. Example: impact 50 and size 10 two ticks better give
				// 50·e^(-2r)+10.
				newImpact = oldImpact * Math.exp(this.decayRate * distanceFrom) + newValue;
			}
			else if (distanceFrom == 0 && newValue == 0)
			{
				// Best level removed: rebase on the new best level
				final int nextDistance;
				{
					if (sideLevels.isEmpty())
					{
						nextDistance = 0;
					}
					else if (isBid)
					{
						nextDistance = sideLevels.firstKey() - price;
					}
					else
					{
						nextDistance = price - sideLevels.firstKey();
					}
				}

				// The removed best had weight 1, so its old size is subtracted and the rest is
				// rescaled to the new best, where nextDistance ≤ 0 raises weights. Example: 5 at
				// 100 and 8 at 98 give 5+8e^(-2r); removing 100 leaves 8.
				newImpact = (oldImpact - oldValueInt) * Math.exp(-this.decayRate * nextDistance);
			}
			else
			{
				// Every other change adds its size difference at its distance weight, which
				// includes changes at the best level itself (weight 1).
				newImpact = oldImpact + valueChange * Math.exp(-this.decayRate * distanceFrom);
			}
		}

		if (isBid)
		{
			this.bidImpact = newImpact;
			this.bidVolume += valueChange;
		}
		else
		{
			this.askImpact = newImpact;
			this.askVolume += valueChange;
		}
	}

	private void recomputeImpacts()
	{
		this.bidImpact = this.computeImpact(true);
		this.askImpact = this.computeImpact(false);
	}

	private double computeImpact(final boolean isBid)
	{
		final TreeMap<Integer, Integer> sideLevels = isBid ? this.bids : this.asks;

		if (sideLevels.isEmpty())
		{
			return 0;
		}

		double impact = 0;
		final int firstKey = sideLevels.firstKey();

		for (final Map.Entry<Integer, Integer> entry : sideLevels.entrySet())
		{
			// Measured away from the best, so the distance is never negative and the best level
			// weighs 1.
			final int distanceFrom = isBid ? firstKey - entry.getKey() : entry.getKey() - firstKey;
			impact += entry.getValue() * Math.exp(-this.decayRate * distanceFrom);
		}

		return impact;
	}

	private long sumVolume(final boolean isBid)
	{
		final TreeMap<Integer, Integer> sideLevels = isBid ? this.bids : this.asks;

		// A long accumulator keeps a total of many int sizes from overflowing.
		long total = 0;

		for (final Integer i : sideLevels.values())
		{
			total += i;
		}

		return total;
	}
}
