/*
 * Signs the user in. onCreate prefills the last user name and lets an eye icon toggle password
 * visibility, and onResume calls PermissionsUtil.verifyFilePermissions on API 23 and later. The
 * login button validates both fields before goLogin posts them. On success the response attributes
 * are copied into the shared UserInfoBean singleton and the push alias is set from the returned
 * push key. MainActivity then starts while this screen finishes. The feedback and task screens
 * read the id and token stored here for their requests.
 */
package com.lanlalor.cetp.ui.me;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlalor.cetp.CETPApplication;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.MainActivity;
import com.lanlalor.cetp.util.DataUtils;
import com.zj.util.PermissionsUtil;
import com.zj.view.ClearEditText;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.user_name_edit)
    ClearEditText userNameEdit;
    @BindView(R.id.pwd_edit)
    ClearEditText pwdEdit;
    @BindView(R.id.eye_img)
    ImageView eyeImg;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        userNameEdit.setText(UserInfoBean.getInstance().getLastUser());
        // Places the cursor after the prefilled name, so typing continues at its end.
        userNameEdit.setSelection(userNameEdit.getText().length());

        eyeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any input type other than exactly TYPE_TEXT_VARIATION_VISIBLE_PASSWORD counts as
                // hidden, so a tap reveals unless the field already has that exact type. Hiding
                // restores class text plus the password variation.
                if (pwdEdit.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    eyeImg.setImageResource(R.mipmap.login_mingma_sld);
                } else {
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    eyeImg.setImageResource(R.mipmap.login_mingma_nm);
                }
                // Puts the cursor back at the end of the password after the input type change.
                pwdEdit.setSelection(pwdEdit.getText().toString().length());
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runtime permissions exist only from API 23 (M); older versions grant them at install, so
        // the call is skipped there.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            PermissionsUtil.verifyFilePermissions(LoginActivity.this);
        }

    }

    @OnClick(R.id.login_btn)
    public void onViewClicked() {
        String userName = userNameEdit.getText().toString().trim();

        // Both fields are trimmed, so leading or trailing spaces in a password are dropped before
        // the length check and before sending.
        String password = pwdEdit.getText().toString().trim();
        if (userName.equals("")) {
            showTxt("请输入用户名");
            return;
        }
        if (password.equals("")) {
            showTxt("请输入密码");
            return;
        }
        // Rejects anything shorter than 6 characters; for example, "abc12" (length 5) stops here.
        if (password.length() < 6) {
            showTxt("请输入6至16位密码");
            return;
        }
        goLogin(userName, password);
    }

    private void goLogin(String userName, String password) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userName", userName);
        map.put("password", password);
        // appType is fixed to "1", and both coordinates are sent as empty strings.
        map.put("appType", "1");
        map.put("longitude", "");
        map.put("latitude", "");

        RetrofitFactory.getInstence().API().login(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(LoginActivity.this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // Every field is stored before the push alias is set, because
                        // setJpushAlias receives the push key read back from UserInfoBean.
                        HashMap<String, String> map = DataUtils.parseDatas(resultBean.getAttributes());
                        UserInfoBean.getInstance().setId(map.get("userId"));
                        UserInfoBean.getInstance().setAccessToken(map.get("token"));
                        UserInfoBean.getInstance().setUserType(map.get("userType"));
                        UserInfoBean.getInstance().setOrgType(map.get("orgType"));
                        UserInfoBean.getInstance().setNickName(map.get("nickName"));
                        UserInfoBean.getInstance().setSex(map.get("sex"));
                        UserInfoBean.getInstance().setHeadUrl(map.get("headPic"));
                        UserInfoBean.getInstance().setPushKey(map.get("pushChannelId"));
                        // The last user name is read from the field again rather than from the
                        // userName argument; the two match unless the field was edited while the
                        // request ran.
                        UserInfoBean.getInstance().setLastUser(userNameEdit.getText().toString().trim());
                        CETPApplication.getInstance().setJpushAlias(UserInfoBean.getInstance().getPushKey());

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing removes the login screen from the back stack, so pressing back
                        // from MainActivity does not return here.
                        finish();
                    }
                });
    }


}
