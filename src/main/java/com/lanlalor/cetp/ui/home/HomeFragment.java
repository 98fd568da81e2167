/*
 * Shows the home screen: a banner carousel and a short message list, both filled from one
 * home-page request in loadData, which runs when the view is created and on each swipe-to-refresh.
 * The same reply sets MainActivity.unReadCount and sends an ACTION_NEW_MESSAGE broadcast. The
 * user's orgType decides which title button is shown and what it does. Tapping a message opens a
 * task or detail screen. A long press stores the row in currentPosition and asks for confirmation;
 * the row is removed locally only after the server deletes that message.
 */
package com.lanlalor.cetp.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.teltetra.fg.ICallListener;
import com.teltetra.utils.StringUtil;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseFragment;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.MainActivity;
import com.lanlalor.cetp.ui.common.WebActivity;
import com.lanlalor.cetp.ui.home.adapter.MessageAdapter;
import com.lanlalor.cetp.ui.me.ForwardTaskActivity;
import com.lanlalor.cetp.ui.me.MineActivity;
import com.lanlalor.cetp.ui.project.ProjectActivity;
import com.lanlalor.cetp.util.DataUtils;
import com.zj.dialog.TipsDialog;
import com.zj.view.BannerLayout;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Set on every onCreateView and released in onDestroyView; the bound view fields below hold
     * views only between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.swiperefresh_layout)
    SwipeRefreshLayout swiperefreshLayout;
    @BindView(R.id.banner)
    BannerLayout banner;
    @BindView(R.id.anjian_ll)
    LinearLayout anjianLl;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    /**
     * bannerlist holds one map per banner, read for its "bannerPic" and "url" keys; list is the
     * adapter's data and is cleared and refilled in place, so the adapter keeps seeing the same
     * instance.
     */
    private ArrayList<HashMap<String, String>> bannerlist, list;
    private MessageAdapter adapter;
    private TipsDialog tipsDialog;
    private String orgType;
    /**
     * The host activity, cast in onAttach; the orgType "2" title button forwards presses to it.
     */
    private ICallListener iCallListener;
    /**
     * Root view kept across view re-creation, so onCreateView inflates the layout only the first
     * time.
     */
    private View v;
    /**
     * Index of the last long-pressed message row, -1 until the first long press; both the confirm
     * click and deleteUserMessage's reply read it later.
     */
    private int currentPosition = -1;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ICallListener; any other host fails here with a
        // ClassCastException.
        iCallListener = (ICallListener) context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_home, container, false);
        } else {
            //缓存的rootView需要判断是否已经被加过parent
            // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
        }
        // Binding runs on every call, also for the cached view, because onDestroyView unbinds and
        // nulls the fields.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before loadData, whose reply clears and fills bannerlist.
        initBanner();
        list = new ArrayList<>();
        // A new list and adapter are made each time the view is created; later loads change only
        // the contents of this list and then notify the adapter.
        adapter = new MessageAdapter(getContext(), list, new MyMsgListener());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setAdapter(adapter);
        // With its own nested scrolling off, the list scrolls with the surrounding
        // NestedScrollView, which to_top_img scrolls back to the top.
        mRecyclerview.setNestedScrollingEnabled(false);
        mRecyclerview.setHasFixedSize(false);
        // orgType "2" shows the anjian layout and a left menu button; "3" hides it and shows a
        // right button that opens MineActivity; any other value sets neither button here.
        orgType=UserInfoBean.getInstance().getOrgType();
        if ("2".equals(orgType)) {
            anjianLl.setVisibility(View.VISIBLE);
            myTitleview.setLeftBtnBg(R.mipmap.icon_caidan);
            myTitleview.setLeftBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the press to the host with code 0 and no data; the host decides what
                    // follows.
                    iCallListener.call(0, null);
                }
            });
        } else if ("3".equals(orgType)) {
            anjianLl.setVisibility(View.GONE);
            myTitleview.setRightBtnBg(R.mipmap.icon_my);
            myTitleview.setRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), MineActivity.class);
                    startActivity(intent);
                }
            });
        }
        // First load; later loads come from onRefresh once the listener below is set.
        loadData();
        swiperefreshLayout.setOnRefreshListener(this);
    }

    private void initBanner() {
        bannerlist = new ArrayList<>();
        banner.startAutoPlay();
        banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("title", "详情");
                // The position indexes bannerlist directly, which lines up because the url list
                // handed to the banner is built from bannerlist in the same order.
                intent.putExtra("url", bannerlist.get(position).get("url"));
                startActivity(intent);
            }
        });
    }


    @Override
    public void loadData() {
        RetrofitFactory.getInstence().API()
                .getHomePageInfo(UserInfoBean.getInstance().getId(), UserInfoBean.getInstance().getAccessToken())
                .compose(setThread())
                .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // A reply that comes after the view has gone is dropped.
                        if (getView() == null) {
                            return;
                        }
                        // Stops the swipe spinner, whether this reply answers a swipe or the first
                        // load.
                        swiperefreshLayout.setRefreshing(false);
                        bannerlist.clear();
                        // Old banner views are removed even when the new banner list is empty, so
                        // an empty reply leaves the banner blank.
                        banner.removeAllViews();
                        DataUtils.parseList(bannerlist, resultBean.getObj());
                        if (bannerlist.size() > 0) {
                            ArrayList<String> urls = new ArrayList<>();
                            for (int i = 0; i < bannerlist.size(); i++) {
                                urls.add(bannerlist.get(i).get("bannerPic"));
                            }
                            banner.setViewUrls(urls);
                        }
                        // The attributes part carries the message data: "msgList" for the rows and
                        // "msgCount" for the unread count.
                        HashMap<String, String> hashMap = DataUtils.parseDatas(resultBean.getAttributes());
                        list.clear();
                        DataUtils.parseList(list, hashMap.get("msgList"));
                        adapter.notifyDataSetChanged();
                        // For example a "msgCount" of "4" sets unReadCount to 4; the broadcast
                        // then lets receivers read the new count.
                        MainActivity.unReadCount = StringUtil.stringToInt(hashMap.get("msgCount"));
                        getContext().sendBroadcast(new Intent("ACTION_NEW_MESSAGE"));
                    }
                });
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @OnClick({R.id.project_tv, R.id.release_tv, R.id.data_tv, R.id.all_tv, R.id.to_top_img})
    public void onViewClicked(View view) {
        // Handles the five views wired by @OnClick; three open list screens, one opens
        // ProjectActivity and one scrolls to the top.
        switch (view.getId()) {
            case R.id.data_tv:
                startActivity(new Intent(getContext(), StatisticsActivity.class));
                break;
            case R.id.project_tv:
                startActivity(new Intent(getContext(), ProjectActivity.class));
                break;
            case R.id.all_tv:
                startActivity(new Intent(getContext(), MessageActivity.class));
                break;
            case R.id.release_tv:
                startActivity(new Intent(getContext(), MySendActivity.class));
                break;
            case R.id.to_top_img:
                // Scrolls the outer NestedScrollView, which holds the list because the list's own
                // nested scrolling is off.
                nestedScrollView.scrollTo(0, 0);
                break;
        }
    }

    /**
     * 删除用户消息
     */
    private void deleteUserMessage(String ids) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserInfoBean.getInstance().getId());
        params.put("token", UserInfoBean.getInstance().getAccessToken());
        params.put("msgIds", ids);
        RetrofitFactory.getInstence().API().deleteUserMessage(params)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) {
                        showTxt(resultBean.getMsg());
                        // Drops the row stored in currentPosition by the long press, and only
                        // after the server has confirmed the delete.
                        list.remove(currentPosition);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto play stopped in onStop starts again when the fragment comes back.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the cached root view v is kept and bound again in the next
        // onCreateView.
        unbinder.unbind();
    }

    /**
     * Receives row taps and long presses from MessageAdapter, with positions into list.
     */
    private class MyMsgListener implements MessageAdapter.MsgListener {

        @Override
        public void onClick(View view, int position) {
            HashMap<String, String> hashMap = list.get(position);
            // Only messages of type "3" naming object "app_tem_task" open a task screen, with
            // "objectId" passed as "temTaskId"; orgType "2" picks TempTaskDetailActivity and any
            // other value ForwardTaskActivity. Every other message opens MessageDetailActivity
            // with its id and title.
            if ("3".equals(hashMap.get("type")) && "app_tem_task".equals(hashMap.get("objectName"))) {
                if ("2".equals(orgType)) {
                    Intent intent = new Intent(getContext(), TempTaskDetailActivity.class);
                    intent.putExtra("temTaskId", hashMap.get("objectId"));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), ForwardTaskActivity.class);
                    intent.putExtra("temTaskId", hashMap.get("objectId"));
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(getContext(), MessageDetailActivity.class);
                intent.putExtra("id", hashMap.get("id"));
                intent.putExtra("msgTitle", hashMap.get("title"));
                startActivity(intent);
            }
        }

        @Override
        public void onLongClick(View view, int position) {
            // Saved in a field because the confirm click runs later. The dialog is built once and
            // its listener is replaced on each long press, so a confirm acts on the row pressed
            // last.
            currentPosition = position;
            if (tipsDialog == null) {
                tipsDialog = new TipsDialog(getContext());
            }
            tipsDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                    deleteUserMessage(list.get(currentPosition).get("id"));
                }
            });
            tipsDialog.setContent("是否删除该消息？");
            tipsDialog.show();
            // The title is hidden after show, so only the question text appears.
            tipsDialog.goneTitle();
        }
    }
}
