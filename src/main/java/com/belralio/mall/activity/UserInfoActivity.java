/*
 * Shows the logged-in user's avatar, nickname and bound phone from `SessionManager` and routes
 * each row tap to an edit screen. Picking an avatar starts a one-photo picker, previews the chosen
 * file, uploads it (compressing files of 1 MiB or more first) and shows a progress dialog. The
 * upload reply arrives as a `HeadBean` through EventBus, so the activity registers in `onCreate`
 * and unregisters in `onDestroy`. A successful reply stores the new avatar URL in the session.
 */
package com.belralio.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.bean.HeadBean;
import com.belralio.mall.http.MallRequest;
import com.belralio.mall.upload.SelectModel;
import com.belralio.mall.upload.intent.PhotoPickerIntent;

import app.storage.DialogUtils;
import app.storage.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseFragmentActivity implements View.OnClickListener {

    private SimpleDraweeView headImage;
    private TextView nicknameView;
    private TextView phoneView;
    private RelativeLayout headRow;
    private RelativeLayout nicknameRow;
    private RelativeLayout phoneRow;
    private RelativeLayout passwordRow;

    /**
     * This request code links the photo picker launch in `onClick` with its result in
     * `onActivityResult`.
     */
    public static final int PHOTO_REQUEST_CODE = 10;

    /**
     * The picker receives this list to pre-mark already chosen photos.
     */
    private ArrayList<String> selectedPaths = new ArrayList<String>();

    /**
     * Set only when an upload is actually sent; `onEventFile` dismisses it.
     */
    Dialog loadingDialog;

    MallRequest headUploader = new MallRequest();
    /**
     * A single fixed file at the external storage root. Each compression overwrites it, and a
     * successful upload deletes it.
     */
    private String compressPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "compress.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Registration must happen before any upload can reply, or the `HeadBean` event would
        // reach no subscriber.
        EventBusManager.getInstance().register(this);

        setStyledTitle("个人信息", true);


        headImage = (SimpleDraweeView) findViewById(R.id.sdv_head);
        nicknameView = (TextView) findViewById(R.id.txt_nicheng);
        phoneView = (TextView) findViewById(R.id.et_shouji);
        headImage.setImageURI(Uri.parse(SessionManager.getLogin().getHead_ico()));
        nicknameView.setText(SessionManager.getLogin().getNikename());
        phoneView.setText(SessionManager.getLogin().getBind_phone());


        headRow = (RelativeLayout) findViewById(R.id.rl_touxiang);
        nicknameRow = (RelativeLayout) findViewById(R.id.rl_nicheng);
        phoneRow = (RelativeLayout) findViewById(R.id.rl_shouji);
        passwordRow = (RelativeLayout) findViewById(R.id.rl_pass_word);

        headRow.setOnClickListener(this);
        nicknameRow.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        passwordRow.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The values are reloaded on every resume so edits made in the nickname or phone screens
        // show when the user returns.
        headImage.setImageURI(Uri.parse(SessionManager.getLogin().getHead_ico()));
        nicknameView.setText(SessionManager.getLogin().getNikename());
        phoneView.setText(SessionManager.getLogin().getBind_phone());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.rl_touxiang):
                // 点击头像
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                // Multi-select mode is used, but `setMaxTotal(1)` caps the choice at a single
                // photo.
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true); // 是否显示拍照
                intent.setMaxTotal(1); // 最多选择照片数量
                intent.setSelectedPaths(selectedPaths); // 已选中的照片地址， 用于回显选中状态
                startActivityForResult(intent, PHOTO_REQUEST_CODE);

                break;
            case (R.id.rl_nicheng):
                // 点击昵称
                startActivity(new Intent(this, ChangeUserInfoActivity.class));
                break;
            case (R.id.rl_shouji):
                // 点击手机号
                startActivity(new Intent(this, ChangeUserPhoneActivity.class));
                break;
            case (R.id.rl_pass_word):
                // 点击密码
                startActivity(new Intent(this, ChangeUserPasswordActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PHOTO_REQUEST_CODE) {
                // The first path is used, since the picker was limited to one photo.
                List<String> photos = data.getStringArrayListExtra("select_result");

                // The local file is shown at once as a preview, before the upload finishes.
                headImage.setImageURI(Uri.parse("file:///" + photos.get(0)));
                uploadImage(photos.get(0));
                // uploadImage sends nothing for a missing file, so no reply would close the dialog.
                if (new File(photos.get(0)).exists()) {
                    loadingDialog = DialogUtils.showProgressDialog(this, false, false);
                }
            }
        }
    }

    private void uploadImage(String path) {
        File file = new File(path);
        if (file.exists()) {
            long fileSize = file.length();
            int limitSize = 1048576;
            // Integer division by 1048576 (1 MiB). For example, 1.5 MiB gives 1, so the file is
            // compressed; 900 KiB gives 0, so it is uploaded as is. A file of exactly 1048576
            // bytes also gives 1.
            int scale = (int) (fileSize / limitSize);
            if (scale > 0) {
                // 大于1M的图片先压缩再上传
                File image = new File(compressPath);
                // The whole image is decoded at full size into memory before
                // `CommonUtils.compressBitmap` writes it to `compressPath`.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                CommonUtils.compressBitmap(bitmap, image);
                headUploader.uploadHeadPhoto(image);
            } else {
                headUploader.uploadHeadPhoto(file);
            }
        } else {
            // The toast says the file to upload does not exist and asks the user to choose again.
            Toast.makeText(UserInfoActivity.this, "上传的文件不存在,请重新选择", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * `MAIN` delivery lets this update views and the dialog even if the event is posted from a
     * worker thread.
     */
    @Subscribe
    (threadMode = ThreadMode.MAIN)
    public void onEventFile(HeadBean resolve) {
        DialogUtils.dismissDialog(loadingDialog);
        if (resolve.isSuccess()) {
            // The temporary compressed file is deleted only on success; after a failure it stays
            // until the next compression overwrites it.
            File file = new File(compressPath);
            if (file.exists()) {
                file.delete();
            }
            // The event's content JSON is parsed into a second `HeadBean` to read `useravart`, the
            // new avatar URL.
            HeadBean bean = new Gson().fromJson(resolve.getMy_contentJson().toString(), HeadBean.class);
            SessionManager.getLogin().setHead_ico(bean.getUseravart());
            // The same login object is written back so the changed avatar is persisted, and the
            // next `onResume` shows it.
            SessionManager.setLogin(SessionManager.getLogin());
        } else {
            Toast.makeText(UserInfoActivity.this, resolve.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
