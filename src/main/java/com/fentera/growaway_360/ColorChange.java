/*
 * Builds a Paint whose colour filter raises the red channel by a set amount; setRed rewrites the
 * matrix and the filter, and callers draw with the shared paint field.
 */
package com.fentera.growaway_360;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * 更改颜色:绘制单元时所用的画笔,红色加亮。
 */
public class ColorChange {

	int i_red = 0;
	ColorMatrix colorMatrix = new ColorMatrix();
	Paint paint = new Paint();

	/**红色加亮 0-255,0 为原色*/
	public void setRed(int _red) {
		i_red = _red;
		// Only the fifth entry of the first row is set, so each drawn pixel's red becomes red plus
		// _red while green, blue and alpha stay as they are; a _red of 100 turns red 50 into 150.
		colorMatrix.set(new float[] { 1, 0, 0, 0, _red, 0, 1, 0, 0, 0, 0, 0,
				1, 0, 0, 0, 0, 0, 1, 0 });
		// At 0 the filter is removed rather than set to an identity matrix, so plain drawing goes
		// through no filter at all.
		paint.setColorFilter(_red == 0 ? null : new ColorMatrixColorFilter(
				colorMatrix));
	}
}
