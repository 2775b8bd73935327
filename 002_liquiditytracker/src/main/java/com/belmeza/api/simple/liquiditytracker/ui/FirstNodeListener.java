/*
 * Handles a new first-node choice by storing it in the panel's shared settings and keeping the
 * first node no greater than the second. It then notifies every panel listener once.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FirstNodeListener implements ItemListener {

	private LiquidityTrackerSettingsPanel panel;

	FirstNodeListener(LiquidityTrackerSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			final int val = (Integer) panel.firstNodeCombo.getSelectedItem();
			// Reselecting the current value returns without notifying listeners.
			if (val == panel.settings.firstNode) {
				return;
			}
			panel.settings.firstNode = val;
			// For example, picking 5 while the second node is 3 raises the second node to 5. The
			// settings are written before the combo, so any resulting selection event finds the
			// value unchanged.
			if (panel.settings.firstNode > panel.settings.secondNode) {
				panel.settings.secondNode = val;
				panel.secondNodeCombo.setSelectedItem(val);
			}
			panel.listeners.forEach(li -> li.onComputationSettingsChanged(panel.settings));
		}
	}

}
