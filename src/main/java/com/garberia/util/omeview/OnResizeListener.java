package com.garberia.util.omeview;

/**
 * Told by ResizeLayout when its height changes: onScrollChanged(new height, old height).
 */
public interface OnResizeListener extends ScrollChangeListener {
}
