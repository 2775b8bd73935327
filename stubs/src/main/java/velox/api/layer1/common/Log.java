// Stand-in for Bookmap's Layer1 API (not the real one): only what the Liquidity Tracker add-on calls.
package velox.api.layer1.common;

public final class Log {
    private Log() {
    }

    public static void info(String message) {
        System.out.println("INFO " + message);
    }
}
