package com.zenberix;

/**
 * 单个权限的获取结果
 */
public final class PermissionResult {
	
	// permission 的名字
	public final String name;

	// permission 是否已经被赋予
	public final boolean granted;

	// shouldShowRequestPermissionRationale 的结果
	public final boolean shouldShowRationale;

	/**
	 * Package-private so results are created only inside com.zenberix. name must not be null,
	 * because equals and hashCode call methods on it.
	 */
	PermissionResult(String name, boolean granted, boolean shouldShowRationale) {
		this.name = name;
		this.granted = granted;
		this.shouldShowRationale = shouldShowRationale;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null || this.getClass() != o.getClass()) {
			return false;
		}

		PermissionResult that = (PermissionResult) o;
		if (this.granted != that.granted) {
			return false;
		} else if (this.shouldShowRationale != that.shouldShowRationale) {
			return false;
		}

		return name.equals(that.name);
	}

	@Override
	public final int hashCode() {
		// Mixes the same three fields that equals compares, so equal results always hash alike.
		int result = this.name.hashCode();
		result = 31 * result + (this.granted ? 1 : 0);
		result = 31 * result + (this.shouldShowRationale ? 1 : 0);
		return result;
	}

	@Override
	public final String toString() {
		return "Permission{" +
				"name='" + this.name + '\'' +
				", granted=" + this.granted +
				", shouldShowRequestPermissionRationale=" + this.shouldShowRationale +
				'}';
	}
}
