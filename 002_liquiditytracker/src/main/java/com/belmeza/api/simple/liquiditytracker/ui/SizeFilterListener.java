package com.belmeza.api.simple.liquiditytracker.ui;

import com.belmeza.api.simple.liquiditytracker.LiquidityTrackerSettings.SizeFilterSettings;

public interface SizeFilterListener {
	/**
	 * Invoked when a size filter setting is changed in the settings panel.
	 * 
	 * @param settings the updated settings
	 */
	void onSizeFilterSettingsChanged(SizeFilterSettings settings);
}
