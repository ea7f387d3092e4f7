/*
 * Maps each upstream item, whatever its value, to PermissionRequester.performRequest for the
 * stored permission names.
 */
package com.zenberix;

import io.reactivex.functions.Function;

final class PermissionResponseMapper implements Function {
	final PermissionRequester requester;

	final String[] permissions;

	PermissionResponseMapper(PermissionRequester requester, String[] permissions) {
		this.requester = requester;
		this.permissions = permissions;
	}

	@Override
	public final Object apply(Object o) {
		return this.requester.performRequest(this.permissions);
	}
}
