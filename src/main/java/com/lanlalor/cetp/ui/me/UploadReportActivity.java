/*
 * Collects report pictures in a three-column grid. The title bar's right button then uploads them
 * one at a time and submits their addresses together with the intent's type and objectId. imgList
 * is the single list behind the grid, with the add and camera tiles placed after the pictures.
 * Gallery picks are copied to local files and camera shots are written to files, so every picture
 * entry is a local path. The upload runs as a chain in which each success starts the next upload,
 * and submitReport is called only after the last success.
 */
package com.lanlalor.cetp.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.cetp.CETPApplication;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.adapter.GridImgAdapter;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.constant.Constants;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.util.DataUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.zj.view.TitleView;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 上传报告：extra 为 "type" 和 "objectId"。图片从相册选取或拍照，逐张上传到七牛，再以 submitReport
 * 提交；成功后 RESULT_OK。
 */
public class UploadReportActivity extends BaseActivity {
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    /**
     * Picture paths first, then the add and camera tiles, so a picture's position is also its
     * index in the browser's list.
     */
    private ArrayList<String> imgList;
    private GridImgAdapter adapter;
    /**
     * 拍照图片的保存路径
     */
    private String cameraPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_report);
        ButterKnife.bind(this);
        imgList = new ArrayList<>();
        // The list starts with just the two tiles, so it already holds two entries before any
        // picture is chosen.
        imgList.add(Constants.add_url);
        imgList.add(Constants.camera_url);
        // The grid's padding on both sides is left out of the tile width.
        adapter = new GridImgAdapter(this, imgList, new mImgOnclickListener(), 3,
                mRecyclerview.getPaddingLeft() + mRecyclerview.getPaddingRight());
        // The span of 3 matches the column count given to the adapter.
        mRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerview.setAdapter(adapter);
        myTitleview.setLeftBtnClickListener(new backListener());
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    private class mImgOnclickListener implements GridImgAdapter.ImgOnclickListener {

        @Override
        public void addImgClick(View v) {
            //相册
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        }

        @Override
        public void cameraImgClick(View v) {
            //拍照
            File file = newImgFile();
            // The path is kept because the camera result is handled by reading cameraPath, not the
            // returned intent.
            cameraPath = file.getPath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes into the file through a FileProvider content URI whose
            // authority is the package name plus ".fileprovider", and the write-permission flag
            // allows it to do so.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(UploadReportActivity.this,
                    getPackageName() + ".fileprovider", file));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, 2);
        }

        @Override
        public void delImgClick(View v, int position) {
            // position comes from the adapter. Removing it shifts every later entry down by one,
            // and the whole grid is redrawn.
            imgList.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result for either request adds nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1 && data != null && data.getData() != null) {
            // 相册图片复制到本地，列表、浏览和上传都用文件路径
            try {
                addImg(copyToFile(data.getData()));
            } catch (IOException e) {
                e.printStackTrace();
                showTxt("图片读取失败");
            }
        } else if (requestCode == 2) {
            // Request 2 needs no data check, because the picture is already at cameraPath.
            addImg(cameraPath);
        }
    }

    private File newImgFile() {
        File file = new File(Constants.getImgPath(1), System.currentTimeMillis() + ".jpg");
        // mkdirs makes sure the folder exists before anything writes to the file, and it does
        // nothing if the folder is already there.
        file.getParentFile().mkdirs();
        return file;
    }

    /**
     * Streams the content URI into a new local file in 8192-byte chunks and returns that file's
     * path. A read or write failure throws IOException up to onActivityResult.
     */
    private String copyToFile(Uri uri) throws IOException {
        File file = newImgFile();
        InputStream in = getContentResolver().openInputStream(uri);
        FileOutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        out.close();
        return file.getPath();
    }

    private void addImg(String path) {
        // Inserting at size - 2 keeps new pictures ahead of the two tiles. For example, with [a,
        // add, camera] the size is 3, so the new path goes to index 1, giving [a, new, add,
        // camera].
        imgList.add(imgList.size() - 2, path);
        adapter.notifyDataSetChanged();
    }

    private void submit() {
        // The work is done on a copy, so removing the tile markers leaves the grid's list
        // untouched. remove(Object) drops the first equal entry of each marker.
        final ArrayList<String> paths = new ArrayList<>(imgList);
        paths.remove(Constants.add_url);
        paths.remove(Constants.camera_url);
        if (paths.isEmpty()) {
            showTxt("请添加报告图片");
            return;
        }
        RetrofitFactory.getInstence().API().getQiuniuUploadToken(UserInfoBean.getInstance().getId(), UserInfoBean.getInstance().getAccessToken())
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        showDialog();
                        // The chain starts with an empty url list, so the first upload is
                        // paths.get(0).
                        upload(paths, new ArrayList<String>(), DataUtils.parseDatas(resultBean.getAttributes()));
                    }
                });
    }

    /**
     * Uploads the next picture after the ones already in urls; each address is domain + key.
     * When all are up, sends the report.
     */
    private void upload(final ArrayList<String> paths, final ArrayList<String> urls, final HashMap<String, String> map) {
        // The number of finished addresses doubles as the index of the next picture. For example,
        // after two successes out of three, paths.get(2) is uploaded; when urls reaches
        // paths.size, the chain ends.
        if (urls.size() == paths.size()) {
            hideDialog();
            submitReport(urls);
            return;
        }
        // The key ends with the picture's index, so pictures of one report uploaded within the
        // same millisecond still get different keys.
        String key = "report_" + System.currentTimeMillis() + "_" + urls.size() + ".jpg";
        CETPApplication.getInstance().getUploadManager().put(paths.get(urls.size()), key, map.get("token"),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            urls.add(map.get("domain") + key);
                            upload(paths, urls, map);
                        } else {
                            // A failed picture stops the chain and nothing is submitted. Pressing
                            // submit again starts over from the first picture with a fresh token.
                            hideDialog();
                            showTxt("图片上传失败");
                        }
                    }
                }, null);
    }

    private void submitReport(ArrayList<String> urls) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserInfoBean.getInstance().getId());
        params.put("token", UserInfoBean.getInstance().getAccessToken());
        params.put("objectId", getIntent().getStringExtra("objectId"));
        params.put("type", getIntent().getStringExtra("type"));
        // Addresses are joined with commas in upload order, so two pictures are sent as "u0,u1".
        params.put("imgUrls", TextUtils.join(",", urls));
        RetrofitFactory.getInstence().API().submitReport(params)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) {
                        showTxt(resultBean.getMsg());
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
