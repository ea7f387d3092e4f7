/*
 * Holds a recommend row's title view and selection mark for BbsRecommendAdapter.
 */
package com.garberia.util.adapter;

import android.view.View;
import android.widget.TextView;

public final class BbsRecommendViewHolder {
    TextView titleView;
    View selectedMark;
}
