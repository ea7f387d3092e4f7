package com.zenberix;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

/**
 * 请求运行时权限：request 返回的 Observable 在所有权限都被允许时发出 true，否则发出 false。
 * The requests go through a headless PermissionFragment added to the activity, which receives
 * the answer (request code 42).
 */
public class PermissionRequester {
    static final String TAG = "RxPermissions";
    static final Object TRIGGER = new Object();

    PermissionFragment fragment;

    public PermissionRequester(Activity activity) {
        this.fragment = getPermissionFragment(activity);
    }

    private PermissionFragment getPermissionFragment(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        PermissionFragment permissionFragment = (PermissionFragment) fragmentManager.findFragmentByTag(TAG);
        // One fragment per activity, shared by every requester made for it.
        if (permissionFragment == null) {
            permissionFragment = new PermissionFragment();
            fragmentManager.beginTransaction().add(permissionFragment, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return permissionFragment;
    }

    /**
     * Asks for the permissions (those not yet granted) and emits whether all of them are granted.
     */
    public Observable<Boolean> request(String... permissions) {
        return Observable.just(TRIGGER).compose(new PermissionRequestMapper(this, permissions));
    }

    /**
     * Called by PermissionRequestMapper: every trigger requests the permissions; the results are
     * collected and folded into one Boolean.
     */
    ObservableSource requestOnTrigger(Observable trigger, final String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
        }
        return Observable.merge(trigger, pending(permissions))
                .flatMap(new PermissionResponseMapper(this, permissions))
                .buffer(permissions.length)
                .flatMap(new Function<List<PermissionResult>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(List<PermissionResult> results) {
                        if (results.isEmpty()) {
                            // Only an already-answered trigger gives an empty list.
                            return Observable.empty();
                        }
                        for (PermissionResult result : results) {
                            if (!result.granted) {
                                return Observable.just(false);
                            }
                        }
                        return Observable.just(true);
                    }
                });
    }

    /**
     * Emits once when some of the permissions are still waiting for an answer, so the waiting
     * requests are joined instead of asked again.
     */
    private Observable<?> pending(String... permissions) {
        for (String permission : permissions) {
            if (!fragment.containsRequest(permission)) {
                return Observable.empty();
            }
        }
        return Observable.just(TRIGGER);
    }

    /**
     * Called by PermissionResponseMapper: one PermissionResult per permission. Granted and
     * policy-revoked permissions answer at once; the others are asked from the system in one
     * request and answered by PermissionFragment.onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    Observable<PermissionResult> performRequest(String[] permissions) {
        List<Observable<PermissionResult>> list = new ArrayList<>(permissions.length);
        List<String> unrequestedPermissions = new ArrayList<>();

        for (String permission : permissions) {
            fragment.log("Requesting permission " + permission);
            if (isGranted(permission)) {
                list.add(Observable.just(new PermissionResult(permission, true, false)));
                continue;
            }
            if (isRevoked(permission)) {
                list.add(Observable.just(new PermissionResult(permission, false, false)));
                continue;
            }
            PublishSubject<PermissionResult> subject = fragment.getRequest(permission);
            // A permission already being asked reuses the waiting subject.
            if (subject == null) {
                unrequestedPermissions.add(permission);
                subject = PublishSubject.create();
                fragment.putRequest(permission, subject);
            }
            list.add(subject);
        }

        if (!unrequestedPermissions.isEmpty()) {
            String[] unrequestedPermissionsArray = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
            fragment.log("requestPermissionsFromFragment " + java.util.Arrays.toString(unrequestedPermissionsArray));
            fragment.requestPermissions(unrequestedPermissionsArray, 42);
        }
        return Observable.concat(Observable.fromIterable(list));
    }

    /**
     * Below API 23 every permission of the manifest counts as granted.
     */
    private boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || fragment.getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when a device policy has revoked the permission, so asking cannot grant it.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean isRevoked(String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && fragment.getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, fragment.getActivity().getPackageName());
    }
}
