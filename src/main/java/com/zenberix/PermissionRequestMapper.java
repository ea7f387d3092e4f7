package com.zenberix;

import a.a.c_2;
import a.a.d_2;

final class PermissionRequestMapper implements d_2 {
	final PermissionRequester requester;

	final String[] permissions;

	PermissionRequestMapper(PermissionRequester requester, String[] permissions) {
		this.requester = requester;
		this.permissions = permissions;
	}

	/**
	 * Passes the upstream on together with the permissions fixed at construction.
	 */
	@Override
	public final c_2 a(a.a.b_2 upstream) {
		return this.requester.requestOnTrigger(upstream, this.permissions);
	}
}
