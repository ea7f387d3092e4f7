/*
 * Adapts a permission request into an ObservableTransformer: apply passes the upstream trigger and
 * the stored permission names to PermissionRequester.requestOnTrigger.
 */
package com.zenberix;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

final class PermissionRequestMapper implements ObservableTransformer {
	final PermissionRequester requester;

	final String[] permissions;

	PermissionRequestMapper(PermissionRequester requester, String[] permissions) {
		this.requester = requester;
		this.permissions = permissions;
	}

	@Override
	public final ObservableSource apply(Observable upstream) {
		return this.requester.requestOnTrigger(upstream, this.permissions);
	}
}
