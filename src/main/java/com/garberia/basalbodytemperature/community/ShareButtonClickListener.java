package com.garberia.basalbodytemperature.community;

import android.view.View;

import com.garberia.basalbodytemperature.R;
import com.xyzlf.share.library.d.c;

/**
 * Each popup button passes a different int code to c.a, always with the activity's current
 * shareEntity.
 */
final class ShareButtonClickListener implements View.OnClickListener {

    final DetailsActivity activity;

    ShareButtonClickListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_popupwindows_camera:
                c.a(activity, 8, activity.shareEntity);
                break;

            case R.id.item_popupwindows_Photo:
                c.a(activity, 16, activity.shareEntity);
                break;

            case R.id.item_popupwindows_weibo:
                c.a(activity, 1, activity.shareEntity);
                break;
            case R.id.item_popupwindows_Qzone:
                c.a(activity, 2, activity.shareEntity);
                break;
            default:
                break;
        }
        // The popup is dismissed after every click, including ids not matched above.
        activity.shareHelper.dismiss();
    }
}
