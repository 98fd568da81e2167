/*
 * Shows a fixed list of prebuilt views as ViewPager pages, adding the view at a position to the
 * container when the page is created and removing it when the page is destroyed.
 */
package com.teltetra.adapter;

import android.annotation.SuppressLint;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 
 * <p>Title: ImageBrowsePagerAdapter</p>
 * <p>Description: 图片浏览数据适配</p>
 */
public class ImageBrowsePagerAdapter extends PagerAdapter {
	private List<View> mListViews;

	/**
	 * 标准构造方法
	 * @param mListViews ViewPager的子界面列表
	 */
	public ImageBrowsePagerAdapter(List<View> mListViews) {
		this.mListViews = mListViews;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@SuppressLint("NewApi")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mListViews.get(position), 0);
		return mListViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE marks every page as changed, so after notifyDataSetChanged the pager
		// destroys and re-creates all pages from the list.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
