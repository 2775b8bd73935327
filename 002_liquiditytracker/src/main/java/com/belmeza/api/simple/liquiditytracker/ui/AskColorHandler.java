/*
 * Stores a picked colour as the ask colour in the owner's shared colour settings, then passes
 * those settings to each owner listener.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import java.awt.Color;
import java.util.function.Consumer;

final class AskColorHandler implements Consumer<Color> {

	private SettingsPanel owner;

	AskColorHandler(SettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void accept(Color t) {
		owner.colorsSettings.colorAsk = t;
		owner.listeners.forEach(l -> l.onColorChanged(owner.colorsSettings));
	}

}
