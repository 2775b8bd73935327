/*
 * Stores the line width chosen in the owner's box in its style settings, then sends the updated
 * style settings to each owner listener.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class LineWidthItemListener implements ItemListener {

	private SettingsPanel owner;

	LineWidthItemListener(SettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Filtering on SELECTED skips the DESELECTED event for the old width.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			owner.styleSettings.lineWidth = (Integer) owner.lineWidthBox.getSelectedItem();
			owner.listeners.forEach(l -> l.onStyleSettingsChanged(owner.styleSettings));
		}
	}

}
