/*
 * Action handler for the uniform radio button: when that button ends up selected, it sets uniform
 * mode in the panel's shared settings and notifies every panel listener.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import com.belmeza.api.simple.liquiditytracker.LiquidityTrackerSettings.ComputationMode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UniformModeListener implements ActionListener {

	private LiquidityTrackerSettingsPanel panel;

	UniformModeListener(LiquidityTrackerSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (panel.uniformRadio.isSelected()) {
			panel.settings.computationMode = ComputationMode.UNIFORM;
			panel.listeners.forEach(li -> li.onComputationSettingsChanged(panel.settings));
		}
	}

}
