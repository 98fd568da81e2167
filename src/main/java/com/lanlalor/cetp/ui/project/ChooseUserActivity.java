/*
 * Shows departments with their users fetched from the server and lets the user pick one person,
 * returned to the caller under the "data" extra. The full result is kept in allList. The displayed
 * list is rebuilt from it on every change to the search box by matching department names. The
 * title bar's right button returns the adapter's selected user with RESULT_OK, or shows a prompt
 * when none is selected.
 */
package com.lanlalor.cetp.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.dialog.adapter.ChooseUserAdapter;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.RentUserBean;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.zj.view.ClearEditText;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 选择监督员
 */
public class ChooseUserActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.search_edit)
    ClearEditText searchEdit;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    private ChooseUserAdapter adapter;
    /**
     * Full, unfiltered server result; filled only in the request callback.
     */
    private ArrayList<RentUserBean> allList;
    /**
     * The list the adapter displays; it is mutated in place, so the adapter keeps the same
     * reference.
     */
    private ArrayList<RentUserBean> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview1);
        ButterKnife.bind(this);
        myTitleview.setTitleText("选择监督人");
        searchEdit.setHint("请输入安监站名称");
        allList = new ArrayList<>();
        list = new ArrayList<>();
        adapter = new ChooseUserAdapter(this, list);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(adapter);
        // Runs asynchronously; both lists stay empty until the response arrives, so typing before
        // then filters nothing.
        getSafetySupervisionList();
        myTitleview.setLeftBtnClickListener(new backListener());
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getSelectUser() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("data", adapter.getSelectUser());
                    setResult(RESULT_OK, intent);
                    finish();
                } else
                    showTxt("请选择人员");
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rebuilt from scratch on every edit so results never accumulate across
                // keystrokes.
                list.clear();
                String text = editable.toString();
                for (int position = 0; position < allList.size(); position++) {
                    RentUserBean bean = allList.get(position);
                    // Case-sensitive substring match on the department name; an empty search text
                    // matches every department.
                    if (bean.getDepartname().contains(text)) {
                        // A new bean and user list are built, so changes to the shown list's user
                        // lists leave allList's lists unchanged; the user objects themselves are
                        // shared.
                        RentUserBean bean1 = new RentUserBean();
                        bean1.setId(bean.getId());
                        bean1.setDepartname(bean.getDepartname());
                        bean1.setUserList(new ArrayList<RentUserBean.UserListBean>());
                        List<RentUserBean.UserListBean> users = bean.getUserList();
                        bean1.getUserList().addAll(users);
                        // Departments with no users are left out of search results, although the
                        // first load shows them.
                        if (!bean1.getUserList().isEmpty())
                            list.add(bean1);
                    }
                }
                // The old selection refers to the previous contents, so it is cleared before the
                // list is redrawn.
                adapter.clearSelected();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void getSafetySupervisionList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserInfoBean.getInstance().getId());
        params.put("token", UserInfoBean.getInstance().getAccessToken());
        RetrofitFactory.getInstence().API().getSafetySupervisionList(params)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws JSONException {
                        // The obj string is parsed as a JSON array of RentUserBean.
                        allList.addAll(JSON.parseArray(t.getObj(), RentUserBean.class));
                        // clone is shallow: list receives the same bean objects as allList,
                        // appended to whatever list already holds.
                        list.addAll((Collection) allList.clone());
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
