/*
 * Receives style changes and colour changes; the colour handlers call onColorChanged with the
 * shared colour settings after each colour pick.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import com.belmeza.api.simple.liquiditytracker.LiquidityTrackerSettings.ColorsSettings;
import com.belmeza.api.simple.liquiditytracker.LiquidityTrackerSettings.StyleSettings;

public interface StyleSettingsListener {

	void onStyleSettingsChanged(StyleSettings styleSettings);

	void onColorChanged(ColorsSettings colorsSettings);

}
