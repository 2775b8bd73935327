/*
 * Builds a Swing panel that shows and edits the general settings object it is given: the
 * computation interval, smoothing on or off with its own interval, and whether to display average
 * size per price level or a sum. The constructor lays out a three-row grid, fills both interval
 * combo boxes with one list of strings taken from the Intervals constants, and sets every control
 * from the settings. Only after that does it attach the handler objects, each given this panel, so
 * setting the initial values reaches none of them. Intervals travel as nanoseconds in the settings
 * and as "N ms" or "N sec" strings in the combo boxes, converted by formatInterval and
 * parseInterval.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import com.belmeza.api.simple.liquiditytracker.LiquidityTrackerSettings;

import java.awt.ComponentOrientation;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import velox.api.layer1.simplified.Intervals;

public final class GeneralSettingsPanel extends LiquidityTrackerPanelBase {
	/**
	 * The caller's settings object itself is assigned here, not a copy.
	 */
	final LiquidityTrackerSettings.GeneralSettings settings;

	final JCheckBox smoothCheckBox;
	final JComboBox<String> intervalComboBox;
	final JComboBox<String> smoothIntervalComboBox;
	final JRadioButton averagePerPriceButton;
	final JRadioButton sumButton;
	/**
	 * addListener keeps every listener it is given: one added twice is held twice, and null is not
	 * rejected.
	 */
	ArrayList<GeneralSettingsListener> listeners = new ArrayList<>();

	public final void addListener(GeneralSettingsListener listener) {
		listeners.add(listener);
	}

	public GeneralSettingsPanel(String title, LiquidityTrackerSettings.GeneralSettings inputSettings) {
		super(title);
		settings = inputSettings;
		setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		{
			GridBagLayout gridBagLayout = new GridBagLayout();
			// Columns 0, 2 and 4 are fixed 7-pixel spacers, and columns 1 and 3 share any extra
			// width equally. Labels go in column 1 and controls in column 3.
			gridBagLayout.columnWidths = new int[] { 7, 0, 7, 0, 7 };
			gridBagLayout.columnWeights = new double[] { 0.0, 1.0, 0.0, 1.0, 0.0 };
			// Three rows with zero minimum height, so each row takes the height of its tallest
			// component.
			gridBagLayout.rowHeights = new int[3];
			gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0 };
			setLayout(gridBagLayout);
		}

		JLabel lblComputationFrequency = new JLabel("Computation frequency:");
		GridBagConstraints gbc_lblComputationFrequency = new GridBagConstraints();
		gbc_lblComputationFrequency.anchor = GridBagConstraints.WEST;
		gbc_lblComputationFrequency.insets = new Insets(4, 0, 4, 0);
		gbc_lblComputationFrequency.gridx = 1;
		gbc_lblComputationFrequency.gridy = 0;
		add(lblComputationFrequency, gbc_lblComputationFrequency);

		intervalComboBox = new JComboBox<>();
		GridBagConstraints gbc_intervalComboBox = new GridBagConstraints();
		gbc_intervalComboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_intervalComboBox.anchor = GridBagConstraints.EAST;
		gbc_intervalComboBox.insets = new Insets(4, 0, 4, 0);
		gbc_intervalComboBox.gridx = 3;
		gbc_intervalComboBox.gridy = 0;
		add(intervalComboBox, gbc_intervalComboBox);

		smoothCheckBox = new JCheckBox("Smooth lines (makes it laggy!):");
		GridBagConstraints gbc_smoothCheckBox = new GridBagConstraints();
		gbc_smoothCheckBox.anchor = GridBagConstraints.WEST;
		gbc_smoothCheckBox.insets = new Insets(0, 0, 4, 0);
		gbc_smoothCheckBox.gridx = 1;
		gbc_smoothCheckBox.gridy = 1;
		add(smoothCheckBox, gbc_smoothCheckBox);

		smoothIntervalComboBox = new JComboBox<>();
		GridBagConstraints gbc_smoothIntervalComboBox = new GridBagConstraints();
		gbc_smoothIntervalComboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_smoothIntervalComboBox.anchor = GridBagConstraints.EAST;
		gbc_smoothIntervalComboBox.insets = new Insets(0, 0, 4, 0);
		gbc_smoothIntervalComboBox.gridx = 3;
		gbc_smoothIntervalComboBox.gridy = 1;
		add(smoothIntervalComboBox, gbc_smoothIntervalComboBox);

		averagePerPriceButton = new JRadioButton("Display average size per price level");
		GridBagConstraints gbc_averagePerPriceButton = new GridBagConstraints();
		// Spans columns 1 and 2 so the long radio label can run into the middle spacer.
		gbc_averagePerPriceButton.gridwidth = 2;
		gbc_averagePerPriceButton.anchor = GridBagConstraints.WEST;
		gbc_averagePerPriceButton.insets = new Insets(0, 0, 4, 0);
		gbc_averagePerPriceButton.gridx = 1;
		gbc_averagePerPriceButton.gridy = 2;
		add(averagePerPriceButton, gbc_averagePerPriceButton);

		sumButton = new JRadioButton("Display sum");
		GridBagConstraints gbc_sumButton = new GridBagConstraints();
		gbc_sumButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_sumButton.anchor = GridBagConstraints.EAST;
		gbc_sumButton.insets = new Insets(0, 0, 4, 0);
		gbc_sumButton.gridx = 3;
		gbc_sumButton.gridy = 2;
		add(sumButton, gbc_sumButton);

		((JLabel) intervalComboBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		((JLabel) smoothIntervalComboBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		// Both combo boxes get the same entries, so any interval offered for computation can also
		// be picked for smoothing.
		String[] supportedIntervals = buildIntervalOptions();
		intervalComboBox.setModel(new DefaultComboBoxModel<>(supportedIntervals));
		smoothIntervalComboBox.setModel(new DefaultComboBoxModel<>(supportedIntervals));
		// If the stored interval formats to a string that is not in the list, this non-editable
		// combo box keeps its current selection, the first entry.
		intervalComboBox.setSelectedItem(formatInterval(settings.interval));
		smoothCheckBox.setSelected(settings.enableSmoothing);
		smoothIntervalComboBox.setSelectedItem(formatInterval(settings.intervalSmooth));
		// The smoothing interval can only be changed while smoothing is checked.
		smoothIntervalComboBox.setEnabled(smoothCheckBox.isSelected());
		averagePerPriceButton.setSelected(settings.displayAveragePerPrice);
		// The two radio buttons are set as opposites from one boolean.
		sumButton.setSelected(!settings.displayAveragePerPrice);
		intervalComboBox.addItemListener(new ComputationIntervalListener(this));
		smoothCheckBox.addActionListener(new SmoothingToggleListener(this));
		smoothIntervalComboBox.addItemListener(new SmoothIntervalListener(this));
		averagePerPriceButton.addActionListener(new AveragePerPriceListener(this));
		sumButton.addActionListener(new SumDisplayListener(this));
	}

	// Collects the long constants of Intervals within (MIN_INTERVAL, 30 minutes] as sorted display strings.
	private static String[] buildIntervalOptions() {
		// TreeSet sorts the values ascending and drops duplicates when two constants share a
		// value.
		TreeSet<Long> candidates = new TreeSet<>();
		// getFields returns public fields only, and getLong(null) reads them as static fields.
		Field[] fields = Intervals.class.getFields();
		// Any reflection failure ends the scan silently, keeping whatever was gathered so far.
		try {
			for (Field field : fields) {
				if (field.getType().equals(Long.TYPE)) {
					long value = field.getLong(null);
					// MIN_INTERVAL itself is excluded and INTERVAL_30_MINUTES is included.
					if (value > Intervals.MIN_INTERVAL && value <= Intervals.INTERVAL_30_MINUTES) {
						candidates.add(value);
					}
				}
			}
		} catch (Exception e) {
		}
		ArrayList<String> values = new ArrayList<>();
		for (long candidate : candidates) {
			values.add(formatInterval(candidate));
		}
		return values.toArray(new String[0]);
	}

	/**
	 * Below one second, prints truncated milliseconds, so 250_000_000 ns gives "250 ms". Otherwise
	 * it prints whole seconds, truncated, so 2 * INTERVAL_1_SECOND gives "2 sec".
	 */
	static String formatInterval(long nanos) {
		if (nanos < Intervals.INTERVAL_1_SECOND) {
			return TimeUnit.NANOSECONDS.toMillis(nanos) + " ms";
		} else {
			return nanos / Intervals.INTERVAL_1_SECOND + " sec";
		}
	}

	/**
	 * Inverse of formatInterval: "250 ms" gives 250_000_000 ns. Input without a space fails on
	 * tokens[1], and a non-numeric count throws NumberFormatException.
	 */
	static long parseInterval(String value) {
		String[] tokens = value.split(" ");
		if ("ms".equals(tokens[1])) {
			return TimeUnit.MILLISECONDS.toNanos(Long.parseLong(tokens[0]));
		} else if ("sec".equals(tokens[1])) {
			return Long.parseLong(tokens[0]) * Intervals.INTERVAL_1_SECOND;
		} else {
			throw new IllegalArgumentException("Invalid interval: " + value);
		}
	}
}
