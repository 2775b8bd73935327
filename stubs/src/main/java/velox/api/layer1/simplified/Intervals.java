// Stand-in for Bookmap's Layer1 API (not the real one): only what the Liquidity Tracker add-on calls.
package velox.api.layer1.simplified;

/** Intervals in nanoseconds. */
public final class Intervals {
    public static final long INTERVAL_50_MILLISECONDS = 50_000_000L;
    public static final long INTERVAL_100_MILLISECONDS = 100_000_000L;
    public static final long INTERVAL_1_SECOND = 1_000_000_000L;
    public static final long INTERVAL_10_SECONDS = 10 * INTERVAL_1_SECOND;
    public static final long INTERVAL_30_MINUTES = 1800 * INTERVAL_1_SECOND;
    /** The shortest interval the host calls an {@link IntervalListener} at. */
    public static final long MIN_INTERVAL = INTERVAL_50_MILLISECONDS;

    private Intervals() {
    }
}
