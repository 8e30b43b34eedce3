package com.socoGameEngine;

import java.util.Random;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

/**
 * Drawing and number helpers. Anchors place (x, y) on a picture: 0 top-left, 1 left-bottom,
 * 4 centre, 6 bottom-centre, 7 left-middle, 8 right-middle.
 */
public class GameLibrary {

	/** Smooths bitmaps drawn on a canvas that takes it. */
	public static final DrawFilter pDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
			| Paint.FILTER_BITMAP_FLAG);

	private static final Random random = new Random();

	/** A whole number from min to max, both included. */
	public static int getIntRandom(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	public static float getFloatRandom(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}

	/** The part of range that value is of max. */
	public static float getPercent(float value, float range, float max) {
		return value * range / max;
	}

	/** The y of a point at radius r and angle degrees. */
	public static float sin(float angle, float r) {
		return (float) (r * Math.sin(Math.toRadians(angle)));
	}

	public static float cos(float angle, float r) {
		return (float) (r * Math.cos(Math.toRadians(angle)));
	}

	/** The left of a w wide picture anchored at x. */
	public static float left(float x, int w, int anchor) {
		switch (anchor) {
		case 4:
		case 6:
			return x - w / 2f;
		case 8:
			return x - w;
		}
		return x;
	}

	/** The top of an h high picture anchored at y. */
	public static float top(float y, int h, int anchor) {
		switch (anchor) {
		case 1:
		case 6:
			return y - h;
		case 4:
		case 7:
		case 8:
			return y - h / 2f;
		}
		return y;
	}

	/** Draws bmp anchored at (x, y); matrix, if any, transforms it in its own coordinates first. */
	public static void DrawBitmap(Canvas canvas, Bitmap bmp, float x, float y, Matrix matrix, int anchor,
			Paint paint) {
		float l = left(x, bmp.getWidth(), anchor), t = top(y, bmp.getHeight(), anchor);
		if (matrix == null) {
			canvas.drawBitmap(bmp, l, t, paint);
		} else {
			Matrix m = new Matrix(matrix);
			m.postTranslate(l, t);
			canvas.drawBitmap(bmp, m, paint);
		}
	}

	/**
	 * Draws text with the digit pictures: each character takes the picture at its place in
	 * chars (others are left out), gap pixels apart, the whole row anchored at (x, y).
	 */
	public static void DrawNumber(Canvas canvas, Bitmap[] digits, float x, float y, char[] chars, String text,
			Paint paint, byte anchor, int gap) {
		int w = digits[0].getWidth();
		int width = text.length() * (w + gap) - gap;
		float l = left(x, width, anchor), t = top(y, digits[0].getHeight(), anchor);
		for (int i = 0; i < text.length(); i++) {
			int k = String.valueOf(chars).indexOf(text.charAt(i));
			if (k >= 0)
				canvas.drawBitmap(digits[k], l + i * (w + gap), t, paint);
		}
	}

	/** Draws bmp stretched to a w x h box anchored at (x, y); type is not read. */
	public static void paintUI(Canvas canvas, Bitmap bmp, int x, int y, int w, int h, int anchor, int type,
			Paint paint) {
		int l = (int) left(x, w, anchor), t = (int) top(y, h, anchor);
		canvas.drawBitmap(bmp, null, new Rect(l, t, l + w, t + h), paint);
	}
}
