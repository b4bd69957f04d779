package com.belralio.mall.http;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Extra values the clients add to each request (BaseHttpClient sends headers along with the
 * common params).
 */
public class HeaderUtils {

    /**
     * timestamp (seconds), nonce and sign: the MD5 (hex) of the params sorted by name as
     * "k1=v1&k2=v2", then "&timestamp=..&nonce=..", so the server can tell a changed request.
     */
    public static void addSignedHeaders(Map<String, String> params, Map<String, String> headers) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = BaseHttpClient.randomString();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("timestamp=").append(timestamp).append("&nonce=").append(nonce);
        headers.put("timestamp", timestamp);
        headers.put("nonce", nonce);
        headers.put("sign", md5(sb.toString()));
    }

    /**
     * Marks whether the request goes to the sandbox (SandboxHttpClient.sandboxEnabled).
     */
    public static void addSandboxHeaders(Map<String, String> params) {
        params.put("sandbox", SandboxHttpClient.sandboxEnabled ? "1" : "0");
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
