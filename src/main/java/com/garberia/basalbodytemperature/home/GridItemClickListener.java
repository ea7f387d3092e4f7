/*
 * Handles taps on a day cell in one of the fragment's three month grids. It picks the grid's
 * adapter by the index of the MonthGridLoader that built it. A tap on a cell of the shown month
 * that is not already selected moves the highlight there through the static
 * MonthNames.selectedLayout and stores the day as the fragment's date key. It then reloads
 * temperature data, the header, the scroll position and the today panel. A tap on the selected
 * cell only reapplies its highlight.
 */
package com.garberia.basalbodytemperature.home;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.home.support.CycleCalculator;
import com.garberia.util.adapter.GridAdapter;
import com.garberia.util.common.MonthNames;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Loader that created this grid; its gridIndex, read on every tap, picks firstGridAdapter,
	 * secondGridAdapter or thirdGridAdapter.
	 */
	final MonthGridLoader owner;

	GridItemClickListener( MonthGridLoader monthGridLoader) {
		owner = monthGridLoader;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long j) {
		boolean isThisMonth;
		int gridIndex = this.owner.gridIndex;
		GridAdapter gridAdapter;
		// MonthGridLoader calls setYear only on cells of the shown month, and this test counts a
		// cell as this month's only when its year is above zero.
		switch (gridIndex) {
		case 0:
			isThisMonth = this.owner.fragment.firstGridAdapter.getDateDTO(position).getYear() > 0;
			if (isThisMonth) {
				gridAdapter = this.owner.fragment.firstGridAdapter;
				gridAdapter.getDateDTO(position).getWihte();
			}
			break;
		case 1:
			isThisMonth = this.owner.fragment.secondGridAdapter.getDateDTO(position).getYear() > 0;
			if (isThisMonth) {
				gridAdapter = this.owner.fragment.secondGridAdapter;
				gridAdapter.getDateDTO(position).getWihte();
			}
			break;
		case 2:
			isThisMonth = this.owner.fragment.thirdGridAdapter.getDateDTO(position).getYear() > 0;
			if (isThisMonth) {
				gridAdapter = this.owner.fragment.thirdGridAdapter;
				gridAdapter.getDateDTO(position).getWihte();
			}
			break;
		default:
			isThisMonth = false;
			break;
		}
		// Taps do nothing while animationsEnabled is false.
		if (this.owner.fragment.animationsEnabled && isThisMonth) {
			RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.dayLy);
			if (!relativeLayout.equals(MonthNames.selectedLayout)) {
				String time;
				String date;
				int year = 0;
				// The default branch is never reached, because any index other than 0 to 2 made
				// isThisMonth false in the first switch.
				switch (this.owner.gridIndex) {
				
				case 0:
					year = this.owner.fragment.firstGridAdapter.getDateDTO(position).getYear();
					time = CycleCalculator.pad(this.owner.fragment.firstGridAdapter.getDateDTO(position)  .getMonth()) ;
					gridAdapter = this.owner.fragment.firstGridAdapter;
					date = CycleCalculator.pad( gridAdapter.getDateDTO(position).getDate() );
					break;
				case 1:
					year = this.owner.fragment.secondGridAdapter.getDateDTO( position ).getYear();
					time = CycleCalculator.pad( this.owner.fragment.secondGridAdapter.getDateDTO(position).getMonth() ) ;
					gridAdapter = this.owner.fragment.secondGridAdapter;
					date = CycleCalculator.pad( gridAdapter.getDateDTO(position).getDate() );
					break;
				case 2:
					year = this.owner.fragment.thirdGridAdapter.getDateDTO(position ).getYear();
					time = CycleCalculator.pad( this.owner.fragment.thirdGridAdapter.getDateDTO(position ).getMonth() ) ;
					gridAdapter = this.owner.fragment.thirdGridAdapter;
					date = CycleCalculator.pad( gridAdapter.getDateDTO( position).getDate() );
					break;
				default:
					date = null;
					time = null;
					break;
				}
				// The key is the plain concatenation of year, padded month and padded day; if pad
				// gives two digits, 7 March 2024 becomes "20240307".
				this.owner.fragment.dateKey = year + time + date;
				this.owner.fragment.setDateKey(CycleCalculator.toDateString(year, Integer.parseInt(time),
						Integer.parseInt(date)));
				// Highlight the new cell first, then reset the old one while
				// MonthNames.selectedLayout still points at it; on the first tap it is null and
				// nothing is reset.
				relativeLayout.setBackground(this.owner.fragment.context.getResources().getDrawable(R.drawable.cycle_calendar_date_bg));
				if (MonthNames.selectedLayout != null) {
					MonthNames.selectedLayout.setBackground(this.owner.fragment.context.getResources().getDrawable(R.drawable.cycle_calendar_date_bg_null));
				}
				MonthNames.selectedLayout = relativeLayout;
				this.owner.fragment.loadTempData();
				Context context = this.owner.fragment.context  ;
				TextView monthText = this.owner.fragment.menuText ;
				int month = Integer.parseInt(time);
				Integer.parseInt(date);
				CycleCalculator.updateHeader( context, monthText , year , month, this.owner.fragment.viewFlipper , this.owner.fragment.emptyPanel, this.owner.fragment.contentLayout);
				this.owner.fragment.scrollView.scrollToTop();
				this.owner.fragment.updateTodayPanel(year, Integer.parseInt(time),
						Integer.parseInt(date));
				return;
			}
			relativeLayout.setBackground(this.owner.fragment.context.getResources().getDrawable(R.drawable.cycle_calendar_date_bg));
		}
	}
}
