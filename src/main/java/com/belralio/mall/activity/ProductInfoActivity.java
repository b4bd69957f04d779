/*
 * Shows one product's details, fetched by the id in the launching Intent, and lets a logged-in
 * user favourite it, add it to the cart, buy it or share it. onCreate registers on the event bus
 * and sends the detail request. The reply arrives on the main thread in onEventProductInfo, which
 * fills productInfo, builds the share data, sets the favourite icon and hands the product to the
 * adapter. The adapter reports quantity taps through onAddClick and onSubClick, which keep
 * productInfo's count and totalPrice in step. onClick reads both to build the order passed to the
 * fill-order screen.
 */
package com.belralio.mall.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.View.SharePopup;
import com.belralio.mall.adapter.ProductDetailAdapter;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.bean.CarNotifBean;
import com.belralio.mall.bean.EditShoppingCarProductBean;
import com.belralio.mall.bean.FavoriteBean;
import com.belralio.mall.bean.NotifBean;
import com.belralio.mall.bean.OrderBean;
import com.belralio.mall.bean.ProductInfoBean;
import com.belralio.mall.bean.ShoppingCarProductBean;
import com.belralio.mall.http.MallRequest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.storage.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductInfoActivity extends BaseFragmentActivity implements View.OnClickListener,ProductDetailAdapter.ModifyCountListener {

    /**
     * Stays null until a successful detail event arrives. Its num field holds the chosen quantity.
     * onClick, the count callbacks and the buy flow all read this one object.
     */
    ProductInfoBean productInfo;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private MallRequest request;
    ProductDetailAdapter adapter ;
    private String productId;
    private TextView favoriteView;
    private TextView cartView;
    //购物车页面
    ImageView carIcon;
    //分享image
    ImageView shareIcon;
    //购买
    private TextView buyView;
    //底部布局
    RelativeLayout bottomLayout;
    /**
     * Root of the inflated layout, taken as the first child of the window's content frame; the
     * share popup is shown relative to it.
     */
    View contentView;
    //网页分享
    UMWeb shareWeb;
    ShareAction shareAction;
    SharePopup sharePopup;
    /**
     * Unit price times the current quantity. It is reset to one unit's price when the product
     * loads, recomputed by updateTotal, and copied into the OrderBean on buy.
     */
    private double totalPrice=0.00;


    @Override
    protected boolean usesTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_info);
        ViewGroup root = (ViewGroup)findViewById(android.R.id.content);
        contentView = root.getChildAt(0);
        // The product id comes from the "id" extra. An empty id only shows a toast; execution
        // continues and the request below is sent with it.
        productId = getIntent().getStringExtra("id");
        if(TextUtils.isEmpty(productId)){
            Toast.makeText(this,"id异常",Toast.LENGTH_SHORT).show();
        }
        // Registering before the request is sent puts the subscriber in place whenever the reply
        // is posted.
        EventBusManager.getInstance().register(this);
        request = new MallRequest();
        request.getProductDetail(productId);
        initViews();
        adapter = new ProductDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        // Quantity taps on the adapter's rows come back to onAddClick and onSubClick.
        adapter.setModifyCountInterface(this);
        // 12-span grid; ProductInfoSpanSizeLookup decides how many spans each row takes.
        layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new ProductInfoSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        adapter.setItemListener(new ProductInfoItemListener(this));
        //分享
        shareAction = new ShareAction(ProductInfoActivity.this);
        sharePopup = new SharePopup(ProductInfoActivity.this);
        sharePopup.setListener(new ShareMenuClickListener(this));

    }

    //友盟
    //分享
    public void share(SHARE_MEDIA media){
        shareAction.setPlatform(media)
                .withMedia(shareWeb).setCallback(shareListener).share();
    }
    private UMShareListener shareListener = new ShareResultListener(this);

    /**
     * Binds the views, including recyclerView, which onCreate uses right after this returns. All
     * five clickable views go to onClick, which tells them apart by id.
     */
    private void initViews() {
        carIcon = (ImageView) findViewById(R.id.car_iv);
        shareIcon = (ImageView) findViewById(R.id.share_iv);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        favoriteView = (TextView) findViewById(R.id.shoucang);
        cartView = (TextView) findViewById(R.id.car);
        buyView = (TextView) findViewById(R.id.buy);
        bottomLayout = (RelativeLayout) findViewById(R.id.relativelayout10);
        favoriteView.setOnClickListener(this);
        cartView.setOnClickListener(this);
        buyView.setOnClickListener(this);
        carIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no event reaches this activity after it is
        // destroyed.
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventProductInfo(ProductInfoBean bean) {
        if (bean.isSuccess()) {
            productInfo = new Gson().fromJson(bean.getMy_contentJson().toString(), ProductInfoBean.class);
            // The share icon is hidden unless the status is not "offline" and p_status is exactly
            // "3". For example, status "online" with p_status "2" still hides it.
            if(productInfo.getStatus().equals("offline") || !productInfo.getP_status().equals("3")){
                shareIcon.setVisibility(View.GONE);
            }
            // When a seller views their own product, the favourite, cart and buy bar and the cart
            // icon are hidden.
            if(productInfo.isIs_my_product()){
                bottomLayout.setVisibility(View.GONE);
                carIcon.setVisibility(View.GONE);
            }
            //友盟分享数据构建
            UMImage thumb = new UMImage(ProductInfoActivity.this,R.mipmap.ic_launcher);
            shareWeb = new UMWeb("http://api.mall.example/v13/seller/share/product/31?id="+productInfo.getP_id());
            shareWeb.setTitle(productInfo.getP_name());
            shareWeb.setThumb(thumb);
            shareWeb.setDescription(productInfo.getP_class1());
            //判断是否下架或售罄
            if(!productInfo.isIs_my_product() && productInfo.getStatus().equals("offline")){
                DialogUtils.createDialogWithPositiveRes(ProductInfoActivity.this,new FinishDialogListener(ProductInfoActivity.this),"此商品已下线",R.string.li_btn_ok);
                return;
            }else if(!productInfo.isIs_my_product() && productInfo.getStatus().equals("sellout")){
                DialogUtils.createDialogWithPositiveRes(ProductInfoActivity.this,new FinishDialogListener(ProductInfoActivity.this),"此商品已售罄",R.string.li_btn_ok);
                return;
            }
            // Quantity starts at 1, so totalPrice equals one unit's price until the count changes.
            productInfo.setNum(1);
            adapter.setLiveInfo(productInfo);
            adapter.notifyDataSetChanged();
            totalPrice = productInfo.getP_price();
            if(productInfo.isIs_favorite()){
                Drawable drawable = getResources().getDrawable(R.drawable.collection_down);
                favoriteView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }else{
                Drawable drawable = getResources().getDrawable(R.drawable.collection);
                favoriteView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFavorite(FavoriteBean bean) {
        if (bean.isSuccess()) {
            // The reply's message text alone decides the icon. An exact match on the success
            // string shows the filled icon, and any other message shows the outline.
            FavoriteBean favoriteResult = new Gson().fromJson(bean.getMy_contentJson().toString(), FavoriteBean.class);
            showToast(favoriteResult.getMsg());
            if(favoriteResult.getMsg().equals("收藏成功")){
                Drawable drawable = getResources().getDrawable(R.drawable.collection_down);
                favoriteView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }else{
                Drawable drawable = getResources().getDrawable(R.drawable.collection);
                favoriteView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK, so it receives results from the platform screens
        // it launched.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }

    @Override
    public void onClick(final View v) {
        if(!SessionManager.isLoggedIn()){
            startActivity(new Intent(ProductInfoActivity.this,LoginActivity.class));
            return;
        }
        // Favorite, cart and buy rely on productInfo, which is only set once onEventProductInfo
        // has run; before that a tap on them does nothing.
        if (productInfo == null && (v.getId() == R.id.shoucang || v.getId() == R.id.car || v.getId() == R.id.buy)) {
            return;
        }
        switch (v.getId()){
            case  R.id.shoucang:
                request.favoriteProduct(productInfo.getP_id());
                break;
            case  R.id.car:
                // Saves the current quantity to the cart. NotifBean is posted right away and does
                // not wait for the save reply.
                request.saveShoppingCart(productInfo.getP_id(),productInfo.getNum(),1);
                EventBusManager.getInstance().post(new NotifBean());
                break;
           case  R.id.buy:
               // Builds an OrderBean for this single product with its id, quantity and totalPrice.
               // It is sent to FillOrderActivity as JSON under the "data" extra.
               Intent intent = new Intent(this, FillOrderActivity.class);
               OrderBean bean = new OrderBean();
               bean.setSeletedPid(productInfo.getP_id());
               bean.setSeletedPnum(productInfo.getNum()+"");
               bean.setTotalPrice(totalPrice);

               // The product is wrapped as a one-element list of ShoppingCarProductBean.ListBean,
               // with its count taken from productInfo.
               List<ShoppingCarProductBean.ListBean> listBeans = new ArrayList<>();
               ShoppingCarProductBean.ListBean shoppingCarProduct = new ShoppingCarProductBean.ListBean();
               shoppingCarProduct.setId(productInfo.getP_id());
               shoppingCarProduct.setName(productInfo.getP_name());
               shoppingCarProduct.setPhoto(productInfo.getP_photo());
               shoppingCarProduct.setPrice(productInfo.getP_price());
               shoppingCarProduct.setStore(productInfo.getP_store());
               shoppingCarProduct.setP_class1(productInfo.getP_class1());
                shoppingCarProduct.setP_class2(productInfo.getP_class2());
                shoppingCarProduct.setP_series(productInfo.getP_series());
               shoppingCarProduct.setCount(productInfo.getNum());
               shoppingCarProduct.setIsContainFreight(productInfo.getIsContainFreight());
               listBeans.add(shoppingCarProduct);
               bean.setListBeans(listBeans);
               intent.putExtra("data", new Gson().toJson(bean));
               startActivity(intent);
               break;
            case R.id.share_iv://分享
                // Shows the share popup at offset (0, 80) from the top-left of contentView,
                // because NO_GRAVITY is used.
                sharePopup.showAtLocation(contentView, Gravity.NO_GRAVITY,0,80);
                break;
            case R.id.car_iv://购物车
                // Posts CarNotifBean for whichever subscriber shows the cart, then closes this
                // screen.
                EventBusManager.getInstance().post(new CarNotifBean());
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEditCarList(EditShoppingCarProductBean bean) {
        if (bean.isSuccess()) {
            EditShoppingCarProductBean editResult = new Gson().fromJson(bean.getMy_contentJson().toString(), EditShoppingCarProductBean.class);

        }
    }

    @Override
    public void onAddClick() {
        int num = productInfo.getNum();
        if (num >= Integer.parseInt(productInfo.getP_store())) {
            showToast("已达到库存上限");
            return;
        }
        num++;
        productInfo.setNum(num);
        adapter.notifyDataSetChanged();
        updateTotal(num);
    }
    /**
     * Takes the count from productInfo, which both callers update before calling this. For
     * example, a price of 12.5 with a count of 3 gives 37.5.
     */
    private void updateTotal(int num) {
        totalPrice = 0;
        totalPrice += (productInfo.getP_price() * productInfo.getNum());
    }

    @Override
    public void onSubClick() {
        int num = productInfo.getNum();
        if (num == 1) {
            return;
        }
        num--;
        productInfo.setNum(num);
        adapter.notifyDataSetChanged();
        updateTotal(num);
    }

}
