package com.socoGameEngine;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

/**
 * Pictures read from the assets (name + ".png"), scaled by GameConfig.f_zoom. getImage keeps
 * what it reads until it is deleted.
 */
public class GameImage {

	private static final HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();

	public static synchronized Bitmap getImage(String name) {
		Bitmap bmp = images.get(name);
		if (bmp == null) {
			bmp = zoom(read(name));
			if (bmp != null)
				images.put(name, bmp);
		}
		return bmp;
	}

	/**
	 * Cuts the picture into cols x rows frames of equal size: type 0 numbers them row by row,
	 * type 1 column by column.
	 */
	public static Bitmap[] getAutoSizecutBitmap(String name, int cols, int rows, byte type) {
		Bitmap src = read(name);
		int w = src.getWidth() / cols;
		int h = src.getHeight() / rows;
		Bitmap[] frames = new Bitmap[cols * rows];
		for (int i = 0; i < frames.length; i++) {
			int col = type == 1 ? i / rows : i % cols;
			int row = type == 1 ? i % rows : i / cols;
			frames[i] = zoom(Bitmap.createBitmap(src, col * w, row * h, w, h));
		}
		return frames;
	}

	/** All the pictures name_0, name_1, ... that there are, however many. */
	public static Bitmap[] getNolimitAutoSizeImage(String name) {
		ArrayList<Bitmap> list = new ArrayList<Bitmap>();
		Bitmap bmp;
		while ((bmp = read(name + "_" + list.size())) != null)
			list.add(zoom(bmp));
		return list.toArray(new Bitmap[list.size()]);
	}

	public static synchronized void delImage(Bitmap bmp) {
		while (bmp != null && images.values().remove(bmp))
			;
	}

	public static void delImageArray(Bitmap[] bmps) {
		if (bmps != null)
			for (Bitmap bmp : bmps)
				delImage(bmp);
	}

	public static synchronized void RemoveAllImage() {
		images.clear();
	}

	private static Bitmap read(String name) {
		try {
			InputStream in = MainActivity.getActivity().getAssets().open(name + ".png");
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			if (LogShow.SHOWLOG)
				Log.w("GameImage", "no picture " + name);
			return null;
		}
	}

	private static Bitmap zoom(Bitmap bmp) {
		if (bmp == null || GameConfig.f_zoom == 1f)
			return bmp;
		return Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * GameConfig.f_zoom)),
				Math.max(1, Math.round(bmp.getHeight() * GameConfig.f_zoom)), true);
	}
}
