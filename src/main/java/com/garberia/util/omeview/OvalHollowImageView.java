/*
 * Clips the canvas to an oval filling the view before the image draws, so the picture shows only
 * inside that oval.
 */
package com.garberia.util.omeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its picture cut to an oval (round avatars).
 */
public class OvalHollowImageView extends ImageView {
	private final Path clip = new Path();
	private final RectF bounds = new RectF();

	public OvalHollowImageView(Context context) {
		super(context);
	}

	public OvalHollowImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OvalHollowImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is reused each frame, so it is reset before the oval for the current size is
		// added.
		clip.reset();
		bounds.set(0, 0, getWidth(), getHeight());
		clip.addOval(bounds, Path.Direction.CW);
		// Saving and restoring keeps the clip from touching anything drawn after this view.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
