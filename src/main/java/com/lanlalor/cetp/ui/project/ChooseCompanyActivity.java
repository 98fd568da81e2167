/*
 * Loads the companies once, lets the user filter them by name and returns the selected one.
 * allList keeps every company from the server, and list holds the rows the adapter shows. Both
 * start with every company, and each text change rebuilds list from allList and clears the
 * selection. The right title button returns the selected row of list as the "data" extra.
 */
package com.lanlalor.cetp.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.dialog.adapter.ChooseAdapter;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.util.DataUtils;
import com.zj.view.ClearEditText;
import com.zj.view.TitleView;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseCompanyActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.search_edit)
    ClearEditText searchEdit;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;

    private ChooseAdapter adapter;
    private ArrayList<HashMap<String, String>> list;
    /**
     * Filled only by getRentDepartList; the search reads from it and never changes it.
     */
    private ArrayList<HashMap<String, String>> allList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview1);
        ButterKnife.bind(this);
        myTitleview.setTitleText("选择公司");

        allList = new ArrayList<>();
        list = new ArrayList<>();
        mRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.line_color))
                .sizeResId(R.dimen.layout_dimen_line)
                .build());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChooseAdapter(this, list);
        mRecyclerview.setAdapter(adapter);

        getRentDepartList();
        myTitleview.setLeftBtnClickListener(new backListener());

        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 means no row is selected; the position indexes list, the filtered rows, not
                // allList.
                if (adapter.getSelectPosition() != -1) {
                    Intent intent = new Intent();
                    // The row is a HashMap, which is Serializable, so the whole map travels as the
                    // extra.
                    intent.putExtra("data", list.get(adapter.getSelectPosition()));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showTxt("请选择公司");
                }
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
                // The match is a case-sensitive substring test on "name"; an empty input matches
                // every row and so restores the full list.
                list.clear();
                String input = editable.toString();
                for (int i = 0; i < allList.size(); i++) {
                    String departname = allList.get(i).get("name");
                    if (departname.contains(input)) {
                        // Each row is cloned, so the shown rows are maps separate from those in
                        // allList.
                        list.add((HashMap<String, String>) allList.get(i).clone());
                    }
                }
                // The old position could point at a different row after filtering, so the
                // selection is cleared.
                adapter.setSelectPosition(-1);
                adapter.notifyDataSetChanged();
            }
        });
    }


    private void getRentDepartList() {
        RetrofitFactory.getInstence().API().getRentDepartList(UserInfoBean.getInstance().getId(), UserInfoBean.getInstance().getAccessToken())
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this,getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> data) throws Exception {
                        DataUtils.parseList(allList,data.getObj());
                        if (!allList.isEmpty()) {
                            for (int i = 0; i < allList.size(); i++) {
                                HashMap<String,String> map = allList.get(i);
                                // The search filters on "name", so each company's departname is
                                // copied under that key.
                                map.put("name", map.get("departname"));

                            }
                            // The clone is shallow: list and allList share the same row maps until
                            // a search rebuilds list with cloned rows.
                            list.addAll((ArrayList<HashMap<String, String>>)allList.clone());
                            adapter.notifyDataSetChanged();
                        } else {
                            showTxt("租赁公司为空");
                        }
                    }
                });
    }
}
