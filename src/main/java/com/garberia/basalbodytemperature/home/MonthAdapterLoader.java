/*
 * Background task that refreshes the period and temperature data of an existing month grid adapter
 * without rebuilding its date cells. doInBackground reads the month from the adapter's
 * getYearMonth and loads the member's period records. From them it rebuilds the fragment's shared
 * recorded date arrays and, when all four are null, its cached predicted arrays. It then builds
 * two parallel lists, blank entries for the leading cells and one marked entry per day.
 * onPostExecute hands both lists to the adapter on the UI thread.
 */
package com.garberia.basalbodytemperature.home;

import android.os.AsyncTask;
import android.util.Log;

import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.adapter.GridAdapter;
import com.garberia.util.entiy.MemsesDTO;
import com.garberia.util.entiy.TempDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

final class MonthAdapterLoader extends AsyncTask {
    /**
     * Adapter taken from the execute argument; it stays null when none is given, and onPostExecute
     * then skips it because the lists are empty.
     */
    private GridAdapter adapter;
    /**
     * Both lists hold one entry per grid cell in cell order, so index i of each refers to the same
     * cell.
     */
    List memsesDTOs = new ArrayList();
    final HomeFragment fragment;
    List tempDTOs = new ArrayList();

    private MonthAdapterLoader(HomeFragment homeFragment) {
        super();
        this.fragment = homeFragment;
    }

    MonthAdapterLoader( HomeFragment homeFragment, byte unused) {
        this(homeFragment);
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        TempDTO tempDTO;
        // execute(adapter) hands over an Object[]; only its first element is used. An empty array,
        // or a grid not built yet, leaves the lists empty, so onPostExecute does nothing.
        GridAdapter[] gridAdapterArr = objArr.length > 0 && objArr[0] != null ? new GridAdapter[]{(GridAdapter) objArr[0]} : new GridAdapter[0];
        if (gridAdapterArr.length > 0) {
            this.adapter = gridAdapterArr[0];
            Log.e("mmGridViewAdapter", new StringBuilder().append(gridAdapterArr[0].toString()).toString());
            // getYearMonth is read as six digits, year then month, so "202403" gives year 2024 and
            // month 3.
            int year = Integer.parseInt(gridAdapterArr[0].getYearMonth().substring(0, 4));
            int month = Integer.parseInt(gridAdapterArr[0].getYearMonth().substring(4, 6));
            Log.e("\u951f\u65a4\u62f7\u951f\ufffd", new StringBuilder().append(year).append("\u951f\u65a4\u62f7").append(month).toString());
            int daysInMonth = CycleCalculator.getDaysInMonth( year, month);
            this.memsesDTOs = new ArrayList();
            this.tempDTOs = new ArrayList();
            MemsesDTO memsesDTO = new MemsesDTO();
            tempDTO = new TempDTO();
            int firstDay = CycleCalculator.getFirstWeekday( year, month - 1);
            Log.e("\u951f\u65a4\u62f7\u524d\u951f\u94f0\u4efd\u7684\u7889\u62f7\u4e00\u951f\u65a4\u62f7", String.valueOf(firstDay));
            // number of cells before the first day of this month, minus one
            int offset = firstDay - 2;
            // The loop runs offset + 1 times, adding firstDay - 1 blank pairs; with firstDay 4,
            // offset is 2 and three leading cells are added, with no date or temperature lookup.
            for (int pos = offset; pos >= 0; pos--) {
                memsesDTO = new MemsesDTO();
                this.memsesDTOs.add(memsesDTO);
                tempDTO = new TempDTO();
                this.tempDTOs.add(tempDTO);
            }
            // Looks up the session member's period records for the month keys monthKeysAround
            // returns for this year and month.
            List memsesDTOByYearMonth = this.fragment.memsesDao.findMemsesListByMonth(this.fragment.session.getMemberId(),
                    CycleCalculator.monthKeysAround(year, month));
            if (memsesDTOByYearMonth.size() > 0) {
                int size = memsesDTOByYearMonth.size();
                Log.e("HomeFragment", new StringBuilder("size::").append(size).toString());
                int startCount = 0;
                int dayCount = 0;
                // First pass only sizes the arrays: one start and one end slot per record with a
                // start date, and the rest of each period's days as middle slots.
                for (int i = 0; i < size; i++) {
                    MemsesDTO record = (MemsesDTO) memsesDTOByYearMonth.get(i);
                    if (record.getStartDate() != null) {
                        startCount++;
                        // A length of zero counts as 5 days. Other lengths are added as stored,
                        // but never less than 2, so a period never has fewer than zero middle days.
                        if (record.getMenstrualDays() == 0) {
                            dayCount += 5;
                        } else {
                            dayCount += Math.max(record.getMenstrualDays(), 2);
                        }
                    }
                }
                this.fragment.recordedStartDates = new String[startCount];
                // For periods of 5 and 3 days, dayCount is 8 and startCount 2, so there are 8 - 4
                // = 4 middle slots, matching the 3 plus 1 middle days the second pass writes.
                this.fragment.recordedMiddleDates = new String[(dayCount - (startCount * 2))];
                this.fragment.recordedEndDates = new String[startCount];
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                int startIndex = 0;
                int endIndex = 0;
                int middleIndex = 0;
                // Second pass walks each period day by day from its start date, read as
                // yyyy-MM-dd; start 2024-03-01 with 5 days writes middles 03-02 to 03-04 and end
                // 03-05.
                for (int i = 0; i < size; i++) {
                    MemsesDTO period = (MemsesDTO) memsesDTOByYearMonth.get(i);
                    if (period.getStartDate() != null) {
                        this.fragment.recordedStartDates[startIndex] = period.getStartDate();
                        startIndex++;
                        Calendar instance = Calendar.getInstance();
                        instance.set(Integer.parseInt(period.getStartDate().substring(0, 4)),
                                Integer.parseInt(period.getStartDate().substring(5, 7)) - 1,
                                Integer.parseInt(period.getStartDate().substring(8, 10)));
                        int menstrualDays = period.getMenstrualDays() != 0 ? period.getMenstrualDays() : 5;
                        // A length of 1 or 2, or a negative one, writes no middle days, yet the
                        // end still lands one day after the start.
                        if (menstrualDays > 2) {
                            for (int j = 0; j < menstrualDays - 2; j++) {
                                instance.add(Calendar.DATE, 1);
                                this.fragment.recordedMiddleDates[middleIndex] = simpleDateFormat.format(instance.getTime());
                                middleIndex++;
                            }
                        }
                        instance.add(Calendar.DATE, 1);
                        this.fragment.recordedEndDates[endIndex] = simpleDateFormat.format(instance.getTime());
                        endIndex++;
                    }
                }
                // binarySearch in the day loop needs ascending order, and yyyy-MM-dd strings sort
                // by date; with no start dates all three arrays are empty.
                if (this.fragment.recordedStartDates.length > 0) {
                    Arrays.sort(this.fragment.recordedStartDates);
                    Arrays.sort(this.fragment.recordedMiddleDates);
                    Arrays.sort(this.fragment.recordedEndDates);
                }
                // Predictions are loaded only when all four cached arrays are null, and for
                // today's month rather than the shown one; rows 0 to 3 go to temperature, start,
                // end and ovulation.
                if (this.fragment.cachedTempDates == null && this.fragment.cachedStartDates == null && this
                        .fragment.cachedEndDates == null && this.fragment.cachedOvulationDates == null) {
                    Calendar now = Calendar.getInstance();
                    String monthKey = CycleCalculator.toMonthKey(now.get(Calendar.YEAR) + CycleCalculator.pad(now.get(Calendar.MONTH) + 1));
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
                        Log.e("\u6ca1\u951f\u65a4\u62f7\u9884\u951f\u89e3\u5230\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7", "");
                    }
                } else {
                    Log.e("HomeFragment", "");
                }
            } else {
                // With no records at all, every recorded and cached array is cleared, so the day
                // loop marks only future dates and the next run with records reloads predictions.
                this.fragment.cachedStartDates = null;
                this.fragment.cachedEndDates = null;
                this.fragment.cachedOvulationDates = null;
                this.fragment.cachedTempDates = null;
                this.fragment.recordedStartDates = null;
                this.fragment.recordedMiddleDates = null;
                this.fragment.recordedEndDates = null;
            }
            // day runs from firstDay - 1 to firstDay + daysInMonth - 2, so day - offset is the day
            // of the month, 1 to daysInMonth, and day is also this entry's index in both lists.
            for (int day = firstDay - 1; day < firstDay + daysInMonth - 1; day++) {
                MemsesDTO dayMemses = new MemsesDTO();
                tempDTO = new TempDTO();
                String time = CycleCalculator.formatDate(year, month, day - offset);
                // Every day of a predicted period is marked as future, as MonthGridLoader does.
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
                    // Range, temperature and fertile matches set only the pregnancy fields,
                    // without the future flag.
                    if (Arrays.binarySearch(this.fragment.futureRangeStarts, time) >= 0) {
                        dayMemses.setPregnantStartDate(time);
                    }
                    if (Arrays.binarySearch(this.fragment.futureTempDates, time) >= 0) {
                        dayMemses.setPregnantMiddleDate(time);
                    }
                    if (Arrays.binarySearch(this.fragment.futureFertileEnds, time) >= 0) {
                        dayMemses.setPregnantEndDate(time);
                    }
                    if (this.fragment.futureCycleDates != null && this.fragment.futureCycleDates.length > 0 && Arrays
                            .binarySearch(this.fragment.futureCycleDates, time) >= 0) {
                        dayMemses.setIsPastOvulation(true);
                    }
                }
                if (this.fragment.cachedStartDates != null) {
                    // Sorted in place on every day of the loop, since binarySearch needs ascending
                    // order and the order of the loaded predictions is not relied on.
                    Arrays.sort(this.fragment.cachedStartDates);
                    Arrays.sort(this.fragment.cachedEndDates);
                    Arrays.sort(this.fragment.cachedOvulationDates);
                    Arrays.sort(this.fragment.cachedTempDates);
                    // Cached matches set only the pregnancy fields; a cached temperature date also
                    // sets the end field and the past-ovulation flag.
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
                        dayMemses.setPregnantEndDate(time);
                        dayMemses.setIsPastOvulation(true);
                    }
                }
                if (this.fragment.recordedStartDates != null) {
                    // Recorded dates come last, start before middle before end, so a day gets at
                    // most one of them; they leave isFuture as it was.
                    if (Arrays.binarySearch(this.fragment.recordedStartDates, time) >= 0) {
                        dayMemses.setStartDate(time);
                    } else if (Arrays.binarySearch(this.fragment.recordedMiddleDates, time) >= 0) {
                        dayMemses.setMiddleDate(time);
                    } else if (Arrays.binarySearch(this.fragment.recordedEndDates, time) >= 0) {
                        dayMemses.setEndDate(time);
                    }
                }
                // One DAO lookup per day, keyed by year, padded month and padded day of month; day
                // - firstDay + 2 equals day - offset.
                tempDTO = this.fragment.tempDao.getTempByTempId(year + CycleCalculator.pad(month) + CycleCalculator.pad(day - firstDay + 2), this.fragment.session.getMemberId());
                this.tempDTOs.add(tempDTO);
                this.memsesDTOs.add(dayMemses);
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // The lists are non-empty only when an adapter was supplied, since that path always adds
        // at least the days of the month.
        if (this.memsesDTOs.size() > 0) {
            this.adapter.updateData(this.memsesDTOs, this.tempDTOs);
        }
    }
}
