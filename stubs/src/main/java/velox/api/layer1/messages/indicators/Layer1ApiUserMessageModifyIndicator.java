// Stand-in for Bookmap's Layer1 API (not the real one): only what the Liquidity Tracker add-on calls.
package velox.api.layer1.messages.indicators;

public class Layer1ApiUserMessageModifyIndicator {
    /** Where an indicator is drawn. */
    public enum GraphType {
        BOTTOM
    }
}
