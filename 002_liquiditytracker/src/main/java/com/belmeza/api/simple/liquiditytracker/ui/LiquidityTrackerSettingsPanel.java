/*
 * Builds a grid of controls for choosing how price levels are weighted: three mutually exclusive
 * modes (uniform, exponential, sigmoid), each followed by its own Integer combo boxes, plus a
 * full-depth switch under uniform mode. The constructor fills every control from the
 * ComputationSettings it receives and enables only the controls of the selected mode. Handler
 * classes hold this panel and use its package-private fields: they write changes straight into
 * that same settings object and then call each registered ComputationSettingsListener with it, so
 * one settings instance is shared and edited in place.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import com.belmeza.api.simple.liquiditytracker.LiquidityTrackerSettings.ComputationMode;
import com.belmeza.api.simple.liquiditytracker.LiquidityTrackerSettings.ComputationSettings;

import java.awt.ComponentOrientation;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public final class LiquidityTrackerSettingsPanel extends LiquidityTrackerPanelBase {

	/**
	 * Shared with the caller and the handlers, which mutate it in place; anyone holding the same
	 * reference sees each edit.
	 */
	final ComputationSettings settings;
	/**
	 * Called in registration order after each handler edit; a listener added twice is called
	 * twice, and adding one from inside a callback makes ArrayList.forEach throw
	 * ConcurrentModificationException.
	 */
	ArrayList<ComputationSettingsListener> listeners = new ArrayList<>();

	public final void addListener(ComputationSettingsListener listener) {
		listeners.add(listener);
	}

	/**
	 * settings must not be null, since its fields are read while the controls are initialised.
	 */
	public LiquidityTrackerSettingsPanel(String name, ComputationSettings settings) {
		super(name);
		this.settings = settings;
		setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Even columns are fixed 7-pixel gutters with zero weight; columns 1, 3 and 5 hold the
		// controls and, with weight 1.0 each, split any extra width into equal thirds.
		gridBagLayout.columnWidths = new int[] {7, 0, 7, 0, 7, 0, 7};
		gridBagLayout.rowHeights = new int[] {0, 0, 0, 0, 0};
		gridBagLayout.columnWeights = new double[] {0.0, 1.0, 0.0, 1.0, 0.0, 1.0, 0.0};
		gridBagLayout.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0};
		setLayout(gridBagLayout);

		// Each mode radio starts at column 1 and spans six columns, while that mode's options sit
		// on the rows beneath it, with labels or the check box in column 3 and combos in column 5.
		uniformRadio = new JRadioButton("Uniformly weighted nearest price levels");
		GridBagConstraints gbc_uniformRadio = new GridBagConstraints();
		gbc_uniformRadio.anchor = GridBagConstraints.WEST;
		gbc_uniformRadio.insets = new Insets(4, 0, 4, 0);
		gbc_uniformRadio.gridx = 1;
		gbc_uniformRadio.gridy = 0;
		gbc_uniformRadio.gridwidth = 6;
		add(uniformRadio, gbc_uniformRadio);

		fullDepthCheckBox = new JCheckBox("Full depth (all available)");
		GridBagConstraints gbc_fullDepthCheckBox = new GridBagConstraints();
		gbc_fullDepthCheckBox.anchor = GridBagConstraints.WEST;
		gbc_fullDepthCheckBox.insets = new Insets(0, 0, 4, 0);
		gbc_fullDepthCheckBox.gridx = 3;
		gbc_fullDepthCheckBox.gridy = 1;
		add(fullDepthCheckBox, gbc_fullDepthCheckBox);

		numLevelsCombo = new JComboBox<>();
		GridBagConstraints gbc_numLevelsCombo = new GridBagConstraints();
		gbc_numLevelsCombo.fill = GridBagConstraints.HORIZONTAL;
		gbc_numLevelsCombo.anchor = GridBagConstraints.EAST;
		gbc_numLevelsCombo.insets = new Insets(0, 0, 4, 0);
		gbc_numLevelsCombo.gridx = 5;
		gbc_numLevelsCombo.gridy = 1;
		add(numLevelsCombo, gbc_numLevelsCombo);

		exponentialRadio = new JRadioButton("Exponentially weighted all available price levels");
		GridBagConstraints gbc_exponentialRadio = new GridBagConstraints();
		gbc_exponentialRadio.anchor = GridBagConstraints.WEST;
		gbc_exponentialRadio.insets = new Insets(0, 0, 4, 0);
		gbc_exponentialRadio.gridx = 1;
		gbc_exponentialRadio.gridy = 2;
		gbc_exponentialRadio.gridwidth = 6;
		add(exponentialRadio, gbc_exponentialRadio);

		final JLabel halfLifeDistanceAtLabel = new JLabel("Half-life distance (weight 50%) at level:");
		GridBagConstraints gbc_halfLifeDistanceAtLabel = new GridBagConstraints();
		gbc_halfLifeDistanceAtLabel.insets = new Insets(0, 0, 4, 0);
		gbc_halfLifeDistanceAtLabel.anchor = GridBagConstraints.WEST;
		gbc_halfLifeDistanceAtLabel.gridx = 3;
		gbc_halfLifeDistanceAtLabel.gridy = 3;
		add(halfLifeDistanceAtLabel, gbc_halfLifeDistanceAtLabel);

		halfLifeCombo = new JComboBox<>();
		GridBagConstraints gbc_halfLifeCombo = new GridBagConstraints();
		gbc_halfLifeCombo.fill = GridBagConstraints.HORIZONTAL;
		gbc_halfLifeCombo.anchor = GridBagConstraints.EAST;
		gbc_halfLifeCombo.insets = new Insets(0, 0, 4, 0);
		gbc_halfLifeCombo.gridx = 5;
		gbc_halfLifeCombo.gridy = 3;
		add(halfLifeCombo, gbc_halfLifeCombo);

		sigmoidRadio = new JRadioButton("Sigmoid weights");
		GridBagConstraints gbc_sigmoidRadio = new GridBagConstraints();
		gbc_sigmoidRadio.anchor = GridBagConstraints.WEST;
		gbc_sigmoidRadio.insets = new Insets(0, 0, 4, 0);
		gbc_sigmoidRadio.gridx = 1;
		gbc_sigmoidRadio.gridy = 4;
		gbc_sigmoidRadio.gridwidth = 6;
		add(sigmoidRadio, gbc_sigmoidRadio);

		JLabel firstNodeUntilLabel = new JLabel("First node (100% weight) until level:");
		GridBagConstraints gbc_firstNodeUntilLabel = new GridBagConstraints();
		gbc_firstNodeUntilLabel.anchor = GridBagConstraints.WEST;
		gbc_firstNodeUntilLabel.insets = new Insets(0, 0, 4, 0);
		gbc_firstNodeUntilLabel.gridx = 3;
		gbc_firstNodeUntilLabel.gridy = 5;
		add(firstNodeUntilLabel, gbc_firstNodeUntilLabel);

		firstNodeCombo = new JComboBox<>();
		GridBagConstraints gbc_firstNodeCombo = new GridBagConstraints();
		gbc_firstNodeCombo.fill = GridBagConstraints.HORIZONTAL;
		gbc_firstNodeCombo.anchor = GridBagConstraints.EAST;
		gbc_firstNodeCombo.insets = new Insets(0, 0, 4, 0);
		gbc_firstNodeCombo.gridx = 5;
		gbc_firstNodeCombo.gridy = 5;
		add(firstNodeCombo, gbc_firstNodeCombo);

		JLabel secondNodeFromLabel = new JLabel("Second node (0% weight) from level:");
		GridBagConstraints gbc_secondNodeFromLabel = new GridBagConstraints();
		gbc_secondNodeFromLabel.anchor = GridBagConstraints.WEST;
		gbc_secondNodeFromLabel.insets = new Insets(0, 0, 4, 0);
		gbc_secondNodeFromLabel.gridx = 3;
		gbc_secondNodeFromLabel.gridy = 6;
		add(secondNodeFromLabel, gbc_secondNodeFromLabel);

		secondNodeCombo = new JComboBox<>();
		GridBagConstraints gbc_secondNodeCombo = new GridBagConstraints();
		gbc_secondNodeCombo.fill = GridBagConstraints.HORIZONTAL;
		gbc_secondNodeCombo.anchor = GridBagConstraints.EAST;
		gbc_secondNodeCombo.insets = new Insets(0, 0, 4, 0);
		gbc_secondNodeCombo.gridx = 5;
		gbc_secondNodeCombo.gridy = 6;
		add(secondNodeCombo, gbc_secondNodeCombo);

		((JLabel) halfLifeCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		((JLabel) numLevelsCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		((JLabel) firstNodeCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		((JLabel) secondNodeCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

		// Half-life choices run from 1 up to 5000 levels, while the three level combos below stop
		// at 100.
		halfLifeCombo.setModel(new DefaultComboBoxModel<Integer>(new Integer[] { 1, 2, 3, 5, 7, 10, 15, 20, 30, 50, 75, 100, 200, 500, 1000, 2000, 5000 }));
		// One twelve-value array seeds the level-count, first-node and second-node models.
		Integer [] NUM_LEVELS_VALUES = new Integer[] { 1, 2, 3, 5, 7, 10, 15, 20, 30, 50, 75, 100 };
		numLevelsCombo.setModel(new DefaultComboBoxModel<Integer>(NUM_LEVELS_VALUES));
		firstNodeCombo.setModel(new DefaultComboBoxModel<Integer>(NUM_LEVELS_VALUES));
		secondNodeCombo.setModel(new DefaultComboBoxModel<Integer>(NUM_LEVELS_VALUES));

		// If computationMode is one of the three modes exactly one radio is selected; if it is
		// null or another value, none is, and every mode-specific control below starts disabled.
		uniformRadio.setSelected(this.settings.computationMode == ComputationMode.UNIFORM);
		exponentialRadio.setSelected(this.settings.computationMode == ComputationMode.EXPONENTIAL);
		sigmoidRadio.setSelected(this.settings.computationMode == ComputationMode.SIGMOID);

		// The full-depth box is only enabled when uniform mode is selected.
		fullDepthCheckBox.setSelected(this.settings.fullDepth);
		fullDepthCheckBox.setEnabled(uniformRadio.isSelected());

		// A non-editable JComboBox ignores setSelectedItem for a value not in its list, so a
		// stored 4 leaves the first entry, 1, shown while settings still holds 4. These selections
		// run before item listeners are attached, so they send no notifications.
		numLevelsCombo.setSelectedItem(this.settings.numLevels);
		numLevelsCombo.setEnabled(!fullDepthCheckBox.isSelected() && uniformRadio.isSelected());

		halfLifeCombo.setSelectedItem(this.settings.halfLife);
		halfLifeCombo.setEnabled(exponentialRadio.isSelected());

		firstNodeCombo.setSelectedItem(this.settings.firstNode);
		firstNodeCombo.setEnabled(sigmoidRadio.isSelected());

		secondNodeCombo.setSelectedItem(this.settings.secondNode);
		secondNodeCombo.setEnabled(sigmoidRadio.isSelected());

		uniformRadio.addActionListener(new UniformModeListener(this));
		exponentialRadio.addActionListener(new ExponentialModeListener(this));
		sigmoidRadio.addActionListener(new SigmoidModeListener(this));

		fullDepthCheckBox.addActionListener(new FullDepthListener(this));

		numLevelsCombo.addItemListener(new NumLevelsListener(this));
		halfLifeCombo.addItemListener(new HalfLifeListener(this));
		firstNodeCombo.addItemListener(new FirstNodeListener(this));
		secondNodeCombo.addItemListener(new SecondNodeListener(this));

		// The group makes the radios exclusive on click; since at most one was selected above,
		// adding them here does not change the initial selection.
		ButtonGroup modeBG = new ButtonGroup();
		modeBG.add(uniformRadio);
		modeBG.add(exponentialRadio);
		modeBG.add(sigmoidRadio);

		// One listener instance is registered on all three radios, so it runs on any mode click
		// alongside that button's own mode handler.
		final ActionListener controlsEnabledListener = new ControlsEnabledListener(this);
		uniformRadio.addActionListener(controlsEnabledListener);
		exponentialRadio.addActionListener(controlsEnabledListener);
		sigmoidRadio.addActionListener(controlsEnabledListener);
	}

	/**
	 * Package-private so the handler classes in this package can read and toggle the controls;
	 * each is assigned once in the constructor.
	 */
	final JCheckBox fullDepthCheckBox;
	final JRadioButton uniformRadio;
	final JRadioButton exponentialRadio;
	final JRadioButton sigmoidRadio;
	final JComboBox<Integer> numLevelsCombo;
	final JComboBox<Integer> halfLifeCombo;
	final JComboBox<Integer> firstNodeCombo;
	final JComboBox<Integer> secondNodeCombo;
}
