/*
 * Handles clicks on a GeneralSettingsPanel's average-per-price button by switching its shared
 * settings to average display and notifying the panel's listeners.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AveragePerPriceListener implements ActionListener {
	private GeneralSettingsPanel panel;

	AveragePerPriceListener(GeneralSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Acts only on a real switch, so repeat clicks on the active mode send nothing; clearing
		// sumButton keeps the two display buttons mutually exclusive.
		if (panel.averagePerPriceButton.isSelected() && !panel.settings.displayAveragePerPrice) {
			panel.sumButton.setSelected(false);
			panel.settings.displayAveragePerPrice = true;
			panel.listeners.forEach((listener) -> listener.onGeneralSettingsChanged(panel.settings));
		}
	}
}
