/*
 * Shows a two-page detail screen, an image page and a list page, in a pager that changes page only
 * when a tab is selected. onCreate binds the views and builds both fragments from the same intent
 * extras in a fixed order. It then hands them to the pager adapter. onTabSelected maps the tab's
 * position straight onto the pager index.
 */
package com.lanlalor.cetp.ui.project;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltetra.utils.StringUtil;
import com.teltetra.view.base.CustomViewPager;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.ui.home.adapter.MyFragmentPagerAdapter;
import com.zj.view.TitleView;

import java.util.ArrayList;

public class PunchDetailActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

	@BindView(R.id.my_titleview)
	TitleView myTitleview;
	@BindView(R.id.tabs)
	TabLayout tabs;
	@BindView(R.id.custom_viewpager)
	CustomViewPager customViewpager;

	private ArrayList<Fragment> fragmentList;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_punch_detail);
		ButterKnife.bind(this);

		// The order of the adds fixes each page's index: tab 0 shows the image page and tab 1
		// shows the list page.
		fragmentList = new ArrayList<>();
		fragmentList.add(getFragment1());
		fragmentList.add(getFragment2());
		// With only two pages, a limit of one keeps both pages alive, so switching tabs does not
		// rebuild either fragment.
		customViewpager.setOffscreenPageLimit(1);
		customViewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		customViewpager.setIsSlide(false);
		tabs.addOnTabSelectedListener(this);
		myTitleview.setLeftBtnClickListener(new backListener());
	}

	private Fragment getFragment1() {
		PunchDetailImgFragment f = new PunchDetailImgFragment();
		Bundle b = new Bundle();
		b.putString("objectId", getIntent().getStringExtra("objectId"));
		// projectDeviceId is copied only when StringUtil.isNull does not reject it. The image page
		// reads it only when type is not "1", and gets null from the bundle when it was left out.
		String s = getIntent().getStringExtra("projectDeviceId");
		if (!StringUtil.isNull(s))
			b.putString("projectDeviceId", s);
		b.putString("type", getIntent().getStringExtra("type"));
		f.setArguments(b);
		return f;
	}

	private Fragment getFragment2() {
		PunchDetailListFragment f = new PunchDetailListFragment();
		Bundle b = new Bundle();
		b.putString("objectId", getIntent().getStringExtra("objectId"));
		b.putString("type", getIntent().getStringExtra("type"));
		f.setArguments(b);
		return f;
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// 跳转页面
		customViewpager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}
}
