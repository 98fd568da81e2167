/*
 * Lets the current user edit their profile. loadData fills the form from getUserInfo. Tapping the
 * head picture opens the gallery, and uploadHead sends the chosen image through the application's
 * upload manager. The title bar's right button calls save, which posts the form and then updates
 * the shared UserInfoBean. headPic is the state that all three paths share: it is loaded from the
 * server, replaced by a finished upload and sent by save.
 */
package com.lanlalor.cetp.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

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
import com.lanlalor.cetp.util.DataUtils;
import com.lanlalor.cetp.util.Utils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.zj.util.GlideUtils;
import com.zj.view.TitleView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 个人信息：头像、姓名、性别（"1" 男，"2" 女）、手机号、备注。保存成功后 RESULT_OK。
 */
public class PersonInfoActivity extends BaseActivity {
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.sex_rg)
    RadioGroup sexRg;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.memo_edit)
    EditText memoEdit;
    private GlideUtils glideUtils;
    /**
     * 头像地址：getUserInfo 返回的，或新上传的
     */
    private String headPic = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        // Binding has to happen before loadData, because its onSuccess writes into these views.
        ButterKnife.bind(this);
        glideUtils = new GlideUtils(this);
        myTitleview.setLeftBtnClickListener(new backListener());
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        loadData();
    }

    @Override
    public void loadData() {
        RetrofitFactory.getInstence().API().getUserInfo(UserInfoBean.getInstance().getId(), UserInfoBean.getInstance().getAccessToken())
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // Every profile value comes from the attributes JSON, parsed into a string
                        // map, and each text value passes through Utils.getValue before it reaches
                        // a view.
                        HashMap<String, String> map = DataUtils.parseDatas(resultBean.getAttributes());
                        headPic = Utils.getValue(map.get("headPic"));
                        glideUtils.loadHead(headPic, headImg);
                        nameEdit.setText(Utils.getValue(map.get("realName")));
                        // Only sex "1" selects the male button; "2", a missing key or any other
                        // value selects the female button.
                        sexRg.check("1".equals(map.get("sex")) ? R.id.man_rb : R.id.woman_rb);
                        phoneEdit.setText(Utils.getValue(map.get("mobilePhone")));
                        memoEdit.setText(Utils.getValue(map.get("memo")));
                    }
                });
    }

    /**
     * Request code 1 ties this gallery pick to the check in onActivityResult.
     */
    @OnClick(R.id.head_img)
    public void onViewClicked() {
        //从相册选择头像
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code, or a result without an image URI is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadHead(data.getData());
        }
    }

    /**
     * 上传到七牛，地址为 domain + key
     */
    private void uploadHead(final Uri uri) {
        // A fresh upload token is fetched for every head picture, and its attributes supply token
        // and domain.
        RetrofitFactory.getInstence().API().getQiuniuUploadToken(UserInfoBean.getInstance().getId(), UserInfoBean.getInstance().getAccessToken())
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        final HashMap<String, String> map = DataUtils.parseDatas(resultBean.getAttributes());
                        // The picked image is read fully into memory in 8192-byte chunks before
                        // the upload starts.
                        InputStream in = getContentResolver().openInputStream(uri);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        in.close();
                        // This showDialog is matched by hideDialog in complete, on both the
                        // success and the failure branch.
                        showDialog();
                        // The key is "head_" plus the current milliseconds plus ".jpg", so uploads
                        // made in different milliseconds get different keys.
                        CETPApplication.getInstance().getUploadManager().put(out.toByteArray(), "head_" + System.currentTimeMillis() + ".jpg",
                                map.get("token"), new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                        hideDialog();
                                        if (info.isOK()) {
                                            headPic = map.get("domain") + key;
                                            glideUtils.loadHead(headPic, headImg);
                                        } else {
                                            // A failed upload leaves headPic unchanged, so save
                                            // still sends the previous picture.
                                            showTxt("头像上传失败");
                                        }
                                    }
                                }, null);
                    }
                });
    }

    private void save() {
        // The form is read as it stands, with text trimmed.
        final String realName = nameEdit.getText().toString().trim();
        // If the male button is not checked, including when nothing is checked, sex is sent as
        // "2".
        final String sex = sexRg.getCheckedRadioButtonId() == R.id.man_rb ? "1" : "2";
        final String mobilePhone = phoneEdit.getText().toString().trim();
        final String memo = memoEdit.getText().toString().trim();
        HashMap<String, String> params = new HashMap<>();
        // userId and token come from the shared UserInfoBean and go with every change.
        params.put("userId", UserInfoBean.getInstance().getId());
        params.put("token", UserInfoBean.getInstance().getAccessToken());
        params.put("realName", realName);
        params.put("sex", sex);
        params.put("mobilePhone", mobilePhone);
        params.put("memo", memo);
        params.put("headPic", headPic);
        RetrofitFactory.getInstence().API().completePersonInfo(params)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) {
                        // 头部显示的名字为 nickName（与 MainActivity.getUserInfo 一致）
                        UserInfoBean.getInstance().setNickName(realName);
                        // The local copy changes only after the server accepts the update, and it
                        // uses exactly the values that were sent.
                        UserInfoBean.getInstance().setRealName(realName);
                        UserInfoBean.getInstance().setSex(sex);
                        UserInfoBean.getInstance().setPhone(mobilePhone);
                        UserInfoBean.getInstance().setMemo(memo);
                        UserInfoBean.getInstance().setHeadUrl(headPic);
                        showTxt(resultBean.getMsg());
                        // The result is set before finish so that the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
