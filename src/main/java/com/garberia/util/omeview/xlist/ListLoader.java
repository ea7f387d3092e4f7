package com.garberia.util.omeview.xlist;

import java.util.HashMap;

/**
 * Fetches one page for a BaseListView. Runs on a worker thread; skip is the number of rows already
 * shown (0 means first page or refresh). The returned map carries "list" (List of rows), "total"
 * (Integer, all rows on the server) and "page" (Integer, next page).
 */
public abstract class ListLoader {

	public abstract HashMap loadPage(int skip);
}
