// Stand-in for Bookmap's Layer1 API (not the real one): only what the Liquidity Tracker add-on calls.
package velox.api.layer1.simplified;

/** Indicators that share one vertical axis; this stand-in draws nothing, so it keeps nothing. */
public class AxisGroup {
    public void add(Indicator indicator) {
    }

    public void setAxisRules(AxisRules axisRules) {
    }
}
