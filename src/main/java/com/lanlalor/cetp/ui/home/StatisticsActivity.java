/*
 * Hosts the statistics screen: once the layout is set, the activity looks up the
 * StatisticsFragment the layout embeds. The title bar's left button gets the shared back listener.
 */
package com.lanlalor.cetp.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.ui.statistics.StatisticsFragment;
import com.zj.view.TitleView;

public class StatisticsActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleView titleView;

    private StatisticsFragment statisticsFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        ButterKnife.bind(this);
        // The fragment is found by its id, so this lookup must come after setContentView has
        // inflated the layout that declares it.
        statisticsFragment = (StatisticsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.statistics_fragment);
        titleView.setLeftBtnClickListener(new backListener());
    }

}
