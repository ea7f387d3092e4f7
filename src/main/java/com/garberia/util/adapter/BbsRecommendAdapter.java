/*
 * Shows BBSHomeRecommendInfoDTO items as rows with a title and a mark that is visible only for
 * chosen items, reusing rows through a BbsRecommendViewHolder kept in the view tag.
 */
package com.garberia.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.entiy.BBSHomeRecommendInfoDTO;

import java.util.List;

public final class BbsRecommendAdapter extends BaseAdapter {
    private List recommends;
    private Context context;
    private LayoutInflater inflater;

    public BbsRecommendAdapter(Context context, List list) {
        recommends = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Casts the element at index, so any other element type throws ClassCastException.
     */
    public final BBSHomeRecommendInfoDTO getRecommend(int index) {
        return (BBSHomeRecommendInfoDTO) recommends.get(index);
    }

    public final int getCount() {
        return recommends.size();
    }

    public final Object getItem(int i) {
        return recommends.get(i);
    }

    public final long getItemId(int i) {
        // The item id is the position itself.
        return i;
    }

    public final View getView(int index, View convertView, ViewGroup viewgroup) {
        BbsRecommendViewHolder holder = null;
        if (convertView == null) {
            holder = new BbsRecommendViewHolder();
            // The title view is looked up under the id alarm_item__name_textview in the
            // listview_my_post layout.
            convertView = inflater.inflate(R.layout.listview_my_post, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.alarm_item__name_textview);
            holder.selectedMark = convertView.findViewById(R.id.bbs_recommend_ordinary);
            convertView.setTag(holder);
        } else {
            holder = (BbsRecommendViewHolder) convertView.getTag();
        }
        holder.titleView.setText(getRecommend(index).getTitle());
        // Both branches set visibility, so a recycled row does not keep the previous item's mark.
        if (getRecommend(index).getisChoose()) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }
        return convertView;
    }

}
