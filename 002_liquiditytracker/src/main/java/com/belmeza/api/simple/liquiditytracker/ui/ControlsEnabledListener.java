/*
 * Enables or disables the settings panel's computation controls to match the selected mode radio,
 * so only the inputs that belong to the chosen mode can be edited.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControlsEnabledListener implements ActionListener {

	private LiquidityTrackerSettingsPanel panel;

	ControlsEnabledListener(LiquidityTrackerSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		panel.fullDepthCheckBox.setEnabled(panel.uniformRadio.isSelected());
		// The level count is editable only in uniform mode with full depth unchecked, because full
		// depth makes a level count meaningless.
		panel.numLevelsCombo.setEnabled(panel.uniformRadio.isSelected() && !panel.fullDepthCheckBox.isSelected());
		panel.halfLifeCombo.setEnabled(panel.exponentialRadio.isSelected());
		panel.firstNodeCombo.setEnabled(panel.sigmoidRadio.isSelected());
		panel.secondNodeCombo.setEnabled(panel.sigmoidRadio.isSelected());
	}

}
