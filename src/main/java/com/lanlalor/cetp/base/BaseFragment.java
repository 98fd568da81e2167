/*
 * Gives fragments the same Rx thread switch, list paging helpers and lazily made loading dialog as
 * BaseActivity, without the screen stack or status bar setup. It also receives ICallListener
 * callbacks through call, which does nothing unless a subclass overrides it. The dialog is built
 * on getContext(), so the dialog methods are meant for an attached fragment, as getContext() is
 * null otherwise.
 */
package com.lanlalor.cetp.base;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.teltetra.fg.ICallListener;
import com.teltetra.utils.ToastUtils;
import com.lanlalor.cetp.dialog.LoadingProgressDialog;
import com.lanlalor.cetp.view.PtrHTFrameLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BaseFragment extends Fragment implements ICallListener {

    private LoadingProgressDialog loadingProgressDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loadingProgressDialog != null){
            loadingProgressDialog.clear();
        }
    }

    @Override
    public void call(int code, Object obj) {

    }

    /**
     * Apply via compose() so subscription runs on the io scheduler and observers run on the main
     * thread.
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
        ToastUtils.showTextToast(getContext(),str);
    }

    public void listLoadSuccess(int pageIndex, int pageSize, List list, RecyclerAdapterWithHF adapterWithHF, PtrHTFrameLayout refreshLayout, View noData){
        adapterWithHF.notifyDataSetChangedHF();
        refreshLayout.refreshComplete();
        // Load-more stays on while the list reaches pageIndex*pageSize. Page 3 of size 10 with 30
        // items gives 30 >= 30, so another page is offered, while 25 items ends paging.
        if (list.size() < pageIndex*pageSize) {
            refreshLayout.setLoadMoreEnable(false);
            if (refreshLayout.isLoadingMore())
                refreshLayout.loadMoreComplete(false);
        } else {
            refreshLayout.setLoadMoreEnable(true);
            refreshLayout.loadMoreComplete(true);
        }
        // When noData is given, an empty list swaps the refresh layout for it.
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

    public void listLoadFail(int pageIndex, List list, RecyclerAdapterWithHF adapterWithHF, PtrHTFrameLayout refreshLayout){
        refreshLayout.refreshComplete();
        // Only a failed first page that already has items clears them. A later page keeps what
        // loaded and ends a pending load-more with loadMoreComplete(true).
        if(pageIndex == 1 && !list.isEmpty()) {
            list.clear();
            adapterWithHF.notifyDataSetChanged();
            refreshLayout.setLoadMoreEnable(false);
            if (refreshLayout.isLoadingMore())
                refreshLayout.loadMoreComplete(false);
        } else if (refreshLayout.isLoadingMore()) {
            refreshLayout.loadMoreComplete(true);
        }
    }

    public LoadingProgressDialog getLoadingProgressDialog(){
        if(loadingProgressDialog == null){
            loadingProgressDialog = new LoadingProgressDialog(getContext());
        }
        return loadingProgressDialog;
    }

    public void showDialog(){
        if(loadingProgressDialog == null){
            loadingProgressDialog = new LoadingProgressDialog(getContext());
        }
        loadingProgressDialog.show();
    }
    /**
     * Closes only a showing dialog: dismiss from API 24, hide before that.
     */
    public void hideDialog(){
        if(loadingProgressDialog != null && loadingProgressDialog.isShowing()){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                loadingProgressDialog.dismiss();
            }else {
                loadingProgressDialog.hide();
            }
        }
    }
}
