// Stand-in for the xyzlf share library's ShareEntity (com.xyzlf.share.library.bean): only the members the app calls.
package com.xyzlf.share.library.bean;

/**
 * What to share: title, text and link.
 */
public class ShareEntity {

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
}
