/*
 * Callback that the settings panel handlers call with the shared settings object after editing it
 * in place.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import com.belmeza.api.simple.liquiditytracker.LiquidityTrackerSettings.ComputationSettings;

public interface ComputationSettingsListener {

	void onComputationSettingsChanged(ComputationSettings computationSettings);

}
