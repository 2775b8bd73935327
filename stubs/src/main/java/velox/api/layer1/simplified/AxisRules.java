// Stand-in for Bookmap's Layer1 API (not the real one): only what the Liquidity Tracker add-on calls.
package velox.api.layer1.simplified;

/** Limits of an {@link AxisGroup}'s axis; this stand-in draws nothing, so it keeps nothing. */
public class AxisRules {
    public void setForcedMin(double forcedMin) {
    }
}
