/*
 * Abstract full-screen canvas that hands all of its painting to the subclass's paintContent.
 */
package com.lorvozo.mat3.engine;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class ContentCanvas extends Canvas {
	public ContentCanvas() {
		this.setFullScreenMode(true);
	}
	
	public abstract void paintContent(Graphics g);
	
	/**
	 * Requests a repaint each time the canvas is shown, so its content is drawn afresh.
	 */
	protected void showNotify() {
		this.repaint();
	}
	protected void paint(Graphics g) {
		this.paintContent(g);
	}


}
