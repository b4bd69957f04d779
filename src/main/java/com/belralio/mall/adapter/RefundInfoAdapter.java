/*
 * Drives the refund screen list: one row per product in orderInfo, followed by one bottom row that
 * holds either the editable refund form or the read-only refund details with seller actions.
 * setLiveInfo must supply orderInfo first, because getItemCount is 0 until then and binding
 * dereferences it. imagePaths is shared with the nested PhotoGridAdapter and holds picked paths,
 * plus an ADD_TAG placeholder for the add tile in editable mode. A submission uploads the photos
 * one by one: uploadImage, then onEventUploadFile for each reply, then submitRefund, then
 * onEventRefund. The helper listener classes read and write this adapter's package-private fields
 * directly.
 */
package com.belralio.mall.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belralio.mall.R;
import com.belralio.mall.View.GEditText;
import com.belralio.mall.View.LoadingDialog;
import com.belralio.mall.activity.PhotoViewActivity;
import com.belralio.mall.activity.RefundInfoActivity;
import com.belralio.mall.bean.OrderInfoBean;
import com.belralio.mall.bean.RefundBean;
import com.belralio.mall.bean.UploadInfoBean;
import com.belralio.mall.http.MallRequest;
import com.belralio.mall.upload.SelectModel;
import com.belralio.mall.upload.intent.PhotoPickerIntent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.storage.CommonUtils;

public class RefundInfoAdapter extends RecyclerView.Adapter implements PhotoGridAdapter.OnPhotoActionListener {

    /**
     * Null until setLiveInfo is called; getItemCount guards against null, while the binding and
     * request code dereferences it.
     */
    OrderInfoBean orderInfo;

    Activity activity;

    private static final int TYPE_PRODUCT = 2;

    private static final int TYPE_BOTTOM = 3;

    /**
     * Mode given by the caller: type 1 shows the receive-status row, any other type hides it, and
     * type 2 presets receiveStatus. It is also sent as the last argument of submitRefund.
     */
    int type;

    boolean readOnly;//只读状态

    private SubmitListener submitListener;

    private GridLayoutManager layoutManager;

    /**
     * Shared by reference with imageAdapter, so changes here show up once setData is called.
     * ADD_TAG marks the add tile and is removed before uploading.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    private PhotoGridAdapter imageAdapter;

    /**
     * -1 means not chosen yet; SubmitClickListener blocks submission while either this or
     * reasonCode is -1.
     */
    int receiveStatus  = -1; //2 已收到货，其他 未收到货
    int reasonCode = -1;

    /**
     * onImageClick opens the picker when a tapped view's tag equals this value.
     */
    public static String  ADD_TAG = "add";


    /**
     * Filled from the remark field by SubmitClickListener and sent as the reason argument of
     * submitRefund.
     */
    String reason;

    private AddressChoiceListener choiceAddressListener;

    private String liuyan;

    /**
     * One temp file reused by every upload of a large photo; each compression overwrites it, and a
     * successful upload deletes it.
     */
    private String compressPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"compress.jpg";

    /**
     * Created by SubmitClickListener when a submission starts; onEventRefund dismisses it on both
     * success and failure.
     */
    LoadingDialog loadingDialog = null;

    MallRequest api = new MallRequest();

    /**
     * Photo ids returned by the uploads, joined with commas in upload order.
     */
    StringBuilder photoIds = new StringBuilder();

    /**
     * Position in imagePaths of the photo being uploaded; SubmitClickListener resets it to 0.
     */
    int uploadIndex;

    /**
     * In editable mode, imagePaths is seeded with ADD_TAG so that the grid starts with just the
     * add tile. Type 2 presets receiveStatus to 2, so its hidden status row needs no choice.
     */
    public RefundInfoAdapter(Activity activity ,int type,boolean readOnly) {

        this.readOnly = readOnly;
        this.activity = activity;
        // Eight spans, with each photo given 2 of them by RefundSpanSizeLookup, which puts four
        // photos in each grid row.
        layoutManager = new GridLayoutManager(activity, 8);
        if(!readOnly){
            imagePaths.add(ADD_TAG);
        }
        imageAdapter = new PhotoGridAdapter(activity, imagePaths, this,readOnly);

        layoutManager.setSpanSizeLookup(new RefundSpanSizeLookup(this));

        this.type = type;

        if(type == 2){
            receiveStatus = 2;
        }
    }


    /**
     * Does not call notifyDataSetChanged. In read-only mode the server's refund image urls are
     * appended to imagePaths, which imageAdapter already shares.
     */
    public void setLiveInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
        if(readOnly &&orderInfo.getInfo().getRefund_info().getRefund_image() != null && orderInfo.getInfo().getRefund_info().getRefund_image().size() > 0){
            imagePaths.addAll(orderInfo.getInfo().getRefund_info().getRefund_image());
        }
    }

    /**
     * Positions below the product count are products, and the position after them is the bottom
     * row; e.g. with 2 products, positions 0 and 1 are products and 2 is the bottom row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < orderInfo.getInfo().getProduct_list().size()) {
            return TYPE_PRODUCT;
        } else {
            return TYPE_BOTTOM;
        }
    }

    /**
     * Both branches return 12.
     */
    public int getSpanSize(int position) {
        switch (getItemViewType(position)) {
            case TYPE_PRODUCT:
                return 12;
            default:
                return 12;
        }
    }


    public void setChoiceAddressInterface(AddressChoiceListener choiceAddressListener) {
        this.choiceAddressListener = choiceAddressListener;
    }

    /**
     * Inflates against the parent without attaching to it; a view type other than the two known
     * ones returns null.
     */
    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            case TYPE_PRODUCT:
                View productView = LayoutInflater.from(parent.getContext()).inflate(R.layout.refund_info_item, parent, false);
                return new ProductViewHolder(productView);

            case TYPE_BOTTOM:
                View bottomView = LayoutInflater.from(parent.getContext()).inflate(R.layout.refund_info_bottom, parent, false);
                return new RefundBottomHolder(bottomView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Position indexes the product list directly, which getItemViewType keeps in range.
        if (holder instanceof ProductViewHolder) {
            ProductViewHolder pHolder = (ProductViewHolder) holder;

            OrderInfoBean.InfoBean.ProductListBean bean = orderInfo.getInfo().getProduct_list().get(position);

            pHolder.productImage.setImageURI(Uri.parse(bean.getProduct_img()));
            pHolder.productName.setText(bean.getProduct_name());
            // The price string is parsed with Double.valueOf, so a non-numeric value throws
            // NumberFormatException.
            pHolder.price.setText(CommonUtils.formatPrice(Double.valueOf(bean.getPrice())));
            pHolder.productSeries.setText("件号：" + bean.getSeries());
            pHolder.count.setText("x" + bean.getBuy_count());
        }

        if (holder instanceof RefundBottomHolder) {
            final RefundBottomHolder pHolder = (RefundBottomHolder) holder;
            // The single layoutManager and imageAdapter are attached again on each bind; the list
            // has exactly one bottom row.
            pHolder.photoList.setLayoutManager(layoutManager);
            pHolder.photoList.setAdapter(imageAdapter);

            // The paid price is parsed the same way and shown with a ¥ prefix.
            pHolder.priceText.setText("¥" + CommonUtils.formatPrice(Double.valueOf(orderInfo.getInfo().getOrder_paid_price())));

            // The editable form wires the choosers and the submit button, creating new listeners
            // on every bind.
            if(!readOnly) {
                pHolder.voucherTitle.setText("上传凭证（最多4张）：");
                if (type == 1) {
                    pHolder.receiveStatusLayout.setVisibility(View.VISIBLE);
                    pHolder.receiveStatusLayout.setOnClickListener(new ReceiveStatusClickListener(this,pHolder));
                }else{
                    pHolder.receiveStatusLayout.setVisibility(View.GONE);
                }
                pHolder.reasonLayout.setOnClickListener(new ReasonClickListener(this,pHolder));

                pHolder.submitButton.setOnClickListener(new SubmitClickListener(this,pHolder));


            }else{
                // Read-only mode fills the form from refund_info and locks the remark field.
                pHolder.voucherTitle.setText("凭证（最多4张）：");
                //数据回现
                OrderInfoBean.InfoBean.RefundInfoBean refund = orderInfo.getInfo().getRefund_info();
                pHolder.receiveStatusText.setText(refund.getGoods_status());
                pHolder.receiveStatusText.setTextColor(activity.getResources().getColor(R.color.text_333333));
                pHolder.reasonText.setText(refund.getRefund_reason());
                pHolder.reasonText.setTextColor(activity.getResources().getColor(R.color.text_333333));
                // An empty remark is shown as a single space instead of being left blank.
                if(TextUtils.isEmpty(refund.getRefund_remark())){
                    pHolder.remarkEdit.setText(" ");
                }else{
                    pHolder.remarkEdit.setText(refund.getRefund_remark());
                }

                // Disabling the field, removing focus and dropping its key listener together stop
                // it taking any input.
                pHolder.remarkEdit.setEnabled(false);
                pHolder.remarkEdit.setFocusable(false);
                pHolder.remarkEdit.setKeyListener(null);


                // The photo area is visible only when the server returned at least one refund
                // image.
                if(orderInfo.getInfo().getRefund_info().getRefund_image() != null &&orderInfo.getInfo().getRefund_info().getRefund_image().size() > 0){
                    pHolder.photoContainer.setVisibility(View.VISIBLE);
                    pHolder.photoHintLayout.setVisibility(View.VISIBLE);
                }else{
                    pHolder.photoContainer.setVisibility(View.GONE);
                    pHolder.photoHintLayout.setVisibility(View.GONE);
                }

                // For sellers, status "64" shows only the reject label. Otherwise, agree and
                // reject are shown, unless "66" swaps them for the confirm-refund button with a
                // listener, or "63" shows that button labelled 已退款 without one. Non-sellers see
                // neither the action bar nor submit.
                if(orderInfo.isIs_seller()){
                    pHolder.bottomLayout.setVisibility(View.VISIBLE);
                    pHolder.submitButton.setVisibility(View.GONE);
                    if(orderInfo.getInfo().getOrder_status().equals("64")){
                        pHolder.rejectLabel.setVisibility(View.VISIBLE);
                        pHolder.agreeButton.setVisibility(View.GONE);
                        pHolder.rejectButton.setVisibility(View.GONE);
                    }else{
                        pHolder.rejectLabel.setVisibility(View.GONE);
                        pHolder.agreeButton.setVisibility(View.VISIBLE);
                        pHolder.rejectButton.setVisibility(View.VISIBLE);

                        if(orderInfo.getInfo().getOrder_status().equals("66")){
                            pHolder.confirmRefundButton.setVisibility(View.VISIBLE);
                            pHolder.agreeButton.setVisibility(View.GONE);
                            pHolder.rejectButton.setVisibility(View.GONE);
                            pHolder.confirmRefundButton.setOnClickListener(new ConfirmRefundClickListener(this));
                        }

                        if(orderInfo.getInfo().getOrder_status().equals("63")){
                            pHolder.confirmRefundButton.setVisibility(View.VISIBLE);
                            pHolder.agreeButton.setVisibility(View.GONE);
                            pHolder.confirmRefundButton.setText("已退款");
                            pHolder.rejectButton.setVisibility(View.GONE);
                        }



                    }
                }else{
                    pHolder.bottomLayout.setVisibility(View.GONE);
                    pHolder.submitButton.setVisibility(View.GONE);
                }

                // Agree and reject listeners are attached on every read-only bind, whichever
                // buttons end up visible.
                pHolder.agreeButton.setOnClickListener(new AgreeRefundClickListener(this));
                pHolder.rejectButton.setOnClickListener(new RejectRefundClickListener(this));
            }
        }
    }

    /**
     * Product count plus one bottom row; e.g. 3 products give 4 items.
     */
    @Override
    public int getItemCount() {
        return orderInfo != null ? orderInfo.getInfo().getProduct_list().size() + 1 : 0;
    }

    /**
     * Views of the bottom row, used by both the editable form and the read-only layout; each is
     * looked up once per inflated view.
     */
    static class RefundBottomHolder extends RecyclerView.ViewHolder {
        RelativeLayout receiveStatusLayout;
        RelativeLayout reasonLayout;
        RecyclerView photoList;
        TextView receiveStatusText;
        TextView reasonText;
        TextView submitButton;
        GEditText remarkEdit;

        RelativeLayout bottomLayout;
        TextView agreeButton;
        TextView rejectButton;
        TextView priceText;

        RelativeLayout photoContainer;
        RelativeLayout photoHintLayout;

        TextView voucherTitle;
        TextView rejectLabel;
        TextView confirmRefundButton;

        RefundBottomHolder(View view) {
            super(view);
            receiveStatusLayout = view.findViewById(R.id.relativelayout1);
            reasonLayout = view.findViewById(R.id.relativelayout2);
            photoList = view.findViewById(R.id.rl_photo_show);

            receiveStatusText = view.findViewById(R.id.status_tv);
            reasonText = view.findViewById(R.id.status_tv2);

            submitButton = view.findViewById(R.id.tv_submit);
            remarkEdit = view.findViewById(R.id.shuoming_detal);

            bottomLayout = view.findViewById(R.id.bottom_layout);
            agreeButton = view.findViewById(R.id.ok_tv);
            rejectButton = view.findViewById(R.id.no_tv);
            priceText = view.findViewById(R.id.price_tv);

            photoContainer = view.findViewById(R.id.relativelayout5);
            photoHintLayout = view.findViewById(R.id.relativelayout6);

            voucherTitle = view.findViewById(R.id.pinzheng_title_tv);

            rejectLabel = view.findViewById(R.id.bohui_tv);
            confirmRefundButton = view.findViewById(R.id.ensur_tuikuan_tv);
        }
    }


    /**
     * Views of one product row, looked up once per inflated view.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout productLayout;
        SimpleDraweeView productImage;
        TextView productName;
        TextView price;
        TextView count;
        TextView productSeries;

        ProductViewHolder(View view) {
            super(view);
            productLayout = view.findViewById(R.id.relativelayout1);
            productImage = view.findViewById(R.id.simple);
            productName = view.findViewById(R.id.name);
            price = view.findViewById(R.id.price);
            count = view.findViewById(R.id.count);
            productSeries = view.findViewById(R.id.type);
        }
    }

    /**
     * With isPreview false, only a view tagged ADD_TAG does anything: it opens the multi-select
     * picker with the current paths preselected, and the result returns to the activity under
     * REQUEST_CODE_SELECT. With isPreview true, it opens PhotoViewActivity with a one-item list
     * holding the tapped path.
     */
    @Override
    public void onImageClick(View view, boolean isPreview) {
        String uri = (String) view.getTag();
        if (!isPreview) { // 如果是添加 图片
            if (ADD_TAG.equals(uri)) { // 添加 图片
                PhotoPickerIntent intent = new PhotoPickerIntent(activity);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true); // 是否显示拍照
                intent.setMaxTotal(4); // 总共可选择多少张图片
                intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                activity.startActivityForResult(intent, RefundInfoActivity.REQUEST_CODE_SELECT); // 图片选择的 requestCode
            }
        } else { // 图片预览
            Intent intent = new Intent(activity, PhotoViewActivity.class);
            ArrayList<String> listTmp = new ArrayList<>();
            listTmp.add(uri);
            intent.putExtra("list", listTmp);
            activity.startActivity(intent);
        }
    }

    // 删除 图片点击事件
    @Override
    public void onImageDeleteClick(View view, int location) {
        // The position argument is ignored; the photo is found by the view's tag instead.
        removeImage(view);
    }

    /**
     * Removes the first entry equal to the view's tag. When the list holds 4 entries and none is
     * ADD_TAG, meaning four real photos, the add tile is appended again, e.g. [a,b,c,d] minus b
     * becomes [a,c,d,add]. In all other cases only the match is removed.
     */
    private void removeImage(View view) {
        String uri = (String) view.getTag();
        if (imagePaths.size() == 4) { // 处于 达到选择图片的最大量
            if (imagePaths.contains(ADD_TAG)) { // 列表中已有添加图片，则移除要删除的图片即可
                for (Iterator<String> iterator = imagePaths.iterator(); iterator.hasNext(); ) {
                    String str = iterator.next();
                    if (str.equals(uri)) {
                        iterator.remove();
                        break;
                    }
                }
            } else { // 列表中没有添加图片，需要添加上 添加图片元素
                for (Iterator<String> iterator = imagePaths.iterator(); iterator.hasNext(); ) {
                    String str = iterator.next();
                    if (str.equals(uri)) {
                        iterator.remove();
                        break;
                    }
                }
                imagePaths.add(ADD_TAG);
            }
        } else {
            for (Iterator<String> iterator = imagePaths.iterator(); iterator.hasNext(); ) {
                String str = iterator.next();
                if (str.equals(uri)) {
                    iterator.remove();
                    break;
                }
            }
        }
        imageAdapter.setData(imagePaths);
    }

    /**
     * Acts only when imagePaths holds 1 to 4 entries; outside that range the list is left
     * unchanged but still pushed to the grid. ADD_TAG is removed first. Each non-empty picked path
     * is then appended unless it is already present, which shows a toast, or the list already has
     * 5 entries. ADD_TAG returns while fewer than 4 entries remain. E.g. [a,add] plus [a,b] toasts
     * for a and gives [a,b,add].
     */
    public void addImages(ArrayList<String> pickedPaths) {
        if (imagePaths != null && imagePaths.size() > 0 && imagePaths.size() <= 4) { // 不大于4张图片是才处理
            if (imagePaths.contains(ADD_TAG)) {
                imagePaths.remove(ADD_TAG);
            }
            for (int i = 0; i < pickedPaths.size(); i++) {
                String str = pickedPaths.get(i);
                if (!TextUtils.isEmpty(str)) {
                    if(!imagePaths.contains(str)) {
                        if (imagePaths.size() < 5) {
                            imagePaths.add(str);
                        }
                    }else{
                        Toast.makeText(activity, "添加的图片重复，请重新选择",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
            if (imagePaths.size() < 4) {
                imagePaths.add(ADD_TAG);
            }
        }

        Log.i("guo","imagePaths:" +imagePaths.toString() );

        imageAdapter.setData(imagePaths);
    }

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public interface SubmitListener {
        void onSubmit();
    }

    public interface AddressChoiceListener {
        void onAddressChoose();
    }

    public String getLiuyan() {
        return liuyan;
    }

    /**
     * Uploads imagePaths at index, and the reply arrives through onEventUploadFile. A missing file
     * only shows a toast, so no reply comes and the chain stops without submitting.
     */
    void uploadImage(int index){
        File file = new File(imagePaths.get(index));
        if(file.exists()) {
            // Integer division makes this true from 1,048,576 bytes upward; such photos are
            // decoded, compressed into compressPath, and that file is sent instead.
            if ((file.length() / 1024 / 1024) > 0) { // 超过1M的图片先压缩再上传
                File compressFile = new File(compressPath);
                Bitmap compressBitmap = BitmapFactory.decodeFile(imagePaths.get(index));
                CommonUtils.compressBitmap(compressBitmap, compressFile);
                api.uploadPhoto(compressFile);
            } else {
                api.uploadPhoto(file);
            }
        }else{
            Toast.makeText(activity, "上传的文件不存在,请重新选择",
                    Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Each success appends one id and either uploads the next path or, at the last index, submits.
     * E.g. with 3 photos, photoIds grows "id0," then "id0,id1," then "id0,id1,id2", and
     * submitRefund runs. The last-index test relies on ADD_TAG having been removed before the
     * chain started.
     */
    public void onEventUploadFile(UploadInfoBean infoBean){
        if (infoBean.isSuccess()) {
            File compressFile = new File(compressPath);
            if(compressFile.exists()){
                compressFile.delete();
            }

            Log.i("guo","upload index is:" +uploadIndex );

            if(uploadIndex == imagePaths.size()-1){//上传完毕
                photoIds.append(infoBean.getInfo().getPhotoid());
                submitRefund();
            }else{
                photoIds.append(infoBean.getInfo().getPhotoid()).append(",");
                uploadIndex ++;
                if(uploadIndex>0 && uploadIndex <imagePaths.size())
                    uploadImage(uploadIndex);
            }

        } else {
            // A failed upload discards the collected ids and shows the server message;
            // loadingDialog is not dismissed here.
            photoIds.delete(0,photoIds.length());
            Toast.makeText(activity, infoBean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismisses loadingDialog on both outcomes and calls submitListener only on success, so
     * loadingDialog must be non-null when the reply arrives.
     */
    public void onEventRefund(RefundBean refundBean){
        if(refundBean.isSuccess()){
            Toast.makeText(activity, "申请成功", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            if (submitListener != null) {
                submitListener.onSubmit();
            }
        }else {
            loadingDialog.dismiss();
            Toast.makeText(activity, refundBean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the form state as it stands; photoIds is empty when nothing was uploaded.
     */
    void submitRefund(){
        api.submitRefund(orderInfo.getInfo().getMaster_order_sn(),receiveStatus,reasonCode,reason,photoIds.toString(),type);
    }


    /**
     * Accepts 2 to 4 entries and strips ADD_TAG, so that the upload chain sees only real paths:
     * [a,add] passes as [a], four real photos pass unchanged, and [add] alone fails with a toast.
     */
    boolean validateImages(){
        if(imagePaths.size() >1 && imagePaths.size() <=4){
            if(imagePaths.contains(ADD_TAG)){
                imagePaths.remove(ADD_TAG);
            }

            return true;
        }else{
            Toast.makeText(activity, "必须上传照片", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public void setLiuyan(String liuyan) {
        this.liuyan = liuyan;
    }
}
