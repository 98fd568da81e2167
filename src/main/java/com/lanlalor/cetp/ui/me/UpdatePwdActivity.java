/*
 * Lets the user change their password. A tap on the title bar's right button trims and checks the
 * old, new and confirmation fields. Only when all checks pass does it send the old and new
 * passwords with the user id and token. A successful reply shows the server's message and closes
 * the screen.
 */
package com.lanlalor.cetp.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.zj.view.ClearEditText;
import com.zj.view.TitleView;

import java.util.HashMap;

public class UpdatePwdActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.old_pwd_edit)
    ClearEditText oldPwdEdit;
    @BindView(R.id.new_pwd_edit)
    ClearEditText newPwdEdit;
    @BindView(R.id.confirm_new_pwd_edit)
    ClearEditText confirmNewPwdEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        ButterKnife.bind(this);

        myTitleview.setLeftBtnClickListener(new backListener());
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes a field of spaces count as empty, and the length limits apply to
                // the trimmed text.
                String oldPwd = oldPwdEdit.getText().toString().trim();
                String newPwd = newPwdEdit.getText().toString().trim();
                String confirmPwd = confirmNewPwdEdit.getText().toString().trim();
                // The checks run in order, and only the message for the first one that fails is
                // shown.
                if (oldPwd.length() == 0)
                    showTxt("原密码不能为空");
                else if (newPwd.length() == 0) {
                    showTxt("新密码不能为空");
                } else if (newPwd.length() < 6 || newPwd.length() > 16) {
                    showTxt("请输入6-16位的新密码");
                } else if (!newPwd.equals(confirmPwd)) {
                    showTxt("新密码和确认密码不一致");
                } else {
                    submit(oldPwd, newPwd);
                }
            }
        });
    }

    /**
     * The old password goes out as "cpwd" and the new one as "password".
     */
    private void submit(String oldPwd, String newPwd) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserInfoBean.getInstance().getId());
        params.put("token", UserInfoBean.getInstance().getAccessToken());
        params.put("cpwd", oldPwd);
        params.put("password", newPwd);
        RetrofitFactory.getInstence().API().modifyPwd(params)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) {
                        showTxt(resultBean.getMsg());
                        // The screen closes only on success; no failure handler is overridden
                        // here, so the fields stay filled after a failed request.
                        finish();
                    }
                });
    }
}
