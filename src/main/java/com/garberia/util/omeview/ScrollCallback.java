/*
 * Empty marker interface with no methods to implement.
 */
package com.garberia.util.omeview;

public interface ScrollCallback {
}
