// Stand-in for Bookmap's Layer1 API (not the real one): only what the Liquidity Tracker add-on calls.
package velox.gui;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/** A titled settings panel. */
public class StrategyPanel extends JPanel {
	public StrategyPanel(String title) {
		setBorder(BorderFactory.createTitledBorder(title));
	}
}
