/*
 * Pans and zooms the image by editing one Matrix that persists across gestures. Every touch goes
 * to a ScaleGestureDetector, which post-scales about the pinch focus, and one-finger moves
 * translate by the step since the previous event.
 */
package com.drasaro.yobusat;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that the user zooms with a pinch and moves with a drag.
 */
public class GestureImageView extends ImageView {

	Matrix matrix = new Matrix();
	ScaleGestureDetector scaledetector;
	float lastx, lasty;

	public GestureImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaledetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaledetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaledetector.isInProgress()) {
			matrix.postTranslate(event.getX() - lastx, event.getY() - lasty);
			setImageMatrix(matrix);
		}
		// Recorded on every event, DOWN included, so a drag from (100,100) to (150,130) shifts the
		// image by (50,30).
		lastx = event.getX();
		lasty = event.getY();
		return true;
	}

}
