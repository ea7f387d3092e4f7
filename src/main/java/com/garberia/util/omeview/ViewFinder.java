/*
 * Caches child view lookups in a SparseArray stored as the parent's tag, so findViewById runs for
 * an id only until it returns a non-null view.
 */
package com.garberia.util.omeview;

import android.util.SparseArray;
import android.view.View;

public final class ViewFinder {

	@SuppressWarnings("rawtypes")
	public static View findViewCached(View parent, int viewId) {
		// The parent's tag must be unset or this same cache, since it is cast to SparseArray.
		SparseArray localSparseArray = (SparseArray) parent.getTag();
		if (localSparseArray == null) {
			localSparseArray = new SparseArray();
			parent.setTag(localSparseArray);
		}

		View childView = (View) localSparseArray.get(viewId);
		if (childView == null) {
			childView = parent.findViewById(viewId);
			localSparseArray.put(viewId, childView);
		}
		return childView;
	}
}
