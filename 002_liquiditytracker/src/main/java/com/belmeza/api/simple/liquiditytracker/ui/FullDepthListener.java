/*
 * Handles clicks on the full-depth box: disables the level-count combo while the box is checked,
 * copies the box state into the shared settings and notifies every panel listener.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FullDepthListener implements ActionListener {

	private LiquidityTrackerSettingsPanel panel;

	FullDepthListener(LiquidityTrackerSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		panel.numLevelsCombo.setEnabled(!panel.fullDepthCheckBox.isSelected());
		panel.settings.fullDepth = panel.fullDepthCheckBox.isSelected();
		panel.listeners.forEach(li -> li.onComputationSettingsChanged(panel.settings));
	}

}
