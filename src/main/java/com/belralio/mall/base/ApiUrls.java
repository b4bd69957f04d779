/*
 * Collects the back-end endpoint addresses for orders, invoices, account, login, sellers,
 * products, addresses, cart and favorites, each built by appending a /v13 path to BASE_URL
 * inherited from BaseApi. Because BASE_URL is read from a system property and is not a literal,
 * these strings are not compile-time constants. They are computed once, when ApiUrls is first
 * initialized, so mall.base.url must be set before any of them is read.
 */
package com.belralio.mall.base;

/**
 * API address
 * 
 */
public interface ApiUrls extends BaseApi {


	/**
	 * Each path begins with "/" and the default BASE_URL has no trailing slash, so a value given
	 * through mall.base.url should also end without one; otherwise every address here gets a
	 * double slash.
	 */
	String orderListUrl = BASE_URL + "/v13/order/index/list";
	String orderDetailUrl = BASE_URL + "/v13/order/index/detail";
	String invoiceListUrl = BASE_URL + "/v13/ucenter/invoice/list";
	String invoiceSubmitUrl = BASE_URL + "/v13/ucenter/invoice/submit";
	String saveInfoUrl = BASE_URL + "/v13/ucenter/index/saveInfo";
	String changePhoneUrl = BASE_URL + "/v13/ucenter/index/changePhone";
	String sellAgreementUrl = BASE_URL + "/v13/ucenter/sell/agreement";
	String resetPasswordUrl = BASE_URL + "/v13/ucenter/index/resetPassword";
	String oauthLoginUrl = BASE_URL + "/v13/login/oauth";
	String oauthBindUrl = BASE_URL + "/v13/login/oauth/newBind";
	String sourceDetailUrl = BASE_URL + "/v13/seller/product/sourceDetail";
	String confirmDeliveryUrl = BASE_URL + "/v13/order/index/confirmDelivery";
	String remindDeliveryUrl = BASE_URL + "/v13/order/index/remindDelivery";
	String confirmReceiptUrl = BASE_URL + "/v13/order/index/confirmReceipt";
	String refundSubmitUrl = BASE_URL + "/v13/order/index/refundSubmit";
	String confirmRefundUrl = BASE_URL + "/v13/order/index/confirmRefund";
	String uploadAvatarUrl = BASE_URL + "/v13/ucenter/index/uploadHeadphoto";
	String appVersionCheckUrl = BASE_URL + "/v13/index/appVersionCheck";
	String sendVerifyCodeUrl = BASE_URL + "/v13/login/index/sendVerifyCode";
	String registerUrl = BASE_URL + "/v13/login/index/register";
	
	/**
	 * No shared constant holds the version segment, so moving to another API version means editing
	 * /v13 in every entry.
	 */
	String loginUrl = BASE_URL + "/v13/login/index";
	String areaListUrl = BASE_URL + "/v13/tools/city/getAreaList";
	String sellerIndexUrl = BASE_URL + "/v13/seller/index";			
	String defaultIndexUrl = BASE_URL + "/v13/index/default";
	String sellerProductListUrl = BASE_URL + "/v13/seller/product/list";
	String sellerProductDetailUrl = BASE_URL + "/v13/seller/product/detail";
	String addressListUrl = BASE_URL + "/v13/ucenter/address/getList";
	String addressSaveUrl = BASE_URL + "/v13/ucenter/address/save";
	String addressDeleteUrl = BASE_URL + "/v13/ucenter/address/del";
	String addressInfoUrl= BASE_URL + "/v13/ucenter/address/getInfo";
	String userInfoUrl= BASE_URL + "/v13/ucenter/info/getinfo";
	
	String cartListUrl= BASE_URL + "/v13/ucenter/cart/list";
	String cartSaveUrl= BASE_URL + "/v13/ucenter/cart/save";
	
	String sellAuditUrl= BASE_URL + "/v13/ucenter/sell/audit";
	String favoriteUrl= BASE_URL + "/v13/product/detail/favorite";
	
	String uploadPhotoUrl= BASE_URL + "/v13/ucenter/index/uploadPhoto";
	String favoriteListUrl= BASE_URL + "/v13/product/detail/favoriteList";
	String publishUrl= BASE_URL + "/v13/seller/index/publish";
	
	String orderSubmitUrl= BASE_URL + "/v13/order/index/submit";
	String hotKeywordsUrl= BASE_URL + "/v13/index/hotKeywords";
	String myPublishUrl= BASE_URL + "/v13/seller/product/mypublish";
	String mySellProsUrl= BASE_URL + "/v13/seller/product/mysellpros";
	String editStoreUrl = BASE_URL + "/v13/seller/index/editStore";
}
