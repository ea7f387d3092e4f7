/*
 * Opens UserGuideActivity for a tapped knowledge row, passing the row's title as "titleName" and
 * its page file as "url".
 */
package com.garberia.basalbodytemperature.knowledge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garberia.basalbodytemperature.account.UserGuideActivity;
import com.garberia.util.entiy.KnowDTO;

final class KnowledgeItemClickListener implements AdapterView.OnItemClickListener {
	KnowledgeItemClickListener(final KnowledgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		final Intent i= new Intent(activity, UserGuideActivity.class);
		i.putExtra("titleName", ((KnowDTO) activity.knowledgeList.get(position)).getTitle());
		// The same position indexes htmlFiles, so row 2 opens htmlFiles[2], which is
		// BBTPrinciple.htm by default.
		i.putExtra("url", activity.htmlFiles[position]);
		activity.startActivity(i);
	}

	final KnowledgeActivity activity;
}
