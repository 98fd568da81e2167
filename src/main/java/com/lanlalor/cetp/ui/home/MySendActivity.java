/*
 * Lists the tasks the user sent, page by page, in a pull-to-refresh RecyclerView, and opens a
 * task's detail screen on tap. The activity owns one list, which is given to MySendAdapter, and
 * the adapter is wrapped in a header/footer adapter. loadData fills that list from the server. A
 * pull-to-refresh sets page to 1 before loading, load-more reuses the current page, and a
 * successful reply advances page. So page is state shared by both triggers and the reply handler.
 */
package com.lanlalor.cetp.ui.home;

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
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.home.adapter.MySendAdapter;
import com.lanlalor.cetp.util.DataUtils;
import com.lanlalor.cetp.view.PtrHTFrameLayout;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我发出的
 */
public class MySendActivity extends BaseActivity {
  @BindView(R.id.my_titleview)
  TitleView myTitleview;
  @BindView(R.id.m_recyclerview)
  RecyclerView mRecyclerview;
  @BindView(R.id.recycler_view_frame)
  PtrHTFrameLayout recyclerViewFrame;
  private RecyclerAdapterWithHF adapter;
  /**
   * This is the list object given to MySendAdapter in onCreate; loadData clears and fills this
   * same object.
   */
  private ArrayList<HashMap<String, String>> list;
  /**
   * This is the next page to request, starting at 1. It becomes loadPage + 1 after each successful
   * load and is reset to 1 by a refresh.
   */
  private int page = 1;
  /**
   * This is the number of rows asked for per page. It is sent as size and passed to
   * listLoadSuccess.
   */
  private int pager_size = 10;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_listview);
    ButterKnife.bind(this);
    myTitleview.setTitleText("我发出的");
    list = new ArrayList<>();
    // The list is created before the adapter so the adapter gets the same object that loadData
    // later fills.
    MySendAdapter mySendAdapter = new MySendAdapter(MySendActivity.this, list, new mOnItemClickListener());
    adapter = new RecyclerAdapterWithHF(mySendAdapter);
    mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerview.setAdapter(adapter);
    // The refresh and load-more handlers are set before the first load, which asks for page 1.
    initPtrCFLayout();
    loadData();
    myTitleview.setLeftBtnClickListener(new backListener());
  }

  private void initPtrCFLayout() {
    recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh must start from the first page so that onSuccess clears the old rows before
        // adding new ones.
        page = 1;
        loadData();
      }
    });
    recyclerViewFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void loadMore() {
        // Load-more asks for whatever page the previous success advanced to; for example, after
        // pages 1 and 2 have loaded, page is 3.
        loadData();
      }
    });
  }

  @Override
  public void loadData() {
    HashMap<String, String> map = new HashMap<>();
    map.put("userId", UserInfoBean.getInstance().getId());
    map.put("token", UserInfoBean.getInstance().getAccessToken());
    map.put("page", page + "");
    map.put("size", pager_size + "");
    // The reply is placed by the page it answers, not by page as it is when it arrives.
    final int loadPage = page;
    RetrofitFactory.getInstence().API()
      .getMeTemTaskList(map)
      .compose(setThread())
      .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
        @Override
        protected void onSuccess(ResultBean<String> resultBean) throws Exception {
          // Only a first-page reply clears the list, so page 1 replaces all rows while later pages
          // add to them.
          if (loadPage == 1) {
            if (!list.isEmpty()) {
              list.clear();
            }
          }
          DataUtils.parseList(list, resultBean.getObj());
          listLoadSuccess(loadPage, pager_size, list, adapter, recyclerViewFrame, null);
          // Page is set from loadPage rather than incremented, so a reply for page 1 always sets
          // page to 2.
          page = loadPage + 1;
        }

        @Override
        protected void onFailure(Throwable e, int code) throws Exception {
          super.onFailure(e, code);
          // Both failure paths keep the default handling through the super call, then pass the
          // same loadPage to listLoadFail. Page is not advanced, so the next load asks for the
          // same page again.
          listLoadFail(loadPage, list, adapter, recyclerViewFrame);
        }

        @Override
        protected void onCodeError(ResultBean<String> resultBean) throws Exception {
          super.onCodeError(resultBean);
          listLoadFail(loadPage, list, adapter, recyclerViewFrame);
        }
      });
  }

  private class mOnItemClickListener implements IOnRecyclerItemListener {

    @Override
    public void onItemClick(View v, int position) {
      Intent intent = new Intent(MySendActivity.this, TempTaskDetailActivity.class);
      // The position indexes list directly, and the row's id is sent under the key temTaskId,
      // which TempTaskDetailActivity reads.
      intent.putExtra("temTaskId", list.get(position).get("id"));
      startActivity(intent);
    }
  }
}
