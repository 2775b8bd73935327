/*
 * Copies the min-size check box state of a SizeFilterPanel into its shared settings, enables the
 * min-size combo box only while the filter is on, and notifies every size-filter listener.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MinSizeToggleListener implements ActionListener {
	private SizeFilterPanel sizeFilterPanel;

	MinSizeToggleListener(SizeFilterPanel sizeFilterPanel) {
		this.sizeFilterPanel = sizeFilterPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		sizeFilterPanel.settings.minSizeFilterEnabled = sizeFilterPanel.minCheckBox.isSelected();
		// Disabling the combo box keeps its selected size, so turning the filter back on restores
		// the same limit.
		sizeFilterPanel.minSizeComboBox.setEnabled(sizeFilterPanel.minCheckBox.isSelected());
		sizeFilterPanel.listeners.forEach((listener) -> listener.onSizeFilterSettingsChanged(sizeFilterPanel.settings));
	}
}
