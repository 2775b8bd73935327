/*
 * Drives the tracker's four settings panels through TrackerRun by clicking and selecting their
 * Swing controls directly. It checks which controls are enabled and what the host printed for the
 * bid, ask and diff lines. Panels 0 to 3 hold line display, output timing, computation mode and
 * size bounds. Expected numbers are worked out from the five-level SNAPSHOT book at 1000 ms.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import static com.belmeza.api.simple.liquiditytracker.TrackerRun.ASK;
import static com.belmeza.api.simple.liquiditytracker.TrackerRun.BID;
import static com.belmeza.api.simple.liquiditytracker.TrackerRun.DIFF;
import static com.belmeza.api.simple.liquiditytracker.TrackerRun.SNAPSHOT;
import static com.belmeza.api.simple.liquiditytracker.TrackerRun.at;
import static com.belmeza.api.simple.liquiditytracker.TrackerRun.fix;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmeza.api.simple.liquiditytracker.LiquidityTrackerSettings.Settings;
import com.belmeza.api.simple.liquiditytracker.TrackerRun;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import velox.api.layer1.simplified.Intervals;
import velox.api.layer1.simplified.LineStyle;
import velox.gui.colors.ColorsConfigItem;

class SettingsPanelsTest {

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own host, tracker and
	 * captured output.
	 */
	private final TrackerRun run = new TrackerRun();

	@Test
	void computationModesReachTheDecayModel() {
		run.start(SNAPSHOT);
		final LiquidityTrackerSettingsPanel panel = (LiquidityTrackerSettingsPanel) run.panel(2);
		assertTrue(panel.halfLifeCombo.isEnabled());
		assertFalse(panel.fullDepthCheckBox.isEnabled());

		panel.uniformRadio.doClick(0);
		assertFalse(panel.halfLifeCombo.isEnabled());
		assertTrue(panel.fullDepthCheckBox.isEnabled());
		assertFalse(panel.numLevelsCombo.isEnabled());
		panel.fullDepthCheckBox.doClick(0);
		assertTrue(panel.numLevelsCombo.isEnabled());
		panel.numLevelsCombo.setSelectedItem(2);

		panel.sigmoidRadio.doClick(0);
		assertTrue(panel.firstNodeCombo.isEnabled());
		assertFalse(panel.numLevelsCombo.isEnabled());
		// The node combos keep the first node no greater than the second: raising the first to 20
		// drags the second up, and lowering the second to 3 drags the first down.
		panel.firstNodeCombo.setSelectedItem(2);
		panel.firstNodeCombo.setSelectedItem(20);
		assertEquals(20, panel.secondNodeCombo.getSelectedItem());
		panel.secondNodeCombo.setSelectedItem(3);
		assertEquals(3, panel.firstNodeCombo.getSelectedItem());

		panel.exponentialRadio.doClick(0);
		panel.halfLifeCombo.setSelectedItem(1);

		// On a ramp with two full levels that then falls over 13, the third to fifth bids weigh
		// 12/13, 11/13 and 10/13, and the weight sum is 2 + 6 = 8.
		final double rampTail = 80 * 12 / 13.0 + 120 * 11 / 13.0 + 150 * 10 / 13.0;
		// 445 is the sum of the five snapshot bid sizes, and 95 and 175 are the sums of the best
		// two and three; the last two points are ln 2 / half-life times the impact, at half-lives
		// 10 and 1.
		assertEquals(List.of(at(1000, 445 / 5.0), at(1000, 445 / 10.0), at(1000, 95 / 2.0), at(1000, 445 / 9.5),
				at(1000, (95 + rampTail) / 8), at(1000, 445 / 20.0), at(1000, 175 / 3.0),
				at(1000, Math.log(2) / 10 * (40 + 55 * Math.pow(0.5, 0.1) + 80 * Math.pow(0.5, 0.2) + 120 * Math.pow(0.5, 0.3) + 150 * Math.pow(0.5, 0.4))),
				at(1000, Math.log(2) * (40 + 55 / 2.0 + 80 / 4.0 + 120 / 8.0 + 150 / 16.0))), run.printed(BID, "point"));
		// The diff is bid minus ask: the ask sizes sum to 435, so 445 / 5 - 435 / 5 = 89 - 87 = 2.
		assertEquals(at(1000, 2), run.printed(DIFF, "point").get(0));
	}

	@Test
	void outputSettingsSetFrequencySumAndSmoothing() {
		run.start(SNAPSHOT);
		final GeneralSettingsPanel panel = (GeneralSettingsPanel) run.panel(1);
		final List<String> intervals = new ArrayList<>();
		for (int i = 0; i < panel.intervalComboBox.getItemCount(); i++) {
			intervals.add(panel.intervalComboBox.getItemAt(i));
		}
		assertEquals(List.of("100 ms", "1 sec", "10 sec", "1800 sec"), intervals);

		panel.intervalComboBox.setSelectedItem("100 ms");
		// Each rate is read just before the update that crosses the next 100 ms boundary, so the
		// points at 1000, 1100 and 1200 show the book from before that update.
		final double first = run.model().getImpactRate(true);
		run.feed("1030 bid 9999 60");
		final double second = run.model().getImpactRate(true);
		run.feed("1160 bid 9999 70");
		final double third = run.model().getImpactRate(true);
		run.feed("1210 bid 9999 80");
		assertEquals(List.of(at(1000, first), at(1100, second), at(1200, third)), run.printed(BID, "point"));

		run.clear();
		panel.sumButton.doClick(0);
		assertFalse(panel.averagePerPriceButton.isSelected());
		// Pressing sum prints one point at once, at 1210, the time of the latest update, holding
		// the total impact instead of the rate.
		final double sum = fix(run.model().getImpact(true));
		assertEquals(List.of(at(1210, sum)), run.printed(BID, "point"));

		panel.intervalComboBox.setSelectedItem("1800 sec");
		// The smoothing interval is kept no shorter than the base interval: raising the base
		// pushes it up, and lowering it pulls the base down.
		assertEquals("1800 sec", panel.smoothIntervalComboBox.getSelectedItem());
		panel.smoothIntervalComboBox.setSelectedItem("100 ms");
		assertEquals("100 ms", panel.intervalComboBox.getSelectedItem());
		panel.smoothCheckBox.doClick(0);
		assertTrue(panel.smoothIntervalComboBox.isEnabled());
		panel.smoothIntervalComboBox.setSelectedItem("1 sec");

		run.clear();
		run.feed("1330 bid 9998 100");
		// The expected 1400 point averages four samples: three at the earlier sum and one at the
		// value after the 1330 update.
		final double next = fix(run.model().getImpact(true));
		run.feed("1420 bid 9998 90");
		// 8 base intervals (400 ms) of a 1 s smoothing window over 100 ms points
		assertEquals(List.of("1400 " + String.format(Locale.ROOT, "%.4f", (sum * 3 + next) / 4)), run.printed(BID, "point"));
	}

	@Test
	void displaySettingsReachTheThreeLines() {
		final Settings stored = new Settings();
		stored.colorsSettings.colorBid = Color.BLUE;
		run.host.setSettings(stored);
		run.start(SNAPSHOT);
		// The stored blue bid colour is printed at time 0, before any data arrives.
		assertEquals(List.of("0 #0000ff"), run.printed(BID, "color"));
		final SettingsPanel panel = (SettingsPanel) run.panel(0);

		run.clear();
		// Component 1 of the colour item is its Default button, so this click restores the default
		// bid colour, green.
		final ColorsConfigItem bidColor = (ColorsConfigItem) panel.getComponent(1);
		((JButton) bidColor.getComponent(1)).doClick(0);
		panel.lineStyleBox.setSelectedItem(LineStyle.DASH);
		panel.lineWidthBox.setSelectedItem(5);
		assertEquals(List.of("1000 #00ff00"), run.printed(BID, "color"));
		// Two changes give each line two style and two width prints: width 3, the width before
		// lineWidthBox is set, then 5.
		for (String line : new String[] { BID, ASK, DIFF }) {
			assertEquals(List.of("1000 DASH", "1000 DASH"), run.printed(line, "style"));
			assertEquals(List.of("1000 3", "1000 5"), run.printed(line, "width"));
		}
	}

	@Test
	void sizeFilterIsShownDisabledAndKeepsMinBelowMax() {
		run.start(SNAPSHOT);
		final SizeFilterPanel panel = (SizeFilterPanel) run.panel(3);
		// The controls are disabled, yet setting either combo still keeps min at or below max by
		// pulling the other along.
		assertFalse(panel.minCheckBox.isEnabled());
		assertFalse(panel.maxCheckBox.isEnabled());
		assertFalse(panel.minSizeComboBox.isEnabled());

		panel.minSizeComboBox.setSelectedItem(10000);
		assertEquals(10000, panel.maxSizeComboBox.getSelectedItem());
		panel.maxSizeComboBox.setSelectedItem(50);
		assertEquals(50, panel.minSizeComboBox.getSelectedItem());
	}

	@Test
	void settingsAreSavedOnStopAndRestoredOnTheNextStart() {
		run.start(SNAPSHOT);
		((SettingsPanel) run.panel(0)).lineWidthBox.setSelectedItem(5);
		// After stop, the next start with no data prints width 5 at time 0 and shows it in the
		// combo.
		run.host.stop();

		run.clear();
		run.start();
		assertEquals(List.of("0 5"), run.printed(BID, "width"));
		assertEquals(5, ((SettingsPanel) run.panel(0)).lineWidthBox.getSelectedItem());
	}

	@Test
	void intervalsAreParsedAndFormattedInMillisecondsOrSeconds() {
		// Sub-second intervals format in ms and longer ones in whole seconds, even 30 minutes; a
		// minutes unit is rejected.
		assertEquals("50 ms", GeneralSettingsPanel.formatInterval(Intervals.INTERVAL_50_MILLISECONDS));
		assertEquals("1800 sec", GeneralSettingsPanel.formatInterval(Intervals.INTERVAL_30_MINUTES));
		assertEquals(Intervals.INTERVAL_100_MILLISECONDS, GeneralSettingsPanel.parseInterval("100 ms"));
		assertEquals(Intervals.INTERVAL_10_SECONDS, GeneralSettingsPanel.parseInterval("10 sec"));
		assertThrows(IllegalArgumentException.class, () -> GeneralSettingsPanel.parseInterval("1 min"));
	}
}
