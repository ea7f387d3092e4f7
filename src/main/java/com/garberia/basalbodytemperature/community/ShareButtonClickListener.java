/*
 * Handles clicks on the share popup's buttons by forwarding the activity's share entity to
 * ShareUtil with a code chosen per button id. It then dismisses the popup after every click.
 */
package com.garberia.basalbodytemperature.community;

import android.view.View;

import com.garberia.basalbodytemperature.R;
import com.xyzlf.share.library.util.ShareUtil;

/**
 * Each popup button passes a different int code to ShareUtil.startShare, always with the
 * activity's current shareEntity.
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
                // shareEntity is read at click time, so it is whatever the details handler built
                // when it opened the popup.
                ShareUtil.startShare(activity, 8, activity.shareEntity);
                break;

            case R.id.item_popupwindows_Photo:
                ShareUtil.startShare(activity, 16, activity.shareEntity);
                break;

            case R.id.item_popupwindows_weibo:
                ShareUtil.startShare(activity, 1, activity.shareEntity);
                break;
            case R.id.item_popupwindows_Qzone:
                ShareUtil.startShare(activity, 2, activity.shareEntity);
                break;
            default:
                break;
        }
        // This runs after every branch, including unmatched ids, so any click closes the popup;
        // shareHelper must already exist.
        activity.shareHelper.dismiss();
    }
}
