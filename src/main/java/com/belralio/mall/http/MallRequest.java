/*
 * Builds and sends every mall API call. Each public method packs its arguments into a map with
 * params, picks a parser bean and hands both to the private get or post. Those fill a fresh header
 * map through the inherited addHeaders, then call the inherited get or post. Uploads put user_id
 * into the URL query instead and go through uploadFile. Several public methods share one private
 * builder and differ only in the parser, so replies from the same endpoint arrive as different
 * bean types. WeChat login calls go to wechatUrl rather than ApiUrls.
 */
package com.belralio.mall.http;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.belralio.mall.activity.LoginActivity;
import com.belralio.mall.adapter.InvoiceOrderListBean;
import com.belralio.mall.adapter.OrderPageBean;
import com.belralio.mall.base.ApiUrls;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.bean.AddressDetilBean;
import com.belralio.mall.bean.AddressListBean;
import com.belralio.mall.bean.AddressResolve;
import com.belralio.mall.bean.AgreementBean;
import com.belralio.mall.bean.BindBean;
import com.belralio.mall.bean.CnRefundBean;
import com.belralio.mall.bean.ConBean;
import com.belralio.mall.bean.ConfigmBean;
import com.belralio.mall.bean.DeleAddressBean;
import com.belralio.mall.bean.EditBean;
import com.belralio.mall.bean.RefreshProductBean;
import com.belralio.mall.bean.EditShoppingCarProductBean;
import com.belralio.mall.bean.FavoriteBean;
import com.belralio.mall.bean.GetinfoBean;
import com.belralio.mall.bean.HeadBean;
import com.belralio.mall.bean.HomeData;
import com.belralio.mall.bean.HotWorldBean;
import com.belralio.mall.bean.InfoBean;
import com.belralio.mall.bean.LoginResolve;
import com.belralio.mall.bean.LoginResolve2;
import com.belralio.mall.bean.MyEditShoppingCarProductBean;
import com.belralio.mall.bean.OauthBean;
import com.belralio.mall.bean.OrderInfoBean;
import com.belralio.mall.bean.OrderListBean;
import com.belralio.mall.bean.OrderBadgeListBean;
import com.belralio.mall.bean.PDetilBean;
import com.belralio.mall.bean.PhoneVerficode;
import com.belralio.mall.bean.ProductInfoBean;
import com.belralio.mall.bean.ProductListResolve;
import com.belralio.mall.bean.ClassProductListResolve;
import com.belralio.mall.bean.HomeProductListResolve;
import com.belralio.mall.bean.PublishProductBean;
import com.belralio.mall.bean.PublishResolve;
import com.belralio.mall.bean.PublishBadgeResolve;
import com.belralio.mall.bean.RefundBean;
import com.belralio.mall.bean.RemindBean;
import com.belralio.mall.bean.SaveAddressBean;
import com.belralio.mall.bean.SellProductInfoBean;
import com.belralio.mall.bean.ShoppingCarProductBean;
import com.belralio.mall.bean.SubmitOrderBean;
import com.belralio.mall.bean.UpdataBean;
import com.belralio.mall.bean.UploadInfoBean;
import com.belralio.mall.bean.WechatUserinfoBean;
import com.belralio.mall.bean.WeixinSubmitOrderBean;
import com.belralio.mall.bean.WichatBean;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

import app.storage.LogUtils;

/**
 * 商城接口. Every call only sends; the reply comes back as the given bean, posted on the
 * EventBus by RequestManager. Reads are GET, changes are POST; "user_id" is the logged-in user.
 */
public class MallRequest extends SignedHttpClient {

    /**
     * Sent as the secret param of the token request in getWechatToken.
     */
    private static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    /** key, value, key, value ... ; a null value is left out. */
    private static Map<String, String> params(Object... keysAndValues) {
        // Arguments must come in pairs with String keys; an odd count makes keysAndValues[i + 1]
        // run past the end and throw. Values go through String.valueOf, so params("page", 1,
        // "keyword", null) gives just {page="1"}.
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Dropping nulls lets callers pass null for optional fields such as addressId or
            // productId, meaning the key is not sent at all.
            if (keysAndValues[i + 1] != null) {
                params.put((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
            }
        }
        return params;
    }

    private static String userId() {
        // Read from SessionManager on every call rather than cached, so a login or logout between
        // two calls changes the user_id they send.
        return SessionManager.getUserId();
    }

    private void get(String url, Map<String, String> params, ResponseParser parser) {
        // The params map must already be complete here, because addHeaders sees it only at this
        // point, before the request goes out.
        Map<String, String> headers = new HashMap<>();
        addHeaders(params, headers);
        get(url, params, headers, parser);
    }

    private void post(String url, Map<String, String> params, ResponseParser parser) {
        Map<String, String> headers = new HashMap<>();
        // Same order as get: headers are derived from the finished params, then the POST is sent
        // with both.
        addHeaders(params, headers);
        post(url, params, headers, parser);
    }

    /** Uploads carry no form params, so the user goes in the query. */
    private void uploadAsUser(String url, File file, ResponseParser parser) {
        // Example: with user id "42" the upload goes to the given URL with user_id=42 in its
        // query, and the file is the only body.
        uploadFile(UrlBuilder.buildUrl(url, Collections.singletonList(new BasicNameValuePair("user_id", userId()))), file, parser);
    }

    private static String wechatUrl(String path) {
        // The base can be overridden with the system property mall.wechat.url. The path is
        // appended as is, so an override should not end with a slash.
        return System.getProperty("mall.wechat.url", "https://api.weixin.qq.com") + path;
    }

    // ---- 账号 ----

    public void login(Context context, String username, String password) {
        // login and loginWithResolve2 hit the same endpoint with the same params; only the reply
        // bean type differs.
        login(username, password, new LoginResolve());
    }

    public void loginWithResolve2(Context context, String username, String password) {
        login(username, password, new LoginResolve2());
    }

    private void login(String username, String password, ResponseParser parser) {
        // A null username or password is left out by params rather than sent empty.
        post(ApiUrls.loginUrl, params("username", username, "password", password), parser);
    }

    public void sendVerifyCode(String phone, String type) {
        // type is passed to the server unchanged; the reply comes as PhoneVerficode.
        post(ApiUrls.sendVerifyCodeUrl, params("phone", phone, "type", type), new PhoneVerficode());
    }

    public void register(String phone, String code, String password) {
        // Registration replies in the same LoginResolve bean as login.
        post(ApiUrls.registerUrl, params("phone", phone, "code", code, "password", password), new LoginResolve());
    }

    public void resetPasswordByPhone(String phone, String code, String password) {
        // No user_id here, since the phone and code identify the account.
        post(ApiUrls.resetPasswordUrl, params("phone", phone, "code", code, "password", password), new InfoBean());
    }

    public void changePassword(String password, String confirmPassword) {
        // Shares saveInfoUrl with updateNickname. Because params drops nulls, each call sends only
        // the fields it fills.
        post(ApiUrls.saveInfoUrl, params("user_id", userId(), "password", password, "confirm_password", confirmPassword), new InfoBean());
    }

    public void updateNickname(String nickname) {
        post(ApiUrls.saveInfoUrl, params("user_id", userId(), "nickname", nickname), new InfoBean());
    }

    public void changeBindPhone(String phone, String code) {
        // The new phone and its verification code go together with the current user_id.
        post(ApiUrls.changePhoneUrl, params("user_id", userId(), "phone", phone, "code", code), new InfoBean());
    }

    public void getUserInfo() {
        get(ApiUrls.userInfoUrl, params("user_id", userId()), new GetinfoBean());
    }

    public void uploadHeadPhoto(File file) {
        // Avatar upload, answered as HeadBean.
        uploadAsUser(ApiUrls.uploadAvatarUrl, file, new HeadBean());
    }

    public void uploadPhoto(File file) {
        // Plain photo upload. The returned UploadInfoBean keeps index -1 and both flags false.
        uploadAsUser(ApiUrls.uploadPhotoUrl, file, new UploadInfoBean());
    }

    /**
     * index: the photo's place in its list; canshu: a parameter photo (not a main one); edit:
     * editing a listed product. All come back on the bean.
     */
    public void uploadImage(File file, int index, boolean canshu, boolean edit) {
        // The flags are set on the bean before sending. UploadInfoBean.parse only fills info, so
        // these values survive into the reply the screen receives.
        UploadInfoBean parser = new UploadInfoBean();
        parser.setIndex(index);
        parser.setCanshuIcon(canshu);
        parser.setEdit(edit);
        uploadAsUser(ApiUrls.uploadPhotoUrl, file, parser);
    }

    public void checkAppVersion(Context context) {
        try {
            // getPackageInfo can throw if the package is not found. The catch then only logs, so
            // no request is sent and no UpdataBean reply is posted.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            get(ApiUrls.appVersionCheckUrl, params("version_code", info.versionCode, "version_name", info.versionName), new UpdataBean());
        } catch (Exception e) {
            // Failures end here silently for the caller; nothing reaches the EventBus.
            LogUtils.logException(e);
        }
    }

    // ---- 微信登录 ----

    public void getWechatToken(String code) {
        get(wechatUrl("/sns/oauth2/access_token"), params("appid", LoginActivity.WECHAT_APP_ID,
                "secret", WECHAT_APP_SECRET, "code", code, "grant_type", "authorization_code"), new WichatBean());
    }

    /**
     * Uses the access token and openid returned by the token call.
     */
    public void getWechatUserInfo(String accessToken, String openid) {
        get(wechatUrl("/sns/userinfo"), params("access_token", accessToken, "openid", openid), new WechatUserinfoBean());
    }

    public void wechatLogin(Context context, String openid, String nickname, String headimgurl) {
        // Posts the WeChat identity to the mall's own OAuth login. A null nickname or headimgurl
        // is simply omitted.
        post(ApiUrls.oauthLoginUrl, params("openid", openid, "nickname", nickname, "headimgurl", headimgurl), new OauthBean());
    }

    public void bindOauthPhone(Context context, String openid, String nickname, String headimgurl,
                               String phone, String code, String password) {
        // Sends the WeChat identity together with the phone, code and password in one POST; the
        // reply comes as BindBean.
        post(ApiUrls.oauthBindUrl, params("openid", openid, "nickname", nickname, "headimgurl", headimgurl,
                "phone", phone, "code", code, "password", password), new BindBean());
    }

    // ---- 首页、商品 ----

    public void getHomeData() {
        get(ApiUrls.defaultIndexUrl, params(), new HomeData());
    }

    /**
     * Needs a user id, unlike the public home-page request above.
     */
    public void getSellerIndex() {
        get(ApiUrls.sellerIndexUrl, params("user_id", userId()), new SellProductInfoBean());
    }

    public void getHotKeywords() {
        get(ApiUrls.hotKeywordsUrl, params(), new HotWorldBean());
    }

    public void getAgreementList() {
        get(ApiUrls.sellAgreementUrl, params(), new AgreementBean());
    }

    public void getAreaList() {
        get(ApiUrls.areaListUrl, params(), new AddressResolve());
    }

    /** class1..3: category ids (level 1 to 3); partsType: the 配件类型 name. Null means any. */
    public void getProductList(int page, int size, String keyword, String class1, String class2, String class3, String partsType) {
        // The public product list, answered as ProductListResolve.
        getProductList(page, size, keyword, class1, class2, class3, partsType, new ProductListResolve());
    }

    /** The same list for ClassFragment, whose replies come as ClassProductListResolve so ProductListActivity's stay apart. */
    public void getClassProductList(int page, int size, String keyword, String class1, String class2, String class3, String partsType) {
        // Same endpoint and params as getProductList; only the reply type keeps the two screens
        // apart.
        getProductList(page, size, keyword, class1, class2, class3, partsType, new ClassProductListResolve());
    }

    public void getSellerProductList(int page, int size, String keyword, String class1, String class2, String class3, String partsType) {
        // Again the same request, answered as HomeProductListResolve.
        getProductList(page, size, keyword, class1, class2, class3, partsType, new HomeProductListResolve());
    }

    /**
     * All three lists use sellerProductListUrl. Example: page 1, size 20, keyword "abc" and
     * everything else null sends only page, size and keyword.
     */
    private void getProductList(int page, int size, String keyword, String class1, String class2, String class3,
                                String partsType, ResponseParser parser) {
        get(ApiUrls.sellerProductListUrl, params("page", page, "size", size, "keyword", keyword,
                "class1", class1, "class2", class2, "class3", class3, "parts_type", partsType), parser);
    }

    /**
     * Includes user_id, so the detail is fetched for the current user.
     */
    public void getProductDetail(String productId) {
        get(ApiUrls.sellerProductDetailUrl, params("user_id", userId(), "product_id", productId), new ProductInfoBean());
    }

    public void favoriteProduct(String productId) {
        // Posts the user and product ids; the reply comes as FavoriteBean.
        post(ApiUrls.favoriteUrl, params("user_id", userId(), "product_id", productId), new FavoriteBean());
    }

    public void getFavoriteList(int page, int size) {
        get(ApiUrls.favoriteListUrl, params("user_id", userId(), "page", page, "size", size), new ProductListResolve());
    }

    // ---- 购物车 ----

    public void getShoppingCarList() {
        get(ApiUrls.cartListUrl, params("user_id", userId()), new ShoppingCarProductBean());
    }

    /** type 1: add num, 2: take num away, -1: remove the line. */
    public void saveShoppingCart(String productId, int num, int type) {
        // Both cart methods post the same params to cartSaveUrl; they differ only in the reply
        // bean.
        saveCart(productId, num, type, new EditShoppingCarProductBean());
    }

    public void editShoppingCar(String productId, int num, int type) {
        // Answered as MyEditShoppingCarProductBean, so listeners can tell this call from
        // saveShoppingCart.
        saveCart(productId, num, type, new MyEditShoppingCarProductBean());
    }

    private void saveCart(String productId, int num, int type, ResponseParser parser) {
        // Example: saveShoppingCart("9", 2, 1) posts product_id=9, num=2, type=1 for the current
        // user.
        post(ApiUrls.cartSaveUrl, params("user_id", userId(), "product_id", productId, "num", num, "type", type), parser);
    }

    // ---- 地址 ----

    public void getAddressList() {
        get(ApiUrls.addressListUrl, params("user_id", userId()), new AddressListBean());
    }

    /**
     * Fetches a single address by id for the current user.
     */
    public void getAddressDetail(String addressId) {
        get(ApiUrls.addressInfoUrl, params("user_id", userId(), "address_id", addressId), new AddressDetilBean());
    }

    /** addressId null adds a new address. */
    public void saveAddress(String addressId, String name, String phone, String provinceId, String cityId,
                            String areaId, String address) {
        // With addressId null the address_id key is dropped by params, which is how a new address
        // is sent.
        post(ApiUrls.addressSaveUrl, params("user_id", userId(), "address_id", addressId, "name", name, "phone", phone,
                "province_id", provinceId, "city_id", cityId, "area_id", areaId, "address", address), new SaveAddressBean());
    }

    public void delete(String addressId) {
        // Removes one address by id; the reply comes as DeleAddressBean.
        post(ApiUrls.addressDeleteUrl, params("user_id", userId(), "address_id", addressId), new DeleAddressBean());
    }

    // ---- 订单 ----

    /** products: JSON array of {product_id, product_count}; payType 1 支付宝, 2 微信. */
    public void submitOrder(String addressId, String products, String remark, int payType, int logisticsMethod) {
        // Only payType 2 gets WeixinSubmitOrderBean; any other value, 1 or otherwise, gets
        // SubmitOrderBean. A null remark is left out.
        post(ApiUrls.orderSubmitUrl, params("user_id", userId(), "address_id", addressId, "products", products,
                "remark", remark, "pay_type", payType, "logistics_method", logisticsMethod),
                payType == 2 ? new WeixinSubmitOrderBean() : new SubmitOrderBean());
    }

    /** type: "buyer" or "seller"; status: order status, 612346 for the refund list. */
    public void loadOrderList(int page, int size, String type, int status) {
        // Plain order list, answered as OrderListBean.
        getOrderList(page, size, type, status, new OrderListBean());
    }

    public void getOrderList3(int page, int size, String type, int status) {
        // status and type are stored on the bean before sending, so the reply shows which list and
        // status it answers.
        OrderBadgeListBean parser = new OrderBadgeListBean();
        parser.order_status = status;
        parser.type = type;
        getOrderList(page, size, type, status, parser);
    }

    /**
     * Both order lists share this GET. Status is always sent, because an int is never null.
     */
    private void getOrderList(int page, int size, String type, int status, ResponseParser parser) {
        get(ApiUrls.orderListUrl, params("user_id", userId(), "page", page, "size", size, "type", type,
                "order_status", status), parser);
    }

    /**
     * Here orderStatus is a String, unlike the int status of the list calls; a null one is left
     * out.
     */
    public void loadOrderInfo(String orderSn, String type, String orderStatus) {
        get(ApiUrls.orderDetailUrl, params("user_id", userId(), "order_sn", orderSn, "type", type,
                "order_status", orderStatus), new OrderInfoBean());
    }

    public void remindShipment(String orderSn) {
        // Posts only the user and the order number; the reply comes as RemindBean.
        post(ApiUrls.remindDeliveryUrl, params("user_id", userId(), "order_sn", orderSn), new RemindBean());
    }

    public void confirmDelivery(String logisticsMobile, String orderSn, String companyName, String trackingNumber,
                                String phone, String address) {
        // The first argument is the logistics mobile and the second the order number, so callers
        // must keep that order. All six values go as form fields.
        post(ApiUrls.confirmDeliveryUrl, params("user_id", userId(), "order_sn", orderSn, "company_name", companyName,
                "tracking_number", trackingNumber, "logistics_mobile", logisticsMobile, "phone", phone,
                "address", address), new ConBean());
    }

    public void confirmReceipt(String orderSn) {
        // Confirms receipt of one order, answered as ConfigmBean.
        post(ApiUrls.confirmReceiptUrl, params("user_id", userId(), "order_sn", orderSn), new ConfigmBean());
    }

    /** goodsStatus 2: goods received; images: photo ids joined by ","; refundType 1 退款, 2 退货退款. */
    public void submitRefund(String orderSn, int goodsStatus, int reasonCode, String reason, String images, int refundType) {
        // A null images string is omitted, so a refund can be sent without photos.
        post(ApiUrls.refundSubmitUrl, params("user_id", userId(), "order_sn", orderSn, "goods_status", goodsStatus,
                "reason_code", reasonCode, "reason", reason, "images", images, "refund_type", refundType), new RefundBean());
    }

    /** type 1: confirm the refund, 2: reject it, 3: agree to it (seller). */
    public void confirmRefund(String orderSn, int type) {
        // type is also set on the bean, so the reply shows which action it confirms.
        CnRefundBean parser = new CnRefundBean();
        parser.setType(type);
        // The same type value goes to the server as a form field.
        post(ApiUrls.confirmRefundUrl, params("user_id", userId(), "order_sn", orderSn, "type", type), parser);
    }

    // ---- 发票 ----

    public void getInvoiceList() {
        get(ApiUrls.invoiceListUrl, params("user_id", userId()), new InvoiceOrderListBean());
    }

    /** orderSns joined by ","; kind 2: paper; titleType 1 企业, 2 个人. */
    public void submitInvoice(String orderSns, int kind, int titleType, String title, String taxNumber, String amount,
                              String name, String phone, String provinceId, String cityId, String areaId, String address) {
        // amount is sent as the given text and is not parsed here. Null fields are dropped.
        post(ApiUrls.invoiceSubmitUrl, params("user_id", userId(), "order_sns", orderSns, "kind", kind,
                "title_type", titleType, "title", title, "tax_number", taxNumber, "amount", amount, "name", name,
                "phone", phone, "province_id", provinceId, "city_id", cityId, "area_id", areaId, "address", address),
                new OrderPageBean());
    }

    // ---- 卖家 ----

    public void submitSellAudit(String companyName, String companyType, String managerName, String managerPhone,
                                String companyPhone, String companyAddr, String licenseNum, String licensePhoto,
                                String agreementPhotos, String managerIdphoto, String managerIdphotoBack,
                                String otherPhoto, String balanceWay, String balanceAccount, String bankName,
                                String bankAddress) {
        // The reply uses EditShoppingCarProductBean, the same type as saveShoppingCart, so
        // listeners for one also receive the other.
        post(ApiUrls.sellAuditUrl, params("user_id", userId(), "company_name", companyName, "company_type", companyType,
                "manager_name", managerName, "manager_phone", managerPhone, "company_phone", companyPhone,
                "company_addr", companyAddr, "license_num", licenseNum, "license_photo", licensePhoto,
                "agreement_photos", agreementPhotos, "manager_idphoto", managerIdphoto,
                "manager_idphoto_back", managerIdphotoBack, "other_photo", otherPhoto, "balance_way", balanceWay,
                "balance_account", balanceAccount, "bank_name", bankName, "bank_address", bankAddress),
                new EditShoppingCarProductBean());
    }

    /**
     * noFreight: the price does not include freight. paramPhotos/photos: photo ids joined by ",".
     * productId null publishes a new product, otherwise edits that one.
     */
    public void publishProduct(String partsType, String carSeries, String name, boolean noFreight, String parameter,
                               String paramPhotos, String class1, String class2, String class3, String series,
                               String weight, String provinceId, String cityId, String areaId, String price,
                               String store, String intro, String photos, String productId) {
        // noFreight true sends contain_freight "1" and false sends "2". A null productId drops
        // product_id, which publishes a new product.
        post(ApiUrls.publishUrl, params("user_id", userId(), "product_id", productId, "parts_type", partsType,
                "car_series", carSeries, "name", name, "contain_freight", noFreight ? "1" : "2",
                "parameter", parameter, "parameter_photos", paramPhotos, "class1", class1, "class2", class2,
                "class3", class3, "series", series, "weight", weight, "province_id", provinceId, "city_id", cityId,
                "area_id", areaId, "price", price, "store", store, "intro", intro, "photos", photos),
                new PublishProductBean());
    }

    /**
     * Source detail for one product of the current user, answered as PDetilBean.
     */
    public void getSourceDetail(String productId) {
        get(ApiUrls.sourceDetailUrl, params("user_id", userId(), "product_id", productId), new PDetilBean());
    }

    /** status: 1 待审核, 2 未通过, 3 已通过. */
    public void loadPublishList(int status, int page, int size) {
        // Both publish lists share getPublishList and differ only in the reply bean.
        getPublishList(status, page, size, new PublishResolve());
    }

    public void getMyPublishList2(int status, int page, int size) {
        // Answered as PublishBadgeResolve.
        getPublishList(status, page, size, new PublishBadgeResolve());
    }

    /**
     * Example: status 3, page 1, size 10 fetches the first ten approved listings.
     */
    private void getPublishList(int status, int page, int size, ResponseParser parser) {
        get(ApiUrls.myPublishUrl, params("user_id", userId(), "status", status, "page", page, "size", size), parser);
    }

    /**
     * Uses mySellProsUrl but replies as PublishResolve, the same bean loadPublishList uses.
     */
    public void loadSoldList(int page, int size) {
        get(ApiUrls.mySellProsUrl, params("user_id", userId(), "page", page, "size", size), new PublishResolve());
    }

    /** editStore changes price/store; refreshListing sends them unchanged to refresh the listing. */
    public void editStore(String productId, String price, String store) {
        // editStore and refreshListing send the same request, so listeners tell them apart only by
        // bean type.
        saveStore(productId, price, store, new EditBean());
    }

    public void refreshListing(String productId, String price, String store) {
        // Answered as RefreshProductBean.
        saveStore(productId, price, store, new RefreshProductBean());
    }

    private void saveStore(String productId, String price, String store, ResponseParser parser) {
        // price and store go as given text; null ones are left out.
        post(ApiUrls.editStoreUrl, params("user_id", userId(), "product_id", productId, "price", price, "store", store), parser);
    }
}
