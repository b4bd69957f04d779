// Plain stand-in for Alipay's PayTask, which no registry serves: it reaches no payment service and answers "unpaid".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    static final String UNPAID = "6001";
    private static volatile String testStatus;

    public PayTask(Activity activity) {
    }

    /** Always resultStatus 6001 (not paid) unless a test has set another status. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = testStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status == null ? UNPAID : status);
        result.put("memo", status == null ? "未支付" : "");
        result.put("result", "");
        return result;
    }

    /** For tests only: the status payV2 answers from now on; null restores "unpaid". */
    public static void setResultStatusForTest(String resultStatus) {
        testStatus = resultStatus;
    }
}
