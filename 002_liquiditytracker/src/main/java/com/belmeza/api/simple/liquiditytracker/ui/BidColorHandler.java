/*
 * Stores a picked colour as the bid colour in the owner's shared colour settings, then passes
 * those settings to each owner listener.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import java.awt.Color;
import java.util.function.Consumer;

final class BidColorHandler implements Consumer<Color> {

	private SettingsPanel owner;

	BidColorHandler(SettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void accept(Color t) {
		owner.colorsSettings.colorBid = t;
		owner.listeners.forEach(l -> l.onColorChanged(owner.colorsSettings));
	}

}
