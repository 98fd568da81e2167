package com.lanlalor.cetp.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseFragment;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.common.ImageBrowseActivity;
import com.lanlalor.cetp.ui.project.adapter.PunchDetailAdapter;
import com.lanlalor.cetp.util.DataUtils;
import com.lanlalor.cetp.view.PtrHTFrameLayout;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Lists clock or report entries for objectId. Tapping an entry opens its photos in
 * ImageBrowseActivity.
 */
public class PunchDetailListFragment extends BaseFragment {

	@BindView(R.id.m_recyclerview)
	RecyclerView mRecyclerview;
	@BindView(R.id.msg_tv)
	TextView msgTv;
	@BindView(R.id.empty_ll)
	LinearLayout emptyLl;
	@BindView(R.id.recycler_view_frame)
	PtrHTFrameLayout recyclerViewFrame;

	private PunchDetailAdapter adapter;
	private ArrayList<HashMap<String, String>> list;
	private ArrayList<HashMap<String, String>> imgList;
	private ArrayList<String> selectList;

	private String objectId = "";
	private String type = "";

	Unbinder unbinder;
	private boolean isFirst = true;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_listview, container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		list = new ArrayList<>();

		adapter = new PunchDetailAdapter(getContext(), list, new mOnItemClickListener());
		mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
		mRecyclerview.setAdapter(adapter);

		// Pull-to-refresh is turned off; the list is loaded once per view.
		recyclerViewFrame.setEnabled(false);

		Bundle b = getArguments();
		objectId = b.getString("objectId");
		type = b.getString("type");

		// Each view has its own new, empty list, so each view loads once. A page already visible,
		// as the first page of a pager whose hint came before its view, loads now.
		isFirst = true;
		setUserVisibleHint(getUserVisibleHint());
	}

	/**
	 * Loads only the first time the page is visible while its view exists, once per view.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getView() != null && isVisibleToUser && isFirst) {
			isFirst = false;
			loadData();
		}
	}

	@Override
	public void loadData() {
		HashMap<String, String> map = new HashMap<>();
		map.put("userId", UserInfoBean.getInstance().getId());
		map.put("token", UserInfoBean.getInstance().getAccessToken());
		map.put("objectId", objectId);
		map.put("type", type);
		// A reply for a view that has gone since, unbound or replaced, is dropped.
		final View view = getView();
		RetrofitFactory.getInstence().API().getClockOrReport(map)
				.compose(setThread())
				.subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
					@Override
					protected void onSuccess(ResultBean<String> resultBean) throws Exception {
						if (view != getView()) {
							return;
						}
						// The list is not cleared here, because each view loads its own new list
						// once. It is the adapter's own list, so notifying after parsing shows the
						// new rows.
						DataUtils.parseList(list, resultBean.getObj());
						adapter.notifyDataSetChanged();

						if (list.isEmpty()) {
							emptyLl.setVisibility(View.VISIBLE);
							recyclerViewFrame.setVisibility(View.GONE);
						} else {
							emptyLl.setVisibility(View.GONE);
							recyclerViewFrame.setVisibility(View.VISIBLE);
						}
					}

				});

	}

	private class mOnItemClickListener implements IOnRecyclerItemListener {

		@Override
		public void onItemClick(View view, int position) {
			// imgList and selectList are reused across taps and emptied first, so an earlier tap's
			// images never carry over.
			if (imgList == null) {
				imgList = new ArrayList<>();
			} else {
				imgList.clear();
			}
			HashMap<String, String> map = list.get(position);
			try {
				DataUtils.parseList(imgList, map.get("imgs"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (!imgList.isEmpty()) {
				if (selectList == null)
					selectList = new ArrayList<>();
				else
					selectList.clear();
				for (int i = 0; i < imgList.size(); i++) {
					HashMap<String, String> hashMap = imgList.get(i);
					selectList.add(hashMap.get("imgUrl"));
				}
				Bundle b = new Bundle();
				b.putStringArrayList("list", selectList);
				// The browser always opens at the first image.
				b.putInt("position", 0);
				Intent intent = new Intent(getContext(), ImageBrowseActivity.class).putExtras(b);
				startActivity(intent);
			}
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}
}
