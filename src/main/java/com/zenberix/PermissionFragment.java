/*
 * Keeps pending permission requests as a map from permission name to a PublishSubject. When the
 * system returns results for request code 42, it emits one PermissionResult per permission on that
 * permission's subject, then completes and removes the subject. Because the fragment is retained
 * across configuration changes, the map survives while a request is in flight.
 */
package com.zenberix;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来做权限请求的 Fragment
 */
public final class PermissionFragment extends Fragment {
    // 为 true 时通过 log 打印相关信息
    private boolean debug;

    // 保存待处理的权限请求
    private Map requests = new HashMap<>();

    public final PublishSubject getRequest(@NonNull String permission) {
        return (PublishSubject) this.requests.get(permission);
    }

    public final PublishSubject putRequest(@NonNull String permission, @NonNull PublishSubject subject) {
        // Returns the subject previously stored for that permission, or null, as Map.put does.
        return (PublishSubject) this.requests.put(permission, subject);
    }

    public final boolean containsRequest(@NonNull String permission) {
        return this.requests.containsKey(permission);
    }

    final void log(String message) {
        if (this.debug) {
            android.util.Log.d("RxPermissions", message);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its request map when the host activity is recreated.
        setRetainInstance(true);
    }

    @Override
    @TargetApi(23)
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored.
        if (requestCode != 42) {
            return;
        }

        // Rationale flags are read for every permission before any subject is notified.
        boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];
        int i = 0;

        for (i = 0; i < permissions.length; ++i) {
            shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }

        i = 0;

        int j = permissions.length;
        for (i = 0; i < j; ++i) {
            this.log("onRequestPermissionsResult  " + permissions[i]);
            PublishSubject subject = (PublishSubject) this.requests.get(permissions[i]);

            if (subject == null) {
                android.util.Log.e("RxPermissions", "RxPermissions.onRequestPermissionsResult invoked but " +
                                "didn't find the corresponding permission request.");
                // Stops at the first permission without a subject, so later permissions in the
                // same callback are not delivered.
                break;
            }

            this.requests.remove(permissions[i]);
            // 0 is PackageManager.PERMISSION_GRANTED; any other value counts as denied.
            boolean granted = grantResults[i] == 0;
            subject.onNext(new PermissionResult(permissions[i], granted, shouldShowRequestPermissionRationale[i]));
            subject.onComplete();
        }
    }
}
