package com.belmeza.api.simple.liquiditytracker.ui;

import com.belmeza.api.simple.liquiditytracker.LiquidityTrackerSettings.GeneralSettings;

public interface GeneralSettingsListener {
	/**
	 * Invoked when a general setting is changed in the settings panel.
	 * 
	 * @param settings the updated settings
	 */
	void onGeneralSettingsChanged(GeneralSettings settings);
}
