// Stand-in for the xyzlf share library's ShareEntity (com.xyzlf.share.library.bean): only the members the app calls.
package com.xyzlf.share.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What to share: title, text and link.
 */
public class ShareEntity implements Parcelable {

	public String title;
	public String content;
	public String url;
	public boolean withAppIcon;

	public ShareEntity(String title, String content) {
		this.title = title;
		this.content = content;
	}

	/** Sets the link shared with the text. */
	public void a(String url) {
		this.url = url;
	}

	/** Marks the share to carry the app's icon as its picture (the system sheet shows text only). */
	public void e() {
		this.withAppIcon = true;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(url);
		dest.writeInt(withAppIcon ? 1 : 0);
	}

	public static final Creator<ShareEntity> CREATOR = new Creator<ShareEntity>() {
		@Override
		public ShareEntity createFromParcel(Parcel in) {
			ShareEntity entity = new ShareEntity(in.readString(), in.readString());
			entity.url = in.readString();
			entity.withAppIcon = in.readInt() == 1;
			return entity;
		}

		@Override
		public ShareEntity[] newArray(int size) {
			return new ShareEntity[size];
		}
	};
}
