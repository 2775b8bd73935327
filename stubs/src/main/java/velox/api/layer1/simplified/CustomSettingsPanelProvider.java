// Stand-in for Bookmap's Layer1 API (not the real one): only what the Liquidity Tracker add-on calls.
package velox.api.layer1.simplified;

import velox.gui.StrategyPanel;

public interface CustomSettingsPanelProvider {
    StrategyPanel[] getCustomSettingsPanels();
}
