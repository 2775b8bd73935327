/*
 * Handles clicks on the sum button by switching the shared settings away from average-per-price
 * display and notifying the panel's listeners.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SumDisplayListener implements ActionListener {
	private GeneralSettingsPanel panel;

	SumDisplayListener(GeneralSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Acts only when average display was active; clearing averagePerPriceButton keeps exactly
		// one mode selected.
		if (panel.sumButton.isSelected() && panel.settings.displayAveragePerPrice) {
			panel.averagePerPriceButton.setSelected(false);
			panel.settings.displayAveragePerPrice = false;
			panel.listeners.forEach((listener) -> listener.onGeneralSettingsChanged(panel.settings));
		}
	}
}
