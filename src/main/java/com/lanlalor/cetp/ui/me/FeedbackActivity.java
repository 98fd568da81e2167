/*
 * Lets a logged-in user submit feedback text. The title bar's right button validates the trimmed
 * text and sends it with the stored user id and token. On success it shows the server's message
 * and closes the screen. A text watcher keeps a character counter in step with the input, shown
 * against a limit of 500.
 */
package com.lanlalor.cetp.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.zj.view.TitleView;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.content_edit)
    EditText contentEdit;
    @BindView(R.id.count_tv)
    TextView countTv;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        myTitleview.setLeftBtnClickListener(new backListener());
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means input made only of spaces counts as empty and is rejected before
                // any request; the text sent is the trimmed form.
                String content = contentEdit.getText().toString().trim();
                if(content.length()==0){
                    showTxt("内容不能为空");
                    return;
                }
                RetrofitFactory.getInstence().API().feedback(UserInfoBean.getInstance().getId(), UserInfoBean.getInstance().getAccessToken(), content)
                        .compose(setThread())
                        .subscribe(new BaseObserver<String>(FeedbackActivity.this, getLoadingProgressDialog()) {
                            @Override
                            protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                                // finish is called only on success; on other outcomes this screen
                                // stays open with the text kept for another try.
                                showTxt(resultBean.getMsg());
                                finish();
                            }
                        });
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed length, so typing "ab " shows 3/500; the 500 here is only
                // text in the label.
                countTv.setText(s.toString().length() + "/500");
            }
        });
    }


}
