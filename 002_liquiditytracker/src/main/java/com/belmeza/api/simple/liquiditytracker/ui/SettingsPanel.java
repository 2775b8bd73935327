/*
 * Builds a Swing grid form that edits the bid, ask and bid-minus-ask colors plus the line style
 * and width, seeded from the StyleSettings and ColorsSettings passed in. Each color row is a
 * ColorsConfigItem built from the current color, a default taken from a fresh ColorsSettings, and
 * a handler given this panel. The two combo boxes get item listeners that are also given this
 * panel. The constructor fills and selects the combo boxes before it attaches those listeners.
 * Listeners registered through addListener go into a package-private list, and nothing in this
 * class calls them.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import com.belmeza.api.simple.liquiditytracker.LiquidityTrackerSettings.ColorType;
import com.belmeza.api.simple.liquiditytracker.LiquidityTrackerSettings.ColorsSettings;
import com.belmeza.api.simple.liquiditytracker.LiquidityTrackerSettings.StyleSettings;

import java.awt.ComponentOrientation;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import velox.api.layer1.simplified.LineStyle;
import velox.gui.colors.ColorsConfigItem;

public final class SettingsPanel extends LiquidityTrackerPanelBase
{
	/**
	 * Package-private, like listeners and both combo boxes, so classes in this package can read
	 * them directly.
	 */
	final StyleSettings styleSettings;
	final ColorsSettings colorsSettings;

	// Fresh settings instance supplies the default colors
	private final ColorsSettings defaultColors = new ColorsSettings();

	/**
	 * addListener only appends, so a listener added twice is held twice.
	 */
	ArrayList<StyleSettingsListener> listeners = new ArrayList<>();

	private final ColorsConfigItem bidColorItem;
	private final ColorsConfigItem askColorItem;
	private final ColorsConfigItem diffColorItem;
	final JComboBox<LineStyle> lineStyleBox;
	final JComboBox<Integer> lineWidthBox;

	public final void addListener(final StyleSettingsListener listener)
	{
		this.listeners.add(listener);
	}

	public SettingsPanel(final String title, final StyleSettings styleSettings, final ColorsSettings colorsSettings)
	{
		super(title);
		this.styleSettings = styleSettings;
		this.colorsSettings = colorsSettings;
		// Fixed left-to-right so gridx counts from the left and the WEST/EAST anchors keep labels
		// left and controls right whatever the locale.
		this.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		{
			final GridBagLayout gridBagLayout = new GridBagLayout();
			// Seven columns: the even ones are 7-pixel gutters, and only columns 1, 3 and 5 take
			// weight, sharing extra width equally. Labels sit in column 1, color pickers span 3 to
			// 5, and combo boxes use column 5 alone.
			gridBagLayout.columnWidths = new int[] { 7, 0, 7, 0, 7, 0, 7 };
			gridBagLayout.columnWeights = new double[] { 0, 1, 0, 1, 0, 1, 0 };
			gridBagLayout.rowHeights = new int[4];
			gridBagLayout.rowWeights = new double[] { 0, 0, 0, 0 };
			setLayout(gridBagLayout);
		}

		{
			final JLabel label = new JLabel("Bid color:");
			final GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			// Only the first row adds 4 pixels above; every row adds 4 below, so the gaps between
			// rows stay 4.
			gridBagConstraints.insets = new Insets(4, 0, 4, 0);
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			add(label, gridBagConstraints);
		}

		// createColorItem reads colorsSettings, so it must run after that field is assigned above.
		this.bidColorItem = this.createColorItem(ColorType.BID);
		{
			final GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(4, 0, 4, 0);
			gridBagConstraints.gridx = 3;
			gridBagConstraints.gridy = 0;
			// A width of 3 covers columns 3, 4 and 5, which ends the pickers at the same right
			// edge as the combo boxes in rows 3 and 4.
			gridBagConstraints.gridwidth = 3;
			add(this.bidColorItem, gridBagConstraints);
		}

		{
			final JLabel label = new JLabel("Ask color:");
			final GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			add(label, gridBagConstraints);
		}

		this.askColorItem = this.createColorItem(ColorType.ASK);
		{
			final GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints.gridx = 3;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 3;
			add(this.askColorItem, gridBagConstraints);
		}

		{
			final JLabel label = new JLabel("Bid minus Ask color:");
			final GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 2;
			add(label, gridBagConstraints);
		}

		this.diffColorItem = this.createColorItem(ColorType.DIFF);
		{
			final GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints.gridx = 3;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.gridwidth = 3;
			add(this.diffColorItem, gridBagConstraints);
		}

		{
			final JLabel label = new JLabel("Line style:");
			final GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 3;
			add(label, gridBagConstraints);
		}

		{
			this.lineStyleBox = new JComboBox<>();
			final GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// HORIZONTAL fill makes the box take the whole width of column 5, so the EAST anchor
			// has no horizontal effect here.
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints.gridx = 5;
			gridBagConstraints.gridy = 3;
			add(this.lineStyleBox, gridBagConstraints);
		}

		{
			final JLabel label = new JLabel("Line width:");
			final GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 4;
			add(label, gridBagConstraints);
		}

		{
			this.lineWidthBox = new JComboBox<>();
			final GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints.gridx = 5;
			gridBagConstraints.gridy = 4;
			add(this.lineWidthBox, gridBagConstraints);
		}
		((JLabel) this.lineStyleBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		((JLabel) this.lineWidthBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

		// The models go in before selection because a non-editable JComboBox selects only items
		// its model contains; a DefaultComboBoxModel starts on its first item.
		this.lineStyleBox.setModel(new DefaultComboBoxModel<>(LineStyle.values()));
		// Only widths 1 to 5 are offered; a saved width outside that range isn't found, so the box
		// keeps showing 1.
		this.lineWidthBox.setModel(new DefaultComboBoxModel<>(new Integer[] { 1, 2, 3, 4, 5 }));

		this.lineStyleBox.setSelectedItem(this.styleSettings.lineStyle);
		this.lineWidthBox.setSelectedItem(this.styleSettings.lineWidth);

		// Added after the initial selection, so setting the saved values above doesn't fire these
		// listeners during construction.
		this.lineStyleBox.addItemListener(new LineStyleItemListener(this));
		this.lineWidthBox.addItemListener(new LineWidthItemListener(this));
	}

	/**
	 * Pairs the current color for the given type from colorsSettings with the matching default
	 * from defaultColors and a handler bound to this panel; any other type throws
	 * IllegalArgumentException.
	 */
	private ColorsConfigItem createColorItem(final ColorType colorType)
	{
		switch (colorType)
		{
		case BID:
			return new ColorsConfigItem(this.colorsSettings.colorBid, this.defaultColors.colorBid, new BidColorHandler(this));

		case ASK:
			return new ColorsConfigItem(this.colorsSettings.colorAsk, this.defaultColors.colorAsk, new AskColorHandler(this));

		case DIFF:
			return new ColorsConfigItem(this.colorsSettings.colorDiff, this.defaultColors.colorDiff, new DiffColorHandler(this));

		default:
			throw new IllegalArgumentException("Invalid color type: " + colorType);
		}
	}
}
