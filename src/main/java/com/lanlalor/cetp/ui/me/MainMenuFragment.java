/*
 * Drives the main screen's side-menu panel. It shows the signed-in user's avatar, sex icon,
 * nickname and an unread-message badge, and turns clicks on its entries into screen launches, an
 * update check or a logout confirmation. refreshUserInfo reads the shared UserInfoBean singleton
 * and the static MainActivity.unReadCount. It runs when the view is created, after an OK result
 * from the profile screen, and on each call() from outside. The drawer helpers act only once
 * setDrawerLayout has handed over a DrawerLayout. One TipsDialog is created lazily and reused by
 * the logout and update prompts, and each use resets its listener and text.
 */
package com.lanlalor.cetp.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.teltetra.utils.StringUtil;
import com.lanlalor.cetp.CETPApplication;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseFragment;
import com.lanlalor.cetp.constant.Constants;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.MainActivity;
import com.lanlalor.cetp.ui.common.WebActivity;
import com.lanlalor.cetp.ui.home.MessageActivity;
import com.lanlalor.cetp.ui.home.MySendActivity;
import com.lanlalor.cetp.ui.home.StatisticsActivity;
import com.lanlalor.cetp.ui.project.ProjectActivity;
import com.lanlalor.cetp.util.DataUtils;
import com.lanlalor.cetp.util.Utils;
import com.zj.base.ActivityManager;
import com.zj.dialog.TipsDialog;
import com.zj.util.GlideUtils;

import java.util.HashMap;

import org.json.JSONException;

public class MainMenuFragment extends BaseFragment {

    @BindView(R.id.menu_head_img)
    ImageView menuHeadImg;
    @BindView(R.id.menu_sex_img)
    ImageView menuSexImg;
    @BindView(R.id.menu_name_tv)
    TextView menuNameTv;
    @BindView(R.id.msg_unread_num_tv)
    TextView msgUnreadNumTv;
    /**
     * Set from ButterKnife.bind in onCreateView; onDestroyView releases the bindings through it,
     * after which the bound view fields are null until the next bind.
     */
    Unbinder unbinder;
    private GlideUtils glideUtils;
    /**
     * Created on first use by either the logout click or the update result and then shared, so
     * whichever path shows it last decides its listener and text.
     */
    private TipsDialog tipsDialog;
    /**
     * Null until setDrawerLayout is called; isDrawerOpen, closeDrawer and openDrawer treat null as
     * no drawer.
     */
    private DrawerLayout mDrawerLayout;

    public MainMenuFragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.layout_app_bar_drawer, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden at first; refreshUserInfo below then decides the badge state.
        msgUnreadNumTv.setVisibility(View.GONE);
        // Must be created before refreshUserInfo, which uses it to load the avatar.
        glideUtils = new GlideUtils(getContext());
        refreshUserInfo();
    }

    /**
     * Each of the twelve ids has a case below; the avatar and the name share the profile case.
     */
    @OnClick({R.id.menu_head_img, R.id.menu_name_tv, R.id.message_ll, R.id.project_ll, R.id.my_send_ll, R.id.stat_ll
            , R.id.record_ll, R.id.update_pwd_ll, R.id.feedback_ll, R.id.app_update_ll, R.id.about_ll, R.id.logout_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_head_img:
            case R.id.menu_name_tv:
                // Request code 1 is the value onActivityResult checks before refreshing the header
                // after the profile screen returns.
                startActivityForResult(new Intent(getContext(), PersonInfoActivity.class), 1);
                break;
            case R.id.message_ll:
                startActivity(new Intent(getContext(), MessageActivity.class));
                break;
            case R.id.project_ll:
                startActivity(new Intent(getContext(), ProjectActivity.class));
                break;
            case R.id.my_send_ll:
                startActivity(new Intent(getContext(), MySendActivity.class));
                break;
            case R.id.stat_ll:
                startActivity(new Intent(getContext(), StatisticsActivity.class));
                break;
            case R.id.record_ll:
                startActivity(new Intent(getContext(), SelfTestRecordActivity.class));
                break;
            case R.id.update_pwd_ll:
                startActivity(new Intent(getContext(), UpdatePwdActivity.class));
                break;
            case R.id.feedback_ll:
                startActivity(new Intent(getContext(), FeedbackActivity.class));
                break;
            case R.id.app_update_ll:
                getNewApp();//更新app
                break;
            case R.id.about_ll:
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("url", Constants.HTTP_ABOUT_URL);
                startActivity(intent);
                break;
            case R.id.logout_tv:
                //退出登录
                if (tipsDialog == null)
                    tipsDialog = new TipsDialog(getContext());
                // The listener is replaced on every logout click, overriding whatever an earlier
                // update prompt set on the shared dialog.
                tipsDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //清除推送设置的别名
                        CETPApplication.getInstance().removeJpushAlias(UserInfoBean.getInstance().getPushKey());
                        //退出登录，清空用户信息
                        UserInfoBean.getInstance().clear();
                        //关闭所有Activity，包括MainActivity
                        ActivityManager.getScreenManager().finishAllActivity();
                        Intent intent = new Intent(getContext(), LoginActivity.class);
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
        // Both checks are needed: a cancelled profile screen returns another result code and
        // leaves the header as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            refreshUserInfo();
        }
    }

    private void refreshUserInfo() {
        glideUtils.loadHead(UserInfoBean.getInstance().getHeadUrl(), menuHeadImg);
        menuSexImg.setImageResource(Utils.getSexIcon(UserInfoBean.getInstance().getSex()));
        menuNameTv.setText(UserInfoBean.getInstance().getNickName());
        // Example: unReadCount 3 shows the badge with text "3"; 0 or any negative value sets
        // INVISIBLE, which keeps the badge's layout space, unlike the GONE set in onViewCreated.
        if (MainActivity.unReadCount > 0) {
            msgUnreadNumTv.setText(String.valueOf(MainActivity.unReadCount));
            msgUnreadNumTv.setVisibility(View.VISIBLE);
        } else {
            msgUnreadNumTv.setVisibility(View.INVISIBLE);
        }
    }

    //版本更新
    private void getNewApp() {
        // Requests the latest version info with the argument "2", passes it through the base
        // class's setThread transformer, and hands the base class's loading dialog to the
        // BaseObserver while the request runs.
        RetrofitFactory.getInstence().API().getNewVersion("2")
        .compose(setThread()).subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
            @Override
            protected void onSuccess(ResultBean<String> bean) throws JSONException {
                if (tipsDialog == null)
                    tipsDialog = new TipsDialog(MainMenuFragment.this.getContext());
                // The attributes string is parsed into a key-value map; only the apkVer and
                // apkFile entries are read from it.
                HashMap<String, String> map = DataUtils.parseDatas(bean.getAttributes());
                int newVerCode = StringUtil.stringToInt(map.get("apkVer"));
                // Compares integer version codes: e.g. apkVer "12" against an installed version
                // code of 11 shows the update prompt, while an apkVer of 11 or lower falls to the
                // up-to-date branch.
                if (newVerCode > Utils.getVersionCode(MainMenuFragment.this.getContext())) {
                    //弹出更新提示
                    final String apkFile = map.get("apkFile");
                    tipsDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                            //跳转浏览器跟新
                            Uri uri = Uri.parse(apkFile);
                            // ACTION_VIEW on the parsed address hands the link to whichever app is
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
                    tipsDialog.setContent("未检测到最新版本！");
                    tipsDialog.show();
                    tipsDialog.goneTitle();
                    tipsDialog.goneCancel();
                }
            }
        });
    }

    /**
     * Callback declared by BaseFragment; what and o are ignored, so any call simply refreshes the
     * header and badge.
     */
    @Override
    public void call(int what, Object o) {
        //刷新用户信息
        refreshUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners; nothing may touch those views after
        // this until onCreateView binds again.
        unbinder.unbind();
    }

    /**
     * Returns false when no DrawerLayout has been set, just as closeDrawer and openDrawer do
     * nothing in that case.
     */
    public boolean isDrawerOpen() {
        if (mDrawerLayout != null)
            return mDrawerLayout.isDrawerOpen(Gravity.LEFT);
        return false;
    }

    public void closeDrawer() {
        if (mDrawerLayout != null)
            mDrawerLayout.closeDrawer(Gravity.LEFT);
    }

    public void openDrawer() {
        if (mDrawerLayout != null)
            mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * true unlocks the drawer for swipes, false locks it closed; unlike the other helpers this
     * uses mDrawerLayout without a null check, so setDrawerLayout must have been called first.
     */
    public void setDrawerModel(boolean isOpen) {
        if (isOpen)
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        else
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * The drawer starts locked closed here and stays so until setDrawerModel(true) unlocks it.
     */
    public void setDrawerLayout(DrawerLayout drawerLayout) {
        mDrawerLayout = drawerLayout;
        // ARGB 0xb0000000 is black at alpha 0xb0, i.e. 176 of 255, about 69 percent opaque.
        mDrawerLayout.setScrimColor(0xb0000000);//设置半透明背景
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//锁定
        mDrawerLayout.setFocusableInTouchMode(false);
    }
}
