/*
 * Handles a new second-node choice by storing it in the panel's shared settings and keeping the
 * first node no greater than the second. It notifies every panel listener once, after any
 * adjustment.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SecondNodeListener implements ItemListener {

	private LiquidityTrackerSettingsPanel panel;

	SecondNodeListener(LiquidityTrackerSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			final int val = (Integer) panel.secondNodeCombo.getSelectedItem();
			// Reselecting the current value returns early without notifying listeners.
			if (val == panel.settings.secondNode) {
				return;
			}
			panel.settings.secondNode = val;
			// For example, picking 2 while the first node is 4 lowers the first node to 2. The
			// settings are written before the combo, so any resulting selection event sees an
			// equal value.
			if (panel.settings.firstNode > panel.settings.secondNode) {
				panel.settings.firstNode = val;
				panel.firstNodeCombo.setSelectedItem(val);
			}
			panel.listeners.forEach(li -> li.onComputationSettingsChanged(panel.settings));
		}
	}

}
