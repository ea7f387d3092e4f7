package com.zenberix;

final class PermissionResponseMapper implements a.a.c.e {
	final PermissionRequester requester;

	final String[] permissions;

	PermissionResponseMapper(PermissionRequester requester, String[] permissions) {
		this.requester = requester;
		this.permissions = permissions;
	}

	/**
	 * The incoming value is ignored. Every call requests the same stored permissions.
	 */
	@Override
	public final Object a(Object o) {
		return this.requester.performRequest(this.permissions);
	}
}
