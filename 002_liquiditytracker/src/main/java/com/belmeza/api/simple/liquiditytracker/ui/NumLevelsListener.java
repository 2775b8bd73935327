/*
 * Writes the number of levels chosen in its combo into the panel's shared settings and notifies
 * every panel listener of the change.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class NumLevelsListener implements ItemListener {

	private LiquidityTrackerSettingsPanel panel;

	NumLevelsListener(LiquidityTrackerSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Handling only SELECTED events avoids a second notification for the deselected previous
		// item.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			panel.settings.numLevels = (Integer) panel.numLevelsCombo.getSelectedItem();
			panel.listeners.forEach(li -> li.onComputationSettingsChanged(panel.settings));
		}
	}

}
