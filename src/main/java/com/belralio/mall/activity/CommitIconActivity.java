/*
 * Lets the user pick one image for a document slot, show it, and upload it, then hands the
 * server's photo id and URL back to the caller. The type extra (1 to 4) picks the title and
 * placeholder. isShow preloads an existing image from my_url. onlyShow makes the screen view-only.
 * Tapping the image opens a photo picker, whose result fills selectedPaths; submit uploads that
 * path, compressing large files into compressPath first. MallRequest replies arrive as EventBus
 * events, so the registration in onCreate must come before the requests it makes, and onDestroy
 * undoes it.
 */
package com.belralio.mall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.bean.GetinfoBean;
import com.belralio.mall.bean.UploadInfoBean;
import com.belralio.mall.http.MallRequest;
import com.belralio.mall.upload.SelectModel;
import com.belralio.mall.upload.intent.PhotoPickerIntent;
import app.storage.CommonUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommitIconActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView headImage;
    private ImageView closeImage;

    private static final int REQUEST_CODE_PICK = 10;
    /**
     * Holds the current pick: handleSelectResult and the close button keep it at zero or one path,
     * and submit uploads only index 0.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    private MallRequest httpClient;
    private RelativeLayout container;

    // 输出的压缩文件
    private String compressPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "compress.jpg";
    /**
     * Image slot taken from the type extra, 0 when absent; it selects the title and placeholder
     * and is also sent back as the activity result code.
     */
    int iconType;
    private boolean onlyShow;
    private boolean showFromUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        iconType=getIntent().getIntExtra("type",0);
        showFromUrl=getIntent().getBooleanExtra("isShow",false);
        onlyShow=getIntent().getBooleanExtra("onlyShow",false);
        url=getIntent().getStringExtra("my_url");
        setContentView(R.layout.commit_icon_layout);

        if(!onlyShow){
            setRightText("提交");
        }
        // Registered before getUserInfo so that its GetinfoBean reply can reach onEventUserInfo.
        EventBusManager.getInstance().register(this);
        httpClient = new MallRequest();
        httpClient.getUserInfo();
        initViews();

        // Type 4 reuses the licence drawable; a type outside 1 to 4 leaves the title and image at
        // their layout defaults.
        if(iconType==1){
            setStyledTitle("营业执照图片",true);
            headImage.setImageResource(R.drawable.business_license);
        }
        if(iconType==2){
            setStyledTitle("身份证正面图片",true);
            headImage.setImageResource(R.drawable.id_card);
        }
        if(iconType==3){
            setStyledTitle("身份证反面图片",true);
            headImage.setImageResource(R.drawable.id_card_back);
        }
        if(iconType==4){
            setStyledTitle("生产车间图片",true);
            headImage.setImageResource(R.drawable.business_license);
        }

        // Glide shows add_photos while loading and business_license if the load fails.
        // selectedPaths stays empty, so submit still asks for a picked photo.
        if(showFromUrl){
            com.bumptech.glide.Glide.with(this)
                    .load(url)
                    .placeholder(R.drawable.add_photos)
                    .error(R.drawable.business_license)
                    .centerCrop().crossFade()
                    .into(headImage);
        }


    }



    private void initViews() {
        headImage = (ImageView) findViewById(R.id.sdv_head);
        closeImage = (ImageView) findViewById(R.id.close_iv);
        closeImage.setOnClickListener(this);

        // In view-only mode the close button is hidden and the image gets no listener, so neither
        // onClick branch can be reached.
        if(onlyShow){
            closeImage.setVisibility(View.GONE);
        }else {
            headImage.setOnClickListener(this);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserInfo(GetinfoBean getInfobean) {
        if (getInfobean.isSuccess()) {
            GetinfoBean bean = new Gson().fromJson(getInfobean.getMy_contentJson().toString(), GetinfoBean.class);


        } else {
            Toast.makeText(this, getInfobean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    private String url;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sdv_head:
                PhotoPickerIntent intent = new PhotoPickerIntent(CommitIconActivity.this);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true); // 是否显示拍照
                intent.setMaxTotal(1); // 最多选择照片数量
                intent.setSelectedPaths(selectedPaths); // 已选中的照片地址， 用于回显选中状态
                // Started for a result with REQUEST_CODE_PICK, which onActivityResult checks
                // before it reads select_result; canceled picks leave the selection untouched.
                startActivityForResult(intent, REQUEST_CODE_PICK);
                break;


            // The placeholder is restored and the pick dropped, so submit asks for a photo again.
            case R.id.close_iv:
                selectedPaths.clear();
                if(iconType==1){
                    headImage.setImageResource(R.drawable.business_license);
                }
                if(iconType==2){
                    headImage.setImageResource(R.drawable.id_card);
                }
                if(iconType==3){
                    headImage.setImageResource(R.drawable.id_card_back);
                }
                if(iconType==4){
                    headImage.setImageResource(R.drawable.business_license);
                }
                break;
        }
    }

    @Override
    public void onRightBtnClick(View view) {
        super.onRightBtnClick(view);
        // An empty selection, including one just cleared by the close button, stops here with a
        // prompt instead of uploading.
        if (selectedPaths.size() <= 0) {
            showToast("请选择图片");
        } else {
            compressAndUpload();


        }

    }


    private void compressAndUpload() {
        File file = new File(selectedPaths.get(0));
        if (file != null && file.exists()) {
            //获取文件的大小
            long length = file.length();
            // Integer division by 1 MiB, so megabytes > 0 only from 1,048,576 bytes up. A 900 KB file
            // gives 0 and is uploaded as is. A 1.5 MB file gives 1 and takes the compressPath
            // branch.
            long megabytes = length / (1024 * 1024);
            if (megabytes > 0) {
                // Files of 1 MiB or more are decoded and recompressed into compressPath, and that
                // file is uploaded instead of the original.
                File compressFile = new File(compressPath);
                Bitmap bitmap = BitmapFactory.decodeFile(selectedPaths.get(0));
                CommonUtils.compressBitmap(bitmap, compressFile);
                httpClient.uploadPhoto(compressFile);
            } else {
                httpClient.uploadPhoto(file);
            }

        } else {
            Toast.makeText(this, "上传的文件不存在,请重新选择", Toast.LENGTH_SHORT).show();
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUploadFile(UploadInfoBean uploadInfoBean) {
        // Only a successful upload ends the screen; on failure it stays open with the server
        // message so the user can submit again.
        if (uploadInfoBean.isSuccess()) {
            // Deletes the compressed copy left by a large-file upload; the exists check skips the
            // delete when there is none.
            File file = new File(compressPath);
            if (file.exists())
            {
                file.delete();
            }
            Intent intent=new Intent();
            // photoid is concatenated onto an empty string, so data always holds text whatever the
            // id's type.
            intent.putExtra("data",""+uploadInfoBean.getInfo().getPhotoid());
            intent.putExtra("url",uploadInfoBean.getInfo().getUrl());
           // The result code is iconType rather than RESULT_OK; type 2, for example, finishes with
           // code 2 and the photo id and URL in the intent.
           setResult(iconType,intent);

            finish();

        } else {
            Toast.makeText(this, uploadInfoBean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK) {
            handleSelectResult(data.getStringArrayListExtra("select_result"));

        }
    }

    private void handleSelectResult(ArrayList<String> photos) {
        if (null != photos && photos.size() > 0) {
            String path = photos.get(0);
            if (!TextUtils.isEmpty(path)) {
                // Picking the same path again keeps the selection and image as they are and only
                // shows a toast; a different path replaces the single entry.
                if (selectedPaths.contains(path)) {
                    Toast.makeText(CommitIconActivity.this, "添加的图片重复，请重新选择", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    selectedPaths.clear();
                    selectedPaths.add(path);
                }

            }

            com.bumptech.glide.Glide.with(this)
                    .load(path)
                    .placeholder(R.drawable.add_photos)
                    .error(R.drawable.business_license)
                    .centerCrop().crossFade()
                    .into(headImage);


        }
    }
}
