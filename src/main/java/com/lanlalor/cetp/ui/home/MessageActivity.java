/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more, and lets the user
 * select several messages and delete them. loadData requests the page held in page, then replaces
 * the list for page 1 or appends to it otherwise, and advances page. Pull-to-refresh, load-more
 * and the delete path all go through loadData. The right title button's text doubles as the mode
 * flag: while it reads 删除 the screen is in normal mode and taps open a message; otherwise taps
 * toggle each row's "selected" key and the right button gathers the selected ids for deletion.
 */
package com.lanlalor.cetp.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.lanlalor.cetp.ui.home.adapter.MessageAdapter;
import com.lanlalor.cetp.ui.me.ForwardTaskActivity;
import com.lanlalor.cetp.util.DataUtils;
import com.lanlalor.cetp.view.PtrHTFrameLayout;
import com.zj.dialog.TipsDialog;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageActivity extends BaseActivity implements RecyclerAdapterWithHF.OnItemClickListener {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.recycler_view_frame)
    PtrHTFrameLayout recyclerViewFrame;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    /**
     * Data of messageAdapter, which adapter wraps; rows are maps from the reply plus a local
     * "selected" key set to "1" or "0".
     */
    private ArrayList<HashMap<String, String>> list;
    private MessageAdapter messageAdapter;
    private RecyclerAdapterWithHF adapter;
    /**
     * page is the next page to request. It starts at 1, advances only after a successful load and
     * is reset to 1 by pull-to-refresh and after a delete. Each request asks for 10 items.
     */
    private int page = 1, pager_size = 10;
    private TipsDialog tipsDialog;
    /**
     * Read once in onCreate; decides which task screen a type "3" message opens.
     */
    private String orgType = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        orgType = UserInfoBean.getInstance().getOrgType();
        list = new ArrayList<>();
        messageAdapter = new MessageAdapter(this, list);
        // The recycler view shows the wrapping adapter, which also delivers the item clicks
        // handled in onItemClick.
        adapter = new RecyclerAdapterWithHF(messageAdapter);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(adapter);
        initPtrCFLayout();
        // First load, with page still 1.
        loadData();
        adapter.setOnItemClickListener(this);
        myTitleview.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In normal mode this closes the screen; in edit mode it goes back to normal mode
                // by restoring the return icon and the 删除 text and redrawing the rows without edit
                // state.
                String btnTxt = myTitleview.getRightText();
                if ("删除".equals(btnTxt)) {
                    finish();
                    return;
                }
                myTitleview.setLeftText("");
                myTitleview.setLeftBtnBg(R.mipmap.icon_return_we_m_nm);
                myTitleview.setRightText("删除");
                messageAdapter.setEdit(false);
                messageAdapter.notifyDataSetChanged();
            }
        });
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String btnTxt = myTitleview.getRightText();
                // Normal mode switches to edit mode, where the left button reads 取消 and the right
                // one 确定.
                if ("删除".equals(btnTxt)) {
                    myTitleview.setLeftText("取消");
                    myTitleview.setLeftBtnBg(0);
                    myTitleview.setRightText("确定");
                    messageAdapter.setEdit(true);
                    messageAdapter.notifyDataSetChanged();
                } else {
                    // For example, selected rows with ids 5 and 8 give "5,8," here and "5,8" once
                    // the trailing comma is cut below; with nothing selected a hint is shown and
                    // no request is sent.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        HashMap<String, String> hashMap = list.get(i);
                        String selected = hashMap.get("selected");
                        if (selected != null && "1".equals(selected)) {
                            sb.append(hashMap.get("id"));
                            sb.append(",");
                        }
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                        String ids = sb.toString();
                        if (tipsDialog == null) {
                            tipsDialog = new TipsDialog(MessageActivity.this);
                        }
                        // The listener is replaced each time so the confirm sends the ids gathered
                        // by this press.
                        tipsDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipsDialog.dismiss();
                                deleteUserMessage(ids);
                            }
                        });
                        tipsDialog.setContent("是否删除该消息？");
                        tipsDialog.show();
                    } else {
                        showTxt("请选择要删除的消息");
                    }
                }
            }
        });
    }

    private void initPtrCFLayout() {
        recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Restarts from page 1 so the reply replaces the list instead of adding to it.
                page = 1;
                loadData();
            }
        });

        // 设置加载更多的监听
        recyclerViewFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Asks for the page the last successful load advanced to.
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserInfoBean.getInstance().getId());
        params.put("token", UserInfoBean.getInstance().getAccessToken());
        params.put("page", "" + page);
        params.put("size", "" + pager_size);
        // The reply is placed by the page it answers, not by page as it is when it arrives.
        final int loadPage = page;
        RetrofitFactory.getInstence().API().getUserMessage(params)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // Only a reply to page 1 replaces the rows. For example, after pages 1 and
                        // 2 are loaded page is 3; a pull sets page to 1, its reply clears the 20
                        // rows, adds the new 10, and page becomes 2.
                        if (loadPage == 1 && !list.isEmpty()) {
                            list.clear();
                        }
                        DataUtils.parseList(list, resultBean.getObj());
                        // Called once the new rows are in list, with the loaded page and the page
                        // size, plus the adapter, pull frame and empty view to update.
                        listLoadSuccess(loadPage, pager_size, list, adapter, recyclerViewFrame, emptyLl);
                        // page moves on only here, so after a failure the next load-more asks for
                        // the same page again.
                        page = loadPage + 1;
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        super.onFailure(e, code);
                        // The failure path and the error-code path both hand the requested page to
                        // listLoadFail and leave page unchanged.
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
    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
        HashMap<String, String> msgHashMap = list.get(position);
        // A right button reading 删除 means normal mode; any other text means edit mode.
        String btnTxt = myTitleview.getRightText();
        if ("删除".equals(btnTxt)) {
            // Here type "3" alone picks a task screen, with "objectId" passed as "temTaskId";
            // orgType "2" opens TempTaskDetailActivity and any other value ForwardTaskActivity.
            if ("3".equals(msgHashMap.get("type"))) {
                if ("2".equals(orgType)) {
                    Intent intent = new Intent(this, TempTaskDetailActivity.class);
                    intent.putExtra("temTaskId", msgHashMap.get("objectId"));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ForwardTaskActivity.class);
                    intent.putExtra("temTaskId", msgHashMap.get("objectId"));
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(this, MessageDetailActivity.class);
                intent.putExtra("id", msgHashMap.get("id"));
                intent.putExtra("msgTitle", msgHashMap.get("title"));
                startActivity(intent);
            }
        } else {
            String selected = msgHashMap.get("selected");
            // A missing "selected" key counts as unselected, so the first tap on a row sets it to
            // "1".
            if (selected == null || "0".equals(selected)) {
                msgHashMap.put("selected", "1");
            } else {
                msgHashMap.put("selected", "0");
            }
            // Redraws through the wrapping adapter so the changed selection marks show.
            adapter.notifyDataSetChangedHF();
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
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) {
                        showTxt(resultBean.getMsg());
                        // On success the title goes back to normal mode, as the left button does.
                        myTitleview.setLeftText("");
                        myTitleview.setLeftBtnBg(R.mipmap.icon_return_we_m_nm);
                        myTitleview.setRightText("删除");
                        messageAdapter.setEdit(false);
                        // Deleted rows are removed locally at once; the list then reloads from
                        // page 1, since the server's later pages have shifted by the deleted rows.
                        for (int i = 0; i < list.size(); i++) {
                            HashMap<String, String> hashMap = list.get(i);
                            String selected = hashMap.get("selected");
                            if (selected != null && "1".equals(selected)) {
                                list.remove(hashMap);
                                // stay on the same index, the next item has moved into it
                                i--;
                            }
                        }
                        messageAdapter.notifyDataSetChanged();
                        // Reset so the reload's reply replaces the list rather than appending to
                        // it.
                        page = 1;
                        loadData();
                    }
                });
    }
}
