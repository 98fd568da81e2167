/*
 * Shows the signed-in user's self-inspection records as a paged, keyword-filtered list, with
 * pull-to-refresh and load-more. loadData sends the user id, token, page, page size and keyword to
 * the server. A reply for page 1 replaces the list, and a reply for a later page is appended to
 * it; after any successful reply, page moves to one past the page answered. The refresh gesture,
 * the search button and an OK result from a screen opened for a result all reset page to 1 before
 * loading. Taps on a row open that record's detail, report or upload screen, or ask for
 * confirmation, submit the record, and mark its row as submitted in place.
 */
package com.lanlalor.cetp.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.me.adapter.SelfTestRecordAdapter;
import com.lanlalor.cetp.ui.project.PunchDetailActivity;
import com.lanlalor.cetp.ui.project.ReportActivity;
import com.lanlalor.cetp.util.DataUtils;
import com.lanlalor.cetp.view.PtrHTFrameLayout;
import com.zj.dialog.TipsDialog;
import com.zj.view.ClearEditText;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 自检记录
 */

public class SelfTestRecordActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.search_edit)
    ClearEditText searchEdit;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.recycler_view_frame)
    PtrHTFrameLayout recyclerViewFrame;
    /**
     * Wraps the row adapter; notifyDataSetChangedHF on this wrapper redraws the rows after the
     * list is changed in place.
     */
    private RecyclerAdapterWithHF adapter;
    /**
     * The same instance is handed to the row adapter in onCreate and is only cleared and refilled,
     * never reassigned, so the adapter always sees the current rows.
     */
    private ArrayList<HashMap<String, String>> list;

    /**
     * Next page to request, counted from 1. It is reset to 1 for a fresh load and advanced only on
     * success, so a failed load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Rows asked for per page, sent as "size".
     */
    private int pager_size = 10;
    /** The keyword of the rows shown: taken from the box for a first page, kept for later pages. */
    private String keyword = "";
    /**
     * Created on the first submit tap and reused afterwards; its click listener is replaced on
     * every tap.
     */
    private TipsDialog tipsDialog;
    /**
     * Row last tapped. Read when a submit is sent, to mark that row once it succeeds.
     */
    private int selectPosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_test_record);
        ButterKnife.bind(this);
        // The list must exist before the adapter that holds it is built.
        list = new ArrayList<>();
        SelfTestRecordAdapter mAdapter = new SelfTestRecordAdapter(this, new mOnItemClickListener(), list);
        adapter = new RecyclerAdapterWithHF(mAdapter);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(adapter);
        initPtrCFLayout();
        // First load: page is still 1, so the current search box text becomes the keyword.
        loadData();
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    private void initPtrCFLayout() {
        recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) { // 下拉刷新回调
                // Back to the first page, so the reply clears the list instead of appending to it.
                page = 1;
                loadData();
            }
        });
        recyclerViewFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() { // 加载更多回调
                // Uses page as left by the last success; after pages 1 and 2 have loaded, page is
                // 3.
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        // The unary plus leaves the number unchanged, and concatenation turns it into text, e.g. 3
        // becomes "3".
        map.put("page", +page + "");
        map.put("size", +pager_size + "");
        // The search text is taken for a first page and kept for later pages, so load-more keeps
        // the filter of the rows shown.
        if (page == 1) {
            keyword = searchEdit.getText().toString();
        }
        map.put("keyword", keyword);
        // The reply is placed by the page it answers, not by page as it is when it arrives.
        final int loadPage = page;
        RetrofitFactory.getInstence().API().getSelfInspections(map)
                .compose(this.setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {

                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // Only a first-page reply clears the old rows; replies for later pages are
                        // added after them.
                        if (loadPage == 1) {
                            if (!list.isEmpty())
                                list.clear();
                        }
                        DataUtils.parseList(list, resultBean.getObj());
                        listLoadSuccess(loadPage, pager_size, list, adapter, recyclerViewFrame, null);
                        // A reply for page 2 sets page to 3, ready for the next load-more.
                        page = loadPage + 1;
                    }

                    @Override
                    protected void onFailure(Throwable t, int errorCode) throws Exception {
                        super.onFailure(t, errorCode);
                        // page is left unchanged here, so the next attempt repeats the page that
                        // failed.
                        listLoadFail(loadPage, list, adapter, recyclerViewFrame);
                    }

                    @Override
                    protected void onCodeError(ResultBean<String> resultBean) throws Exception {
                        super.onCodeError(resultBean);
                        listLoadFail(loadPage, list, adapter, recyclerViewFrame);
                    }
                });
    }

    /**
     * A search always restarts at page 1, which also rereads the keyword from the box.
     */
    @OnClick(R.id.search_tv)
    public void onViewClicked() {
        page = 1;
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; here only the upload screen is started for a result,
        // with code 1.
        if (resultCode == RESULT_OK) {
            page = 1;
            loadData();
        }
    }

    private class mOnItemClickListener implements IOnRecyclerItemListener {

        @Override
        public void onItemClick(View itemView, final int position) {
            // Recorded before the switch because submit later reads it to find the row to mark.
            selectPosition = position;
            final String selfInspectionId = list.get(position).get("selfInspectionId");
            switch (itemView.getId()) {
                case R.id.detail_rl:
                    //查看详情
                    Intent intent_punch = new Intent(SelfTestRecordActivity.this, PunchDetailActivity.class);
                    intent_punch.putExtra("objectId", list.get(position).get("selfInspectionId"));
                    intent_punch.putExtra("projectDeviceId", list.get(position).get("projectDeviceId"));
                    intent_punch.putExtra("type", "2");
                    startActivity(intent_punch);
                    break;
                case R.id.report_tv:
                    //查看报告
                    Intent intent_report = new Intent(SelfTestRecordActivity.this, ReportActivity.class);
                    intent_report.putExtra("objectId", selfInspectionId);
                    intent_report.putExtra("type", "4");
                    startActivity(intent_report);
                    break;
                case R.id.upload_report_tv:
                    //上传报告
                    Intent intent = new Intent(SelfTestRecordActivity.this, UploadReportActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("objectId", selfInspectionId);
                    // Opened for a result so that a successful upload reloads the list from page 1
                    // in onActivityResult.
                    startActivityForResult(intent, 1);
                    break;
                case R.id.submit_tv:
                    //提交
                    if (tipsDialog == null)
                        tipsDialog = new TipsDialog(SelfTestRecordActivity.this);
                    // Replaced on each tap so the dialog submits the id of the row tapped most
                    // recently, not that of the row tapped when the dialog was created.
                    tipsDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                            submit(selfInspectionId);
                        }
                    });
                    tipsDialog.setContent("是否提交？");
                    tipsDialog.show();
                    tipsDialog.goneTitle();
                    break;
            }
        }
    }

    /**
     * Sends the user id, token and record id; on success it shows the server's message and updates
     * the row's state.
     */
    private void submit(String selfInspectionId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserInfoBean.getInstance().getId());
        params.put("token", UserInfoBean.getInstance().getAccessToken());
        params.put("selfInspectionId", selfInspectionId);
        // The row map is picked by selectPosition when the request is sent, so the success handler
        // writes to that map.
        final HashMap<String, String> row = list.get(selectPosition);
        RetrofitFactory.getInstence().API().submitSelfInspection(params)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) {
                        showTxt(resultBean.getMsg());
                        // Marks the row the request was sent for as state "2" locally, without
                        // reloading the list.
                        row.put("state", "2");
                        // Redraws through the wrapper so the changed state shows without asking
                        // the server again.
                        adapter.notifyDataSetChangedHF();
                    }
                });
    }
}
