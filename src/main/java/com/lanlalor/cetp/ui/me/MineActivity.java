/*
 * Shows the signed-in user's profile header and a menu of entries as a standalone screen, like the
 * side-menu fragment but with a title bar and without the project and sent entries. The header and
 * unread badge come from refreshUserInfo, which reads the UserInfoBean singleton and the static
 * MainActivity.unReadCount. It runs on every onResume, after an OK profile result, and whenever an
 * ACTION_NEW_MESSAGE broadcast arrives while the screen is resumed. The receiver is registered in
 * onResume and unregistered in onPause, so the two calls stay paired. One lazily created
 * TipsDialog serves both the logout confirmation and the update check.
 */
package com.lanlalor.cetp.ui.me;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltetra.utils.StringUtil;
import com.lanlalor.cetp.CETPApplication;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.constant.Constants;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.MainActivity;
import com.lanlalor.cetp.ui.common.WebActivity;
import com.lanlalor.cetp.ui.home.MessageActivity;
import com.lanlalor.cetp.util.DataUtils;
import com.lanlalor.cetp.util.Utils;
import com.zj.base.ActivityManager;
import com.zj.dialog.TipsDialog;
import com.zj.util.GlideUtils;
import com.zj.view.TitleView;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 我的
 */

public class MineActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.menu_head_img)
    ImageView menuHeadImg;
    @BindView(R.id.menu_sex_img)
    ImageView menuSexImg;
    @BindView(R.id.menu_name_tv)
    TextView menuNameTv;
    @BindView(R.id.msg_unread_num_tv)
    TextView msgUnreadNumTv;
    private GlideUtils glideUtils;
    /**
     * Shared by the logout and update prompts; each use sets its own listener and text before
     * showing it.
     */
    private TipsDialog tipsDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        // Binds the @BindView fields against the content view, so it must come after
        // setContentView.
        ButterKnife.bind(this);
        glideUtils = new GlideUtils(this);
        // Hidden until onResume calls refreshUserInfo, which then shows it with a count or sets it
        // INVISIBLE.
        msgUnreadNumTv.setVisibility(View.GONE);

        myTitleview.setLeftBtnClickListener(new backListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume picks up any change to UserInfoBean or unReadCount made while
        // this screen was not in front.
        refreshUserInfo();
        IntentFilter mFilter = new IntentFilter();
        // Only broadcasts carrying exactly this action string reach mBroadcastReceiver.
        mFilter.addAction("ACTION_NEW_MESSAGE");
        registerReceiver(mBroadcastReceiver, mFilter);
    }


    /**
     * Ten ids, each with a case below; the avatar and the name share the profile case.
     */
    @OnClick({R.id.menu_head_img, R.id.menu_name_tv, R.id.message_ll, R.id.stat_ll
            , R.id.record_ll, R.id.update_pwd_ll, R.id.feedback_ll, R.id.app_update_ll, R.id.about_ll, R.id.logout_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_head_img:
            case R.id.menu_name_tv:
                // Request code 1 is the value onActivityResult checks before refreshing.
                startActivityForResult(new Intent(this, PersonInfoActivity.class), 1);
                break;
            case R.id.message_ll:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.stat_ll:
                // Unlike the side menu, this entry starts MainActivity with the extra "position"
                // set to 4 instead of a separate statistics screen.
                Intent intent1 = new Intent(MineActivity.this, MainActivity.class);
                intent1.putExtra("position", 4);
                startActivity(intent1);
                break;
            case R.id.record_ll:
                startActivity(new Intent(this, SelfTestRecordActivity.class));
                break;
            case R.id.update_pwd_ll:
                startActivity(new Intent(this, UpdatePwdActivity.class));
                break;
            case R.id.feedback_ll:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.app_update_ll:
                getNewApp();//更新app
                break;
            case R.id.about_ll:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("url", Constants.HTTP_ABOUT_URL);
                startActivity(intent);
                break;
            case R.id.logout_tv:
                //退出登录
                if (tipsDialog == null)
                    tipsDialog = new TipsDialog(this);
                // Reassigned on each logout click, replacing any listener left by an earlier
                // update prompt on the shared dialog.
                tipsDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //清除推送设置的别名
                        CETPApplication.getInstance().removeJpushAlias(UserInfoBean.getInstance().getPushKey());
                        //退出登录，清空用户信息
                        UserInfoBean.getInstance().clear();
                        //关闭所有Activity，包括MainActivity
                        ActivityManager.getScreenManager().finishAllActivity();
                        Intent intent = new Intent(MineActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                tipsDialog.setContent("是否退出登录？");
                tipsDialog.show();
                tipsDialog.goneTitle();
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1 refreshes here; any other result leaves the header as it
        // is until the next onResume.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            refreshUserInfo();
        }
    }

    private void refreshUserInfo() {
        glideUtils.loadHead(UserInfoBean.getInstance().getHeadUrl(), menuHeadImg);
        menuSexImg.setImageResource(Utils.getSexIcon(UserInfoBean.getInstance().getSex()));
        menuNameTv.setText(UserInfoBean.getInstance().getNickName());
        // Example: unReadCount 5 shows "5"; 0 or below sets INVISIBLE, which keeps the badge's
        // layout space.
        if (MainActivity.unReadCount > 0) {
            msgUnreadNumTv.setText(String.valueOf(MainActivity.unReadCount));
            msgUnreadNumTv.setVisibility(View.VISIBLE);
        }else {
            msgUnreadNumTv.setVisibility(View.INVISIBLE);
        }
    }

    //版本更新
    private void getNewApp() {
        // Same flow as the side menu: a request with the argument "2", thread handling from
        // setThread, and the base class's loading dialog while the request runs.
        RetrofitFactory.getInstence().API().getNewVersion("2")
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> bean) throws JSONException {
                        if (tipsDialog == null)
                            tipsDialog = new TipsDialog(MineActivity.this);
                        HashMap<String, String> map = DataUtils.parseDatas(bean.getAttributes());
                        int newVerCode = StringUtil.stringToInt(map.get("apkVer"));
                        // Example: a server apkVer of "8" against an installed version code of 7
                        // offers the download; 7 or lower shows the up-to-date message.
                        if (newVerCode > Utils.getVersionCode(MineActivity.this)) {
                            //弹出更新提示
                            final String apkFile = map.get("apkFile");
                            tipsDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                    //跳转浏览器跟新
                                    Uri uri = Uri.parse(apkFile);
                                    // ACTION_VIEW on the parsed address hands the link to an app
                                    // registered to view it.
                                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                }
                            });
                            tipsDialog.setContent("检测到最新版本，是否更新？");
                            tipsDialog.show();
                            tipsDialog.goneTitle();
                        } else {
                            //提示已是最新版本
                            tipsDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                }
                            });
                            tipsDialog.setContent("您的版本已经是最新版本！");
                            tipsDialog.show();
                            tipsDialog.goneTitle();
                            tipsDialog.goneCancel();
                        }
                    }

                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Registered in onResume, so released here; the next onResume registers it again.
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Initialised together with the activity object, so it already exists when onResume first
     * registers it; every matching broadcast refreshes the header and badge and ignores the
     * intent's contents.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshUserInfo();
        }

    };
}
