/*
 * Shows the details of one task, identified by the temTaskId intent extra, and lets the user
 * forward it after confirming in a dialog. loadData sends that id with the stored user id and
 * token and fills the labels from the response attributes. It builds one line for each entry of
 * the response object list and shows the forward button only while taskState is "0". When isChange
 * is "1", it lowers the shared MainActivity.unReadCount and sends an ACTION_NEW_MESSAGE broadcast.
 * Confirming in the dialog calls forwardTemTask, which on success hides the button, closes the
 * dialog, shows the server message and finishes.
 */
package com.lanlalor.cetp.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.MainActivity;
import com.lanlalor.cetp.util.DataUtils;
import com.lanlalor.cetp.util.Utils;
import com.zj.dialog.TipsDialog;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

public class ForwardTaskActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.user_time_tv)
    TextView userTimeTv;
    @BindView(R.id.project_name_tv)
    TextView projectNameTv;
    @BindView(R.id.task_desc_tv)
    TextView taskDescTv;
    @BindView(R.id.finish_date_tv)
    TextView finishDateTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.forward_task_btn)
    Button forwardTaskBtn;
    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent; both
     * requests send this same value.
     */
    private String temTaskId="";
    /**
     * Created on the first button click and reused on later clicks; forwardTemTask's success
     * callback dismisses it.
     */
    private TipsDialog tipsDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_task);
        ButterKnife.bind(this);
        // Must be read before loadData, which puts it in the request map.
        temTaskId=getIntent().getStringExtra("temTaskId");
        loadData();
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        map.put("temTaskId", temTaskId);
        RetrofitFactory.getInstence().API().getTemTaskDetail(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(ForwardTaskActivity.this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        HashMap<String, String> map = DataUtils.parseDatas(resultBean.getAttributes());
                        // Only when isChange is "1" does the shared unread count drop by one and
                        // an ACTION_NEW_MESSAGE broadcast go out for other receivers.
                        if ("1".equals(map.get("isChange"))) {
                            MainActivity.unReadCount--;
                            Intent it = new Intent("ACTION_NEW_MESSAGE");
                            sendBroadcast(it);
                        }


                        userTimeTv.setText(map.get("createName")+" 时间："+map.get("createDate"));
                        projectNameTv.setText(map.get("taskTitle"));
                        taskDescTv.setText(map.get("taskDesc"));
                        finishDateTv.setText(map.get("taskFinishTime"));
                        ArrayList<HashMap<String, String>> list=new ArrayList<HashMap<String, String>>();
                        DataUtils.parseList(list,resultBean.getObj());
                        // Each entry becomes projectDeviceNo, then the tacticForm value passed
                        // through Utils.getValue, then recordNo, each followed by a space. Entries
                        // are joined by newlines with none after the last, so two entries give
                        // exactly two lines.
                        StringBuilder builder=new StringBuilder();
                        for (int i=0;i< list.size();i++){
                            HashMap<String, String> hashMap = list.get(i);
                            builder.append(hashMap.get("projectDeviceNo")).append(" ")
                                    .append(Utils.getValue(hashMap.get("tacticForm"))).append(" ")
                                    .append(hashMap.get("recordNo")).append(" ");
                            if(i!=list.size()-1){
                                builder.append("\n");
                            }
                        }
                        contentTv.setText(builder.toString());
                        // The forward button stays visible only while taskState is "0".
                        forwardTaskBtn.setVisibility(map.get("taskState").equals("0")? View.VISIBLE:View.GONE);
                    }
                });
    }

    @OnClick(R.id.forward_task_btn)
    public void onViewClicked() {
        if(tipsDialog==null){
            tipsDialog=new TipsDialog(ForwardTaskActivity.this);
        }
        // The listener is set again on every click and always calls forwardTemTask, which uses
        // this activity's temTaskId.
        tipsDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    forwardTemTask();
            }
        });
        tipsDialog.setContent("是否确定转发任务？");
        tipsDialog.show();
        // The title is hidden after show, so the dialog presents only the confirmation text.
        tipsDialog.goneTitle();
    }

    private void forwardTemTask() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        map.put("temTaskId", temTaskId);
        RetrofitFactory.getInstence().API().forwardTemTask(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(ForwardTaskActivity.this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // tipsDialog is non-null here, because this request is only started from
                        // the dialog's click listener.
                        forwardTaskBtn.setVisibility(View.GONE);
                        tipsDialog.dismiss();
                        showTxt(resultBean.getMsg());
                        finish();
                    }
                });
    }
}
