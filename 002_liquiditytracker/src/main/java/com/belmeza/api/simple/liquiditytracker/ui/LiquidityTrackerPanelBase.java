/*
 * Named Swing panel base for the tracker's settings panels; the name is passed to StrategyPanel.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import velox.gui.StrategyPanel;

public class LiquidityTrackerPanelBase extends StrategyPanel{

	public LiquidityTrackerPanelBase(String name) {
		super(name);
	}
}
