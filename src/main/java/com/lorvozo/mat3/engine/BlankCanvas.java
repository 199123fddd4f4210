package com.lorvozo.mat3.engine;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.HandsetConfig;

/**
 * This is a displayable that just blanks out the screen.
 */
final class BlankCanvas extends Canvas {

	/**
	 * {@inheritDoc}
	 * @see javax.microedition.lcdui.Canvas#paint
	 */
	protected final void paint(Graphics g) {
		// Paints white over the configured screen size. While that size is still -1, fillRect
		// draws nothing.
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, HandsetConfig.getScreenWidth(), HandsetConfig.getScreenHeight());
	}
}
