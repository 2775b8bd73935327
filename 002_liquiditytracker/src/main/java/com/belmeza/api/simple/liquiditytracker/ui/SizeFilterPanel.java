/*
 * Builds a one-row panel of min and max order-size filters, each a check box paired with a combo
 * box, and fills them from a SizeFilterSettings object. That same object is handed to per-control
 * listeners, which change it in place and pass it to the panel's SizeFilterListeners.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import com.belmeza.api.simple.liquiditytracker.LiquidityTrackerSettings.SizeFilterSettings;

import java.awt.ComponentOrientation;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The panel's fields are package-visible or public so that its listener classes can read the
 * controls and update the shared settings directly.
 */
public final class SizeFilterPanel extends LiquidityTrackerPanelBase {
	/**
	 * Callers register here to receive the settings object after every filter change; the list is
	 * iterated on each notification.
	 */
	public ArrayList<SizeFilterListener> listeners = new ArrayList<>();
	/**
	 * Held by reference, not copied, so the listener changes are visible to whoever supplied the
	 * settings.
	 */
	final SizeFilterSettings settings;
	public final JComboBox<Integer> minSizeComboBox;

	public final JComboBox<Integer> maxSizeComboBox;

	public final JCheckBox minCheckBox;

	public final JCheckBox maxCheckBox;

	public SizeFilterPanel(String title, SizeFilterSettings inputSettings) {
		super(title);
		settings = inputSettings;
		setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		{
			GridBagLayout gridBagLayout = new GridBagLayout();
			// Nine columns: the odd ones (1, 3, 5, 7) hold the four controls and, with weight 1.0,
			// share any extra width, while the even ones are fixed 7-pixel gaps.
			gridBagLayout.columnWidths = new int[] { 7, 0, 7, 0, 7, 0, 7, 0, 7 };
			gridBagLayout.columnWeights = new double[] { 0.0, 1.0, 0.0, 1.0, 0.0, 1.0, 0.0, 1.0, 0.0 };
			// A single row with no minimum height and no extra vertical weight.
			gridBagLayout.rowHeights = new int[1];
			gridBagLayout.rowWeights = new double[] { 0.0 };
			setLayout(gridBagLayout);
		}

		minCheckBox = new JCheckBox("Min:");
		GridBagConstraints gbc_chckbxMin = new GridBagConstraints();
		gbc_chckbxMin.anchor = GridBagConstraints.WEST;
		gbc_chckbxMin.insets = new Insets(4, 0, 4, 0);
		gbc_chckbxMin.gridx = 1;
		gbc_chckbxMin.gridy = 0;
		add(minCheckBox, gbc_chckbxMin);

		minSizeComboBox = new JComboBox<>();
		GridBagConstraints gbc_minSizeComboBox = new GridBagConstraints();
		gbc_minSizeComboBox.anchor = GridBagConstraints.WEST;
		gbc_minSizeComboBox.insets = new Insets(4, 0, 4, 0);
		gbc_minSizeComboBox.gridx = 3;
		gbc_minSizeComboBox.gridy = 0;
		add(minSizeComboBox, gbc_minSizeComboBox);

		maxCheckBox = new JCheckBox("Max:");
		GridBagConstraints gbc_chckbxMax = new GridBagConstraints();
		gbc_chckbxMax.anchor = GridBagConstraints.EAST;
		gbc_chckbxMax.insets = new Insets(4, 0, 4, 0);
		gbc_chckbxMax.gridx = 5;
		gbc_chckbxMax.gridy = 0;
		add(maxCheckBox, gbc_chckbxMax);

		maxSizeComboBox = new JComboBox<>();
		GridBagConstraints gbc_maxComboBox = new GridBagConstraints();
		gbc_maxComboBox.anchor = GridBagConstraints.EAST;
		gbc_maxComboBox.insets = new Insets(4, 0, 4, 0);
		gbc_maxComboBox.gridx = 7;
		gbc_maxComboBox.gridy = 0;
		add(maxSizeComboBox, gbc_maxComboBox);

		((JLabel) minSizeComboBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		((JLabel) maxSizeComboBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		// The same list of order sizes backs both combo boxes, so min and max offer identical
		// choices.
		Integer[] sizeOptions = new Integer[] { 1, 2, 3, 5, 7, 10, 15, 20, 30, 50, 75, 100, 200, 500, 1000, 2000, 5000,
				10000, 20000, 50000, 100000 };
		minSizeComboBox.setModel(new DefaultComboBoxModel<>(sizeOptions));
		maxSizeComboBox.setModel(new DefaultComboBoxModel<>(sizeOptions));
		// Controls take their initial state from the settings before any listener is attached, so
		// these calls cause no change notifications.
		minCheckBox.setSelected(settings.minSizeFilterEnabled);
		maxCheckBox.setSelected(settings.maxSizeFilterEnabled);
		minSizeComboBox.setSelectedItem(settings.minOrderSize);
		// Each combo box is enabled only when its check box is ticked, the same rule the toggle
		// listeners keep afterwards.
		minSizeComboBox.setEnabled(settings.minSizeFilterEnabled);
		maxSizeComboBox.setSelectedItem(settings.maxOrderSize);
		maxSizeComboBox.setEnabled(settings.maxSizeFilterEnabled);
		// Listeners are attached last; registering them earlier would fire them while the stored
		// values are being loaded.
		minSizeComboBox.addItemListener(new MinSizeItemListener(this));
		maxSizeComboBox.addItemListener(new MaxSizeItemListener(this));
		minCheckBox.addActionListener(new MinSizeToggleListener(this));
		maxCheckBox.addActionListener(new MaxSizeToggleListener(this));
	}
}
