/*
 * Background task that builds one month grid from scratch for the fragment. execute takes the
 * year, the month, a root view holding the grid and a grid index from 0 to 2. doInBackground fills
 * three parallel lists with one entry per cell: leading days of the previous month first, then
 * each day of the month. Each day is marked from the fragment's future, cached and recorded date
 * arrays and gets its temperature record, and the recorded arrays are refreshed when records
 * exist. onPostExecute wraps the lists in a new GridAdapter, stores adapter and grid in the
 * fragment slot for the index and attaches GridItemClickListener, which reads gridIndex back.
 */
package com.garberia.basalbodytemperature.home;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.adapter.GridAdapter;
import com.garberia.util.dao.TempDao;
import com.garberia.util.entiy.DateDTO;
import com.garberia.util.entiy.MemsesDTO;
import com.garberia.util.entiy.TempDTO;
import com.garberia.util.omeview.mGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

final class MonthGridLoader extends AsyncTask {
	/**
	 * Set in doInBackground and read by onPostExecute and by every tap in GridItemClickListener.
	 */
	int gridIndex;
	private mGridView gridView;
	final HomeFragment fragment;
	private List memsesDTOs;
	private List tempDTOs;
	private List dateDTOs;

	private MonthGridLoader(HomeFragment homeFragment) {
		super();
		this.fragment = homeFragment;
		this.memsesDTOs = new ArrayList();
		this.tempDTOs = new ArrayList();
		this.dateDTOs = new ArrayList();
	}

	MonthGridLoader(HomeFragment homeFragment, byte unused) {
		this(homeFragment);
	}

	// 初期化
	@Override
	protected final Object doInBackground(Object[] dateArgs) {
		// Arguments are read through toString, so numbers or numeric strings both work; year and
		// month are then narrowed to int.
		long year = Long.valueOf(dateArgs[0].toString()).longValue();
		long month = Long.valueOf(dateArgs[1].toString()).longValue();
		View view = (View) dateArgs[2];
		this.gridIndex = Integer.parseInt(dateArgs[3].toString());
		int yearValue = ( int )year;
		int monthValue = ( int )month;
		int daysInMonth = CycleCalculator.getDaysInMonth(yearValue, monthValue);
		this.dateDTOs = new ArrayList();
		this.memsesDTOs = new ArrayList();
		this.tempDTOs = new ArrayList();
		MemsesDTO memsesDTO = new MemsesDTO();
		TempDTO emptyTemp = new TempDTO();
		// 上月的显示
		int firstDay = CycleCalculator.getFirstWeekday(yearValue, monthValue - 1);
		// For January the previous month is December of the year before, so January 2024 takes its
		// leading days from December 2023.
		int prevMonthDays = month - 1 > 0 ? CycleCalculator.getDaysInMonth(yearValue, monthValue - 1) : CycleCalculator.getDaysInMonth(yearValue - 1, 12);
		// number of cells before the first day of this month, minus one
		int offset = firstDay - 2;
		// Leading cells count down from offset, so with offset 2 and a 31-day previous month they
		// show 29, 30 and 31; each gets its own empty period entry but all share one empty
		// TempDTO.
		for (int pos = offset; pos >= 0; pos--) {
			DateDTO prevDate = new DateDTO();
			MemsesDTO prevMemses = new MemsesDTO();
			prevDate.setDate( prevMonthDays - pos);
			prevDate.setThisMonth(false);
			this.dateDTOs.add(prevDate);
			this.memsesDTOs.add(prevMemses);
			this.tempDTOs.add(emptyTemp);
		}
		List byYearandMonth = this.fragment.memsesDao.findMemsesListByMonth( this.fragment.session.getMemberId(), CycleCalculator.monthKeysAround(yearValue, monthValue));
		// When no records come back, the recorded and cached arrays keep whatever the fragment
		// already held.
		if (byYearandMonth.size() > 0) {
			int size = byYearandMonth.size();
			int startCount = 0;
			int dayCount = 0;
			for (int index = 0; index < size; index++) {
				memsesDTO = (MemsesDTO) byYearandMonth.get(index);
				if (memsesDTO.getStartDate() != null) {
					startCount++;
					if (memsesDTO.getMenstrualDays()==0) {
						dayCount += 5;
					} else {
						// A negative length is replaced by 5 on the record itself, so the second
						// pass over the same list also uses 5.
						if(memsesDTO.getMenstrualDays()<0) {
							memsesDTO.setMenstrualDays(5);
						}
						dayCount += Math.max(memsesDTO.getMenstrualDays(), 2);
					}
				}
			}
			this.fragment.recordedStartDates = new String[startCount];
			// Per period, the first day goes to recordedStartDates, the last day to recordedEndDates,
			// and the days between to recordedMiddleDates. That is two fewer than the length; periods
			// of 5 and 7 days give 12 - 4 = 8 middle slots.
			this.fragment.recordedMiddleDates = new String[dayCount - (startCount * 2)];
			this.fragment.recordedEndDates = new String[startCount];
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			int startIndex = 0;
			int middleIndex = 0;
			int endIndex = 0;
			for (int index = 0; index < size; index++) {
				MemsesDTO period = (MemsesDTO) byYearandMonth.get(index);
				if (period.getStartDate() != null) {
					this.fragment.recordedStartDates[startIndex] = period.getStartDate();
					startIndex++;
					Calendar instance = Calendar.getInstance();
					instance.set( Integer.parseInt(period.getStartDate().substring(0, 4)) , Integer.parseInt(period.getStartDate().substring(5, 7)) - 1 , Integer.parseInt(period.getStartDate().substring(8, 10)) );
					int menstrualDays;
					if (period.getMenstrualDays() != 0) {
						menstrualDays = period.getMenstrualDays();
					} else {
						menstrualDays = 5;
					}
					// No guard is needed for lengths of 1 or 2: the loop then runs zero times, and
					// the end still falls one day after the start.
					for (int i = 0; i < menstrualDays - 2; i++) {
						instance.add(Calendar.DATE, 1);
						this.fragment.recordedMiddleDates[middleIndex] = simpleDateFormat .format(instance.getTime());
						middleIndex++;
					}
					instance.add(Calendar.DATE, 1);
					this.fragment.recordedEndDates[endIndex] = simpleDateFormat.format(instance.getTime());
					endIndex++;
				}
			}
			// Sorted because binarySearch in the day loop needs ascending order.
			if (this.fragment.recordedStartDates.length > 0) {
				Arrays.sort(this.fragment.recordedStartDates);
				Arrays.sort(this.fragment.recordedMiddleDates);
				Arrays.sort(this.fragment.recordedEndDates);
			}
			// Predictions are loaded once, for today's month rather than the shown one, and only
			// when all four cached arrays are null; rows 0 to 3 go to temperature, start, end and
			// ovulation.
			if (this.fragment.cachedTempDates == null && this.fragment.cachedStartDates == null && this.fragment.cachedEndDates == null &&
					this.fragment.cachedOvulationDates == null) {
				Calendar now = Calendar.getInstance();
				String monthKey = CycleCalculator.toMonthKey(now.get(Calendar.YEAR) + CycleCalculator.pad( now.get(Calendar.MONTH) + 1)  );
				String[][] predicted = CycleCalculator.loadPredictedDates(this.fragment.context, monthKey, this.fragment.dbHelper);
				if (predicted != null) {
					this.fragment.cachedTempDates = predicted[0];
					this.fragment.cachedStartDates = predicted[1];
					this.fragment.cachedEndDates = predicted[2];
					this.fragment.cachedOvulationDates = predicted[3];
				} else {
					this.fragment.cachedStartDates = null;
					this.fragment.cachedEndDates = null;
					this.fragment.cachedOvulationDates = null;
					this.fragment.cachedTempDates = null;
				}
			}
		}
		
		// 铺本月的数据
		for(  int day = firstDay-1 ; day < daysInMonth+firstDay-1 ; day++ ) {
			DateDTO dayDate = new DateDTO();
			MemsesDTO dayMemses = new MemsesDTO();
			// day runs from firstDay - 1 to daysInMonth + firstDay - 2, so day - offset is the day
			// of the month, 1 to daysInMonth; with firstDay 4 the first day lands at list index 3.
			String time = CycleCalculator.formatDate( yearValue, monthValue, day-offset) ;
			Log.v("HomeFragment", String.valueOf(time));
			// Only futureStartDates and futureCycleDates are null-checked, so the other future
			// arrays must be non-null and sorted whenever futureStartDates is set; here every
			// predicted match, range, temperature and fertile dates included, sets isFuture.
			if (this.fragment.futureStartDates != null) {
				if (Arrays.binarySearch(this.fragment.futureStartDates, time) >= 0) {
					dayMemses.setStartDate(time);
					dayMemses.setIsFuture(true);
				}
				if (Arrays.binarySearch(this.fragment.futureOvulationDates, time) >= 0) {
					dayMemses.setMiddleDate(time);
					dayMemses.setIsFuture(true);
				}
				if (Arrays.binarySearch(this.fragment.futureEndDates, time) >= 0) {
					dayMemses.setEndDate(time);
					dayMemses.setIsFuture(true);
				}
				Log.v("HomeFragment", "::TemID::" + String.valueOf(time));
				if (Arrays.binarySearch(this.fragment.futureRangeStarts, time) >= 0) {
					dayMemses.setPregnantStartDate(time);
					dayMemses.setIsFuture(true);
				}
				if (Arrays.binarySearch(this.fragment.futureTempDates, time) >= 0) {
					dayMemses.setPregnantMiddleDate(time);
					dayMemses.setIsFuture(true);
				}
				if (Arrays.binarySearch(this.fragment.futureFertileEnds, time) >= 0) {
					dayMemses.setPregnantEndDate(time);
					dayMemses.setIsFuture(true);
				}
				if (this.fragment.futureCycleDates != null && this.fragment.futureCycleDates.length > 0 && Arrays.binarySearch(this.fragment.futureCycleDates, time) >= 0) {
					dayMemses.setIsPastOvulation(true);
				}
			}
			// The cached arrays are searched without sorting here, so they must already be in
			// ascending order.
			if (this.fragment.cachedStartDates != null) {
				if (Arrays.binarySearch(this.fragment.cachedStartDates, time) >= 0) {
					dayMemses.setPregnantStartDate(time);
				}
				if (Arrays.binarySearch(this.fragment.cachedEndDates, time) >= 0) {
					dayMemses.setPregnantMiddleDate(time);
				}
				if (Arrays.binarySearch(this.fragment.cachedOvulationDates, time) >= 0) {
					dayMemses.setPregnantEndDate(time);
				}
				if (Arrays.binarySearch(this.fragment.cachedTempDates, time) >= 0) {
					dayMemses.setIsPastOvulation(true);
				}
			}
			// Recorded dates are applied last and exclusively, start before middle before end,
			// writing the same date into fields a prediction may already have set.
			if (this.fragment.recordedStartDates != null) {
				if (Arrays.binarySearch(this.fragment.recordedStartDates, time) >= 0) {
					dayMemses.setStartDate(time);
				} else if (Arrays.binarySearch(this.fragment.recordedMiddleDates, time) >= 0) {
					dayMemses.setMiddleDate(time);
				} else if (Arrays.binarySearch(this.fragment.recordedEndDates, time) >= 0) {
					dayMemses.setEndDate(time);
				}
			}
			TempDao tempDao = this.fragment.tempDao;
			// Temperature key is padded year, month and day of month concatenated, such as
			// "20240307" if pad gives two digits.
			TempDTO byTempId = tempDao.getTempByTempId((CycleCalculator.pad(yearValue) + CycleCalculator.pad(monthValue) + CycleCalculator.pad(day - firstDay + 2)), this.fragment.session.getMemberId() );
			dayDate.setDate(day - firstDay + 2);
			dayDate.setYear(yearValue);
			dayDate.setMonth(monthValue);
			dayDate.setThisMonth(true);
			this.dateDTOs.add(dayDate);
			this.memsesDTOs.add(dayMemses);
			this.tempDTOs.add(byTempId);
		}
		for( int i = 0; i < this.dateDTOs.size(); i++) {
			Log.e("mDateDTOs.....1111", this.dateDTOs.size()+((DateDTO) this.dateDTOs.get(i)).toString());
		}
		// The grid is looked up in the root view passed as the third argument and given the
		// fragment's shared touch listener.
		this.gridView = (mGridView) view.findViewById(R.id.gridView);
		this.gridView.setOnTouchListener(this.fragment.touchListener);
		return null;
	}

	@Override
	protected final void onCancelled() {
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Each run creates a fresh GridAdapter from its own lists and replaces the fragment's
		// adapter and grid for its slot; an index outside 0 to 2 only gets the click listener.
		switch (this.gridIndex) {
		case 0:
			this.fragment.firstGridAdapter = new GridAdapter(this.fragment.context, dateDTOs, memsesDTOs, tempDTOs,
					this.fragment.todayStatusText);
			gridView.setAdapter( this.fragment.firstGridAdapter );
			this.fragment.firstGrid = this.gridView;
			break;
		case 1:
			this.fragment.secondGridAdapter = new GridAdapter(this.fragment.context, dateDTOs, memsesDTOs, tempDTOs,
					this.fragment.todayStatusText);
			gridView.setAdapter( this.fragment.secondGridAdapter );
			this.fragment.secondGrid = this.gridView;
			break;
		case 2:
			this.fragment.thirdGridAdapter = new GridAdapter(this.fragment.context, dateDTOs, memsesDTOs, tempDTOs,
					this.fragment.todayStatusText);
			gridView.setAdapter( this.fragment.thirdGridAdapter);
			this.fragment.thirdGrid = this.gridView;
			break;
		}
		gridView.setOnItemClickListener(new GridItemClickListener(this));
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final void onProgressUpdate(Object[] progress) {
	}
	
}
