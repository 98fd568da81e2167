/*
 * Gives each subclassing activity shared setup and helpers. It joins the ActivityManager stack on
 * create and leaves it on destroy, gets a colored status bar through ImmersionBar, and can move Rx
 * work to a background thread. Paging helpers update a pull-to-refresh list after each page load
 * or failure. One loading dialog, made on first use, is shared by the dialog methods and cleared
 * in onDestroy. loadData is an empty hook for subclasses.
 */
package com.lanlalor.cetp.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.gyf.barlibrary.ImmersionBar;
import com.teltetra.utils.ToastUtils;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.dialog.LoadingProgressDialog;
import com.lanlalor.cetp.view.PtrHTFrameLayout;
import com.zj.base.ActivityManager;
import com.zj.base.BBaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BaseActivity extends BBaseActivity {

    /**
     * Holds the simple name of the runtime subclass, not BaseActivity.
     */
    public final String TAG = getClass().getSimpleName();

    private ImmersionBar mImmersionBar;
    private LoadingProgressDialog loadingProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pushed here and popped in onDestroy, so a screen stays in the stack only between these
        // two callbacks.
        ActivityManager.getScreenManager().pushActivity(this);
        //初始化沉浸式
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.colorPrimary);
        mImmersionBar.init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getScreenManager().popActivity(this);
        if (mImmersionBar != null)
            mImmersionBar.destroy();
        if(loadingProgressDialog != null){
            loadingProgressDialog.clear();
        }
    }

    /**
     * Use with compose(): subscription work runs on the io scheduler and results arrive on the
     * main thread, so observers can touch views. Each call returns a new transformer.
     */
    public <T> ObservableTransformer<T,T> setThread(){

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public void loadData(){}

    /**
     * 显示短暂Toast
     * */
    public void showTxt(String str){
        ToastUtils.showTextToast(this,str);
    }

    /**
     * list holds every item loaded so far. Load-more stays on only if it reaches
     * pageIndex*pageSize. For example, page 2 of size 10 with 17 items gives 17 < 20, so paging
     * ends. If noData is given, an empty list shows it in place of the refresh layout.
     */
    public void listLoadSuccess(int pageIndex, int pageSize, List list, RecyclerAdapterWithHF adapterWithHF, PtrHTFrameLayout refreshLayout, View noData){
        adapterWithHF.notifyDataSetChangedHF();
        refreshLayout.refreshComplete();
        if (list.size() < pageIndex*pageSize) {
            refreshLayout.setLoadMoreEnable(false);
            if (refreshLayout.isLoadingMore())
                refreshLayout.loadMoreComplete(false);
        } else {
            refreshLayout.setLoadMoreEnable(true);
            refreshLayout.loadMoreComplete(true);
        }
        if(noData != null){
            if(list.isEmpty()){
                noData.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                noData.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only a failed first page clears the list. A failure on a later page keeps the items already
     * loaded and ends the load-more, so the same page can be asked for again.
     */
    public void listLoadFail(int pageIndex, List list, RecyclerAdapterWithHF adapterWithHF, PtrHTFrameLayout refreshLayout){
        refreshLayout.refreshComplete();
        // A first page that fails while the list is already empty falls to the else branch, which
        // only ends a pending load-more.
        if(pageIndex == 1 && !list.isEmpty()) {
            list.clear();
            adapterWithHF.notifyDataSetChangedHF();
            refreshLayout.setLoadMoreEnable(false);
            if (refreshLayout.isLoadingMore())
                refreshLayout.loadMoreComplete(false);
        } else if (refreshLayout.isLoadingMore()) {
            refreshLayout.loadMoreComplete(true);
        }
    }

    /**
     * Creates the dialog on the first call. showDialog shares the same instance, so the dialog got
     * here is the one hideDialog closes.
     */
    public LoadingProgressDialog getLoadingProgressDialog(){
        if(loadingProgressDialog == null){
            loadingProgressDialog = new LoadingProgressDialog(BaseActivity.this);
        }
        return loadingProgressDialog;
    }

    public void showDialog(){
        if(loadingProgressDialog == null){
            loadingProgressDialog = new LoadingProgressDialog(BaseActivity.this);
        }
        loadingProgressDialog.show();
    }
    public void hideDialog(){
        if(loadingProgressDialog != null && loadingProgressDialog.isShowing()){
            // From API 24 the dialog is dismissed; on older versions it is only hidden, and the
            // next showDialog reuses the same instance.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                loadingProgressDialog.dismiss();
            }else {
                loadingProgressDialog.hide();
            }
        }
    }

    /**
     * Click listener that finishes the enclosing activity, for back buttons.
     */
    public class backListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

}
