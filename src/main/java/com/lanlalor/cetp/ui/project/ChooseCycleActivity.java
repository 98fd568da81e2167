/*
 * Lets the user pick days from a six-column grid and hands the picks back to the screen that
 * started it. The adapter holds the selection. On confirm, a non-empty selection string is
 * returned under the "date" extra with RESULT_OK and the activity closes. An empty one keeps the
 * screen open and shows a prompt.
 */
package com.lanlalor.cetp.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.ui.project.adapter.ChooseCycleAdapter;
import com.zj.view.TitleView;
import com.zj.view.util.VerticalDividerItemDecoration;

/**
 * 选择日期
 */
public class ChooseCycleActivity extends BaseActivity {
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.prompt_tv)
    TextView promptTv;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    private ChooseCycleAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_cycle);
        ButterKnife.bind(this);
        adapter = new ChooseCycleAdapter(this);
        // Six cells per row.
        GridLayoutManager manager = new GridLayoutManager(this, 6);
        mRecyclerview.setLayoutManager(manager);
        // The divider is transparent, so it only adds space between items, sized by the dimension
        // resource.
        mRecyclerview.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.transparent)).sizeResId(R.dimen.layout_dimen_45).build());
        mRecyclerview.setAdapter(adapter);
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    @OnClick(R.id.confirm_btn)
    public void onViewClicked() {
        String date = adapter.getSelectPositionList();
        // An empty string means no day is selected; ConventTaskActivity reads this extra in
        // onActivityResult for request code 1 and shows it as the cycle text.
        if (date.length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("date", date);
            setResult(RESULT_OK, intent);
            finish();
        } else
            showTxt("请选择日期");

    }
}
