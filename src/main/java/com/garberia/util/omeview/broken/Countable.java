/*
 * Declares one method through which an implementer reports a count as an int.
 */
package com.garberia.util.omeview.broken;

// 提供数量
public interface Countable {

	int count();
}
