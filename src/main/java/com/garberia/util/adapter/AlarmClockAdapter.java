/*
 * Binds alarm records (AlarmClockDTO) to list rows that show a title, a time description and an
 * on/off switch. Rows with IDs 1, 2 and 3 get fixed backgrounds, titles and content text. Every
 * other row describes its repeat days through describeWeekDays, from a comma-separated day list
 * that starts at Sunday. An isOpen of 0 means the alarm is on: getView checks the switch for it,
 * and removeAt turns such an alarm to 1 and hands it to AlarmScheduler before dropping its row.
 * init reloads every row from AlarmClockDaoImpl through setDtos.
 */
package com.garberia.util.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.dao.AlarmClockDaoImpl;
import com.garberia.util.entiy.AlarmClockDTO;
import com.garberia.util.omeview.SwitchButton;
import com.garberia.util.service.AlarmScheduler;

import java.util.List;

/**
 * 闹钟列表适配器
 */
public final class AlarmClockAdapter extends BaseAdapter {
    /**
     * Raw list whose elements are cast to AlarmClockDTO when read. The constructor and setDtos
     * keep the caller's reference, so removeAt removes from the caller's own list.
     */
    private List dtos;
    private LayoutInflater inflater;
    Context context;
    int mode;
    /**
     * Store that init reads every alarm from; it is built from the constructor's context.
     */
    AlarmClockDaoImpl alarmDb;
    /**
     * getView clears this flag before it sets a row's switch state and attaches that row's
     * listener, and sets it back to true afterwards. The field is package-visible, and each
     * AlarmSwitchListener receives this adapter.
     */
    boolean switchEnabled = true;

    public AlarmClockAdapter(Context context, List dtos, int mode) {
        this.dtos = dtos;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
        alarmDb = new AlarmClockDaoImpl(context);
        // Calls toString on dtos, so a null list throws here.
        Log.v("test", "dtos::" + dtos.toString());
    }

    /**
     * 生成间隔提醒的描述文字
     */
    private static String formatRepeat(Context c, String s) {
        // A country_lang value of "1" selects this word order: duran1, then the count, then times,
        // with no spaces and no check that s is a number.
        if (c.getResources().getString(R.string.country_lang).equals("1")) {
            return c.getResources().getString(R.string.duran1)
                    + s + c.getResources().getString(R.string.times);
        } else {
            // Any other language puts the count first. It uses the times string for counts above 1
            // and time otherwise, so s = "3" gives "3 " + times + " " + duran1 + " ". Only this
            // branch parses s, so a non-number throws only here.
            return s
                    + " "
                    + (Integer.parseInt(s) > 1 ? c.getResources().getString(
                    R.string.times) : c.getResources().getString(
                    R.string.time)) + " "
                    + c.getResources().getString(R.string.duran1) + " ";
        }
    }

    /**
     * 根据以逗号分隔的星期序号(0-6)生成重复日期描述
     */
    private static String describeWeekDays(Context c, String days) {
        // days holds comma-separated indices from 0 to 6. A non-number, an empty string or an
        // index outside 0-6 throws while parsing.
        // "-1" is stored when no day is chosen (no repeat).
        if (days.equals("-1"))
            return c.getResources().getString(R.string.enter_clock_never);
        String daysList[] = days.split(",");
        // This counts entries, not distinct days, so any seven entries return everyday before any
        // of them is parsed.
        if (daysList.length == 7)
            return c.getResources().getString(R.string.everyday);

        String result = null;
        // Entry i is true when stored day i is chosen; a repeated index only sets the same entry
        // again.
        boolean[] weekDays = new boolean[]{false, false, false, false, false, false, false};
        for (int i = 0; i < daysList.length; i++) {
            weekDays[Integer.parseInt(daysList[i])] = true;
        }
        // Exactly Sunday and Saturday, as stored by "0,6" or "6,0".
        if (weekDays[0] && weekDays[6] && !weekDays[1] && !weekDays[2] && !weekDays[3] && !weekDays[4] && !weekDays[5])
            return c.getResources().getString(R.string.weekend);

        // Exactly Monday to Friday, as stored by "1,2,3,4,5" in any order.
        if (!weekDays[0] && !weekDays[6] && weekDays[1] && weekDays[2] && weekDays[3] && weekDays[4] && weekDays[5])
            return c.getResources().getString(R.string.workday);

        // The labels below run from Monday (index 0) to Sunday (index 6), while the stored days
        // run from Sunday (0) to Saturday (6), so Sunday moves to the end.
        boolean sunday = weekDays[0];
        // System.arraycopy copies overlapping ranges as if through a temporary array, so entries 1
        // to 6 reach 0 to 5 intact before Sunday is put at 6.
        System.arraycopy(weekDays, 1, weekDays, 0, 6);
        weekDays[6] = sunday;
        // basicMode is true for any country_lang other than "1" and selects the one to seven
        // strings; "1" selects the weekManday to weekSunday names.
        boolean basicMode = c.getResources().getString(R.string.country_lang).equals("1") ? false : true;
        // first stays true until a label is written, so commas go only between labels. For
        // example, "3,1,0" stores Sunday, Monday and Wednesday; after the shift these sit at 0, 2
        // and 6, which gives the Monday, Wednesday and Sunday labels joined by commas.
        boolean first = true;
        for (int i = 0; i < weekDays.length; i++) {
            switch (i) {

                // Monday is visited first, so this case never needs a comma.
                case 0:
                    if (weekDays[i]) {
                        if (basicMode)
                            result = c.getResources().getString(R.string.one);
                        else
                            result = c.getResources().getString(R.string.weekManday);
                        first = false;
                    }

                    break;
                case 1:
                    if (weekDays[i]) {
                        if (first) {
                            if (basicMode)
                                result = c.getResources().getString(R.string.two);
                            else
                                result = c.getResources().getString(R.string.weekTuesday);
                            first = false;
                        } else {
                            if (basicMode)
                                result = result
                                        + ","
                                        + c.getResources().getString(R.string.two);
                            else
                                result = result + ","
                                        + c.getResources().getString(R.string.weekTuesday);
                        }
                    }
                    break;
                case 2:
                    if (weekDays[i]) {
                        if (first) {
                            if (basicMode)
                                result = c.getResources().getString(R.string.three);
                            else
                                result = c.getResources().getString(R.string.weekWednesday);
                            first = false;
                        } else {
                            if (basicMode)
                                result = result
                                        + ","
                                        + c.getResources().getString(
                                        R.string.three);
                            else
                                result = result + ","
                                        + c.getResources().getString(
                                        R.string.weekWednesday);

                        }
                    }
                    break;
                case 3:
                    if (weekDays[i]) {
                        if (first) {
                            if (basicMode)
                                result = c.getResources().getString(R.string.four);
                            else
                                result = c.getResources().getString(R.string.weekThursday);
                            first = false;
                        } else {
                            if (basicMode)
                                result = result
                                        + ","
                                        + c.getResources().getString(
                                        R.string.four);
                            else
                                result = result + ","
                                        + c.getResources().getString(
                                        R.string.weekThursday);

                        }
                    }
                    break;
                case 4:
                    if (weekDays[i]) {
                        if (first) {
                            if (basicMode)
                                result = c.getResources().getString(R.string.five);
                            else
                                result = c.getResources().getString(R.string.weekFriday);

                            first = false;
                        } else {
                            if (basicMode)
                                result = result
                                        + ","
                                        + c.getResources().getString(
                                        R.string.five);
                            else
                                result = result + ","
                                        + c.getResources().getString(
                                        R.string.weekFriday);

                        }
                    }
                    break;
                case 5:
                    if (weekDays[i]) {
                        if (first) {
                            if (basicMode)
                                result = c.getResources().getString(R.string.six);
                            else
                                result = c.getResources().getString(R.string.weekSaturday);

                            first = false;
                        } else {

                            if (basicMode)
                                result = result
                                        + ","
                                        + c.getResources().getString(
                                        R.string.six);
                            else
                                result = result + ","
                                        + c.getResources().getString(
                                        R.string.weekSaturday);
                        }
                    }
                    break;
                case 6:
                    if (weekDays[i]) {
                        if (first) {
                            if (basicMode)
                                result = c.getResources().getString(R.string.seven);
                            else
                                result = c.getResources().getString(R.string.weekSunday);

                            first = false;
                        } else {
                            if (basicMode)
                                result = result
                                        + ","
                                        + c.getResources().getString(
                                        R.string.seven);
                            else
                                result = result + ","
                                        + c.getResources().getString(
                                        R.string.weekSunday);
                        }
                    }
                    break;
            }
        }

        // Every parsed index marks a day, so at least one label has been written by this point and
        // result is not null.
        return result;
    }

    /**
     * An alarm that is on (isOpen 0) is first set to 1 and passed to
     * AlarmScheduler.updateOrStartAlarm; the row is then dropped from the list. Nothing here
     * writes to alarmDb.
     */
    public final void removeAt(int position) {
        AlarmClockDTO dto = (AlarmClockDTO) this.dtos.get(position);
        if (dto.getisOpen() == 0) {
            dto.setOpen(1);
            AlarmScheduler.updateOrStartAlarm(context, dto);
        }
        // Later rows shift up by one, and notifyDataSetChanged redraws them.
        this.dtos.remove(position);
        this.notifyDataSetChanged();
    }

    public final void setDtos(List dtos) {
        this.dtos = dtos;
        this.notifyDataSetChanged();
    }

    /**
     * Reloads the rows from the store, so they show the state just written there.
     */
    public final void init() {
        setDtos(alarmDb.getAllAlarmClocks());
    }

    public final AlarmClockDTO getDto(int position) {
        return (AlarmClockDTO) this.dtos.get(position);
    }

    @Override
    public final int getCount() {
        return dtos.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.dtos.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AlarmViewHolder holder;
        // A recycled row carries its holder in the view tag; only new rows inflate and look up
        // their child views.
        if (convertView == null) {
            holder = new AlarmViewHolder();
            // Inflating with no parent ignores the layout parameters on the layout's root element.
            convertView = inflater.inflate(R.layout.listview_alarm_item, null);

            holder.rootView = convertView.findViewById(R.id.alarm_item_rootview);
            holder.titleView = (TextView) convertView.findViewById(R.id.alarm_item__name_textview);
            holder.contentView = (TextView) convertView.findViewById(R.id.alarm_item_content_textview);
            holder.timeView = (TextView) convertView.findViewById(R.id.alarm_item_time_textview);
            holder.switchButton = (SwitchButton) convertView.findViewById(R.id.alarm_item_switchbutton);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (AlarmViewHolder) convertView.getTag();
        }


        // Only the last row shows the divider. Both branches set visibility because a recycled
        // view keeps its earlier state.
        if (position == this.getCount() - 1) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        // Rows with IDs 1 to 3 overwrite this title below; other rows keep their own.
        holder.titleView.setText(this.getDto(position).getTitleString());
        // For the ID 1 row, days equal to "0" selects the everyday label, and any other value
        // selects the weektime label.
        if (this.getDto(position).getID() == 1) {

            holder.rootView.setBackgroundResource(R.drawable.alram_remen);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(R.string.defaultRemen);

            if (this.getDto(position).getDays().equals("0")) {
                holder.timeView
                        .setText(context.getResources().getString(R.string.everyday)
                                + " " + this.getDto(position).getTime());
            } else {
                holder.timeView.setText(context.getResources().getString(
                        R.string.weektime)
                        + " " + this.getDto(position).getTime());

            }
            holder.titleView.setText(context.getResources().getString(R.string.own_defowner));
        } else if (this.getDto(position).getID() == 2) {
            // For IDs 2 and 3, days is passed to formatRepeat as a count, not a day list, and the
            // time follows that text with no space.
            holder.contentView.setVisibility(View.VISIBLE);
            holder.rootView.setBackgroundResource(R.drawable.alarm_wanglao);

            holder.contentView.setText(R.string.defaultwang);
            holder.timeView.setText(formatRepeat(context, this.getDto(position).getDays())
                    + this.getDto(position).getTime());
            holder.titleView.setText(context.getResources().getString(R.string.alarm_list_title2));
        } else if (this.getDto(position).getID() == 3) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.rootView.setBackgroundResource(R.drawable.alarm_followup);


            holder.contentView.setText(R.string.dufaultfollow);
            holder.timeView.setText(formatRepeat(context, this.getDto(position).getDays())
                    + this.getDto(position).getTime());
            holder.titleView.setText(context.getResources().getString(R.string.defaultfolloww));
        } else {
            // Each branch sets background, content visibility and time text itself, so a recycled
            // row shows nothing left from the record it showed before.
            holder.rootView.setBackgroundResource(R.drawable.alarm_own);
            holder.timeView.setText(describeWeekDays(context, this
                    .getDto(position).getDays())
                    + " "
                    + this.getDto(position).getTime());
            // INVISIBLE hides the content line but keeps its space in the row.
            holder.contentView.setVisibility(View.INVISIBLE);
        }
        this.switchEnabled = false;
        // isOpen 0 means the alarm is on, so the switch is checked.
        if (this.getDto(position).getisOpen() == 0) {
            holder.switchButton.setChecked(true);

        } else {
            holder.switchButton.setChecked(false);

        }
        // A new listener replaces the one a recycled row carried, and it holds this row's ID and
        // DTO.
        holder.switchButton
                .setOnCheckedChangeListener(new AlarmSwitchListener(this,
                        this.getDto(position).getID(), this.getDto(position)));
        this.switchEnabled = true;
        return convertView;
    }
}
