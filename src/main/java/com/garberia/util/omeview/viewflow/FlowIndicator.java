package com.garberia.util.omeview.viewflow;

/**
 * Indicator of a ViewFlow: told the flow it follows and every scroll offset.
 */
public interface FlowIndicator {

	/** pos is the flow's virtual scroll offset: page index times page width plus the drag. */
	void onScrolled(int pos);

	void setViewFlow(ViewFlow view);
}
