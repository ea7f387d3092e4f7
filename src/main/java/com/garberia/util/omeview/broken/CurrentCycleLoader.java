/*
 * Builds this month's cycle ids in the background and hands them to a SlideView for drawing.
 * doInBackground stores the current year and month on the view and asks CycleCalculator for a
 * table keyed by yyyyMM. From that table it fills the view's secondaryIds and primaryIds, or
 * leaves both null. onPostExecute then sorts them on the UI thread and invalidates the view.
 */
package com.garberia.util.omeview.broken;

import android.os.AsyncTask;
import android.util.Log;

import com.garberia.basalbodytemperature.home.support.CycleCalculator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 加载本月的周期数据
 */
final class CurrentCycleLoader extends AsyncTask<Object, Object, Object> {
	private CurrentCycleLoader(SlideView view) {
		this.view = view;
	}

	/**
	 * The byte argument is ignored and only selects this package-visible overload.
	 */
	CurrentCycleLoader(SlideView view, byte unused) {
		this(view);
	}

	final SlideView view;

	@Override
	protected final Object doInBackground(Object... params) {
		Calendar calendar2 = Calendar.getInstance();
		// Stores the current year and the 1-based month on the view.
		view.tempLoadCount = calendar2.get(Calendar.YEAR);
		view.memsesLoadCount = calendar2.get(Calendar.MONTH) + 1;

		// Calendar.MONTH is zero-based, hence the + 1 for the yyyyMM key.
		int yearTemp = CycleCalculator.toYearMonth(calendar2.get(Calendar.YEAR)
				+ CycleCalculator.formatMonth(calendar2.get(Calendar.MONTH) + 1));
		String[][] cycleArray = CycleCalculator.buildCycleTable(view.context, yearTemp, null);// 生成数据数组

		// Cleared first so that a null table, or one without ids, leaves the view nothing to
		// highlight.
		view.secondaryIds = null;// 易孕期
		view.primaryIds = null;// 排卵日
		if (cycleArray != null) {

			List<String> listfertile = new ArrayList<String>();
			List<String> listovulation = new ArrayList<String>();

			// 周期
			for (String[] cycle : cycleArray) {
				if (cycle == null) {
					continue;
				}
				boolean hasID = false;// 是否有数据
				// Every non-null id among a row's first seven slots goes to the fertile list, and
				// a slot 4 id also goes to the ovulation list.
				for (int pos = 0; pos < 7; pos++) {
					String id = cycle[pos];
					if (null == id) {
						continue;
					}
					if (!hasID) {
						listfertile.add(cycle[pos]);
						hasID = true;
					} else {
						if (pos != 6) {
							String nextId = cycle[pos + 1];
							if (null != nextId) {
								id = cycle[pos];
							}
						}
						listfertile.add(id);
					}
					// 对于排卵日进行判断
					if (pos == 4) {
						if (null != id) {
							listovulation.add(cycle[pos]);// 排卵日有数据
						}
					}
				}
			}

			int fsize = listfertile.size();
			int osize = listovulation.size();

			if (osize > 0) {
				view.primaryIds = new String[osize];
				for (int i2 = 0; i2 < osize; i2++) {
					view.primaryIds[i2] = listovulation.get(i2);// 排卵日
					Log.e("abc", "折线图：：：排卵日：：" + view.primaryIds[i2]);
				}
			} else {
				Log.e("abc", "折线图：：：排卵日：osize==0：");
			}
			if (fsize > 0) {
				view.secondaryIds = new String[fsize];// 易孕期
				for (int i3 = 0; i3 < fsize; i3++) {
					view.secondaryIds[i3] = listfertile.get(i3);// 易孕期
					Log.e("abc", "折线图：：：宜孕：：" + view.secondaryIds[i3]);
				}
			} else {
				Log.e("abc", "折线图：：：宜孕：ssize==0：");
			}
		} else {
			Log.v("abc", "Pastovulation == null");
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// primaryIds is filled only when a slot 4 id exists, and that id also lands in
		// secondaryIds, so checking secondaryIds first is enough.
		if (null != view.secondaryIds) {
			Arrays.sort(view.secondaryIds);
			if (null != view.primaryIds) {
				Arrays.sort(view.primaryIds);
			}
		}

		view.invalidate();
	}
}
