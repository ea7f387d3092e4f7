/*
 * Renders each TemperatureRecord in the inherited item list as one row: an icon background, the
 * record's prefix and suffix joined as text, and a flag image whose selected state mirrors the
 * record. Rows come from the list_item_icon_text layout, and recycled rows are refilled in full.
 */
package com.garberia.basalbodytemperature.home.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.garberia.basalbodytemperature.R;

import com.garberia.basalbodytemperature.home.support.TemperatureRecord;
import com.garberia.util.omeview.xlist.BaseListAdapter;

public final class ListItemAdapter
        extends BaseListAdapter {
    public ListItemAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View v, ViewGroup parent) {
        TemperatureRecord record = (TemperatureRecord) this.items.get(position);
        if (v == null) {
            // A recycled row is reused as is; every child below is reset for the current record,
            // so values from the row's previous record never linger.
            v = this.inflater.inflate(R.layout.list_item_icon_text, parent, false);
        }
        View lineView = v.findViewById(R.id.list_item_divider);
        View iconView = v.findViewById(R.id.list_item_icon);
        TextView text = (TextView) v.findViewById(R.id.list_item_text);
        ImageView flagView = (ImageView) v.findViewById(R.id.list_item_flag);
        iconView.setBackgroundResource(record.getIconRes());
        // A null prefix or suffix is joined as the text "null" by string concatenation.
        text.setText(record.getPrefix() + record.getSuffix());
        flagView.setSelected(record.isFlagged());
        // the last row has no divider line
        if (position == this.items.size() - 1) {
            lineView.setVisibility(View.GONE);
        } else {
            // VISIBLE is set explicitly because a recycled view may have served as the last row
            // earlier.
            lineView.setVisibility(View.VISIBLE);
        }
        return v;
    }
}
