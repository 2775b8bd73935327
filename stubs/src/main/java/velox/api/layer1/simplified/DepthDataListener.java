// Stand-in for Bookmap's Layer1 API (not the real one): only what the Liquidity Tracker add-on calls.
package velox.api.layer1.simplified;

public interface DepthDataListener {
    /** A price level (in ticks) of one side now holds {@code size}; 0 removes it. */
    void onDepth(boolean isBid, int price, int size);
}
