/*
 * Displays a picture fitted and centered in the view and lets the user zoom and pan it. baseMatrix
 * holds the fit, zoomMatrix holds the user's zoom and pan in view pixels, and drawMatrix is their
 * combination handed to setImageMatrix. A new drawable or a changed frame refits and drops any
 * zoom. Pinch and double tap go through scaleAt, which keeps the zoom between 1 and MAX_SCALE.
 * scaleBy and scaleInRect change zoomMatrix without that limit.
 */
package com.garberia.basalbodytemperature.community.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its picture to the view and zooms it: pinch to scale, double tap to switch
 * between fitted and twice the size, drag to move a zoomed picture.
 */
public class PhotoView extends ImageView implements ZoomListener {

	/**
	 * Only scaleAt enforces this limit.
	 */
	private static final float MAX_SCALE = 4f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX scale type is needed for setImageMatrix to take effect.
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				scaleAt(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// The 1.01 margin absorbs float rounding, so a fitted picture counts as unzoomed.
				if (getScale() > 1.01f)
					resetZoom();
				else
					scaleAt(2f, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (getScale() > 1.01f) {
					// onScroll distances are the previous position minus the current one, so they
					// are negated to follow the finger.
					zoomMatrix.postTranslate(-dx, -dy);
					applyMatrix();
				}
				return true;
			}
		});
	}

	/** Current zoom relative to the fitted picture. */
	public float getScale() {
		float[] values = new float[9];
		zoomMatrix.getValues(values);
		// Only the horizontal scale is read; after scaleBy with unequal factors this is not the
		// vertical zoom.
		return values[Matrix.MSCALE_X];
	}

	public void resetZoom() {
		zoomMatrix.reset();
		applyMatrix();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// Any new picture is refitted, and its zoom starts again at 1.
		fitImage();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		// Only an actual size or position change refits, and that also discards the current zoom.
		boolean changed = super.setFrame(l, t, r, b);
		if (changed)
			fitImage();
		return changed;
	}

	private void fitImage() {
		// ImageView's own constructor may set a picture before the fields exist.
		if (baseMatrix == null)
			return;
		Drawable d = getDrawable();
		baseMatrix.reset();
		zoomMatrix.reset();
		// With no drawable or an unmeasured view, the fit stays the identity matrix.
		if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0
				&& d.getIntrinsicHeight() > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	private void applyMatrix() {
		drawMatrix.set(baseMatrix);
		// The zoom is applied after the fit, so its focal points and translations are in view
		// pixels.
		drawMatrix.postConcat(zoomMatrix);
		setImageMatrix(drawMatrix);
	}

	@Override
	public void scaleAt(float scale, float x, float y) {
		// At zoom 3 with a pinch factor of 2 the target is 6, so the factor becomes 4/3 and the
		// zoom lands on exactly 4. At zoom 1 with 0.5, the factor becomes 1.
		float target = getScale() * scale;
		if (target < 1f)
			scale = 1f / getScale();
		else if (target > MAX_SCALE)
			scale = MAX_SCALE / getScale();
		zoomMatrix.postScale(scale, scale, x, y);
		// Back at fitted size, the reset also clears any leftover pan, so the picture returns
		// exactly centered.
		if (getScale() <= 1.001f)
			zoomMatrix.reset();
		applyMatrix();
	}

	@Override
	public void scaleBy(float xScale, float yScale) {
		// This scales around the view's center.
		zoomMatrix.postScale(xScale, yScale, getWidth() / 2f, getHeight() / 2f);
		applyMatrix();
	}

	@Override
	public void scaleInRect(float left, float top, float right, float bottom) {
		// Empty or inverted rectangles are ignored.
		if (right <= left || bottom <= top)
			return;
		// This replaces any earlier zoom, so the given rectangle fills the view, centered.
		zoomMatrix.setRectToRect(new RectF(left, top, right, bottom), new RectF(0, 0, getWidth(), getHeight()),
				Matrix.ScaleToFit.CENTER);
		applyMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// While zoomed the pager must not take the drag away.
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
		// Always claiming the event keeps the whole gesture coming to this view, so double taps
		// and pinches are recognized.
		return true;
	}
}
