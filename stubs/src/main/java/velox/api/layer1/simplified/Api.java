// Stand-in for Bookmap's Layer1 API (not the real one): only what the Liquidity Tracker add-on calls.
package velox.api.layer1.simplified;

import velox.api.layer1.messages.indicators.Layer1ApiUserMessageModifyIndicator.GraphType;

/** What the host offers an add-on. */
public interface Api {
    /** The settings stored for this class, or a new instance of it. */
    <T> T getSettings(Class<T> settingsClass);

    void setSettings(Object settings);

    Indicator registerIndicator(String name, GraphType graphType);

    /** Stops the add-on and starts it again on the data seen so far. */
    void reload();
}
