/*
 * Switches the panel's shared settings to exponential mode when its radio button is selected, then
 * notifies the panel listeners.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import com.belmeza.api.simple.liquiditytracker.LiquidityTrackerSettings.ComputationMode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExponentialModeListener implements ActionListener {

	private LiquidityTrackerSettingsPanel panel;

	ExponentialModeListener(LiquidityTrackerSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// The event fires on every click, including a click on the already selected button, which
		// stays selected and so repeats the notification.
		if (panel.exponentialRadio.isSelected()) {
			panel.settings.computationMode = ComputationMode.EXPONENTIAL;
			panel.listeners.forEach(li -> li.onComputationSettingsChanged(panel.settings));
		}
	}

}
