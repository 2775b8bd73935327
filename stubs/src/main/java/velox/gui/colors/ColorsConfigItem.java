// Stand-in for Bookmap's Layer1 API (not the real one): only what the Liquidity Tracker add-on calls.
package velox.gui.colors;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JPanel;

/** A colour chooser button with a button that goes back to the default colour. */
public class ColorsConfigItem extends JPanel {
	private final JButton colorButton = new JButton("      ");
	private final Consumer<Color> onChange;

	public ColorsConfigItem(Color current, Color defaultColor, Consumer<Color> onChange) {
		super(new FlowLayout(FlowLayout.RIGHT, 4, 0));
		this.onChange = onChange;
		colorButton.setBackground(current);
		colorButton.addActionListener(e -> choose(JColorChooser.showDialog(this, "Choose color", colorButton.getBackground())));
		final JButton defaultButton = new JButton("Default");
		defaultButton.addActionListener(e -> choose(defaultColor));
		add(colorButton);
		add(defaultButton);
	}

	private void choose(Color color) {
		if (color != null) {
			colorButton.setBackground(color);
			onChange.accept(color);
		}
	}
}
