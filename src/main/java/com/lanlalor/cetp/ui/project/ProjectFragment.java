/*
 * Shows a paged, searchable list of projects, with each row a HashMap parsed from the server
 * reply, in a RecyclerView inside a pull-to-refresh frame. loadData builds each request from the
 * user singleton, the page counter and the search text. On success it clears the list for page 1
 * or appends to it, then moves page on. Pull-down and the search button reset page to 1, while
 * load-more keeps it. A long click from either the wrapper adapter or ProjectAdapter asks for
 * confirmation before a delete request. isStat hides the title bar, blocks deletion and is passed
 * to the screens that row clicks open.
 */
package com.lanlalor.cetp.ui.project;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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
import com.lanlalor.cetp.ui.project.adapter.ProjectAdapter;
import com.lanlalor.cetp.util.DataUtils;
import com.lanlalor.cetp.util.Utils;
import com.lanlalor.cetp.view.PtrHTFrameLayout;
import com.zj.dialog.TipsDialog;
import com.zj.view.ClearEditText;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 项目信息
 */
public class ProjectFragment extends BaseFragment implements RecyclerAdapterWithHF.OnItemLongClickListener {

    /**
     * ButterKnife.bind in onCreateView fills these fields and unbind in onDestroyView sets them
     * back to null, so they are usable only between those two calls.
     */
    @BindView(R.id.search_edit)
    ClearEditText searchEdit;
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.recycler_view_frame)
    PtrHTFrameLayout recyclerViewFrame;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    /**
     * Replaced on every onCreateView, because a reused rootView is bound again.
     */
    Unbinder unbinder;

    /**
     * The same instance is handed to ProjectAdapter, so it is cleared and refilled in place for
     * the adapter to see the change.
     */
    private ArrayList<HashMap<String, String>> list;
    private RecyclerAdapterWithHF adapter;

    /**
     * Kept across view recreation so the inflated layout is reused instead of inflated again.
     */
    private View rootView;
    /**
     * Next page to request, starting at 1. After a successful reply it becomes the answered page
     * plus one; for example, a success for page 2 sets it to 3 for the next load-more.
     */
    private int page = 1;
    /**
     * Rows asked for per request, also handed to listLoadSuccess.
     */
    private int pager_size = 10;
    /** The search of the rows shown: taken from the box for a first page, kept for later pages. */
    private String searchValue = "";
    /**
     * When true the title bar is hidden, del refuses to run and the detail and device screens get
     * it as a flag.
     */
    private boolean isStat;
    /**
     * Created lazily on the first delete and reused for later ones.
     */
    private TipsDialog tipsDialog;
    /**
     * Row picked for deletion. The confirm click reads it later; the delete keeps its row.
     */
    private int currentPosition = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A kept view that still has a parent is detached first, because Android throws
        // IllegalStateException when adding a child that already has one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_project, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments isStat keeps its current value and the title bar stays as the layout
        // has it.
        if (getArguments() != null) {
            isStat = getArguments().getBoolean("isStat", false);
            myTitleview.setVisibility(isStat ? View.GONE : View.VISIBLE);
        }
        // A new list and adapter are made each time the view is created, and the first load is
        // started right after setup.
        list = new ArrayList<>();
        ProjectAdapter adt = new ProjectAdapter(getContext(), new mProjectListener(), list, true);
        adapter = new RecyclerAdapterWithHF(adt);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setAdapter(adapter);
        initPtrCFLayout();
        loadData();
        adapter.setOnItemLongClickListener(this);
    }

    /**
     * Pull-down resets page to 1, so onSuccess clears the list. Load-more leaves page as it is, so
     * its reply is appended.
     */
    private void initPtrCFLayout() {
        recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadData();
            }
        });
        recyclerViewFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        // The user id and token come from the shared UserInfoBean singleton on every request.
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        map.put("page", page + "");
        map.put("size", pager_size + "");
        if (page == 1) {
            searchValue = searchEdit.getText().toString();
        }
        map.put("searchValue", searchValue);
        // The reply is placed by the page it answers, not by page as it is when it arrives.
        final int loadPage = page;
        RetrofitFactory.getInstence().API()
                .getProjectList(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(getActivity(), getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        // A reply that comes after the view has gone is dropped.
                        if (getView() == null) {
                            return;
                        }
                        // Page 1 replaces the rows; any other page appends to them.
                        if (loadPage == 1 && !list.isEmpty()) {
                            list.clear();
                        }
                        // parseList adds the rows parsed from the reply string to list. If it
                        // throws, onSuccess leaves through its throws clause before page is
                        // advanced.
                        DataUtils.parseList(list, t.getObj());
                        listLoadSuccess(loadPage, pager_size, list, adapter, recyclerViewFrame, emptyLl);
                        page = loadPage + 1;
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        super.onFailure(e, code);
                        // page is not advanced on failure, so the next load asks for the same page
                        // again.
                        listLoadFail(loadPage, list, adapter, recyclerViewFrame);
                    }

                    @Override
                    protected void onCodeError(ResultBean<String> t) throws Exception {
                        super.onCodeError(t);
                        listLoadFail(loadPage, list, adapter, recyclerViewFrame);
                    }
                });
    }

    /**
     * Resetting to page 1 makes loadData read the search box again and replace the list.
     */
    @OnClick(R.id.search_tv)
    public void onViewClicked() {
        page = 1;
        loadData();
    }

    @Override
    public void onItemLongClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
        del(position);
    }

    /**
     * 删除
     *
     * @param position
     */
    private void del(int position) {
        // No deletion at all when isStat is set.
        if (isStat) {
            return;
        }
        currentPosition = position;
        if (tipsDialog == null) {
            tipsDialog = new TipsDialog(getContext());
        }
        // The listener is replaced on every call and reads currentPosition at click time, so the
        // row deleted is the one long-clicked last.
        tipsDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsDialog.dismiss();
                delProject(list.get(currentPosition).get("id"));
            }
        });
        tipsDialog.setContent("是否删除该项目？");
        tipsDialog.show();
        tipsDialog.goneTitle();
    }

    /**
     * 删除项目
     *
     * @param projectId
     */
    private void delProject(String projectId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        map.put("projectId", projectId);
        // list.remove(Object) uses HashMap.equals, which compares contents, so the first row with
        // the same keys and values is removed.
        final HashMap<String, String> row = list.get(currentPosition);
        RetrofitFactory.getInstence().API()
                .deleteProject(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        // Removes the row the request was sent for, wherever a reload has put it.
                        list.remove(row);
                        adapter.notifyDataSetChangedHF();
                    }
                });
    }

    @Override
    public void call(int what, Object obj) {
        if (what == 0) {
            isStat = true;
            myTitleview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. rootView and list are kept for a later onCreateView.
        unbinder.unbind();
    }

    /**
     * Receives the clicks that ProjectAdapter reports for its row views.
     */
    private class mProjectListener implements ProjectAdapter.ProjectListener {

        @Override
        public void onItemClick(View itemV, int position) {
            // Both info ids open the device chooser; detail_tv opens the project detail screen.
            switch (itemV.getId()) {
                case R.id.info_hidden_tv:
                case R.id.info_show_tv://设备列表
                    final ArrayList<HashMap<String, String>> towerList = new ArrayList<>();
                    // A parse error is only printed, leaving towerList empty or partly filled.
                    try {
                        DataUtils.parseList(towerList, list.get(position).get("deviceList"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A project with no parsed devices shows no dialog.
                    if (towerList.isEmpty()) {
                        return;
                    }
                    String[] towers = new String[towerList.size()];
                    for (int i = 0; i < towers.length; i++) {
                        HashMap<String, String> towerMap = towerList.get(i);
                        // Each label is projectDeviceNo, Utils.getValue of tacticForm, and
                        // recordNo, joined by single spaces.
                        towers[i] = towerMap.get("projectDeviceNo") + " " + Utils.getValue(towerMap.get("tacticForm")) + " " + towerMap.get("recordNo");
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("请选择设备");
                    builder.setItems(towers, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // i indexes towers, which was built in towerList order, so
                            // towerList.get(i) is the picked device.
                            towerListDialog.dismiss();
                            Intent intent = new Intent(getContext(), DeviceRecordActivity.class);
                            intent.putExtra("projectDeviceId", towerList.get(i).get("id"));
                            // isVisible is the inverse of isStat.
                            intent.putExtra("isVisible", !isStat);
                            startActivity(intent);
                        }
                    });
                    // Kept in a field so the item click listener above can dismiss it.
                    towerListDialog = builder.create();
                    towerListDialog.show();
                    break;
                case R.id.detail_tv://工程详细
                    Intent intent = new Intent(getContext(), ProjectDetailActivity.class);
                    intent.putExtra("projectId", list.get(position).get("id"));
                    intent.putExtra("isStat", isStat);
                    startActivity(intent);
                    break;
            }
        }

        @Override
        public void onLongClick(View itemV, int position) {
            del(position);
        }
    }

    /**
     * The most recently built device chooser, replaced on each info click.
     */
    private AlertDialog towerListDialog;

}
