/*
 * Writes a newly selected maximum order size into the panel's size filter settings. It keeps min
 * no greater than max, then notifies each registered listener once.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class MaxSizeItemListener implements ItemListener {
	private SizeFilterPanel sizeFilterPanel;

	MaxSizeItemListener(SizeFilterPanel sizeFilterPanel) {
		this.sizeFilterPanel = sizeFilterPanel;
	}

	@Override
	public final void itemStateChanged(ItemEvent event) {
		// Only SELECTED events are handled; the DESELECTED event for the old item is ignored.
		if (event.getStateChange() == ItemEvent.SELECTED) {
			int value = (Integer) sizeFilterPanel.maxSizeComboBox.getSelectedItem();
			if (value != sizeFilterPanel.settings.maxOrderSize) {
				sizeFilterPanel.settings.maxOrderSize = value;
				// Example: with min 50, picking max 20 lowers min to 20 and shows 20 in the min
				// box.
				if (sizeFilterPanel.settings.minOrderSize > sizeFilterPanel.settings.maxOrderSize) {
					sizeFilterPanel.settings.minOrderSize = value;
					sizeFilterPanel.minSizeComboBox.setSelectedItem(value);
				}
				sizeFilterPanel.listeners
						.forEach((listener) -> listener.onSizeFilterSettingsChanged(sizeFilterPanel.settings));
			}
		}
	}
}
