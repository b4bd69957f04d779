package app.storage;

import java.util.Map;

/**
 * Alipay's answer from PayTask.payV2. After parse(), getResultStatus() gives its "resultStatus"
 * ("9000" means paid).
 */
public class PayResult {
    private final Map<String, String> rawResult;
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
