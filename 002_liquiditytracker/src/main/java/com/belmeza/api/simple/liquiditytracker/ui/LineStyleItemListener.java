/*
 * Stores the line style chosen in the owner's box in its style settings, then passes those
 * settings to each owner listener.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import velox.api.layer1.simplified.LineStyle;

final class LineStyleItemListener implements ItemListener {

	private SettingsPanel owner;

	LineStyleItemListener(SettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// DESELECTED events for the previous item are ignored, so each change notifies the
		// listeners only once.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			owner.styleSettings.lineStyle = (LineStyle) owner.lineStyleBox.getSelectedItem();
			owner.listeners.forEach(l -> l.onStyleSettingsChanged(owner.styleSettings));
		}
	}

}
