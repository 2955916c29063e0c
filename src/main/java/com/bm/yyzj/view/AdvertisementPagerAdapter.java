package com.bm.yyzj.view;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.yyzj.activity.AdvertisementActivity;
import com.bm.yyzj.bean.Advertisement;
import com.bm.yyzj.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Banner pages. With more than one advertisement the count is unbounded, so auto-scroll can keep
 * moving to the next position; position modulo the list size picks the advertisement, as the
 * page listener does for the indicators.
 */
class AdvertisementPagerAdapter extends PagerAdapter implements View.OnClickListener {
	final AdvertisementViewPager pager;

	AdvertisementPagerAdapter(AdvertisementViewPager pager) {
		this.pager = pager;
	}

	@Override
	public int getCount() {
		return pager.advertisements.size() > 1 ? Integer.MAX_VALUE : pager.advertisements.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Advertisement advertisement = pager.advertisements.get(position % pager.advertisements.size());
		ImageView imageView = new ImageView(pager.getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setTag(advertisement);
		imageView.setOnClickListener(this);
		ImageLoader.getInstance().displayImage(advertisement.image.path, imageView,
				ImageOptions.createImageOptions(), new ImageLoadListener(this));
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * 点击广告: AdvertisementActivity's advertisement branch, chosen by the title "孕育之家".
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(pager.activity, AdvertisementActivity.class);
		intent.putExtra("title", "孕育之家");
		intent.putExtra("advertise", (Advertisement) v.getTag());
		pager.activity.startActivity(intent);
	}
}
