/*
 * Pages through the device statistics list with pull-to-refresh, load-more and a search box, and
 * opens DeviceInfoActivity for a row. page holds the next page to fetch: refresh and the search
 * button reset it to 1 before loadData runs, while load-more keeps it. On success the list is
 * cleared for a first page, the reply is parsed into it, listLoadSuccess gets the result and page
 * advances. Failures and error codes go to listLoadFail. The view is inflated once, kept in v and
 * reattached on later onCreateView calls.
 */
package com.lanlalor.cetp.ui.statistics;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseFragment;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.statistics.adapter.StatDeviceAdapter;
import com.lanlalor.cetp.util.DataUtils;
import com.lanlalor.cetp.view.PtrHTFrameLayout;
import com.zj.view.ClearEditText;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description：设备统计
 */
public class StatDeviceFragment extends BaseFragment {

    @BindView(R.id.search_edit)
    ClearEditText searchEdit;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.recycler_view_frame)
    PtrHTFrameLayout recyclerViewFrame;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    Unbinder unbinder;

    /**
     * 当前页
     */
    private int page = 1;
    /**
     * 每页显示条数
     */
    private int pager_size = 10;
    /** The search of the rows shown: taken from the box for a first page, kept for later pages. */
    private String searchValue = "";

    /**
     * Shared with StatDeviceAdapter, which RecyclerAdapterWithHF wraps, so filling this list
     * changes what the recycler shows.
     */
    private ArrayList<HashMap<String, String>> list;     //列表数据
    private RecyclerAdapterWithHF adapter;
    private View v;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the kept view rather than inflating a new one. A view can have only one parent,
        // so it is detached from the old one before being returned.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_stat_device, container, false);
        } else {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
        }
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list and adapters are rebuilt each time the view is created, even when v is reused,
        // and loadData then refills them from page 1 or the current page.
        list = new ArrayList<>();
        StatDeviceAdapter statDeviceAdapter = new StatDeviceAdapter(getContext(), list, new MyOnItemClickListener());
        adapter = new RecyclerAdapterWithHF(statDeviceAdapter);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setAdapter(adapter);
        initPtrCFLayout();
        //加载数据
        loadData();
    }

    private void initPtrCFLayout() {
        recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh starts again from the first page, which also re-reads the search box.
                page = 1;
                loadData();
            }
        });

        recyclerViewFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more fetches the page that the last success stored.
                loadData();
            }
        });
    }

    /**
     * 设备统计(用于筛选的设备列表)
     */
    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserInfoBean.getInstance().getId());
        params.put("token", UserInfoBean.getInstance().getAccessToken());
        params.put("page", page + "");
        params.put("size", pager_size + "");
        // The search text is taken from the box for a first page and kept for later pages, so
        // paging follows the filter of the rows shown.
        if (page == 1) {
            searchValue = searchEdit.getText().toString();
        }
        params.put("searchValue", searchValue);
        // The reply is placed by the page it answers, not by page as it is when it arrives.
        final int loadPage = page;

        //网络请求放入子线程，回调放入主线程，在成功回调中解析返回的obj
        RetrofitFactory.getInstence().API()
                .getDataDeviceList(params)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // A reply that comes after the view has gone is dropped.
                        if (getView() == null) {
                            return;
                        }
                        // Only a first-page reply replaces rows. Later pages add to what is
                        // already shown.
                        if (loadPage == 1 && !list.isEmpty()) {
                            //第一页，并且list不为空，需要重置
                            list.clear();
                        }
                        DataUtils.parseList(list, resultBean.getObj());
                        listLoadSuccess(loadPage, pager_size, list, adapter, recyclerViewFrame, emptyLl);
                        // The next fetch follows the page just loaded. For example, a reply for
                        // page 1 sets page to 2.
                        page = loadPage + 1;
                    }


                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        super.onFailure(e, code);
                        // listLoadFail gets the page that failed.
                        listLoadFail(loadPage, list, adapter, recyclerViewFrame);
                    }

                    @Override
                    protected void onCodeError(ResultBean<String> responseBean) throws Exception {
                        super.onCodeError(responseBean);
                        // A reply with an error code is handled like a network failure, so the
                        // list frame ends its loading state either way.
                        listLoadFail(loadPage, list, adapter, recyclerViewFrame);
                    }
                });
    }

    @OnClick(R.id.search_btn)
    public void onViewClicked() {
        // A new search restarts paging, so loadData takes the box text and clears old rows on
        // success.
        page = 1;
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private class MyOnItemClickListener implements IOnRecyclerItemListener {
        @Override
        public void onItemClick(View view, int position) {

            // info_tv and name_tv both open the info tab with type "1". record_tv sends "2", and
            // any value other than "1" makes DeviceInfoActivity start on the record tab. The whole
            // row map goes as "data".
            switch (view.getId()) {
                case R.id.info_tv: // 设备信息
                case R.id.name_tv:
                    Intent intent = new Intent(getContext(), DeviceInfoActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("data", list.get(position));//整理后的数据
                    startActivity(intent);
                    break;
                case R.id.record_tv: // 打卡记录
                    intent = new Intent(getContext(), DeviceInfoActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("data", list.get(position));//整理后的数据
                    startActivity(intent);
                    break;
            }
        }
    }
}
