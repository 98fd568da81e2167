/*
 * Shows a paged, searchable list of tasks for the signed-in user and lets each row open a detail
 * or report screen, or send an evaluation, a submission or a rejection. loadData builds a request
 * from the user id, token, page and keyword. Pull-to-refresh and the search button restart at page
 * 1, while load-more asks for the page after the last one that loaded. Replies fill the shared
 * list that TaskAdapter draws through a header/footer wrapper. Row actions record the clicked row
 * in selectPosition and confirm through a dialog, then call an endpoint and, on success, change
 * that row's taskState in place.
 */
package com.lanlalor.cetp.ui.task;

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
import com.lanlalor.cetp.dialog.EvalDialog;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.project.PunchDetailActivity;
import com.lanlalor.cetp.ui.project.ReportActivity;
import com.lanlalor.cetp.ui.task.adapter.TaskAdapter;
import com.lanlalor.cetp.util.DataUtils;
import com.lanlalor.cetp.view.PtrHTFrameLayout;
import com.zj.dialog.TipsDialog;
import com.zj.view.ClearEditText;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 任务
 */
public class TaskFragment extends BaseFragment {

    @BindView(R.id.search_edit)
    ClearEditText searchEdit;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.recycler_view_frame)
    PtrHTFrameLayout recyclerViewFrame;
    /**
     * Set on each onCreateView and released in onDestroyView, so the bound view fields are null
     * between those two calls.
     */
    Unbinder unbinder;
    /**
     * One map per task, keyed by field name such as taskId and taskState; the same instance is
     * handed to TaskAdapter, so in-place changes appear once the wrapper is notified.
     */
    private ArrayList<HashMap<String, String>> list;
    /**
     * Wraps TaskAdapter with header and footer support; every redraw in this class goes through
     * notifyDataSetChangedHF on it.
     */
    private RecyclerAdapterWithHF adapter;
    /**
     * Next page to request, counted from 1; it is reset to 1 for a fresh load and set one past the
     * answered page after a success, while a failure leaves it unchanged so the same page is asked
     * for again.
     */
    private int page = 1;
    /**
     * Rows asked for per request, also given to listLoadSuccess with the answered page.
     */
    private int pager_size = 10;
    /** The keyword of the rows shown: taken from the box for a first page, kept for later pages. */
    private String keyword = "";
    /**
     * The inflated root, kept across view destruction so onCreateView can hand back the same view.
     */
    private View v;
    /**
     * Created on first use and reused; its click listener is replaced on every evaluate click.
     */
    private EvalDialog evalDialog;
    /**
     * Shared by the submit and reject actions; content and listener are set again before each
     * show, so its confirm runs whichever action was clicked last.
     */
    private TipsDialog tipsDialog;
    /**
     * Holds the row of the last item click, -1 before any click. Dialog confirms read it when they
     * run; each request keeps the row it was sent for.
     */
    private int selectPosition = -1;

    public TaskFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once; on later calls the kept view is detached from its old parent,
        // because a view that still has a parent cannot be returned and added to a new container.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_task, container, false);
        } else {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
        }
        // Binding runs on every creation because onDestroyView unbinds and nulls the view fields.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new list and adapter are made each time the view is created, so rows from an earlier
        // view are not shown again.
        list = new ArrayList<>();
        TaskAdapter taskAdapter = new TaskAdapter(getContext(), new mIOnRecyclerItemListener(), list);
        adapter = new RecyclerAdapterWithHF(taskAdapter);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setAdapter(adapter);

        // Handlers are set before the first load; that load uses the current page field, which is
        // 1 for a new fragment.
        initPtrCFLayout();
        loadData();
    }

    private void initPtrCFLayout() {
        recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts from page 1, which also makes loadData re-read the search box.
                page = 1;
                loadData();
            }
        });
        recyclerViewFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more leaves page as the last success set it, so it asks for the following
                // page with the saved keyword.
                loadData();
            }
        });
    }

    @Override
    public void loadData() {

        // Example: after page 1 succeeds page is 2, so load-more sends page=2, size=10 and the
        // keyword saved for page 1; if that fails, page stays 2 and the next load-more asks for it
        // again.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        map.put("page", page + "");
        map.put("size", pager_size + "");
        map.put("projectDeviceId", "");
        if (page == 1) {
            keyword = searchEdit.getText().toString();
        }
        map.put("keyword", keyword);
        // The reply is placed by the page it answers, not by page as it is when it arrives.
        final int loadPage = page;
        RetrofitFactory.getInstence().API()
                .getProjectDeviceTasks(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(getActivity(), getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        // A reply that comes after the view has gone is dropped.
                        if (getView() == null) {
                            return;
                        }
                        // A first-page reply replaces the rows; replies for later pages are parsed
                        // into the list after the existing rows.
                        if (loadPage == 1 && !list.isEmpty()) {
                            list.clear();
                        }

                        DataUtils.parseList(list, t.getObj());
                        listLoadSuccess(loadPage, pager_size, list, adapter, recyclerViewFrame, emptyLl);
                        // Advances only after a success, and from the answered page.
                        page = loadPage + 1;
                    }

                    @Override
                    protected void onFailure(Throwable e, int errorCode) throws Exception {
                        super.onFailure(e, errorCode);
                        // Both the failure and the error-code paths hand the answered page to
                        // listLoadFail and leave page unchanged.
                        listLoadFail(loadPage, list, adapter, recyclerViewFrame);
                    }

                    @Override
                    protected void onCodeError(ResultBean<String> t) throws Exception {
                        super.onCodeError(t);
                        listLoadFail(loadPage, list, adapter, recyclerViewFrame);
                    }
                });
    }


    @OnClick(R.id.search_tv)
    public void onViewClicked() {
        // A search starts over at page 1 so that loadData reads the new keyword from the box.
        page = 1;
        loadData();
    }

    /**
     * Receives clicks on the children of a row; position indexes list, and the id of the clicked
     * view picks the action.
     */
    private class mIOnRecyclerItemListener implements IOnRecyclerItemListener {
        @Override
        public void onItemClick(View view, final int position) {
            selectPosition = position;
            switch (view.getId()) {
                case R.id.detail_rl:
                    Intent intent = new Intent(getActivity(), PunchDetailActivity.class);
                    // Both navigation cases pass the row's taskId as objectId; only the type extra
                    // differs between the two target screens.
                    intent.putExtra("objectId", list.get(position).get("taskId"));
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    break;

                case R.id.report_tv:
                    intent = new Intent(getContext(), ReportActivity.class);
                    intent.putExtra("objectId", list.get(position).get("taskId"));
                    intent.putExtra("type", "3");
                    startActivity(intent);
                    break;


                case R.id.eval_tv:
                    if (evalDialog == null)
                        evalDialog = new EvalDialog(getContext());

                    // The listener is replaced on each click, and it reads selectPosition only
                    // when the confirm is pressed.
                    evalDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is closed first, then the request is sent with the text
                            // the dialog collected.
                            evalDialog.dismiss();
                            evaluateTask(list.get(selectPosition).get("taskId"), evalDialog.getEvaluate());
                        }
                    });
                    evalDialog.show();
                    break;//评价

                case R.id.submit_anjian_tv:
                    if (tipsDialog == null) {
                        tipsDialog = new TipsDialog(getContext());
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

                    break;//提交安监
                case R.id.return_tv:
                    if (tipsDialog == null) {
                        tipsDialog = new TipsDialog(getContext());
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
     * 评价
     */
    private void evaluateTask(String taskId, String evaluate) {
        // Each of the three actions sends the userId and token from the UserInfoBean singleton
        // along with the taskId.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        map.put("taskId", taskId);
        map.put("evaluate", evaluate);
        final HashMap<String, String> row = list.get(selectPosition);

        RetrofitFactory.getInstence().API()
                .evaluateTask(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) {
                        showTxt(t.getMsg());
                        // Mirrors the change locally on the row the request was sent for, without
                        // reloading the list.
                        row.put("taskState", "5");
                        // The wrapper redraws the rows, and the adapter reads taskState from the
                        // same map that was just changed.
                        adapter.notifyDataSetChangedHF();
                    }
                });
    }

    /**
     * 提交安监
     */
    private void submitAnjian(String taskId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        map.put("taskId", taskId);
        final HashMap<String, String> row = list.get(selectPosition);

        RetrofitFactory.getInstence().API()
                .completeTask(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) {
                        showTxt(t.getMsg());
                        // Same local update as the evaluation, with taskState set to 6.
                        row.put("taskState", "6");
                        adapter.notifyDataSetChangedHF();
                    }
                });
    }

    /**
     * 驳回
     */
    private void bohui(String taskId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        map.put("taskId", taskId);
        final HashMap<String, String> row = list.get(selectPosition);

        RetrofitFactory.getInstence().API()
                .rejectTask(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) {
                        showTxt(t.getMsg());
                        // Same local update, with taskState set to 2.
                        row.put("taskState", "2");
                        adapter.notifyDataSetChangedHF();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; v itself is kept so the next onCreateView can reuse it.
        unbinder.unbind();
    }
}
