/*
 * Closes the knowledge screen when its content layout, which the activity wires to this listener,
 * is clicked.
 */
package com.garberia.basalbodytemperature.knowledge;

import android.view.View;

final class KnowledgeBackListener implements View.OnClickListener {
	KnowledgeBackListener(final KnowledgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.finish();
	}

	final KnowledgeActivity activity;
}
