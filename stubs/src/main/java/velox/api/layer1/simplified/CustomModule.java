// Stand-in for Bookmap's Layer1 API (not the real one): only what the Liquidity Tracker add-on calls.
package velox.api.layer1.simplified;

import velox.api.layer1.data.InstrumentInfo;

public interface CustomModule {
    void initialize(String alias, InstrumentInfo info, Api api, InitialState initialState);

    void stop();
}
