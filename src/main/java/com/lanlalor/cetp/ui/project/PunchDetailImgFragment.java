/*
 * Shows a part check-form picture with numbered tag icons laid over it, and a photo grid for
 * whichever tag is tapped. loadData picks one of two endpoints from the type argument. showData
 * keeps the returned rows that carry a formPartId and loads the form picture with Glide. Once the
 * bitmap arrives, it scales each row's coordinates onto the shown image and places an icon for
 * each row with an rfid. Tapping a yellow icon calls getClockInfo, which refills imgList, the same
 * list the grid adapter was built on.
 */
package com.lanlalor.cetp.ui.project;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.teltetra.utils.StringUtil;
import com.lanlalor.cetp.CETPApplication;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.adapter.GridImgAdapter;
import com.lanlalor.cetp.base.BaseFragment;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.util.DataUtils;
import com.lanlalor.cetp.util.Utils;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class PunchDetailImgFragment extends BaseFragment {

	@BindView(R.id.tag_img_rl)
	RelativeLayout tagImgRl;
	@BindView(R.id.info_ll)
	LinearLayout infoLl;
	@BindView(R.id.part_num_tv)
	TextView partNumTv;
	@BindView(R.id.part_count_tv)
	TextView partCountTv;
	@BindView(R.id.m_recyclerview)
	RecyclerView mRecyclerview;

	private String objectId = "";
	private String type = "";
	private ArrayList<HashMap<String, String>> tagIconList;// 所有标签图片信息
	/**
	 * Photo URLs for the tapped tag. The adapter holds this list, so it is cleared and refilled in
	 * place rather than replaced.
	 */
	private ArrayList<String> imgList;
	private GridImgAdapter adapter;

	Unbinder unbinder;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_punch_detail_img, container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tagIconList = new ArrayList<>();
		imgList = new ArrayList<>();

		adapter = new GridImgAdapter(getContext(), imgList, null, 3, (int) getResources().getDimension(R.dimen.layout_dimen_135));//计算条目宽度
		adapter.setDelIsVisibile(false);
		GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 3);
		mRecyclerview.setLayoutManager(mGridLayoutManager);
		mRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
				.color(ContextCompat.getColor(getContext(), R.color.transparent))
				.sizeResId(R.dimen.layout_dimen_15)
				.build());
		mRecyclerview.setAdapter(adapter);

		Bundle b = getArguments();
		// Set by PunchDetailActivity.getFragment1; either value is null if the intent lacked it.
		objectId = b.getString("objectId");
		type = b.getString("type");

		// Runs once per created view. A rebuilt view fetches again, and showData clears the
		// previous tags first.
		loadData();
	}

	@Override
	public void loadData() {
		// "1" selects the task endpoint with objectId alone. Any other value, null included,
		// selects the self-inspection endpoint, which also sends projectDeviceId. Writing
		// "1".equals(type) keeps a null type from throwing.
		if ("1".equals(type)) {
			RetrofitFactory.getInstence().API().getDeviceRfidByTask(UserInfoBean.getInstance().getId(), UserInfoBean.getInstance().getAccessToken(), objectId)
					.compose(setThread())
					.subscribe(new BaseObserver<String>(getActivity(), getLoadingProgressDialog()) {
						@Override
						protected void onSuccess(ResultBean<String> resultBean) throws JSONException {
							showData(resultBean);
						}
					});
		} else {
			RetrofitFactory.getInstence().API().getDeviceRfidBySelfInspection(UserInfoBean.getInstance().getId(), UserInfoBean.getInstance().getAccessToken(), objectId, getArguments().getString("projectDeviceId"))
					.compose(setThread())
					.subscribe(new BaseObserver<String>(getActivity(), getLoadingProgressDialog()) {
						@Override
						protected void onSuccess(ResultBean<String> resultBean) throws JSONException {
							showData(resultBean);
						}
					});
		}
	}

	private void showData(ResultBean<String> resultBean) throws JSONException {
		// A reply that comes after the page has left is dropped.
		if (getView() == null) {
			return;
		}
		// Cleared so a second response does not duplicate tags. Old icons on screen are removed
		// later, when the new bitmap arrives.
		tagIconList.clear();

		// The attributes hold a checkForm entry, itself parsed as a map whose imgUrl is the form
		// picture. obj holds the list of tag rows.
		HashMap<String, String> attrMap = DataUtils.parseDatas(resultBean.getAttributes());
		HashMap<String, String> imgMap = DataUtils.parseDatas(attrMap.get("checkForm"));// 零件核查表
		ArrayList<HashMap<String, String>> list = new ArrayList<>();
		DataUtils.parseList(list, resultBean.getObj());
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, String> map = list.get(i);
			// Rows without formPartId are dropped, because getClockInfo needs it to fetch that
			// tag's photos.
			if (!StringUtil.isNull(map.get("formPartId"))) {
				tagIconList.add(map);
			}
		}

		// Icons are placed only inside this callback, because their positions depend on the
		// bitmap's real size.
		Glide.with(getActivity()).asBitmap().load(imgMap.get("imgUrl")).into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
				// Removes the previous picture and every old tag icon, so a reload redraws from
				// scratch.
				tagImgRl.removeAllViews();
				ImageView img = new ImageView(getContext());
				// The height uses the same dimension as viewHeight below, so the vertical scale
				// matches the box the picture is drawn in.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.layout_dimen_1080));
				img.setLayoutParams(layoutParams);
				img.setImageBitmap(resource);
				tagImgRl.addView(img);


				float imgWidth = resource.getWidth();
				float imgHeight = resource.getHeight();
				// The width scale assumes the container spans SCREEN_WIDTH.
				float viewWidth = CETPApplication.SCREEN_WIDTH;
				float viewHeight = getResources().getDimension(R.dimen.layout_dimen_1080);
				float widthRate = viewWidth / imgWidth;
				float heightRate = viewHeight / imgHeight;
				float tagIconWidth = getResources().getDimension(R.dimen.layout_dimen_96);
				float tagIconHeight = getResources().getDimension(R.dimen.layout_dimen_137);
				int rightMargin = (int) getResources().getDimension(R.dimen.layout_dimen_62);
				int bottomMargin = (int) getResources().getDimension(R.dimen.layout_dimen_25);

				//添加标签图标
				for (int i = 0; i < tagIconList.size(); i++) {
					HashMap<String, String> map = tagIconList.get(i);
					// width and height are coordinates in the bitmap's own pixels, which is why
					// they are multiplied by view-to-bitmap rates.
					float locWidth = StringUtil.stringToFloat(map.get("width"));// 标签距x轴坐标
					float locHeight = StringUtil.stringToFloat(map.get("height"));// 标签距y轴坐标
					// Example: a 2000 px wide bitmap on a 1080 px screen gives widthRate 0.54, so
					// a tag at width 1000 maps to 540. With icon width 96 and margin 62,
					// leftMargin is 540 - 96 + 62 = 506. The icon is moved left by its own width
					// and back right by the margin.
					int leftMargin = (int) (locWidth * widthRate - tagIconWidth + rightMargin);
					int topMargin = (int) (locHeight * heightRate - tagIconHeight + bottomMargin);
					// The clamps keep the whole icon inside the picture. With viewWidth 1080 and
					// icon width 96, a computed 1020 becomes 984, and -30 becomes 0.
					if (leftMargin < 0) {
						leftMargin = 0;
					} else if (leftMargin > viewWidth - tagIconWidth) {
						leftMargin = (int) (viewWidth - tagIconWidth);
					}
					if (topMargin < 0) {
						topMargin = 0;
					} else if (topMargin > viewHeight - tagIconHeight) {
						topMargin = (int) (viewHeight - tagIconHeight);
					}
					// A position is computed for every row, but only rows with an rfid get an
					// icon.
					if (!StringUtil.isNull(map.get("rfid"))) {
						addTagIcon(map, leftMargin, topMargin);
					}
				}


			}
		});

	}

	private void addTagIcon(final HashMap<String, String> map, int leftMargin, int topMargin) {
		// Inflated against tagImgRl without attaching, so getLayoutParams returns the
		// RelativeLayout.LayoutParams that the cast below relies on.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_label, tagImgRl, false);
		RelativeLayout labelIconRl = view.findViewById(R.id.tag_rl);
		TextView labelIconTxtTv = view.findViewById(R.id.tag_no_tv);
		labelIconTxtTv.setText(map.get("orderNo"));
		// Without a clockId the icon is gray and only shows a message. Otherwise it is yellow and
		// fetches that tag's photos.
		if (StringUtil.isNull(map.get("clockId"))) {
			labelIconRl.setBackgroundResource(R.mipmap.icon_tag_gary);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showTxt("暂无打卡信息！");
				}
			});
		} else {
			labelIconRl.setBackgroundResource(R.mipmap.icon_tag_yellow);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// orderNo also becomes the part label shown above the photo grid.
					getClockInfo(map.get("orderNo"), map.get("formPartId"));
				}
			});
		}

		RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) view.getLayoutParams();
		margin.leftMargin = leftMargin;
		margin.topMargin = topMargin;
		tagImgRl.addView(view, margin);
	}

	/**
	 * name is only displayed. formPartId, together with objectId and type, tells the server which
	 * tag's photos to return.
	 */
	private void getClockInfo(final String name, String formPartId) {
		HashMap<String, String> map = new HashMap<>();
		map.put("userId", UserInfoBean.getInstance().getId());
		map.put("token", UserInfoBean.getInstance().getAccessToken());
		map.put("objectId", objectId);
		map.put("formPartId", formPartId);
		map.put("type", type);
		RetrofitFactory.getInstence().API().getClockFrom(map)
				.compose(setThread())
				.subscribe(new BaseObserver<String>(getActivity(), getLoadingProgressDialog()) {

					@Override
					protected void onSuccess(ResultBean<String> resultBean) throws JSONException {
						// Drops replies that arrive after the view is gone, because the bound
						// views are null after unbind.
						if (getView() == null) {
							return;
						}
						HashMap<String, String> attrMap = DataUtils.parseDatas(resultBean.getAttributes());
						// Cleared before filling, so a tag with no "imgs" empties the grid and
						// hides the part name and count.
						imgList.clear();
						infoLl.setVisibility(View.GONE);
						if (!Utils.jsonIsNull(attrMap.get("imgs"))) {
							infoLl.setVisibility(View.VISIBLE);
							ArrayList<HashMap<String, String>> list = new ArrayList<>();
							DataUtils.parseList(list, attrMap.get("imgs"));
							partNumTv.setText(name);
							// Example: three entries in imgs give "共3张" and three grid cells.
							partCountTv.setText("共" + list.size() + "张");
							for (int i = 0; i < list.size(); i++) {
								HashMap<String, String> map = list.get(i);
								String url = map.get("imgUrl");
								imgList.add(url);
							}
						}
						// The adapter shares imgList, so this single notify shows the refilled
						// URLs.
						adapter.notifyDataSetChanged();
					}

				});

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this the bound fields are null. For that reason, showData and getClockInfo check
		// getView before touching them.
		unbinder.unbind();
	}
}
