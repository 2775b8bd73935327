/*
 * Action handler for the sigmoid radio button: when that button ends up selected, it sets sigmoid
 * mode in the panel's shared settings and notifies every panel listener.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import com.belmeza.api.simple.liquiditytracker.LiquidityTrackerSettings.ComputationMode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SigmoidModeListener implements ActionListener {

	private LiquidityTrackerSettingsPanel panel;

	SigmoidModeListener(LiquidityTrackerSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (panel.sigmoidRadio.isSelected()) {
			panel.settings.computationMode = ComputationMode.SIGMOID;
			panel.listeners.forEach(li -> li.onComputationSettingsChanged(panel.settings));
		}
	}

}
