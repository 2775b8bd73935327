/*
 * Copies the half-life chosen in its combo into the panel's shared settings and passes the updated
 * settings to every panel listener.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class HalfLifeListener implements ItemListener {

	private LiquidityTrackerSettingsPanel panel;

	HalfLifeListener(LiquidityTrackerSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Only SELECTED events are handled, because a combo change also fires DESELECTED for the
		// old item.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			panel.settings.halfLife = (Integer) panel.halfLifeCombo.getSelectedItem();
			panel.listeners.forEach(li -> li.onComputationSettingsChanged(panel.settings));
		}
	}

}
