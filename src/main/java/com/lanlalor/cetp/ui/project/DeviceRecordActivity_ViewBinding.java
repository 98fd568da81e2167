/*
 * Binds the six annotated view fields of DeviceRecordActivity: the constructors look up each id
 * under a source view and store the typed view on the target, and unbind sets the same fields back
 * to null.
 */
package com.lanlalor.cetp.ui.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.zj.view.TitleView;

public class DeviceRecordActivity_ViewBinding implements Unbinder {
    private DeviceRecordActivity target;

    @UiThread
    public DeviceRecordActivity_ViewBinding(DeviceRecordActivity target) {
        // When no source is given, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceRecordActivity_ViewBinding(DeviceRecordActivity target, View source) {
        this.target = target;

        // Throws when an id is missing or has another type; the quoted field name goes into that
        // error's message.
        target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
        target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'projectNameTv'", TextView.class);
        target.projectDeviceTv = Utils.findRequiredViewAsType(source, R.id.project_device_tv, "field 'projectDeviceTv'", TextView.class);
        target.taskTv = Utils.findRequiredViewAsType(source, R.id.task_tv, "field 'taskTv'", TextView.class);
        target.projectAddressTv = Utils.findRequiredViewAsType(source, R.id.project_address_tv, "field 'projectAddressTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceRecordActivity target = this.target;
        // unbind works only once: target is cleared on the next line, so a second call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myTitleview = null;
        target.projectNameTv = null;
        target.projectDeviceTv = null;
        target.taskTv = null;
        target.projectAddressTv = null;
        target.mRecyclerView = null;
    }
}
