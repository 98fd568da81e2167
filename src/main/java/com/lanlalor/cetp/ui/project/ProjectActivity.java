/*
 * Shows the project screen. After binding its views, it takes the ProjectFragment declared in the
 * layout, calls its call method with 0 and null, and sets the title's left-button listener.
 */
package com.lanlalor.cetp.ui.project;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.zj.view.TitleView;

public class ProjectActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    private ProjectFragment projectFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);
        ButterKnife.bind(this);

        // The cast assumes the layout's fragment is a ProjectFragment; if none is found, the next
        // line throws NullPointerException.
        projectFragment = (ProjectFragment) getSupportFragmentManager().findFragmentById(R.id.project_fragment);
        projectFragment.call(0, null);

        titleView.setLeftBtnClickListener(new backListener());
    }
}
