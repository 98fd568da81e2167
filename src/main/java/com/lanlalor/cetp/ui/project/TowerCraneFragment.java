/*
 * Shows a paged, pull-to-refresh list of devices for one device type, fetched from the server, and
 * lets the user pick a row and hand it back to the attaching context. The device type, and whether
 * the tab starts selected, come from the fragment arguments. The first load runs at view creation
 * or on the first time the fragment becomes visible, and the isFirst flag keeps it to one.
 * Refresh, load-more and search all go through loadData, which fills the shared list and moves the
 * page counter. Confirming a choice sends the chosen row through ICallListener.
 */
package com.lanlalor.cetp.ui.project;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.teltetra.fg.ICallListener;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseFragment;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.project.adapter.TowerCranceAdapter;
import com.lanlalor.cetp.util.DataUtils;
import com.lanlalor.cetp.view.PtrHTFrameLayout;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class TowerCraneFragment extends BaseFragment {

    LinearLayout emptyLl;
    private RecyclerView mRecyclerview;
    private PtrHTFrameLayout recyclerViewFrame;
    private RecyclerAdapterWithHF adapter;
    /**
     * Next page to request, counted from 1. Refresh and search reset it to 1, and it moves forward
     * only after a page loads.
     */
    private int page = 1;
    private int pager_size = 10;
    private String deviceTypeId = "";
    private String searchValue = "";

    private ArrayList<HashMap<String, String>> list;
    private TowerCranceAdapter towerCranceAdapter;
    private ICallListener iCallListener;
    /**
     * Stays true until the first load starts. Both first-load paths clear it before loading, so
     * that load happens at most once.
     */
    private boolean isFirst = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attaching context must implement ICallListener or this cast throws
        // ClassCastException. Confirmed selections are sent through it.
        iCallListener = (ICallListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_listview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyLl = (LinearLayout) view.findViewById(R.id.empty_ll);
        mRecyclerview = (RecyclerView) view.findViewById(R.id.m_recyclerview);
        recyclerViewFrame = (PtrHTFrameLayout) view.findViewById(R.id.recycler_view_frame);
        // Created once here and handed to TowerCranceAdapter. loadData clears and refills this
        // same instance.
        list = new ArrayList<>();

        towerCranceAdapter = new TowerCranceAdapter(getContext(), list);
        // The wrapper, not the inner adapter, is set on the RecyclerView and gets the item-click
        // listener below.
        adapter = new RecyclerAdapterWithHF(towerCranceAdapter);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.line_color))
                .sizeResId(R.dimen.layout_dimen_line)
                .margin(0, 0).build());
        mRecyclerview.setAdapter(adapter);

        initPtrCFLayout();
        Bundle bundle = getArguments();
        // The arguments are read without a null check, so the fragment must be created with a
        // bundle that holds deviceTypeId and isSelected.
        deviceTypeId = bundle.getString("deviceTypeId");
        String isSelected = bundle.getString("isSelected");
        //第一次去加载数据
        if (isSelected.equals("1")) {
            // Only a tab that starts selected loads now; the others wait for setUserVisibleHint.
            // Clearing isFirst stops that callback from loading a second time.
            isFirst = false;
            loadData();
        }

        adapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF mAdapter, RecyclerView.ViewHolder vh, int position) {
                // A tap only moves the highlighted row. Nothing is sent until call with code 1
                // confirms it.
                towerCranceAdapter.setSelectPosition(position);
                towerCranceAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view check matters because the hint can arrive before onViewCreated, when the list
        // and adapter do not exist yet. In that case isFirst stays true.
        if (isVisibleToUser && isFirst && getView() != null) {
            isFirst = false;
            loadData();
        }
    }

    private void initPtrCFLayout() {
        recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh restarts from page 1, so the reply replaces the list instead of
                // being appended to it.
                page = 1;
                loadData();
            }
        });
        recyclerViewFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more asks for the current page, which the last successful load has already
                // moved forward.
                loadData();
            }
        });
    }

    @Override
    public void loadData() {

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserInfoBean.getInstance().getId());
        params.put("token", UserInfoBean.getInstance().getAccessToken());
        params.put("page", page + "");
        params.put("size", pager_size + "");
        params.put("deviceTypeId", deviceTypeId);
        params.put("searchValue", searchValue);
        // The reply is placed by the page it answers, not by page as it is when it arrives.
        final int loadPage = page;
        RetrofitFactory.getInstence().API().getDeviceList(params).compose(setThread())
                .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // A first-page reply replaces the list. Any later page is appended after
                        // the rows already shown.
                        if (loadPage == 1) {
                            if (!list.isEmpty()) {
                                list.clear();
                            }
                        }

                        DataUtils.parseList(list, resultBean.getObj());

                        listLoadSuccess(loadPage, pager_size, list, adapter, recyclerViewFrame, emptyLl);
                        // Example: a refresh asks for page 1, and on success page becomes 2, so
                        // the next load-more asks for page 2. Both failure callbacks leave page as
                        // it was, so the same page is asked for again.
                        page = loadPage + 1;
                    }

                    @Override
                    protected void onFailure(Throwable t, int errorCode) throws Exception {
                        super.onFailure(t, errorCode);
                        listLoadFail(loadPage, list, adapter, recyclerViewFrame);
                    }

                    @Override
                    protected void onCodeError(ResultBean<String> resultBean) throws Exception {
                        super.onCodeError(resultBean);
                        listLoadFail(loadPage, list, adapter, recyclerViewFrame);
                    }
                });
    }

    @Override
    public void call(int code, Object obj) {
        // Code 0 carries the search text. It resets to page 1 so the results replace the current
        // list.
        if (code == 0) {//查询
            searchValue = obj.toString();
            page = 1;
            loadData();
        } else if (code == 1) {//确定
            int selectPosition = towerCranceAdapter.getSelectPosition();
            // A value of -1 means no row is picked. The size check also covers a selection kept
            // from before a search or refresh shortened the list.
            if (selectPosition == -1 || selectPosition >= list.size()) {
                showTxt("请选择设备");
            } else {
                // The chosen row's map is passed on with code 0.
                iCallListener.call(0, list.get(towerCranceAdapter.getSelectPosition()));
            }
        }
    }
}
