/*
 * Loads predicted cycle ids for a SlideView in the background. It looks up the member's cycle
 * record for today. When that record has an id, it computes the current cycle and keeps row 3 as
 * periodIds. It then requests future cycles, joins rows 0 to 2 into predictedIds and keeps row 3
 * as ovulationIds. Without an id all three arrays are set to null. onPostExecute sorts each
 * non-null array in place and invalidates the view.
 */
package com.garberia.util.omeview.broken;

import android.os.AsyncTask;
import android.util.Log;

import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.entiy.MemsesDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 加载预测的数据
 */
final class FutureCycleLoader extends AsyncTask<Object, Object, Object> {
	private FutureCycleLoader(SlideView view) {
		this.view = view;
	}

	/**
	 * The byte argument is ignored and only tells this overload apart from the private
	 * constructor.
	 */
	FutureCycleLoader(SlideView view, byte unused) {
		this(view);
	}

	final SlideView view;

	@Override
	protected final Object doInBackground(Object... params) {
		Log.v("SlideView", "预测的易孕期 和 月经期。。。");
		MemsesDTO memsesDTO = view.memsesDao.findMemsesByDate(AppPrefs.getMemberId(view.context),
				CycleCalculator.today());
		if (null != memsesDTO.getMemsesID()) {
			List<String> futureID = new ArrayList<String>();
			String[] beforFertile;
			String[] beforPeriod;
			String[] afterFertile;
			String startDate = memsesDTO.getStartDate();

			int[] peno = CycleCalculator.getCycleSettings(view.context);
			String[][] cycleArray = CycleCalculator.calculateCycle(view.context, startDate,
					peno, 1);

			String[] temp = cycleArray[3];
			view.periodIds = temp;
			// 获取未来的周期
			cycleArray = CycleCalculator.calculateFutureCycles(view.context, startDate, peno[0],
					peno[1], view.periodIds, 1);
			beforFertile = cycleArray[0];
			beforPeriod = cycleArray[1];
			afterFertile = cycleArray[2];

			// The three rows are appended in order, so predictedIds stays unsorted until
			// onPostExecute sorts it.
			for (String s : beforFertile) {
				futureID.add(s);
			}
			for (String s : beforPeriod) {
				futureID.add(s);
			}
			for (String s : afterFertile) {
				futureID.add(s);
			}

			int size = futureID.size();
			view.predictedIds = new String[size];
			for (int i = 0; i < size; i++) {
				view.predictedIds[i] = futureID.get(i);
			}
			String[] ovulation = cycleArray[3];
			view.ovulationIds = ovulation;
		} else {
			// With all three cleared, onPostExecute skips every sort and only invalidates.
			view.predictedIds = null;
			view.periodIds = null;
			view.ovulationIds = null;
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (null != view.predictedIds) {
			Arrays.sort(view.predictedIds);
			Log.v("SlideView", "预测的月经不为空：：");
			for (int i = 0; i < view.predictedIds.length; i++) {
				Log.e("SlideView", "FutureStartPregnant2[" + i + "]::"
						+ view.predictedIds[i]);
			}
		}
		if (null != view.ovulationIds) {
			Arrays.sort(view.ovulationIds);
			Log.v("SlideView", "预测的排卵日不为空：：");
			for (int i = 0; i < view.ovulationIds.length; i++) {
				Log.v("SlideView", "FutureOvulation[" + i + "]::"
						+ view.ovulationIds[i]);
			}
		}
		if (null != view.periodIds) {
			// This sorts the row array from the first calculation directly, because periodIds
			// holds that array itself and not a copy.
			Arrays.sort(view.periodIds);
			Log.v("SlideView", "预测的易孕期不为空：：");
		}
		view.invalidate();
	}
}
