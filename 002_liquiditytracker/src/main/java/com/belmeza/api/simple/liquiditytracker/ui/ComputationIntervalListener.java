/*
 * Applies a new computation-interval choice from a GeneralSettingsPanel's combo box to its shared
 * settings. It raises the smoothing interval when needed so it is never shorter, then notifies the
 * panel's listeners.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ComputationIntervalListener implements ItemListener {
	private GeneralSettingsPanel panel;

	ComputationIntervalListener(GeneralSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void itemStateChanged(ItemEvent event) {
		// A selection change also fires DESELECTED for the old item, so handling only SELECTED
		// gives one notification per change.
		if (event.getStateChange() == ItemEvent.SELECTED) {
			long value = GeneralSettingsPanel.parseInterval((String) panel.intervalComboBox.getSelectedItem());
			if (value != panel.settings.interval) {
				panel.settings.interval = value;
				// For example, choosing an interval longer than the current smoothing interval
				// raises intervalSmooth to the same value and shows it in the smoothing combo box.
				// The setting is assigned first, so a listener that compares against
				// intervalSmooth sees no change there.
				if (panel.settings.interval > panel.settings.intervalSmooth) {
					panel.settings.intervalSmooth = value;
					panel.smoothIntervalComboBox.setSelectedItem(GeneralSettingsPanel.formatInterval(value));
				}
				panel.listeners.forEach((listener) -> listener.onGeneralSettingsChanged(panel.settings));
			}
		}
	}
}
