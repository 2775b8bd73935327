/*
 * Applies a new smoothing-interval choice from a GeneralSettingsPanel to its shared settings. It
 * lowers the computation interval when needed so it never exceeds the smoothing one, then notifies
 * the panel's listeners.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SmoothIntervalListener implements ItemListener {
	private GeneralSettingsPanel panel;

	SmoothIntervalListener(GeneralSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void itemStateChanged(ItemEvent event) {
		// Only SELECTED is handled, since a change also fires DESELECTED for the previous item.
		if (event.getStateChange() == ItemEvent.SELECTED) {
			long value = GeneralSettingsPanel.parseInterval((String) panel.smoothIntervalComboBox.getSelectedItem());
			if (value != panel.settings.intervalSmooth) {
				panel.settings.intervalSmooth = value;
				// For example, choosing a smoothing interval shorter than the current computation
				// interval pulls the interval down to the same value and updates its combo box,
				// preserving interval <= intervalSmooth.
				if (panel.settings.interval > panel.settings.intervalSmooth) {
					panel.settings.interval = value;
					panel.intervalComboBox.setSelectedItem(GeneralSettingsPanel.formatInterval(value));
				}
				panel.listeners.forEach((listener) -> listener.onGeneralSettingsChanged(panel.settings));
			}
		}
	}
}
