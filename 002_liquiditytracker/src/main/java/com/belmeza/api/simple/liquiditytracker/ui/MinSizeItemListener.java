/*
 * Writes a newly selected minimum order size into the panel's size filter settings. It keeps max
 * no smaller than min, then notifies each registered listener once.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class MinSizeItemListener implements ItemListener {
	private SizeFilterPanel sizeFilterPanel;

	MinSizeItemListener(SizeFilterPanel sizeFilterPanel) {
		this.sizeFilterPanel = sizeFilterPanel;
	}

	@Override
	public final void itemStateChanged(ItemEvent event) {
		if (event.getStateChange() == ItemEvent.SELECTED) {
			int value = (Integer) sizeFilterPanel.minSizeComboBox.getSelectedItem();
			// A reselected equal value changes nothing and notifies no one.
			if (value != sizeFilterPanel.settings.minOrderSize) {
				sizeFilterPanel.settings.minOrderSize = value;
				// Example: with max 10, picking min 30 raises max to 30 and shows 30 in the max
				// box.
				if (sizeFilterPanel.settings.minOrderSize > sizeFilterPanel.settings.maxOrderSize) {
					sizeFilterPanel.settings.maxOrderSize = value;
					sizeFilterPanel.maxSizeComboBox.setSelectedItem(value);
				}
				sizeFilterPanel.listeners
						.forEach((listener) -> listener.onSizeFilterSettingsChanged(sizeFilterPanel.settings));
			}
		}
	}
}
