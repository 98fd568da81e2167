/*
 * Shows one message. It reads the message id and title from the launching intent and shows the
 * title at once. It then asks the server for the message detail and fills in the date, sender and
 * content when the reply arrives. If the reply's isChange attribute is "1", it lowers
 * MainActivity's shared unread count and sends an ACTION_NEW_MESSAGE broadcast. ButterKnife.bind
 * must run after setContentView and before any bound view field is used.
 */
package com.lanlalor.cetp.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.MainActivity;
import com.lanlalor.cetp.util.DataUtils;
import com.zj.view.TitleView;

import java.util.HashMap;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.msg_title_tv)
    TextView msgTitleTv;
    @BindView(R.id.sender_tv)
    TextView senderTv;
    @BindView(R.id.msg_content_tv)
    TextView msgContentTv;

    private String id = "";
    private String msgTitle = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        // These values replace the empty-string defaults; if an extra is missing, getStringExtra
        // gives null, and that null goes into the request as msgId.
        id = this.getIntent().getStringExtra("id");
        msgTitle = getIntent().getStringExtra("msgTitle");
        msgTitleTv.setText(msgTitle);
        loadData();
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    @Override
    public void loadData() {
        // The request carries the logged-in user's id and access token from the UserInfoBean
        // singleton, plus the message id. Only success is overridden here, so failures get
        // BaseObserver's default handling.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        map.put("msgId", id);
        RetrofitFactory.getInstence().API()
                .getMessageDetail(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        HashMap<String, String> hashMap = DataUtils.parseDatas(resultBean.getAttributes());
                        // The title line is rebuilt from the intent's title, a space and
                        // createDate, so it keeps the title already shown in onCreate.
                        msgTitleTv.setText(msgTitle + " " + hashMap.get("createDate"));
                        senderTv.setText("发送方：" + hashMap.get("senderName"));
                        msgContentTv.setText(hashMap.get("content"));

                        // Comparing against the literal means a missing isChange does not throw.
                        // Only the value "1" leads to the decrement and the broadcast.
                        if ("1".equals(hashMap.get("isChange"))) {
                            MainActivity.unReadCount--;
                            Intent intent = new Intent("ACTION_NEW_MESSAGE");
                            sendBroadcast(intent);
                        }
                    }
                });
    }
}
