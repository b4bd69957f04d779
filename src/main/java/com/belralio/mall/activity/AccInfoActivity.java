/*
 * Lets a seller create or edit a parts listing: it gathers text fields, a type, a class, an
 * address, a freight choice and two photo grids, then uploads the photos one by one and publishes.
 * Server replies arrive as EventBus events: onEventDetil fills the form for editing,
 * onEventAddressData opens the address picker, onEventUploadFile drives the upload chain and
 * onEventPublishProduct ends it. On submit, uploadPhotos sends the main photos, each successful
 * reply advances photoIndex and starts the next upload, uploadParamPhotos repeats this for the
 * parameter photos, and submitProduct calls publishProduct. New listings collect the returned ids
 * in photoIds and paramPhotoIds; edits write them back into picList and paramPicList.
 */
package com.belralio.mall.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.View.AddressPopup;
import com.belralio.mall.View.GEditText;
import com.belralio.mall.View.LoadingDialog;
import com.belralio.mall.View.PartsDialog;
import com.belralio.mall.View.SellInfoPopup;
import com.belralio.mall.adapter.PhotoAdapter;
import com.belralio.mall.adapter.PhotoGridAdapter;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.bean.AddressResolve;
import com.belralio.mall.bean.PDetilBean;
import com.belralio.mall.bean.PublishProductBean;
import com.belralio.mall.bean.UploadInfoBean;
import com.belralio.mall.http.MallRequest;
import com.belralio.mall.upload.SelectModel;
import com.belralio.mall.upload.intent.PhotoPickerIntent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.storage.ImageUtils;
import app.storage.CommonUtils;

/**
 * Listens to its own clicks, both popups and both photo adapters, so every callback reports
 * straight into the fields below.
 */
public class AccInfoActivity extends BaseFragmentActivity implements View.OnClickListener, SellInfoPopup.SellInfoListener
        , AddressPopup.AddressSelectListener, PhotoGridAdapter.OnPhotoActionListener,PhotoAdapter.PhotoListener {

    private GEditText productModel, productName, productWeight, productPrice, productStore,productWord,carSeries;
    private RelativeLayout productTypeLayout, productClassLayout, addressLayout,messageLayout;
    private TextView productTypeText,classTypeText, addressText,messageText, submitButton;
    /**
     * onClick sets this to classTypeText right before attaching an AccInfoTextListener built on
     * this activity.
     */
    TextView selectedTextView;
    private RecyclerView photoRecycler,paramPhotoRecycler;
    private SellInfoPopup sellInfoPopup;

    /**
     * Request codes passed to the picker; onActivityResult uses them to decide which grid receives
     * the returned paths.
     */
    private static final int REQUEST_PHOTO = 10;
    private static final int REQUEST_PARAM_PHOTO = 11;
    // marks the "add photo" cell in the photo grids
    public static String addPlaceholder = "add";
    /**
     * Paths or URLs shown in the main grid, plus addPlaceholder while the grid has room. In edit
     * mode it starts empty and onEventDetil fills it with the product's photo URLs.
     */
    private ArrayList<String> photos = new ArrayList<>();
    /**
     * Same role as photos, for the parameter-photo grid.
     */
    private ArrayList<String> paramPhotos = new ArrayList<>();
    /**
     * Comma-joined photo ids returned by uploads in new mode, for example "5,6,7,8". They are
     * cleared before each submit and after a failed upload.
     */
    private StringBuilder photoIds = new StringBuilder();
    private StringBuilder paramPhotoIds = new StringBuilder();
    private PhotoGridAdapter photoAdapter;
    private PhotoAdapter paramPhotoAdapter;
    private GridLayoutManager photoLayoutManager;
    private GridLayoutManager paramPhotoLayoutManager;
    /**
     * Static, so every instance of this activity shares it. onClick clears it when an area request
     * starts and onEventAddressData sets it back, so repeated taps send one request at a time.
     */
    public static boolean canRequestAddress = true;
    /**
     * One fixed temporary file, reused for every photo of 1 MiB or more; onEventUploadFile deletes
     * it after each successful upload.
     */
    private String compressPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "compress.jpg";
    private LoadingDialog loadingDialog = null;
    /**
     * Category ids set by onSellInfoConfirmed or onEventDetil; if neither has run they stay null
     * and are sent as null.
     */
    private String class1Id = null, class2Id = null, class3Id = null;
    private MallRequest mallRequest;
    private AddressPopup addressPopup;
    /**
     * These ids are sent as "1" unless onAddressSelected replaces them with a picked address, or
     * onEventDetil with the edited product's own.
     */
    private String selectedProvinceId = "1";
    private String selectedCityId = "1";
    private String selectedAreaId = "1";
    /**
     * Read once in onCreate from the "isEdit" extra. It decides which lists the upload chain walks
     * and which arguments submitProduct sends.
     */
    private boolean isEdit;
    private String productId;
    CheckBox yesCheckBox,noCheckBox;
    GEditText productParam;
    /**
     * Edit-mode lists split from the product's comma-separated pics and parameter-pic fields. They
     * stay null until onEventDetil succeeds, they line up index by index with photos and
     * paramPhotos, and uploads replace local paths in them with returned ids.
     */
    List<String> picList;
    List<String> paramPicList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc_info);
        setStyledTitle("配件信息", true);
        EventBusManager.getInstance().register(this);
        // In edit mode the detail request goes out before initViews runs; its reply is handled by
        // onEventDetil.
        isEdit = getIntent().getBooleanExtra("isEdit",false);
        productId = getIntent().getStringExtra("id");
        mallRequest = new MallRequest();
        if (isEdit){
            mallRequest.getSourceDetail(productId);
        }
        initViews();
        initListeners();
    }

    private void initViews() {
        // addressPopup is built once here and reused; onEventAddressData refills and shows it
        // after each area request.
        addressPopup = new AddressPopup(this);
        addressPopup.setAddressSelectListener(this);
        messageLayout = findViewById(R.id.message_relativelayout1);
        messageText = findViewById(R.id.message_tv);
        productModel = findViewById(R.id.product_model);
        productName = findViewById(R.id.product_name);
        productWeight = findViewById(R.id.product_weight);
        productPrice = findViewById(R.id.product_price);
        productStore = findViewById(R.id.product_store);
        productWord = findViewById(R.id.product_word);
        carSeries = findViewById(R.id.chexing_name);
        productTypeLayout = findViewById(R.id.product_type_layout);
        productClassLayout = findViewById(R.id.product_class_layout);
        addressLayout = findViewById(R.id.address_layout);
        productTypeText = findViewById(R.id.choose_product_type);
        classTypeText = findViewById(R.id.choose_class_type);
        addressText = findViewById(R.id.choose_address);
        photoRecycler = findViewById(R.id.rl_photo_show);
        paramPhotoRecycler = findViewById(R.id.rl_photo_show2);
        submitButton = findViewById(R.id.tv_submit);
        noCheckBox = findViewById(R.id.no_chekbox);
        yesCheckBox = findViewById(R.id.yes_chekbox);
        noCheckBox.setChecked(true);
        productParam = findViewById(R.id.product_canshu);
        photoLayoutManager = new GridLayoutManager(this,4);
        paramPhotoLayoutManager = new GridLayoutManager(this,4);
        // Only new listings start with an add cell. In edit mode onEventDetil appends it after
        // loading the existing photos.
        if (!isEdit){
            photos.add(addPlaceholder);
            paramPhotos.add(addPlaceholder);
        }
        photoAdapter = new PhotoGridAdapter(this, photos,this,false);
        paramPhotoAdapter = new PhotoAdapter(this, paramPhotos,this,false);

    }

    private void initListeners(){
        productTypeLayout.setOnClickListener(this);
        productClassLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        photoLayoutManager.setSpanSizeLookup(new AccInfoSpanSizeLookup(this));
        paramPhotoLayoutManager.setSpanSizeLookup(new AccInfoSpanSizeLookup(this));
        photoRecycler.setLayoutManager(photoLayoutManager);
        paramPhotoRecycler.setLayoutManager(paramPhotoLayoutManager);
        photoRecycler.setAdapter(photoAdapter);
        paramPhotoRecycler.setAdapter(paramPhotoAdapter);
        noCheckBox.setOnClickListener(this);
        yesCheckBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_type_layout:
                // The type popup is built from SessionManager's type data; while that is null, the
                // tap does nothing.
                if(SessionManager.getType()==null){
                    return;
                }
                // A new popup is built on each tap, and it reports back through
                // onSellInfoConfirmed.
                sellInfoPopup = new SellInfoPopup(this);
                sellInfoPopup.setListener(this);
                sellInfoPopup.setSellInfo(SessionManager.getType());
                sellInfoPopup.showAtLocation(addressLayout, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.product_class_layout:
                // The dialog's choice comes back through an AccInfoTextListener built on this
                // activity.
                PartsDialog dialog = new PartsDialog(this);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.show();
                selectedTextView = classTypeText;
                dialog.setListener(new AccInfoTextListener(this));
                break;
            case R.id.address_layout:
                // The reply lands in onEventAddressData, which opens addressPopup.
                if (canRequestAddress) {
                    canRequestAddress = false;
                    mallRequest.getAreaList();
                }
                break;
            // The two boxes act as a pair: tapping either one checks it and unchecks the other,
            // even if it was already checked. submitProduct sends noCheckBox's state.
            case R.id.no_chekbox:
                noCheckBox.setChecked(true);
                yesCheckBox.setChecked(false);
                break;
            case R.id.yes_chekbox:
                noCheckBox.setChecked(false);
                yesCheckBox.setChecked(true);
                break;
            case R.id.tv_submit:
                // 发布
                if (validateForm()&&validatePhotos()){
                    loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                            .setMessage("信息上传中....").create();
                    // A retry after a failed upload or publish starts again from the first photo.
                    photoIndex = 0;
                    paramPhotoIndex = 0;
                    photoIds.setLength(0);
                    paramPhotoIds.setLength(0);
                    // Starts the chain. Each upload reply in onEventUploadFile continues it.
                    uploadPhotos();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requires at least 4 main photos, not counting addPlaceholder. Edit mode counts picList, which
     * never holds the placeholder. For example, 3 photos plus the placeholder are 4 entries, which
     * fail. Only a passing check takes addPlaceholder out of both grids, so it is not uploaded; a
     * refused one leaves both add cells in place.
     */
    private boolean validatePhotos(){
        int photoCount = photos.contains(addPlaceholder) ? photos.size() - 1 : photos.size();
        if (isEdit ? picList!=null && picList.size()>=4 : photoCount>=4){
            photos.remove(addPlaceholder);
            // A parameter grid holding only the placeholder becomes empty, and uploadParamPhotos
            // then publishes with no parameter photos.
            paramPhotos.remove(addPlaceholder);
            return true;
        }
        Toast.makeText(this, "最少传4张配件图片,请重新选择", Toast.LENGTH_SHORT).show();
        return false;
    }

    private boolean validateParamPhotos(){
        if(isEdit){
            if (paramPicList!=null && paramPicList.size()>=1){
                return true;
            }else {
                Toast.makeText(this, "最少传1张配件图片,请重新选择", Toast.LENGTH_SHORT).show();
                return false;
            }
        }else {
            if (paramPhotos!=null && paramPhotos.size()>=1){
                if (paramPhotos.contains(addPlaceholder)){
                    paramPhotos.remove(addPlaceholder);
                }
                return true;
            }else {
                Toast.makeText(this, "最少传1张参数图片,请重新选择", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

    }
    /**
     * Position of the photo being uploaded in the main and the parameter lists. uploadPhotos and
     * uploadParamPhotos read them, and onEventUploadFile advances them.
     */
    int photoIndex = 0;
    int paramPhotoIndex = 0;
    /**
     * Uploads the main photo at photoIndex, taken from picList in edit mode or from photos
     * otherwise. The reply arrives in onEventUploadFile, which calls this again for the next index
     * or moves on to uploadParamPhotos.
     */
    private void uploadPhotos() {
        File picFile;
        if(isEdit){
            picFile = new File(picList.get(photoIndex));
        }else {
            picFile = new File(photos.get(photoIndex));
        }
        if (picFile.exists()) {
            // Whole mebibytes by integer division: 1,500,000 bytes gives 1 and is compressed
            // first, while 900,000 bytes gives 0 and skips compression.
            long megabytes = picFile.length() / (1024 * 1024);
            if(megabytes > 0) {
                // The photo is compressed into the shared compressPath file, and that file is then
                // decoded again and watermarked.
                File compFile = new File(compressPath);
                //先压缩图片
                if(isEdit){
                    CommonUtils.compressBitmap(BitmapFactory.decodeFile(picList.get(photoIndex)), compFile);
                }else {
                    CommonUtils.compressBitmap(BitmapFactory.decodeFile(photos.get(photoIndex)), compFile);
                }
                // ImageUtils saves a watermarked copy, and that copy, not the original, is
                // uploaded; false marks it as a main photo.
                String temPath = ImageUtils.saveBitmap(this, ImageUtils.addWatermarkCenter(BitmapFactory.decodeFile(compFile.getPath()),
                        BitmapFactory.decodeResource(this.getResources(), R.drawable.shuiyin)));
                File shuiyinFile = new File(temPath);
                mallRequest.uploadImage(shuiyinFile, photoIndex, false,isEdit);

            }else {
                //不够1M
                String temPath = ImageUtils.saveBitmap(this,ImageUtils.addWatermarkCenter(BitmapFactory.decodeFile(picFile.getPath()),
                        BitmapFactory.decodeResource(this.getResources(), R.drawable.shuiyin)));
                File shuiyinFile = new File(temPath);
                mallRequest.uploadImage(shuiyinFile, photoIndex, false,isEdit);
            }
        }else {
            // In edit mode, a picList entry that is not a local file, such as an id loaded from
            // the server, is not uploaded. It stays in picList unchanged and the chain moves on.
            if(isEdit){
                // At the last entry the chain continues with the parameter photos.
                if(photoIndex == picList.size()-1){
                    //上传参数图片
                    uploadParamPhotos();
                }else {
                    photoIndex++;
                    if(photoIndex>0 && photoIndex<photos.size()){
                        uploadPhotos();
                    }
                }
            }else {
                // In new mode a missing file stops the chain here with a toast.
                Toast.makeText(this, "上传的配件不存在,请重新选择", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Same chain as uploadPhotos, for the parameter photos. It passes true so that
     * onEventUploadFile routes the reply to its parameter branch, and it ends in submitProduct.
     */
    private void uploadParamPhotos() {
        if(isEdit){
            // With no parameter photos there is nothing to upload, so the listing is published at
            // once.
            if (paramPicList==null || paramPicList.size()==0){
                submitProduct();
                return;
            }
        }else {
            if(paramPhotos.size()==0){
                submitProduct();
                return;
            }
        }
        File paramPicfile;
        if(isEdit){
            paramPicfile = new File(paramPicList.get(paramPhotoIndex));
        }else {
            paramPicfile = new File(paramPhotos.get(paramPhotoIndex));
        }
        if(paramPicfile.exists()){
            // Same 1 MiB threshold as in uploadPhotos.
            long megabytes = paramPicfile.length() / (1024 * 1024);
            if(megabytes > 0) {
                File compFile = new File(compressPath);
                //先压缩图片
                if (isEdit){
                    CommonUtils.compressBitmap(BitmapFactory.decodeFile(paramPicList.get(paramPhotoIndex)), compFile);
                }else {
                    CommonUtils.compressBitmap(BitmapFactory.decodeFile(paramPhotos.get(paramPhotoIndex)), compFile);
                }
                //保存图片并调用上传命令
                String temPath = ImageUtils.saveBitmap(this, ImageUtils.addWatermarkCenter(BitmapFactory.decodeFile(compFile.getPath()),
                        BitmapFactory.decodeResource(this.getResources(), R.drawable.shuiyin)));
                File shuiyinFile = new File(temPath);
                mallRequest.uploadImage(shuiyinFile, paramPhotoIndex, true,isEdit);

            }else {
                //不够1M
                String temPath = ImageUtils.saveBitmap(this,ImageUtils.addWatermarkCenter(BitmapFactory.decodeFile(paramPicfile.getPath()),
                        BitmapFactory.decodeResource(this.getResources(), R.drawable.shuiyin)));
                File shuiyinFile = new File(temPath);
                mallRequest.uploadImage(shuiyinFile, paramPhotoIndex, true,isEdit);
            }
        }else {
            // As in uploadPhotos, an edit-mode entry that is not a local file keeps its value and
            // is skipped; reaching the last entry publishes.
            if(isEdit){
                if(paramPhotoIndex == paramPicList.size()-1){
                    submitProduct();
                }else {
                    paramPhotoIndex++;
                    if(paramPhotoIndex>0 && paramPhotoIndex<paramPhotos.size()){
                        uploadParamPhotos();
                    }
                }
            }else {
                Toast.makeText(this, "上传的参数图片不存在,请重新选择", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Reads the form and calls publishProduct; the reply comes back as a PublishProductBean in
     * onEventPublishProduct. Edit mode sends picList and paramPicList joined by joinPaths, which
     * by now hold ids in place of the uploaded local paths, along with productId. New mode sends
     * the collected id strings and a null id.
     */
    private void submitProduct() {
        String productTypeStr = productTypeText.getText().toString();
        String productClassStr = classTypeText.getText().toString();
        String productModelStr = productModel.getText().toString();
        String productNameStr = productName.getText().toString();
        String carSeriesStr = carSeries.getText().toString();
        String productWeightStr = productWeight.getText().toString();
        String productAddressStr = addressText.getText().toString();
        String productPriceStr = productPrice.getText().toString();
        String productStoreStr = productStore.getText().toString();
        String sendWord = productWord.getText().toString();
        String param = productParam.getText().toString();
        //请求发布配件接口
        if(isEdit){
            // The boolean sent is noCheckBox's state. It is the opposite of yesCheckBox, since
            // onClick and onEventDetil keep the two exclusive.
            mallRequest.publishProduct(productClassStr, carSeriesStr,productNameStr,noCheckBox.isChecked(),param, joinPaths(paramPicList),
                    class1Id, class2Id, class3Id, productModelStr, productWeightStr, selectedProvinceId,
                    selectedCityId, selectedAreaId, productPriceStr, productStoreStr,
                    sendWord, joinPaths(picList), productId);
        }else {
            mallRequest.publishProduct(productClassStr, carSeriesStr,productNameStr,noCheckBox.isChecked(),param, paramPhotoIds.toString(),
                    class1Id, class2Id, class3Id, productModelStr, productWeightStr, selectedProvinceId,
                    selectedCityId, selectedAreaId, productPriceStr, productStoreStr,
                    sendWord, photoIds.toString(), null);
        }
    }

    /**
     * Checks the required fields in a fixed order and stops at the first empty one with a toast;
     * only the type field has its own message. productWord and productParam are not checked, so
     * they may be empty.
     */
    public boolean validateForm() {
        String productTypeStr = productTypeText.getText().toString();
        String productClassStr = classTypeText.getText().toString();
        String productModelStr = productModel.getText().toString();
        String productNameStr = productName.getText().toString();
        String carSeriesStr = carSeries.getText().toString();
        String productWeightStr = productWeight.getText().toString();
        String productAddressStr = addressText.getText().toString();
        String productPriceStr = productPrice.getText().toString();
        String productStoreStr = productStore.getText().toString();
        String param = productParam.getText().toString();
        if (TextUtils.isEmpty(productTypeStr)) {
            showToast("请选择配件类型");
            return false;
        }

        if (TextUtils.isEmpty(productModelStr)) {
            showToast("请将信息填写完整");
            return false;
        }

        if (TextUtils.isEmpty(productClassStr)) {
            showToast("请将信息填写完整");
            return false;
        }

        if (TextUtils.isEmpty(productNameStr)) {
            showToast("请将信息填写完整");
            return false;
        }

        if (TextUtils.isEmpty(carSeriesStr)) {
            showToast("请将信息填写完整");
            return false;
        }

        if (TextUtils.isEmpty(productWeightStr)) {
            showToast("请将信息填写完整");
            return false;
        }

        if (TextUtils.isEmpty(productAddressStr)) {
            showToast("请将信息填写完整");
            return false;
        }

        if (TextUtils.isEmpty(productPriceStr)) {
            showToast("请将信息填写完整");
            return false;
        }

        if (TextUtils.isEmpty(productStoreStr)) {
            showToast("请将信息填写完整");
            return false;
        }


        return true;
    }

    /**
     * In new mode the photo is found by the path stored in the cell's tag and position is ignored;
     * in edit mode position is used instead.
     */
    private void deletePhoto(View v, int position){
        if(!isEdit){
            String pathdelete = (String) v.getTag();
            // A list of 8 that holds the placeholder has 7 photos and already has an add cell. A
            // list of 8 without it is a full grid, so removing one photo must bring the add cell
            // back: 8 photos become 7 plus the placeholder.
            if(photos.size()==8){
                if (photos.contains(addPlaceholder)){
                    for(String s:photos){
                        if(s.equals(pathdelete)){
                            // Breaking right after the removal stops the for-each loop from going
                            // on over a list it has just changed, which would throw
                            // ConcurrentModificationException.
                            photos.remove(s);
                            break;
                        }
                    }
                }else {
                    for(String s:photos){
                        if(s.equals(pathdelete)){
                            photos.remove(s);
                            break;
                        }
                    }
                    photos.add(addPlaceholder);
                }
            }else {
                for(String s:photos){
                    if(s.equals(pathdelete)){
                        photos.remove(s);
                        break;
                    }
                }
            }
        }else {
            // Edit mode removes by position from both lists. This assumes photos and picList hold
            // the same photo at the same index. A full grid gets the placeholder back.
            photos.remove(position);
            picList.remove(position);
            if (!photos.contains(addPlaceholder)){
                photos.add(addPlaceholder);
            }

        }
        // Pushes the changed list to the adapter so the grid is redrawn.
        photoAdapter.setData(photos);
    }

    /**
     * Mirrors deletePhoto for the parameter grid, using paramPhotos and paramPicList.
     */
    private void deleteParamPhoto(View v, int position){
        if(!isEdit){
            String pathdelete = (String) v.getTag();
            if(paramPhotos.size()==8){
                if (paramPhotos.contains(addPlaceholder)){
                    for(String s:paramPhotos){
                        if(s.equals(pathdelete)){
                            paramPhotos.remove(s);
                            break;
                        }
                    }
                }else {
                    for(String s:paramPhotos){
                        if(s.equals(pathdelete)){
                            paramPhotos.remove(s);
                            break;
                        }
                    }
                    paramPhotos.add(addPlaceholder);
                }
            }else {
                for(String s:paramPhotos){
                    if(s.equals(pathdelete)){
                        paramPhotos.remove(s);
                        break;
                    }
                }
            }
        }else {
            // Like deletePhoto, this relies on paramPhotos and paramPicList lining up index by
            // index.
            paramPhotos.remove(position);
            paramPicList.remove(position);
            if (!paramPhotos.contains(addPlaceholder)){
                paramPhotos.add(addPlaceholder);
            }

        }
        paramPhotoAdapter.setData(paramPhotos);
    }


    /**
     * Called by SellInfoPopup. It shows the three names joined by spaces and keeps the three
     * category ids for submitProduct.
     */
    @Override
    public void onSellInfoConfirmed(String partsType, String nation, String partrsClass, String class1Id2, String class2Id2, String class3Id2) {
        productTypeText.setTextColor(Color.parseColor("#333333"));
        productTypeText.setText(partsType + " " + nation + " " + partrsClass);
        class1Id = class1Id2;
        class2Id = class2Id2;
        class3Id = class3Id2;
    }

    /**
     * Called by AddressPopup. The ids replace the default "1" values and are sent by
     * submitProduct; the joined names only fill the address field that validateForm checks.
     */
    @Override
    public void onAddressSelected(String province, String pId, String city, String cityId, String area, String areaId) {
        addressText.setTextColor(Color.parseColor("#333333"));
        addressText.setText(province + " " + city + " " + area);
        selectedProvinceId = pId;
        selectedCityId = cityId;
        selectedAreaId = areaId;
        addressPopup.dismiss();
    }

    /**
     * Ends a submit. On success the screen closes. On failure the dialog is dismissed and the
     * server message shown, and tapping submit again restarts the uploads from index 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPublishProduct(PublishProductBean bean) {
        if (bean.isSuccess()) {
            showToast("信息发布成功");
            loadingDialog.dismiss();
            finish();
        } else {
            loadingDialog.dismiss();
            showToast(bean.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDetil(PDetilBean bean) {
        if (bean.isSuccess()) {
            PDetilBean detilBean = new Gson().fromJson(bean.getMy_contentJson().toString(), PDetilBean.class);
            // When status is "2", the reject_info text is shown in messageLayout.
            if (detilBean.getStatus().equals("2")){
                messageLayout.setVisibility(View.VISIBLE);
                messageText.setText(detilBean.getReject_info());
            }
            productTypeText.setText(detilBean.getP_class1_name() + " " + detilBean.getP_class2_name() + " " + detilBean.getP_class3_name());
            productTypeText.setTextColor(Color.parseColor("#333333"));
            productModel.setText(detilBean.getSeries());
            productName.setText(detilBean.getName());
            productWeight.setText(detilBean.getWeight());
            addressText.setText(detilBean.getP_province_name() + " " + detilBean.getP_city_name() + " " + detilBean.getP_area_name());
            addressText.setTextColor(Color.parseColor("#333333"));
            productPrice.setText(detilBean.getPrice());
            productStore.setText(detilBean.getStore());
            productWord.setText(detilBean.getIntro());
            productParam.setText(detilBean.getPro_prameter());
            class1Id = detilBean.getClass1();
            class2Id = detilBean.getClass2();
            class3Id = detilBean.getClass3();
            selectedProvinceId = detilBean.getP_province_id();
            selectedCityId = detilBean.getP_city_id();
            selectedAreaId = detilBean.getP_area_id();
            classTypeText.setText(detilBean.getParts_type());
            classTypeText.setTextColor(Color.parseColor("#333333"));
            carSeries.setText(detilBean.getCar_series());
            // An IsContainFreight of "2" checks the yes box; any other value checks the no box.
            if(detilBean.getIsContainFreight().equals("2")){
                yesCheckBox.setChecked(true);
                noCheckBox.setChecked(false);
            }else {
                yesCheckBox.setChecked(false);
                noCheckBox.setChecked(true);
            }
            // photos gets the display URLs, while picList below gets the comma-separated pics
            // field; deletePhoto relies on both holding the same photo at the same index.
            for(int i=0;i<detilBean.getP_photo_list().size();i++){
                photos.add(detilBean.getP_photo_list().get(i).getPic_url());
            }
            // The add cell is appended only when fewer than 8 photos were loaded.
            if(photos.size()< 8){
                photos.add(addPlaceholder);
            }
            // For example, a pics value of "3,4" gives picList [3, 4]. Wrapping the fixed-size
            // Arrays.asList in an ArrayList lets entries be removed and added later.
            String[] pics = detilBean.getPics().split(",");
            picList = new ArrayList<>(Arrays.asList(pics));
            String[] prameterPics = detilBean.getPrameter_photo_list().split(",");
            paramPicList =  new ArrayList<>(Arrays.asList(prameterPics));
            photoAdapter.setData(photos);
            // The parameter photo URLs fill paramPhotos the same way.
            for(int i=0;i<detilBean.getPrameter_photo_url().size();i++){
                paramPhotos.add(detilBean.getPrameter_photo_url().get(i).getPic_url());
            }
            if(paramPhotos.size()<8){
                paramPhotos.add(addPlaceholder);
            }
            paramPhotoAdapter.setData(paramPhotos);

        } else {
            showToast(bean.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddressData(AddressResolve bean) {
        canRequestAddress = true;
        if (bean.isSuccess()) {
            AddressResolve addressBean = new Gson().fromJson(bean.getMy_contentJson().toString(), AddressResolve.class);
            addressPopup.setAreaBean(addressBean);
            // The popup opens with "1", "1", "1" preselected, not with the address currently
            // chosen.
            addressPopup.setSelectedAddress("1", "1", "1");
            addressPopup.showAtLocation(addressLayout, Gravity.BOTTOM, 0, 0);
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUploadFile(UploadInfoBean bean) {
        if (bean.isSuccess()) {
                // The shared compressed file is removed after each success; the next large photo
                // writes it again.
                File compFile = new File(compressPath);
                if(compFile.exists()){
                    compFile.delete();
                }
                if(!bean.isEdit()){
                    Log.i("pemo","upload index is:"+photoIndex);
                    Log.i("pemo","upload index is:"+paramPhotoIndex);
                    if(!bean.isCanshuIcon()){
                        // At the last index the id is appended without a trailing comma, so 4
                        // photos give "a,b,c,d", and the chain moves on to the parameter photos.
                        if(photoIndex == photos.size()-1){
                            //上传到最后一个了
                            photoIds.append(bean.getInfo().getPhotoid());
                            uploadParamPhotos();
                        }else {
                            photoIds.append(bean.getInfo().getPhotoid()).append(",");
                            photoIndex++;
                            if(photoIndex>0 && photoIndex<photos.size()){
                                uploadPhotos();
                            }
                        }
                    }else {
                        // The last parameter id ends the chain and publishes.
                        if(paramPhotoIndex == paramPhotos.size()-1){
                            paramPhotoIds.append(bean.getInfo().getPhotoid());
                            submitProduct();
                        }else {
                            paramPhotoIds.append(bean.getInfo().getPhotoid()).append(",");
                            paramPhotoIndex++;
                            if(paramPhotoIndex>0 && paramPhotoIndex<paramPhotos.size()){
                                uploadParamPhotos();
                            }
                        }
                    }
                }else {
                    if(!bean.isCanshuIcon()){
                        // In edit mode the returned id replaces the local path at the same index.
                        // After the last upload, picList therefore holds ids alongside the server
                        // entries that were skipped.
                        if(photoIndex == picList.size()-1){
                            picList.remove(photoIndex);
                            picList.add(photoIndex,bean.getInfo().getPhotoid()+"");//photoId
                            Log.i("tavi12","---onEventUploadFile---upLoadImages2-----");
                            uploadParamPhotos();
                        }else {
                            picList.remove(photoIndex);
                            picList.add(photoIndex,bean.getInfo().getPhotoid()+"");//photoId
                            photoIndex++;
                            if(photoIndex>0 && photoIndex<picList.size()){
                                uploadPhotos();
                            }
                        }
                    }else {
                        // Same replacement for paramPicList; the last entry calls submitProduct.
                        if(paramPhotoIndex == paramPicList.size()-1){
                            paramPicList.remove(paramPhotoIndex);
                            paramPicList.add(paramPhotoIndex,bean.getInfo().getPhotoid()+"");//photoId
                            submitProduct();
                        }else {
                            paramPicList.remove(paramPhotoIndex);
                            paramPicList.add(paramPhotoIndex,bean.getInfo().getPhotoid()+"");//photoId
                            paramPhotoIndex++;
                            if(paramPhotoIndex>0 && paramPhotoIndex<paramPicList.size()){
                                uploadParamPhotos();
                            }
                        }
                    }
                }

        } else {
            // A failed upload ends the chain: the dialog closes and the collected ids are cleared.
            // The indices are reset on the next submit.
            loadingDialog.dismiss();
            photoIds.delete(0,photoIds.length());
            paramPhotoIds.delete(0,paramPhotoIds.length());
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing; only RESULT_OK results are added.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PHOTO:
                    // The picker returns paths under "select_result".
                    addPhotos(data.getStringArrayListExtra("select_result"));
                    break;
                case REQUEST_PARAM_PHOTO:
                    addParamPhotos(data.getStringArrayListExtra("select_result"));
                    break;
            }
        }
    }

    /**
     * Merges picker paths into the main grid, and only when photos has 1 to 8 entries, which in
     * edit mode means after onEventDetil. The placeholder is removed first. Each new non-empty
     * path is added while there are fewer than 9 entries, and the placeholder comes back if fewer
     * than 8 remain. For example, [a, add] with picked [a, b, c] toasts once for a and ends as [a,
     * b, c, add].
     */
    private void addPhotos(ArrayList<String> imagePaths){
        if(photos!=null && photos.size()>0 &&  photos.size()<=8){
            if (photos.contains(addPlaceholder)){
                photos.remove(addPlaceholder);
            }
            for(int i=0;i<imagePaths.size();i++){

                String path = imagePaths.get(i);
                if(!TextUtils.isEmpty(path)) {
                    if( !photos.contains(path) ){
                        if( photos.size()<9 ) {
                            photos.add(path);
                            // New local paths also go into picList so that uploadPhotos picks them
                            // up. They land at the same index as in photos, because the
                            // placeholder was removed first.
                            if(isEdit){
                                picList.add(path);
                            }
                        }
                    }else {
                        Toast.makeText(this,"添加的图片重复，请重新选择",Toast.LENGTH_SHORT).show();
                    }

                }
            }
            if(photos.size()<8){
                photos.add(addPlaceholder);
            }
        }
        Log.i("pemo","imagePaths:"+photos.toString());
        photoAdapter.setData(photos);
    }

    /**
     * Same merge for the parameter grid, using paramPicList in edit mode.
     */
    private void addParamPhotos(ArrayList<String> imagePaths){
        if(paramPhotos!=null && paramPhotos.size()>0 && paramPhotos.size()<=8){
            if (paramPhotos.contains(addPlaceholder)){
                paramPhotos.remove(addPlaceholder);
            }
            for(int i=0;i<imagePaths.size();i++){

                String path = imagePaths.get(i);
                if(!TextUtils.isEmpty(path)) {
                    if( !paramPhotos.contains(path) ){
                        if( paramPhotos.size()<9 ) {
                            paramPhotos.add(path);
                            if(isEdit){
                                paramPicList.add(path);
                            }
                        }
                    }else {
                        Toast.makeText(this,"添加的图片重复，请重新选择",Toast.LENGTH_SHORT).show();
                    }

                }
            }
            if(paramPhotos.size()<8){
                paramPhotos.add(addPlaceholder);
            }
        }
        Log.i("pemo","imagePaths:"+paramPhotos.toString());
        paramPhotoAdapter.setData(paramPhotos);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops event callbacks from reaching a destroyed activity.
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onImageClick(View v, boolean checked) {
        String path = (String) v.getTag();
        if (addPlaceholder.equals(path)) {
            PhotoPickerIntent intent = new PhotoPickerIntent(this);
            intent.setSelectModel(SelectModel.MULTI);
            intent.setShowCarema(true);
            intent.setMaxTotal(8);
            intent.setSelectedPaths(photos);
            startActivityForResult(intent, REQUEST_PHOTO);
        }
    }

    @Override
    public void onImageDeleteClick(View v, int position) {
        deletePhoto(v, position);
    }

    @Override
    public void onPhotoClick(View v, boolean checked) {
        String path = (String) v.getTag();
        if (addPlaceholder.equals(path)) {
            PhotoPickerIntent intent = new PhotoPickerIntent(this);
            intent.setSelectModel(SelectModel.MULTI);
            intent.setShowCarema(true);
            intent.setMaxTotal(8);
            intent.setSelectedPaths(paramPhotos);
            startActivityForResult(intent, REQUEST_PARAM_PHOTO);
        }
    }

    @Override
    public void onDeleteClick(View v, int position) {
        deleteParamPhoto(v, position);
    }

    /**
     * Joins entries with commas and cuts off the final comma, so ["12","34"] gives "12,34"; an
     * empty list gives an empty string.
     */
    public String joinPaths(List<String> lists){
        StringBuilder stringBuilder = new StringBuilder();
        for(int i=0;i<lists.size();i++){
            stringBuilder.append(lists.get(i)+",");
        }
        if (stringBuilder.length() == 0) {
            return "";
        }
       return  stringBuilder.toString().substring(0,stringBuilder.length()-1);
    }
}
