/*
 * Shows a pull-to-refresh, paged list of one project device's tasks and lets the user act on each
 * one. onCreate wraps TaskAdapter in RecyclerAdapterWithHF, installs the refresh and load-more
 * handlers, then calls loadData. loadData requests the current page with pager_size rows. Refresh
 * resets page to 1 first, while load-more asks for the page left by the last successful reply.
 * Each success appends rows, or replaces them for page 1, and moves page on. Row taps store
 * selectPosition and either open a detail or report screen or confirm an evaluate, submit or
 * return request whose success edits that row's taskState in place.
 */
package com.lanlalor.cetp.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.dialog.EvalDialog;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.task.adapter.TaskAdapter;
import com.lanlalor.cetp.util.DataUtils;
import com.lanlalor.cetp.view.PtrHTFrameLayout;
import com.zj.dialog.TipsDialog;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceTaskActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.recycler_view_frame)
    PtrHTFrameLayout recyclerViewFrame;

    /**
     * Wraps TaskAdapter for the refresh frame, so row updates go through notifyDataSetChangedHF.
     */
    private RecyclerAdapterWithHF adapter;
    private ArrayList<HashMap<String, String>> list;
    private EvalDialog evalDialog;
    private TipsDialog tipsDialog;
    /**
     * Next page to request, starting at 1; it only advances in onSuccess, so a failed load-more
     * asks for the same page again.
     */
    private int page = 1;
    /**
     * Rows per request, sent as size and also handed to listLoadSuccess.
     */
    private int pager_size = 10;
    /**
     * Overwritten in onCreate from the intent extra, which gives null if the extra is absent;
     * every loadData sends it.
     */
    private String projectDeviceId = "";
    /**
     * Stays -1 until a row is tapped; the dialog handlers and the three request methods index list
     * with it, so a tap must set it first.
     */
    private int selectPosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);
        ButterKnife.bind(this);
        projectDeviceId = getIntent().getStringExtra("projectDeviceId");
        myTitleview.setTitleText("设备任务列表");
        list = new ArrayList<>();
        // TaskAdapter gets list and the click listener; the wrapper is what the RecyclerView shows
        // and what listLoadSuccess and listLoadFail receive.
        TaskAdapter taskAdapter = new TaskAdapter(this, new mOnItemClickListener(), list);
        adapter = new RecyclerAdapterWithHF(taskAdapter);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(adapter);
        initPtrCFLayout();
        loadData();
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    private void initPtrCFLayout() {
        recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reset before loading so a pull always asks for page 1, whose reply then clears
                // the old rows.
                page = 1;
                loadData();
            }
        });

        recyclerViewFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Leaves page alone: after pages 1 and 2 have succeeded, page is 3, so this call
                // requests page 3.
                loadData();
            }
        });

    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        // Both numbers are sent as strings, for example page "2" and size "10".
        map.put("page", page + "");
        map.put("size", pager_size + "");
        map.put("projectDeviceId", projectDeviceId);
        // The reply is placed by the page it answers, not by page as it is when it arrives.
        final int loadPage = page;
        RetrofitFactory.getInstence().API().getProjectDeviceTasks(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> bean) throws Exception {
                        // Page 1 replaces the rows and later pages append: a page-1 reply of 10
                        // rows leaves 10, and a following page-2 reply of 4 rows makes 14.
                        if (loadPage == 1 && !list.isEmpty()) {
                            list.clear();
                        }
                        DataUtils.parseList(list, bean.getObj());
                        listLoadSuccess(loadPage, pager_size, list, adapter, recyclerViewFrame, null);
                        // One past the page this reply answered, so a page-2 reply sets page to 3
                        // whatever page became in the meantime.
                        page = loadPage + 1;
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        // The base handling runs first, then listLoadFail gets the same page; page
                        // is not advanced, so the next load-more asks for it again.
                        super.onFailure(e, code);
                        listLoadFail(loadPage, list, adapter, recyclerViewFrame);
                    }

                    @Override
                    protected void onCodeError(ResultBean<String> bean) throws Exception {
                        // An error code in the reply ends the same way as a failed request.
                        super.onCodeError(bean);
                        listLoadFail(loadPage, list, adapter, recyclerViewFrame);
                    }
                });
    }

    private class mOnItemClickListener implements IOnRecyclerItemListener {

        @Override
        public void onItemClick(View view, final int position) {
            // Saved before the switch because the confirm handlers run later and find the row
            // through this field.
            selectPosition = position;
            Intent intent;
            switch (view.getId()) {
                // The detail row and the report button open their screens with the row's taskId as
                // objectId, differing only in the activity and the type extra.
                case R.id.detail_rl:
                    intent = new Intent(DeviceTaskActivity.this, PunchDetailActivity.class);
                    intent.putExtra("objectId", list.get(position).get("taskId"));
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    break;
                case R.id.report_tv:
                    intent = new Intent(DeviceTaskActivity.this, ReportActivity.class);
                    intent.putExtra("objectId", list.get(position).get("taskId"));
                    intent.putExtra("type", "3");
                    startActivity(intent);
                    break;
                case R.id.eval_tv:
                    if (evalDialog == null) {
                        evalDialog = new EvalDialog(DeviceTaskActivity.this);
                    }
                    // Set again on every tap; it reads selectPosition and the dialog's evaluation
                    // at confirm time.
                    evalDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            evalDialog.dismiss();
                            evaluateTask(list.get(selectPosition).get("taskId"), evalDialog.getEvaluate());
                        }
                    });
                    evalDialog.show();
                    break;
                // Submit and return share tipsDialog; each tap resets its listener and text, so
                // confirm runs the action that matches the text.
                case R.id.submit_anjian_tv:
                    if (tipsDialog == null) {
                        tipsDialog = new TipsDialog(DeviceTaskActivity.this);
                    }
                    tipsDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                            submitAnjian(list.get(selectPosition).get("taskId"));
                        }
                    });
                    tipsDialog.setContent("是否确定提交安监？");
                    tipsDialog.show();
                    tipsDialog.goneTitle();
                    break;
                case R.id.return_tv:
                    if (tipsDialog == null) {
                        tipsDialog = new TipsDialog(DeviceTaskActivity.this);
                    }
                    tipsDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                            bohui(list.get(selectPosition).get("taskId"));
                        }
                    });
                    tipsDialog.setContent("是否确定驳回任务？");
                    tipsDialog.show();
                    tipsDialog.goneTitle();
                    break;

            }
        }
    }

    /**
     * 评价任务接口
     */
    private void evaluateTask(String taskId, String evaluate) {
        HashMap map = new HashMap();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        map.put("taskId", taskId);
        map.put("evaluate", evaluate);
        // Captured when the request is sent, so the reply edits this row even if selectPosition
        // changes before it arrives.
        final HashMap<String, String> row = list.get(selectPosition);

        RetrofitFactory.getInstence().API().evaluateTask(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> bean) {
                        showTxt(bean.getMsg());
                        // The row the request was sent for is updated locally to taskState "5"
                        // instead of reloading the page, so page stays where it was.
                        row.put("taskState", "5");
                        adapter.notifyDataSetChangedHF();
                    }
                });
    }

    /**
     * Sends the submit action through completeTask; on success the row's taskState becomes "6" and
     * the wrapper redraws, with page untouched.
     */
    private void submitAnjian(String taskId) {
        HashMap map = new HashMap();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        map.put("taskId", taskId);
        final HashMap<String, String> row = list.get(selectPosition);
        RetrofitFactory.getInstence().API().completeTask(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> bean) {
                        showTxt(bean.getMsg());
                        row.put("taskState", "6");
                        adapter.notifyDataSetChangedHF();
                    }
                });
    }

    /**
     * Sends the return action through rejectTask; on success the row's taskState becomes "2".
     * Failure leaves the row as it was, since only onSuccess edits it.
     */
    private void bohui(String taskId) {
        HashMap map = new HashMap();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        map.put("taskId", taskId);
        final HashMap<String, String> row = list.get(selectPosition);

        RetrofitFactory.getInstence().API().rejectTask(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> bean) {
                        showTxt(bean.getMsg());
                        row.put("taskState", "2");
                        adapter.notifyDataSetChangedHF();
                    }
                });
    }

}
