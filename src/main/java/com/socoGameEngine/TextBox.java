package com.socoGameEngine;

import java.util.ArrayList;

import android.graphics.Canvas;
import android.graphics.Paint;

/** A string wrapped into lines as wide as the box; the box height makes its pages. */
public class TextBox {

	/** Width of the box. */
	public int width;
	private int boxHeight;
	private String text = "";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ArrayList<String> lines = new ArrayList<String>();

	public void setBoxSize(int w, int h) {
		width = w;
		boxHeight = h;
		wrap();
	}

	public void setDefaultColor(int color) {
		paint.setColor(color);
	}

	public void setTextSize(int size) {
		paint.setTextSize(size);
		wrap();
	}

	public void setString(String s) {
		text = s;
		wrap();
	}

	/** Pages the text fills, at least 1. */
	public int page() {
		return boxHeight <= 0 ? 1 : Math.max(1, (height() + boxHeight - 1) / boxHeight);
	}

	/** Height of the whole text. */
	public int height() {
		return lines.size() * lineHeight();
	}

	/** Draws the lines from (x, y), the top left of the text. */
	public void paintText(Canvas canvas, int x, int y) {
		for (int i = 0; i < lines.size(); i++)
			canvas.drawText(lines.get(i), x, y + i * lineHeight() - paint.ascent(), paint);
	}

	private int lineHeight() {
		return (int) Math.ceil(paint.getFontSpacing());
	}

	private void wrap() {
		lines.clear();
		for (String part : text.split("\n")) {
			for (int start = 0; start < part.length();) {
				int n = Math.max(1, paint.breakText(part, start, part.length(), true, width, null));
				lines.add(part.substring(start, start + n));
				start += n;
			}
		}
	}
}
