/*
 * Mirrors the smoothing check box into the shared settings, enables the smoothing-interval combo
 * box only while smoothing is on, and notifies the panel's listeners.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SmoothingToggleListener implements ActionListener {
	private GeneralSettingsPanel panel;

	SmoothingToggleListener(GeneralSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		panel.settings.enableSmoothing = panel.smoothCheckBox.isSelected();
		// The disabled combo box keeps its selection and intervalSmooth is left untouched.
		panel.smoothIntervalComboBox.setEnabled(panel.smoothCheckBox.isSelected());
		panel.listeners.forEach((listener) -> listener.onGeneralSettingsChanged(panel.settings));
	}
}
