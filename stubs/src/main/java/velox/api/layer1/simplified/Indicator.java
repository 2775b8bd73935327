// Stand-in for Bookmap's Layer1 API (not the real one): only what the Liquidity Tracker add-on calls.
package velox.api.layer1.simplified;

import java.awt.Color;

/** A line drawn by the host. */
public interface Indicator {
    void addPoint(double value);

    void setColor(Color color);

    void setLineStyle(LineStyle lineStyle);

    void setWidth(int width);
}
