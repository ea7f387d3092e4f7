/*
 * Builds the cells of one month page from three lists that share grid positions: dates, period
 * marks and temperatures. getView leaves cells outside the month blank. For each cell inside the
 * month it picks a background from phaseOf, shows the ovulation dot and the temperature. For
 * today's cell it also writes the phase to MonthNames.monthStyle, stores the cell in
 * MonthNames.pressedView and sets the status text. updateData swaps marks and temps and redraws,
 * while the dates list stays fixed for the adapter's life.
 */
package com.garberia.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.common.MonthNames;
import com.garberia.util.entiy.DateDTO;
import com.garberia.util.entiy.MemsesDTO;
import com.garberia.util.entiy.TempDTO;

import java.util.Calendar;
import java.util.List;

/**
 * One month page of the home calendar: a cell per grid position (leading cells of the previous
 * month are blank), marked with the recorded or predicted period, the fertile window, the
 * ovulation day and the day's temperature.
 */
public class GridAdapter extends BaseAdapter {
	/** Phases of a day, as MonthNames.monthStyle uses them. */
	public static final int PHASE_MENSTRUAL = 0;
	public static final int PHASE_FERTILE = 1;
	public static final int PHASE_SAFE = 2;
	public static final int PHASE_UNKNOWN = 3;

	private final Context context;
	private final LayoutInflater inflater;
	private final List<DateDTO> dates;
	/**
	 * Replaced by updateData. It may be null or shorter than dates; markAt and tempAt then return
	 * null for the missing positions.
	 */
	private List<MemsesDTO> marks;
	private List<TempDTO> temps;
	/**
	 * May be null; getView then still stores today's phase but shows no text.
	 */
	private final TextView todayStatusText;

	/**
	 * The lists are raw. dates must hold DateDTO, marks MemsesDTO and temps TempDTO at the cell's
	 * position, or the element casts in the accessors throw.
	 */
	public GridAdapter(Context context, List dates, List marks, List temps, TextView todayStatusText) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.dates = dates;
		this.marks = marks;
		this.temps = temps;
		this.todayStatusText = todayStatusText;
	}

	public DateDTO getDateDTO(int position) {
		return dates.get(position);
	}

	/** yyyyMM of the month this page shows. */
	public String getYearMonth() {
		// Taken from the first cell inside the month; null when no cell belongs to it.
		for (DateDTO d : dates) {
			if (d.isThisMonth()) {
				return d.getYear() + CycleCalculator.pad(d.getMonth());
			}
		}
		return null;
	}

	public void updateData(List marks, List temps) {
		this.marks = marks;
		this.temps = temps;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dates.size();
	}

	@Override
	public Object getItem(int position) {
		return dates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private MemsesDTO markAt(int position) {
		// The bounds check lets marks be shorter than the grid without throwing.
		return marks != null && position < marks.size() ? marks.get(position) : null;
	}

	private TempDTO tempAt(int position) {
		return temps != null && position < temps.size() ? temps.get(position) : null;
	}

	/** Phase of a cell: a period mark, a fertile-window mark, or the safe phase. */
	public static int phaseOf(MemsesDTO mark) {
		if (mark == null) {
			return PHASE_UNKNOWN;
		}
		// Period dates are tested first, so a mark with both a period date and a fertile date
		// counts as menstrual.
		if (mark.getStartDate() != null || mark.getMiddleDate() != null || mark.getEndDate() != null) {
			return PHASE_MENSTRUAL;
		}
		if (mark.getPregnantStartDate() != null || mark.getPregnantMiddleDate() != null
				|| mark.getPregnantEndDate() != null || mark.getIsPastOvulation()) {
			return PHASE_FERTILE;
		}
		return PHASE_SAFE;
	}

	/** Whether any cell of the page carries a mark; without one the phase is unknown. */
	private boolean hasMarks() {
		if (marks == null) {
			return false;
		}
		for (MemsesDTO m : marks) {
			// Only menstrual and fertile marks count; safe and null marks do not.
			if (phaseOf(m) != PHASE_SAFE && phaseOf(m) != PHASE_UNKNOWN) {
				return true;
			}
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are recycled, so every branch below resets background, text and dot rather than
		// relying on a fresh layout.
		View cell = convertView != null ? convertView : inflater.inflate(R.layout.b_grid_day, parent, false);
		RelativeLayout dayLy = (RelativeLayout) cell.findViewById(R.id.dayLy);
		TextView dayText = (TextView) cell.findViewById(R.id.b_day_text);
		TextView tempText = (TextView) cell.findViewById(R.id.b_day_temp);
		View ovulationMark = cell.findViewById(R.id.b_day_ovulation);
		DateDTO date = dates.get(position);
		dayLy.setBackgroundResource(R.drawable.cycle_calendar_date_bg_null);
		// Leading cells from the previous month return early with everything cleared.
		if (!date.isThisMonth()) {
			dayText.setText("");
			dayText.setBackgroundResource(0);
			tempText.setText("");
			ovulationMark.setVisibility(View.INVISIBLE);
			return cell;
		}
		dayText.setText(String.valueOf(date.getDate()));
		MemsesDTO mark = markAt(position);
		int phase = phaseOf(mark);
		if (phase == PHASE_MENSTRUAL) {
			// getIsFuture separates a predicted period from a recorded one.
			dayText.setBackgroundResource(mark.getIsFuture() ? R.drawable.b_day_predicted_period : R.drawable.b_day_period);
		} else if (phase == PHASE_FERTILE && (mark.getPregnantStartDate() != null
				|| mark.getPregnantMiddleDate() != null || mark.getPregnantEndDate() != null)) {
			// The fertile background needs a fertile date. A day that is fertile only through
			// isPastOvulation gets no background, only the dot set below.
			dayText.setBackgroundResource(R.drawable.b_day_fertile);
		} else {
			dayText.setBackgroundResource(0);
		}
		ovulationMark.setVisibility(mark != null && mark.getIsPastOvulation() ? View.VISIBLE : View.INVISIBLE);
		TempDTO temp = tempAt(position);
		// Values of 10 or below are shown as no reading.
		if (temp != null && temp.getTemp() > 10.0F) {
			// Unit setting 2 shows the stored value unchanged; any other setting converts it
			// through toDisplayTemp.
			float value = AppPrefs.getTemperatureUnit(context) == 2 ? temp.getTemp()
					: CycleCalculator.toDisplayTemp(temp.getTemp());
			tempText.setText(CycleCalculator.formatTemp(value));
		} else {
			tempText.setText("");
		}
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1 to match the 1-based month in DateDTO.
		if (date.getYear() == now.get(Calendar.YEAR) && date.getMonth() == now.get(Calendar.MONTH) + 1
				&& date.getDate() == now.get(Calendar.DAY_OF_MONTH)) {
			// A safe day on a page with no menstrual or fertile mark at all is reported as unknown
			// (3), because safe here only means "no mark".
			MonthNames.monthStyle = phase == PHASE_SAFE && !hasMarks() ? PHASE_UNKNOWN : phase;
			// These are shared statics, so the last today cell drawn by any page sets them.
			MonthNames.pressedView = dayLy;
			dayText.setTextColor(context.getResources().getColor(R.color.b_today_text));
			if (todayStatusText != null) {
				switch (MonthNames.monthStyle) {
				case PHASE_MENSTRUAL:
					todayStatusText.setText(R.string.during_menstruation);
					break;
				case PHASE_FERTILE:
					todayStatusText.setText(R.string.during_the_conception_period);
					break;
				case PHASE_SAFE:
					todayStatusText.setText(R.string.during_the_period_of_security);
					break;
				// Covers PHASE_UNKNOWN.
				default:
					todayStatusText.setText(R.string.in_the_update);
					break;
				}
			}
		} else {
			dayText.setTextColor(context.getResources().getColor(R.color.b_day_text));
		}
		return cell;
	}
}
