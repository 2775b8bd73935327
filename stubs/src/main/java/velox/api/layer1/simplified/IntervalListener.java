// Stand-in for Bookmap's Layer1 API (not the real one): only what the Liquidity Tracker add-on calls.
package velox.api.layer1.simplified;

public interface IntervalListener {
    /** Interval in nanoseconds of data time between {@link #onInterval()} calls. */
    long getInterval();

    void onInterval();
}
