package com.garberia.basalbodytemperature.community.zoom;

/**
 * Set of operations every zoom 
 * must support
 */
public interface ZoomListener {
	
	/**
	 * Scale in relation to a certain reference point
	 * 
	 * @param scale	Zoom factor. A float smaller than one will result in
	 * 				scale down, a float bigger in scale up and one will
	 * 				have no effect
	 * @param x		Coordinate x of the point that defines the scale.
	 * @param y		Coordinate y of the point that defines the scale.
	 * @see	android.graphics.Matrix
	 */
	public void scaleAt(float scale, float x, float y);
	
	/**
	 * Scale in multiplicative manner.
	 * 
	 * @param xScale	Horizontal zoom factor.
	 * @param yScale	Vertical zoom factor.
	 */
	public void scaleBy(float xScale, float yScale);

	/**
	 * Set scale to a rect
	 * 
	 * @param left		Left edge of the rect.
	 * @param top		Top edge of the rect.
	 * @param right		Right edge of the rect.
	 * @param bottom	Bottom edge of the rect.
	 */
	public void scaleInRect(float left, float top, float right, float bottom);
}
