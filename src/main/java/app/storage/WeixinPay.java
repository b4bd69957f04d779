package app.storage;

import android.app.Activity;

import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.bean.weixinzhifuBean;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: hands the signed order (from the submit reply) to the WeChat app. When WeChat can't
 * take the request (not installed, too old, bad arguments) a weixinzhifuBean with a non-zero code
 * goes on the event bus at once, so the order screen reports it as not paid.
 */
public class WeixinPay {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    private WeixinPay(WeixinPayBuilder builder) {
        appId = builder.appId;
        partnerId = builder.partnerId;
        prepayId = builder.prepayId;
        packageValue = builder.packageValue;
        nonceStr = builder.nonceStr;
        timeStamp = builder.timeStamp;
        sign = builder.sign;
    }

    /**
     * @param wxAppId the app id registered with WeChat for this app
     */
    public void pay(Activity activity, String wxAppId) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, wxAppId, false);
        api.registerApp(wxAppId);

        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        if (!api.sendReq(req)) {
            EventBusManager.getInstance().post(new weixinzhifuBean(BaseResp.ErrCode.ERR_SENT_FAILED));
        }
    }

    public static class WeixinPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WeixinPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WeixinPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WeixinPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WeixinPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WeixinPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WeixinPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WeixinPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WeixinPay build() {
            return new WeixinPay(this);
        }
    }
}
