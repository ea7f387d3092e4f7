/*
 * Pages through the image URLs passed in the "url" extra. It starts at the page stored under
 * "postion" or, after recreation, at the page saved under STATE_POSITION. A text indicator shows
 * the one-based page out of the total, and PhotoPageChangeListener follows later page changes.
 */
package com.garberia.basalbodytemperature.community;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.garberia.basalbodytemperature.R;
import com.garberia.util.myactivity.JsonBaseActivity;

public class ImagePagerActivity extends JsonBaseActivity {
	TextView pageIndicator;
	ViewPager viewPager;
	String[] urls;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);

		Bundle bundle = getIntent().getExtras();
		// Read under this exact key; a missing key gives page 0.
		int position = bundle.getInt("postion");
		urls = bundle.getStringArray("url");

		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("STATE_POSITION");
		}
		
		// Images are cached in memory and on disk, scaled exactly to the view and decoded as
		// RGB_565, which takes 2 bytes a pixel instead of 4. Each image fades in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300)).build();
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new ImagePagerAdapter(this,urls));
		viewPager.setCurrentItem(position);
		this.pageIndicator = (TextView) findViewById(R.id.indicator);
		// One-based, so page 0 of 5 URLs shows "1/5".
		this.pageIndicator.setText((position + 1) + "/" + urls.length);
		viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The current page is saved as well.
		outState.putInt("STATE_POSITION", this.viewPager.getCurrentItem());
	}
}
