/*
 * Shows and edits the RFID labels attached to one project device. loadData fetches the device's
 * labels and a form image. Labels that carry a formPartId are drawn as markers over the image once
 * Glide has decoded it. The rest are listed as rows in customLabelLl. Markers, rows and the add
 * button all open either AddLabelDialog or TipsDialog. Those dialogs call projectDeviceRfidEdit
 * with an operation type, and each successful edit calls loadData again, which rebuilds both
 * displays from scratch. The dialog fields are created on first use and then reused, so each
 * opening replaces the dialog's confirm listener.
 */
package com.lanlalor.cetp.ui.project;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.teltetra.utils.StringUtil;
import com.lanlalor.cetp.CETPApplication;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.dialog.AddLabelDialog;
import com.lanlalor.cetp.dialog.LabelInfoDialog;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.util.DataUtils;
import com.zj.dialog.TipsDialog;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * @Description:     标签设置
 */
public class LabelSettingActivity extends BaseActivity {


    @BindView(R.id.prompt_tv)
    TextView promptTv;
    @BindView(R.id.tag_img_rl)
    RelativeLayout tagImgRl;
    @BindView(R.id.add_tag_tv)
    TextView addTagTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.custom_label_ll)
    LinearLayout customLabelLl;
    /**
     * Sent with every request; it is replaced by the intent extra in onCreate, which can be null
     * if the extra is absent.
     */
    private String projectDeviceId = "";
    /**
     * Labels with a formPartId, drawn over the image; together with tagCustomList this holds every
     * label from the last load.
     */
    private ArrayList<HashMap<String, String>> tagIconList;
    private ArrayList<HashMap<String, String>> tagCustomList;
    private TipsDialog tipsDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_setting);
        // Views must be bound before loadData, because its callbacks write into tagImgRl and
        // customLabelLl.
        ButterKnife.bind(this);
        projectDeviceId = getIntent().getStringExtra("projectDeviceId");
        // Both lists are created before loadData, since its success callback clears and refills
        // them.
        tagIconList = new ArrayList<>();
        tagCustomList = new ArrayList<>();
        loadData();
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    @Override
    public void loadData() {
        RetrofitFactory.getInstence().API().getDeviceRfid(UserInfoBean.getInstance().getId(), UserInfoBean.getInstance().getAccessToken(), projectDeviceId)
                .compose(setThread()).subscribe(new BaseObserver<String>(this,getLoadingProgressDialog()) {
            @Override
            protected void onSuccess(ResultBean<String> resultBean) throws JSONException {
                // The lists are cleared so that a reload after an edit does not duplicate earlier
                // labels.
                tagIconList.clear();
                tagCustomList.clear();
                // The attributes string is parsed twice: once for the outer map, and again for the
                // nested checkForm map that holds imgUrl.
                HashMap<String, String> checkForm = DataUtils.parseDatas(DataUtils.parseDatas(resultBean.getAttributes()).get("checkForm"));
                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                DataUtils.parseList(list, resultBean.getObj());
                for (int i = 0; i < list.size(); i++) {
                    HashMap<String, String> stringHashMap = list.get(i);
                    if (!StringUtil.isNull(stringHashMap.get("formPartId"))) {
                        //有部位id的，在图片上的显示
                        tagIconList.add(stringHashMap);
                    } else {
                        //自定义的列表显示
                        tagCustomList.add(stringHashMap);
                    }
                }
                //图片数据展示
                Glide.with(LabelSettingActivity.this).asBitmap().load(checkForm.get("imgUrl")).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull  Bitmap resource,  Transition<? super Bitmap> transition) {
                        // Clearing the container removes both the old image and all old markers
                        // before the new image goes in first, so markers added later sit on top of
                        // it.
                        tagImgRl.removeAllViews();
                        ImageView imageView=new ImageView(LabelSettingActivity.this);
                        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)getResources().getDimension(R.dimen.layout_dimen_1080)));//设置背景高度宽度
                        imageView.setImageBitmap(resource);
                        tagImgRl.addView(imageView);
                        //设置标签位置
                        float bitmapWidth = resource.getWidth();//原图宽度
                        float bitmapHeight = resource.getHeight();//原图高度
                        float screenWidth = CETPApplication.SCREEN_WIDTH;//手机屏幕宽度
                        float screenHeight = getResources().getDimension(R.dimen.layout_dimen_1080);//手机现实高度
                        // Stored label coordinates are in source-bitmap pixels; these ratios map
                        // them to the displayed area, whose width is the screen width and whose
                        // height is a fixed dimension.
                        float widthScale = screenWidth / bitmapWidth;//宽比例
                        float heightScale = screenHeight / bitmapHeight;//高比例
                        float labelWidth = getResources().getDimension(R.dimen.layout_dimen_96);//标签宽度
                        float labelHeight = getResources().getDimension(R.dimen.layout_dimen_137);//标签高度
                        int labelMarginWidth=(int)getResources().getDimension(R.dimen.layout_dimen_62);//标签移动距离宽度
                        int labelMarginHeight=(int)getResources().getDimension(R.dimen.layout_dimen_25);//标签移动距离高度
                        //每个标签进行操作
                        int x;
                        int y;
                        for(int j=0;j<tagIconList.size();j++){
                            HashMap<String, String> stringHashMap = tagIconList.get(j);
                            // Example with screenWidth 1080, bitmap width 540 (scale 2), stored
                            // width 100, labelWidth 96 and margin 62: 100*2-96+62 = 166 px from
                            // the left.
                            x=(int)((StringUtil.stringToFloat(stringHashMap.get("width"))*widthScale)-labelWidth+labelMarginWidth);
                            y=(int)((StringUtil.stringToFloat(stringHashMap.get("height"))*heightScale)-labelHeight+labelMarginHeight);
                            // Clamping keeps each marker fully inside the image area, between 0
                            // and the area size minus the label size; a missing or unparsable
                            // coordinate still ends up within range.
                            if(x<0){
                                x=0;
                            }else if(x>(screenWidth-labelWidth)){
                                x=(int)(screenWidth-labelWidth);
                            }
                            if(y<0){
                                y=0;
                            }else if(y>(screenHeight-labelHeight)){
                                y=(int)(screenHeight-labelHeight);
                            }
                            addTagIcon(stringHashMap,x,y);
                        }
                    }
                });

                //自定义列表
                customLabelLl.removeAllViews();
                for(int i=0;i<tagCustomList.size();i++){
                    HashMap<String, String> stringHashMap = tagCustomList.get(i);
                    addTag(stringHashMap);
                }
            }
        });
    }


    /**
     * 添加标签 图片
     */
    private void addTagIcon(HashMap<String, String> stringHashMap, int x, int y) {
        // Inflating against tagImgRl without attaching gives the view RelativeLayout.LayoutParams,
        // which the cast below relies on.
        View view1=LayoutInflater.from(this).inflate(R.layout.layout_label,tagImgRl,false);
        RelativeLayout tagRl=view1.findViewById(R.id.tag_rl);
        TextView tagNoTv=view1.findViewById(R.id.tag_no_tv);
        tagNoTv.setText(stringHashMap.get("orderNo"));
        // A label with no rfid value gets the grey marker, and one with an rfid gets the green
        // marker.
        if(StringUtil.isNull(stringHashMap.get("rfid"))){
            //未绑定
            tagRl.setBackgroundResource(R.mipmap.icon_tag_gary);
        }else{
            //已绑定
            tagRl.setBackgroundResource(R.mipmap.icon_tag_green);
        }
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view1.getLayoutParams();
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One info dialog is created and reused for every marker; show() runs before
                // setInfo, so the dialog receives the clicked label's map each time it opens.
                if (labelInfoDialog == null) {
                    labelInfoDialog = new LabelInfoDialog(LabelSettingActivity.this);
                    labelInfoDialog.setOnCliclListener(myTagOnClickListener);
                }
                labelInfoDialog.show();
                labelInfoDialog.setInfo(stringHashMap);
            }
        });
        tagImgRl.addView(view1,layoutParams);
    }

    /**
     * 添加标签 自定义列表
     */
    private void addTag(HashMap<String, String> stringHashMap) {
        // The row is inflated unattached and appended to customLabelLl, so each label row is
        // independent of the marker area.
        View view=LayoutInflater.from(this).inflate(R.layout.item_label,tagImgRl,false);
        TextView siteMarkTv=view.findViewById(R.id.site_mark_tv);
        TextView siteNameTv=view.findViewById(R.id.site_name_tv);
        TextView rfidMarkTv=view.findViewById(R.id.rfid_mark_tv);
        TextView rfidNameTv=view.findViewById(R.id.rfid_name_tv);
        TextView editTv=view.findViewById(R.id.edit_tv);
        TextView unBindingTv=view.findViewById(R.id.un_binding_tv);
        TextView delTv=view.findViewById(R.id.del_tv);
        siteMarkTv.setText(stringHashMap.get("orderNo"));
        siteNameTv.setText(stringHashMap.get("partName"));
        // An unbound row offers delete and hides unbind; a bound row shows its rfid and offers
        // unbind instead, so exactly one of the two actions is visible.
        if(StringUtil.isNull(stringHashMap.get("rfid"))){
            //未绑定
            rfidNameTv.setText("");
            rfidMarkTv.setText("待");
            rfidMarkTv.setBackgroundResource(R.drawable.bg_round_gary1);
            unBindingTv.setVisibility(View.GONE);
            delTv.setVisibility(View.VISIBLE);
        }else{
            //已绑定
            rfidNameTv.setText(stringHashMap.get("rfid"));
            rfidMarkTv.setText("活");
            rfidMarkTv.setBackgroundResource(R.drawable.bg_round_green);
            unBindingTv.setVisibility(View.VISIBLE);
            delTv.setVisibility(View.GONE);
        }
        // Each button gets its own listener holding the same row map, so the action always applies
        // to the row that was clicked.
        editTv.setOnClickListener(new mOnClickListener(stringHashMap));
        unBindingTv.setOnClickListener(new mOnClickListener(stringHashMap));
        delTv.setOnClickListener(new mOnClickListener(stringHashMap));
        customLabelLl.addView(view);
    }

    /**
     * Routes a row button to the shared MyTagOnClickListener by view id; a click from any other id
     * is ignored.
     */
    private class mOnClickListener implements View.OnClickListener {
        HashMap<String, String> map;

        mOnClickListener(HashMap<String, String> map) {
            this.map = map;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.edit_tv:
                    myTagOnClickListener.edit(map);
                    break;
                case R.id.un_binding_tv:
                    myTagOnClickListener.unBinding(map);
                    break;
                case R.id.del_tv:
                    myTagOnClickListener.del(map);
                    break;
            }
        }
    }

    /**
     * Dialogs are created lazily on first use and kept, so later openings reuse the same instance
     * with fresh data.
     */
    private AddLabelDialog addLabelDialog;
    private LabelInfoDialog labelInfoDialog;
    /**
     * One instance serves both the list buttons and the marker info dialog, so both paths run the
     * same edit, unbind and delete logic.
     */
    private MyTagOnClickListener myTagOnClickListener=new MyTagOnClickListener();

    @OnClick({R.id.confirm_tv,R.id.add_tag_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_tv:
                finish();
                break;
            case R.id.add_tag_tv:
                // The confirm listener is replaced on every opening, so this dialog acts as "add"
                // here and as "edit" after edit() has set its own listener.
                if (addLabelDialog == null) {
                    addLabelDialog = new AddLabelDialog(this);
                }
                addLabelDialog.setOnCliclListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //新增
                        if(!"".equals(addLabelDialog.getSiteName())){
                            projectDeviceRfidEdit("1", "", "", "", addLabelDialog.getSiteName());
                        }else{
                            showTxt("部位不能为空");
                        }
                    }
                });
                addLabelDialog.show();
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                // The suggested number is one past the total label count; for example, with 3
                // markers and 2 rows the dialog shows "6".
                stringStringHashMap.put("orderNo", String.valueOf(tagIconList.size()+tagCustomList.size()+1));
                addLabelDialog.setData("新增标签", stringStringHashMap);
                break;
        }
    }

    /**
     * 标签数据弹窗操作回调
     */
    private class MyTagOnClickListener implements LabelInfoDialog.TagOnClickListener {

        @Override
        public void edit(HashMap<String, String> stringHashMap) {
            //编辑
            final String deviceRfidId = stringHashMap.get("deviceRfidId");
            // Missing part and rfid ids become empty strings so the request map carries "" instead
            // of null; deviceRfidId is passed through as is.
            final String partId = stringHashMap.get("formPartId") == null ? "" : stringHashMap.get("formPartId");
            final String rfid_id = stringHashMap.get("rfid_id") == null ? "" : stringHashMap.get("rfid_id");
            if (addLabelDialog == null) {
                addLabelDialog = new AddLabelDialog(LabelSettingActivity.this);
            }
            addLabelDialog.setOnCliclListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //编辑
                    if(!"".equals(addLabelDialog.getSiteName())){
                        // Same type "1" as add, but with the existing deviceRfidId and ids, which
                        // makes the request an edit of that label.
                        projectDeviceRfidEdit("1", deviceRfidId, partId, rfid_id, addLabelDialog.getSiteName());
                    }else{
                        showTxt("部位不能为空");
                    }
                }
            });
            addLabelDialog.show();
            addLabelDialog.setData("编辑标签", stringHashMap);
        }

        @Override
        public void unBinding(HashMap<String, String> stringHashMap) {
            //解绑
            final String deviceRfidId = stringHashMap.get("deviceRfidId");
            if (tipsDialog == null) {
                tipsDialog = new TipsDialog(LabelSettingActivity.this);
            }
            // The shared tips dialog gets a new confirm action each time, so its confirm button
            // runs whichever action opened it last.
            tipsDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the request, and a successful request then
                    // reloads the lists.
                    tipsDialog.dismiss();
                    projectDeviceRfidEdit("3", deviceRfidId, "", "", "");
                }
            });
            tipsDialog.setContent("是否确定解绑？");
            tipsDialog.show();
            // goneTitle is called after show(), so the title is hidden on the dialog that is
            // already displayed.
            tipsDialog.goneTitle();
        }

        @Override
        public void del(HashMap<String, String> stringHashMap) {
            //删除
            final String deviceRfidId = stringHashMap.get("deviceRfidId");
            if (tipsDialog == null) {
                tipsDialog = new TipsDialog(LabelSettingActivity.this);
            }
            tipsDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                    projectDeviceRfidEdit("5", deviceRfidId, "", "", "");
                }
            });
            tipsDialog.setContent("是否确定删除？");
            tipsDialog.show();
            tipsDialog.goneTitle();
        }
    }

    /**
     * 标签操作 新增 编辑 解绑 删除
     */
    private void projectDeviceRfidEdit(String type, String deviceRfidId, String formPartId, String rfidId, String partName) {
        // Every operation sends all fields; unused ones are passed as empty strings, not left out.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        map.put("deviceRfidId", deviceRfidId);
        map.put("projectDeviceId", projectDeviceId);//项目设备id
        map.put("formPartId", formPartId);//部位id
        map.put("rfidId", rfidId);
        map.put("partName", partName);//部位名称
        map.put("type", type);//操作类型：1新增/编辑，3解绑，5删除
        RetrofitFactory.getInstence().API().projectDeviceRfidEdit(map).compose(setThread()).subscribe(new BaseObserver<String>(this,getLoadingProgressDialog()) {
            @Override
            protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                showTxt(resultBean.getMsg());
                // Only the add/edit dialog is closed here, because the tips dialog has already
                // been dismissed by its own confirm handler.
                if(addLabelDialog!=null&&addLabelDialog.isShowing()){
                    addLabelDialog.dismiss();
                }
                // Reloading rebuilds markers and rows from the server, so the screen always shows
                // the saved state rather than a locally patched copy.
                loadData();
            }
        });
    }
}
