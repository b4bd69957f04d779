/*
 * Collects a seller's company, contact, settlement and photo details and sends them for audit
 * through MallRequest.submitSellAudit. onCreate parses an optional JSON "data" extra into
 * GetinfoBean, and initViews prefills the form from it. Single photos are chosen in
 * CommitIconActivity and come back in onActivityResult as an id plus a viewing URL. Contract
 * photos are picked in bulk and uploaded one by one, and their server ids are collected into
 * uploadedIds by position through EventBus upload events. Network answers arrive as EventBus
 * events on the main thread, so the activity stays registered from onCreate until onDestroy.
 */
package com.belralio.mall.activity;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.storage.CommonUtils;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.View.GEditText;
import com.belralio.mall.View.OwnershipDialog;
import com.belralio.mall.View.WheelSelectDialog;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.bean.DelBean;
import com.belralio.mall.bean.EditShoppingCarProductBean;
import com.belralio.mall.bean.GetinfoBean;
import com.belralio.mall.bean.UploadInfoBean;
import com.belralio.mall.http.MallRequest;
import com.belralio.mall.upload.SelectModel;
import com.belralio.mall.upload.intent.PhotoPickerIntent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAuthActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView licenseButton;
    private TextView idButton;
    private TextView idBackButton;
    private TextView otherButton;
    private TextView contractButton;

    /**
     * Request code for the multi-photo picker. It is kept apart from TYPE_LICENSE to TYPE_OTHER
     * (1–4), which onActivityResult matches against the result code, not the request code.
     */
    private static final int REQUEST_CONTRACT_PHOTO = 33;

    private GEditText companyName, bankName, bankAddress, bankAccount;
    TextView companyType, balanceWayView;
    private GEditText userName, userPhone, telePhone, detailAddress, licenseNum;

    TextView licenseCheck, idCheck, idBackCheck, otherCheck, contractCheck;

    /**
     * Each type is sent to CommitIconActivity both as the "type" extra and as the request code,
     * and onActivityResult expects it back as the result code.
     */
    public static final int TYPE_LICENSE = 1;
    public static final int TYPE_ID_FRONT = 2;
    public static final int TYPE_ID_BACK = 3;
    public static final int TYPE_OTHER = 4;

    /**
     * Server-side photo ids that submitSellAudit sends. validateInput requires the license and
     * ID-front ones. A prefilled form starts with the saved ids, so an unchanged photo need not be
     * uploaded again.
     */
    private String licensePhoto, idPhoto, idBackPhoto, otherPhoto;
    /**
     * URLs used only to show each photo in PhotoViewActivity; submitSellAudit never receives them.
     */
    private String licensePhotoUrl, idPhotoUrl, idBackPhotoUrl, otherPhotoUrl;
    /**
     * One entry per contract path, at the same index: empty until that photo's upload answers
     * with its id. onEventDelBean removes entries by the same index as contractPaths, so the two
     * lists must stay in step.
     */
    private List<String> uploadedIds = new ArrayList<>();
    ArrayList<String> pendingPaths = new ArrayList<>();

    private CheckBox agreeCheckBox;
    private TextView policyText;
    private TextView saveButton;
    RelativeLayout bankNameLayout, bankAddressLayout;

    private MallRequest uploader;
    private GetinfoBean companyInfo;
    /**
     * Set in onCreate only when a non-empty "data" extra was parsed; initViews prefills the form
     * only then.
     */
    private boolean hasInfo;
    /**
     * Local paths of picked contract photos, in the order they were added. An index here is the
     * index passed to uploadImage and the slot in uploadedIds. The list is also handed back to the
     * picker as the preselection and to PhotoViewActivity2 for viewing.
     */
    private ArrayList<String> contractPaths = new ArrayList<>();
    /**
     * Names the files on external storage that photos of 1 MiB or more are compressed into before
     * upload: one per contract index, e.g. compress_2.jpg, deleted after that upload succeeds.
     */
    private String compressPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "compress.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_layout);
        setStyledTitle("卖家信息", true);

        // Registering before getUserInfo is called lets the answering event find this subscriber.
        EventBusManager.getInstance().register(this);

        Gson gson = new Gson();
        String info = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(info)) {
            hasInfo = true;
            // A missing or empty extra leaves companyInfo null and hasInfo false, and initViews
            // then skips every prefill step.
            companyInfo = gson.fromJson(info, GetinfoBean.class);

        }

        uploader = new MallRequest();
        uploader.getUserInfo();
        // initViews must come after hasInfo and companyInfo are set, since it reads both.
        initViews();

    }

    private void initViews() {
        bankNameLayout = ((RelativeLayout) findViewById(R.id.relativelayout16));
        bankAddressLayout = ((RelativeLayout) findViewById(R.id.relativelayout17));
        licenseButton = (TextView) findViewById(R.id.push_yingyezhizhao);
        licenseButton.setOnClickListener(this);

        idButton = (TextView) findViewById(R.id.push_shenfenzheng);
        idButton.setOnClickListener(this);

        idBackButton = (TextView) findViewById(R.id.push_shenfenzheng2);
        idBackButton.setOnClickListener(this);

        otherButton = (TextView) findViewById(R.id.push_chejian);
        otherButton.setOnClickListener(this);

        contractButton = (TextView) findViewById(R.id.push_hetong);
        contractButton.setOnClickListener(this);

        agreeCheckBox = ((CheckBox) findViewById(R.id.checkbox));
        agreeCheckBox.setOnClickListener(this);

        companyName = (GEditText) findViewById(R.id.com_name);
        bankName = ((GEditText) findViewById(R.id.kaihuhang_name));
        bankAddress = ((GEditText) findViewById(R.id.kaihuhang_address));
        bankAccount = ((GEditText) findViewById(R.id.jiesuan_zhanghu));
        companyType = (TextView) findViewById(R.id.com_type);
        balanceWayView = ((TextView) findViewById(R.id.jiesuan_type));

        companyType.setOnClickListener(this);
        balanceWayView.setOnClickListener(this);

        userName = (GEditText) findViewById(R.id.user_name);
        userPhone = (GEditText) findViewById(R.id.user_phone);
        telePhone = (GEditText) findViewById(R.id.tele_phone);
        detailAddress = (GEditText) findViewById(R.id.address_detal);
        licenseNum = ((GEditText) findViewById(R.id.code));

        licenseCheck = ((TextView) findViewById(R.id.yingyezhizhao_check));
        licenseCheck.setOnClickListener(this);

        idCheck = ((TextView) findViewById(R.id.shenfenzheng_check));
        idCheck.setOnClickListener(this);

        idBackCheck = ((TextView) findViewById(R.id.shenfenzheng_check2));
        idBackCheck.setOnClickListener(this);

        otherCheck = ((TextView) findViewById(R.id.chejian_check));
        otherCheck.setOnClickListener(this);

        contractCheck = ((TextView) findViewById(R.id.hetong_check));
        contractCheck.setOnClickListener(this);

        policyText = ((TextView) findViewById(R.id.tiaokuan_tv));
        policyText.setOnClickListener(this);

        saveButton = ((TextView) findViewById(R.id.save));
        saveButton.setOnClickListener(this);

        // Prefills the text fields, then the ids and URLs of the stored photos, so a save without
        // new uploads resends the stored ids.
        if (hasInfo) {
            companyName.setText(companyInfo.getCompany().getCompany_name());
            // The bank name and address rows are shown only for the balance way "银行卡", the same
            // value that makes validateInput require them.
            if (companyInfo.getCompany().getBalance_way().equals("银行卡")) {
                bankNameLayout.setVisibility(View.VISIBLE);
                bankAddressLayout.setVisibility(View.VISIBLE);
            }
            bankName.setText(companyInfo.getCompany().getBank_name());
            bankAddress.setText(companyInfo.getCompany().getBank_address());
            bankAccount.setText(companyInfo.getCompany().getBalance_account());
            companyType.setText(companyInfo.getCompany().getCompany_type());
            balanceWayView.setText(companyInfo.getCompany().getBalance_way());

            userName.setText(companyInfo.getUserInfo().getNickname());
            userPhone.setText(companyInfo.getUserInfo().getTelephone());
            telePhone.setText(companyInfo.getCompany().getManager_phone());
            detailAddress.setText(companyInfo.getCompany().getCompany_addr());
            licenseNum.setText(companyInfo.getCompany().getLicense_num());

            // In a prefilled form the license and ID-front view buttons are shown; the ID-back one
            // is hidden again below when its URL is empty.
            licenseCheck.setVisibility(View.VISIBLE);
            idCheck.setVisibility(View.VISIBLE);
            idBackCheck.setVisibility(View.VISIBLE);

            licensePhotoUrl = companyInfo.getCompany().getLicense_photo_url();
            idPhotoUrl = companyInfo.getCompany().getManager_idphoto_url();
            idBackPhotoUrl = companyInfo.getCompany().getManager_idphoto_back_url();

            licensePhoto = companyInfo.getCompany().getLicense_photo();
            idPhoto = companyInfo.getCompany().getManager_idphoto();
            idBackPhoto = companyInfo.getCompany().getManager_idphoto_back();

            if(TextUtils.isEmpty(idBackPhotoUrl)){
                idBackCheck.setVisibility(View.GONE);
            }

            // Only the first stored other-photo is used. INVISIBLE rather than GONE keeps the
            // hidden view's space in the layout. With no stored photo, the upload button stays
            // available and the view button is hidden.
            if (companyInfo.getCompany().getOther_photo().size() > 0) {
                otherButton.setVisibility(View.INVISIBLE);
                otherCheck.setVisibility(View.VISIBLE);
                otherPhotoUrl = companyInfo.getCompany().getOther_photo_urls().get(0);
                otherPhoto = companyInfo.getCompany().getOther_photo().get(0);
            } else {
                otherButton.setVisibility(View.VISIBLE);
                otherCheck.setVisibility(View.INVISIBLE);
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so no further event reaches this destroyed activity.
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * 获取个人信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserInfo(GetinfoBean bean) {
        // Answer to the getUserInfo call made in onCreate; a failure shows the server message as a
        // toast.
        if (bean.isSuccess()) {
            GetinfoBean bean1 = new Gson().fromJson(bean.getMy_contentJson().toString(), GetinfoBean.class);

        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提交结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventData(EditShoppingCarProductBean bean) {
        // A successful submit shows the message from the parsed content and closes the screen. A
        // failure keeps the form open and shows the server message.
        if (bean.isSuccess()) {
            EditShoppingCarProductBean bean1 = new Gson().fromJson(bean.getMy_contentJson().toString(), EditShoppingCarProductBean.class);
            showToast(bean1.getMsg());
            finish();
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Both intents are built on every click; only the branch matching the view id uses one of
        // them.
        Intent intent = new Intent(MyAuthActivity.this, CommitIconActivity.class);
        Intent intent1 = new Intent(MyAuthActivity.this, PhotoViewActivity.class);
        ArrayList<String> urls = new ArrayList<String>();
        switch (v.getId()) {
            // The four view buttons open PhotoViewActivity with a one-element "list" holding that
            // photo's URL.
            case R.id.yingyezhizhao_check:
                urls.clear();
                urls.add(licensePhotoUrl);
                intent1.putExtra("list", urls);
                startActivity(intent1);
                break;
            case R.id.shenfenzheng_check:
                urls.clear();
                urls.add(idPhotoUrl);
                intent1.putExtra("list", urls);
                startActivity(intent1);
                break;
            case R.id.shenfenzheng_check2:
                urls.clear();
                urls.add(idBackPhotoUrl);
                intent1.putExtra("list", urls);
                startActivity(intent1);
                break;
            case R.id.chejian_check:
                urls.clear();
                urls.add(otherPhotoUrl);
                intent1.putExtra("list", urls);
                startActivity(intent1);
                break;

            // The four upload buttons start CommitIconActivity with the type as both extra and
            // request code; the chosen photo comes back in onActivityResult.
            case R.id.push_yingyezhizhao:
                intent.putExtra("type", TYPE_LICENSE);
                startActivityForResult(intent, TYPE_LICENSE);
                break;

            case R.id.push_shenfenzheng:
                intent.putExtra("type", TYPE_ID_FRONT);
                startActivityForResult(intent, TYPE_ID_FRONT);
                break;

            case R.id.push_shenfenzheng2:
                intent.putExtra("type", TYPE_ID_BACK);
                startActivityForResult(intent, TYPE_ID_BACK);
                break;

            case R.id.push_chejian:
                intent.putExtra("type", TYPE_OTHER);
                startActivityForResult(intent, TYPE_OTHER);
                break;

            case R.id.push_hetong:
                // Opens a multi-select picker with the camera enabled and a cap of 100. Passing
                // contractPaths as the selection means the result repeats earlier picks, which
                // handleSelectedPhotos filters out.
                PhotoPickerIntent uploadIntent = new PhotoPickerIntent(this);
                uploadIntent.setSelectModel(SelectModel.MULTI);
                uploadIntent.setShowCarema(true);
                uploadIntent.setMaxTotal(100);
                uploadIntent.setSelectedPaths(contractPaths);
                startActivityForResult(uploadIntent, REQUEST_CONTRACT_PHOTO);
                break;

            case R.id.hetong_check:
                // Opens the viewer only once at least one contract photo has been picked.
                if (contractPaths.size() > 0) {
                    contractCheck.setVisibility(View.VISIBLE);
                    Intent intent2 = new Intent(MyAuthActivity.this, PhotoViewActivity2.class);
                    intent2.putExtra("list", contractPaths);
                    startActivity(intent2);
                }
                break;

            case R.id.com_type:
                showCompanyTypeDialog();
                break;

            case R.id.jiesuan_type:
                showBalanceWayDialog();
                break;

            case R.id.save:
                // Nothing is sent unless every required field and the agreement box pass
                // validateInput.
                if (validateInput()) {
                    String companyName1 = companyName.getText().toString();
                    String bankName1 = bankName.getText().toString();
                    String bankAddress1 = bankAddress.getText().toString();
                    String bankAccount1 = bankAccount.getText().toString();
                    String companyType1 = companyType.getText().toString();
                    String balanceWayView1 = balanceWayView.getText().toString();
                    String userName1 = userName.getText().toString();
                    String userPhone1 = userPhone.getText().toString();
                    String telePhone1 = telePhone.getText().toString();
                    String detailAddress1 = detailAddress.getText().toString();
                    String licenseNum1 = licenseNum.getText().toString();

                    StringBuilder ids = new StringBuilder();

                    // Photos whose upload failed have no id and are left out.
                    for (int i = 0; i < uploadedIds.size(); i++) {
                        if (!TextUtils.isEmpty(uploadedIds.get(i))) {
                            // Joins the ids with commas and no leading comma: uploadedIds of
                            // ["12", "", "15"] gives "12,15".
                            ids.append(ids.length() == 0 ? "" : ",").append(uploadedIds.get(i));
                        }
                    }

                    // Contract photos go as the joined id string, and the other photos go as
                    // single ids. ID back and other photo may still be null here, since
                    // validateInput does not require them. The answer arrives in onEventData.
                    uploader.submitSellAudit(companyName1, companyType1, userName1, userPhone1, telePhone1, detailAddress1, licenseNum1, licensePhoto, ids.toString(), idPhoto, idBackPhoto, otherPhoto, balanceWayView1, bankAccount1, bankName1, bankAddress1);
                }
                break;

            case R.id.checkbox:
                agreeCheckBox.setChecked(((CheckBox) v).isChecked());
                break;


            case R.id.tiaokuan_tv:
                Intent intent2 = new Intent(MyAuthActivity.this, WebViewActivity.class);
                // Opens the terms page in WebViewActivity through its "url" extra.
                intent2.putExtra("url", "http://api.mall.example/v13/login/agreement/policy");
                startActivity(intent2);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDelBean(DelBean bean) {
        // Removes the same position from both lists so they stay aligned; entries after it move
        // down by one.
        uploadedIds.remove(bean.index);
        contractPaths.remove(bean.index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Single-photo results are told apart by resultCode 1–4, so a cancelled return
        // (RESULT_CANCELED, 0) matches no branch and changes nothing. Each branch keeps the
        // returned id and URL only when the id is non-empty, and then shows that photo's view
        // button.
        if (resultCode == TYPE_LICENSE) {
            if (!TextUtils.isEmpty(data.getStringExtra("data"))) {
                licensePhoto = data.getStringExtra("data");
                licensePhotoUrl = data.getStringExtra("url");
                licenseCheck.setVisibility(View.VISIBLE);
            }

        } else if (resultCode == TYPE_ID_FRONT) {
            if (!TextUtils.isEmpty(data.getStringExtra("data"))) {
                idPhoto = data.getStringExtra("data");
                idPhotoUrl = data.getStringExtra("url");
                idCheck.setVisibility(View.VISIBLE);
            }
        } else if (resultCode == TYPE_ID_BACK) {
            if (!TextUtils.isEmpty(data.getStringExtra("data"))) {
                idBackPhoto = data.getStringExtra("data");
                idBackPhotoUrl = data.getStringExtra("url");
                idBackCheck.setVisibility(View.VISIBLE);
            }
        } else if (resultCode == TYPE_OTHER) {
            if (!TextUtils.isEmpty(data.getStringExtra("data"))) {
                otherPhoto = data.getStringExtra("data");
                otherPhotoUrl = data.getStringExtra("url");
                otherCheck.setVisibility(View.VISIBLE);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CONTRACT_PHOTO) {
            handleSelectedPhotos(data.getStringArrayListExtra("select_result"));
        }
    }

    /**
     * A null or empty selection does nothing. The picker returns the earlier picks too: only new,
     * non-empty paths are added, each with an empty id slot, and uploaded.
     */
    private void handleSelectedPhotos(ArrayList<String> photoPaths) {
        if (photoPaths != null && photoPaths.size() > 0) {
            for (int i = 0; i < photoPaths.size(); i++) {
                String path = photoPaths.get(i);

                // The contains check stops an already listed path from being added and uploaded
                // twice. For example, with earlier picks [a, b] and a result of [a, b, c], only c
                // is uploaded, at index 2.
                if (!TextUtils.isEmpty(path) && !contractPaths.contains(path)) {
                    contractPaths.add(path);
                    // The empty slot is added before the upload starts, so onEventUploadFile can
                    // set it by index.
                    uploadedIds.add("");
                    uploadContractPhoto(contractPaths.size() - 1);
                }
            }
        }
    }

    /**
     * 上传相册照片
     *
     * @param index 当前position
     */
    private void uploadContractPhoto(int index) {
        File file = new File(contractPaths.get(index));

        if (file.exists()) {
            // Integer division gives whole mebibytes. A 1,500,000-byte file gives 1 and is
            // compressed first; a 900,000-byte file gives 0 and the original is uploaded.
            long megabytes = file.length() / (1024 * 1024);
            // 超过1M的图片先压缩再上传
            if (megabytes > 0) {

                // Each index has its own file, so uploads still pending read their own photo.
                File compressedFile = new File(compressPath.replace(".jpg", "_" + index + ".jpg"));
                Bitmap bitmap = BitmapFactory.decodeFile(contractPaths.get(index));
                CommonUtils.compressBitmap(bitmap, compressedFile);
                // The index travels with the upload and comes back in the UploadInfoBean, where it
                // names both the id slot and the compressed file.
                uploader.uploadImage(compressedFile, index, false, false);
            } else {
                uploader.uploadImage(file, index, false, false);
            }
        } else {
            // A missing file only shows a toast. Its path and empty id stay in the lists, and the
            // empty id is skipped on save.
            Toast.makeText(MyAuthActivity.this, "上传的文件不存在,请重新选择", Toast.LENGTH_SHORT).show();
        }

        // When this runs right after an add, the list is not empty, so the view button shows even
        // if the file was missing.
        if (contractPaths.size() > 0) {
            contractCheck.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 上传文件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUploadFile(UploadInfoBean bean) {
        // Deleting the compressed file only on success leaves it in place after a failed upload.
        // The next compression for that index overwrites it.
        if (bean.isSuccess()) {


            // Removes the compressed copy made for that index. An original under 1 MiB has no
            // copy, and the exists check skips it.
            File file = new File(compressPath.replace(".jpg", "_" + bean.getIndex() + ".jpg"));
            if (file.exists()) {
                file.delete();
            }
            // CommitIconActivity's uploads answer here too, while this screen is stopped: only its
            // own contract photos count, each in the slot of the path it was sent for.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                // The photo id is stored as text so the save step can join it with the others.
                uploadedIds.set(bean.getIndex(), "" + bean.getInfo().getPhotoid());
            }

        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns at the first failing check, with the same required-fields toast each time; the
     * agreement box comes last with its own message. ID back, the other photo and contract photos
     * are not checked.
     */
    public boolean validateInput() {
        String companyName1 = companyName.getText().toString();
        String bankName1 = bankName.getText().toString();
        String bankAddress1 = bankAddress.getText().toString();
        String bankAccount1 = bankAccount.getText().toString();
        String companyType1 = companyType.getText().toString();
        String balanceWayView1 = balanceWayView.getText().toString();
        String userName1 = userName.getText().toString();
        String userPhone1 = userPhone.getText().toString();
        String telePhone1 = telePhone.getText().toString();
        String detailAddress1 = detailAddress.getText().toString();
        String licenseNum1 = licenseNum.getText().toString();

        // Bank name and address are required only when the balance way reads "银行卡"; the account is
        // required whatever the balance way.
        if (balanceWayView1.equals("银行卡")) {
            if (TextUtils.isEmpty(bankName1)) {
                showToast("请填写完整，*号标记为必填");
                return false;
            }
            if (TextUtils.isEmpty(bankAddress1)) {
                showToast("请填写完整，*号标记为必填");
                return false;
            }
        }
        if (TextUtils.isEmpty(companyName1)) {
            showToast("请填写完整，*号标记为必填");
            return false;
        }
        if (TextUtils.isEmpty(bankAccount1)) {
            showToast("请填写完整，*号标记为必填");
            return false;
        }
        if (TextUtils.isEmpty(companyType1)) {
            showToast("请填写完整，*号标记为必填");
            return false;
        }
        if (TextUtils.isEmpty(balanceWayView1)) {
            showToast("请填写完整，*号标记为必填");
            return false;
        }
        if (TextUtils.isEmpty(userName1)) {
            showToast("请填写完整，*号标记为必填");
            return false;
        }
        if (TextUtils.isEmpty(userPhone1)) {
            showToast("请填写完整，*号标记为必填");
            return false;
        }
        if (TextUtils.isEmpty(telePhone1)) {
            showToast("请填写完整，*号标记为必填");
            return false;
        }
        if (TextUtils.isEmpty(detailAddress1)) {
            showToast("请填写完整，*号标记为必填");
            return false;
        }
        if (TextUtils.isEmpty(licenseNum1)) {
            showToast("请填写完整，*号标记为必填");
            return false;
        }
        if (TextUtils.isEmpty(licensePhoto)) {
            showToast("请填写完整，*号标记为必填");
            return false;
        }
        if (TextUtils.isEmpty(idPhoto)) {
            showToast("请填写完整，*号标记为必填");
            return false;
        }
        if (!agreeCheckBox.isChecked()) {
            showToast("请阅读并同意条款");
            return false;
        }
        return true;
    }

    /**
     * 显示公司类型
     */
    private void showCompanyTypeDialog() {
        // Shows the company-type choice at the bottom of the screen. The pick is handled by
        // MyAuthCompanyTypeListener, which is given this activity.
        OwnershipDialog menuDialog = new OwnershipDialog(this);
        menuDialog.getWindow().setGravity(Gravity.BOTTOM);
        menuDialog.show();
        menuDialog.setListener(new MyAuthCompanyTypeListener(this));
    }

    /**
     * 显示结算方式
     */
    private void showBalanceWayDialog() {
        // Uses the same pattern for the balance way, handled by MyAuthBalanceWayListener. The text
        // in balanceWayView is what validateInput and the save step read.
        WheelSelectDialog menuDialog = new WheelSelectDialog(this);
        menuDialog.getWindow().setGravity(Gravity.BOTTOM);
        menuDialog.show();
        menuDialog.setListener(new MyAuthBalanceWayListener(this));
    }

}
