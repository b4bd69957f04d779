/*
 * Shows a swipeable series of images. These are either a product's photos, or its parameter photos
 * when "canshu" is true, taken from a ProductInfoBean passed as JSON in "data", or, without that
 * extra, an agreement image list fetched from the server. The title is set to "1/N" and page
 * listeners are attached along with the adapter. When "showDownload" is true, a right-hand button
 * starts a background thread running TiaoKuanSaveImageRunnable. downloadBitmap and saveBitmap
 * fetch and store an image and report the result to saveHandler with the MSG_SAVE codes. Event bus
 * registration spans onCreate to onDestroy.
 */
package com.belralio.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.bean.AgreementBean;
import com.belralio.mall.bean.ProductInfoBean;
import com.belralio.mall.http.MallRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查看合同
 */
public class TiaoKuanActivity extends BaseFragmentActivity {
    /**
     * 保存成功
     */
    static final int MSG_SAVE_SUCCESS = 0x00;
    /**
     * 保存失败
     */
    static final int MSG_SAVE_FAILURE = 0x01;
    static final int MSG_SAVE_START = 0x02;

    private ViewPager viewPager;
    List<String> agreements;
    private boolean downloadEnabled;

    MallRequest apiClient;
    int currentPage;
    /**
     * Chooses the parameter photo list instead of the product pictures for the title count.
     */
    boolean isCanshuMode;//是否是参数模式
    ProductInfoBean productInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tiaokuan_layout);
        Gson gson = new Gson();
        isCanshuMode = getIntent().getBooleanExtra("canshu",false);
        downloadEnabled = getIntent().getBooleanExtra("showDownload", false);
        if(downloadEnabled){
            setRightText("下载合同");
        }

        // Without this extra productInfo stays null and the agreement list is requested instead.
        String dataJson = getIntent().getStringExtra("data");
        if(!TextUtils.isEmpty(dataJson)){
            productInfo = gson.fromJson(dataJson, ProductInfoBean.class);
        }


        EventBusManager.getInstance().register(this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        agreements = new ArrayList<>();
        apiClient = new MallRequest();

        // A 15 dp page gap converted to pixels: at density 2.0 this is 30 px.
        viewPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        if (productInfo == null) {
            // The pager stays empty until onEventData receives the list.
            apiClient.getAgreementList();
        }else{
            if(isCanshuMode){
                setTitle("1/" + productInfo.getPrameter_photo_list().size());
            }else{
                setTitle("1/" + productInfo.getP_pics().size());
            }

            viewPager.setAdapter(new TiaoKuanPhotoPagerAdapter(this));
            viewPager.setOnPageChangeListener(new TiaoKuanPageChangeListener(this));
        }



    }
    @Override
    public void onRightBtnClick(View v) {
        // The button is disabled before the thread starts so a second tap does not launch another
        // save.
        rightButton.setClickable(false);
        new Thread(new TiaoKuanSaveImageRunnable(this)).start();
    }

    /**
     * bitmap下载
     *
     * @param url 图片URL
     */
    public static final Bitmap downloadBitmap(String url) {
        // Blocks on the network, so it must run off the main thread, where Android would throw
        // NetworkOnMainThreadException. Returns null on a bad URL or an I/O error, and
        // decodeStream can also give null for data it cannot decode.
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url)
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                // The connection is released after the stream has been closed by the
                // try-with-resources.
                conn.disconnect();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存图片到相册
     *
     * @param context 内容上下文
     * @param bitmap  bitmap对象
     */
    void saveBitmap(final Context context, final Bitmap bitmap) {
        // Images go into a fixed folder under external storage, created on first use.
        final File folder = new File(Environment.getExternalStorageDirectory(), "Boohee");
        if (!folder.exists()) {
            folder.mkdir();
        }

        // A millisecond timestamp gives each saved file its own name.
        String imgName = System.currentTimeMillis() + ".jpg";
        File imageFile = new File(folder, imgName);
        try {
            FileOutputStream ou = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ou);
            ou.flush();
            ou.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            saveHandler.obtainMessage(MSG_SAVE_FAILURE).sendToTarget();
            return;
        }
        try {
            // Also inserts the image into the system gallery; failure sends MSG_SAVE_FAILURE and
            // stops before the scan.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    imageFile.getAbsolutePath(), imgName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            saveHandler.obtainMessage(MSG_SAVE_FAILURE).sendToTarget();
            return;
        }

        // The media scan broadcast lets the gallery pick up the file, and success is reported
        // afterwards.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(imageFile);
        intent.setData(uri);
        context.sendBroadcast(intent);
        saveHandler.obtainMessage(MSG_SAVE_SUCCESS).sendToTarget();
    }

    /**
     * Messages posted from the save thread are handled by TiaoKuanSaveHandler, which is given this
     * activity.
     */
    Handler saveHandler = new TiaoKuanSaveHandler(this);


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventData(AgreementBean agreementBean){
        if (agreementBean.isSuccess()){
            AgreementBean imageBean = new Gson().fromJson(agreementBean.getMy_contentJson().toString(), AgreementBean.class);
            // An empty list leaves the pager and the title unchanged.
            if (imageBean.getAgreement().size() == 0) {
                return;
            }

            // Links are appended to `agreements`, the list the image adapter reads through this
            // activity.
            for (int i=0;i<imageBean.getAgreement().size();i++) {
                String link = imageBean.getAgreement().get(i);
                agreements.add(link);
            }

            // The title starts at the first page of the total count.
            setTitle("1/" + agreements.size());
            viewPager.setAdapter(new TiaoKuanImagePagerAdapter(this));
            viewPager.setOnPageChangeListener(new TiaoKuanPageIndexListener(this));
        }else{
            Toast.makeText(this, agreementBean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
