/*
 * Stores a picked colour as the diff colour in the owner's shared colour settings, then hands
 * those same settings to each owner listener.
 */
package com.belmeza.api.simple.liquiditytracker.ui;

import java.awt.Color;
import java.util.function.Consumer;

final class DiffColorHandler implements Consumer<Color> {

	private SettingsPanel owner;

	DiffColorHandler(SettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void accept(Color t) {
		owner.colorsSettings.colorDiff = t;
		owner.listeners.forEach(l -> l.onColorChanged(owner.colorsSettings));
	}

}
