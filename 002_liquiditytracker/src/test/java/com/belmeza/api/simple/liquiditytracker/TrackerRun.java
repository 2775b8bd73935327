package com.belmeza.api.simple.liquiditytracker;

import com.belmeza.api.simple.liquiditytracker.decay.DecayModel;
import com.belmeza.stubs.BookmapHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import velox.gui.StrategyPanel;

/** The Liquidity Tracker run by the host stand-in, with what it printed. */
public final class TrackerRun {
	/** Five bid and five ask levels at 1000 ms, then the end of the snapshot. */
	public static final String[] SNAPSHOT = { "1000 bid 9999 40", "1000 bid 9998 55", "1000 bid 9997 80", "1000 bid 9996 120",
			"1000 bid 9995 150", "1000 ask 10000 35", "1000 ask 10001 60", "1000 ask 10002 70", "1000 ask 10003 110",
			"1000 ask 10004 160", "snapshot-end" };
	public static final String BID = "Liquidity Tracker: Bid", ASK = "Liquidity Tracker: Ask", DIFF = "Liquidity Tracker Diff";

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	/**
	 * The host prints into bytes as UTF-8, and printed() decodes them with the same charset.
	 */
	public final BookmapHost host = new BookmapHost("test", LiquidityTracker::new, new PrintStream(bytes, true, StandardCharsets.UTF_8));
	public LiquidityTracker tracker;

	public TrackerRun start(String... lines) {
		// The cast holds because the host builds each run with LiquidityTracker::new.
		tracker = (LiquidityTracker) host.start();
		feed(lines);
		return this;
	}

	public void feed(String... lines) {
		for (String line : lines) {
			host.feed(line);
		}
	}

	public DecayModel model() {
		return tracker.orderBook;
	}

	public StrategyPanel panel(int index) {
		return tracker.getCustomSettingsPanels()[index];
	}

	/** What was printed for {@code indicator}'s {@code what} ("point", "color", ...) since the last {@link #clear()}, as "time value". */
	public List<String> printed(String indicator, String what) {
		final List<String> result = new ArrayList<>();
		// This reads everything printed since clear(), so calling it twice returns the same lines.
		for (String line : bytes.toString(StandardCharsets.UTF_8).split("\n")) {
			// Each printed line is time, indicator, what and value, separated by tabs. A line with
			// any other field count is skipped.
			final String[] fields = line.split("\t");
			if (fields.length == 4 && fields[1].equals(indicator) && fields[2].equals(what)) {
				result.add(fields[0] + " " + fields[3]);
			}
		}
		return result;
	}

	public void clear() {
		bytes.reset();
	}

	/** The value rounded to the tracker's 0.1 display precision. */
	public static double fix(double value) {
		// For example, 47.26 / 0.1 rounds to 473, and 473 * 0.1 can carry binary error. at()
		// therefore formats the result to four decimals.
		return Math.round(value / 0.1) * 0.1;
	}

	public static String at(long timeMs, double value) {
		// Locale.ROOT keeps '.' as the decimal point whatever the default locale is.
		return timeMs + " " + String.format(java.util.Locale.ROOT, "%.4f", fix(value));
	}
}
