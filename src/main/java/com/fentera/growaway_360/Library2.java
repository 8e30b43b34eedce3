package com.fentera.growaway_360;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.socoGameEngine.GameLibrary;

public class Library2 {

	/** Shuffles the array by swapping two random places, times times. */
	public static void RandomArray(int[] array, int times) {
		for (int t = 0; t < times; t++) {
			int i = GameLibrary.getIntRandom(0, array.length - 1);
			int j = GameLibrary.getIntRandom(0, array.length - 1);
			int temp = array[i];
			array[i] = array[j];
			array[j] = temp;
		}
	}

	/** Fills the screen with a gradient from top colour to bottom colour. */
	public static void paintjianbian(Canvas canvas, int top, int bottom) {
		Paint paint = new Paint();
		paint.setShader(new LinearGradient(0, 0, 0, GameSetting.GameScreenHeight, top, bottom, Shader.TileMode.CLAMP));
		canvas.drawPaint(paint);
	}

	/**
	 * Draws bmp with its top left at (x, y), scaled by sx, sy from there; a negative scale
	 * mirrors the picture in its place. angle turns it (degrees) about (x + rx, y + ry).
	 */
	public static void drawImage(Canvas canvas, Bitmap bmp, float x, float y, float sx, float sy, int alpha,
			int angle, int rx, int ry) {
		Matrix matrix = new Matrix();
		matrix.setScale(sx, sy);
		matrix.postTranslate(x - (sx < 0 ? sx * bmp.getWidth() : 0), y - (sy < 0 ? sy * bmp.getHeight() : 0));
		if (angle != 0)
			matrix.postRotate(angle, x + rx, y + ry);
		Paint paint = new Paint();
		paint.setAlpha(alpha);
		canvas.drawBitmap(bmp, matrix, paint);
	}
}
