/*
 * Implements INetwork with HttpURLConnection. execute and upload both go through run, which calls
 * call on a pooled background thread and posts the finished HttpResponse to the listener on the
 * main looper. call checks connectivity, turns the request's params into name/value pairs, and
 * repeats connect until an attempt ends without an IOException or the retries are used up. connect
 * chooses a GET with the params in the query, or a POST with a form or multipart body, then reads
 * the reply as UTF-8 text.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import com.belralio.mall.activity.MyApp;
import com.belralio.mall.http.HttpRequester;
import com.belralio.mall.http.HttpResponse;
import com.belralio.mall.http.INetwork;
import com.belralio.mall.http.UrlBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

import app.storage.CommonUtils;

/**
 * Runs requests with HttpURLConnection on a background thread and hands each HttpResponse (body
 * as a String) to the listener on the main thread. GET puts the params in the query, POST sends
 * them as a form, upload sends the file as multipart/form-data field "file". An I/O failure is
 * tried again up to the requester's retry count.
 */
public class HttpNetwork implements INetwork {

    /**
     * Used for both the connect timeout and the read timeout of every attempt.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * Separates the multipart parts; it is both announced in the Content-Type header and written
     * before each part.
     */
    private static final String BOUNDARY = "----MallFormBoundary7MA4YWxkTrZu0gW";

    /**
     * A cached pool starts threads as needed, so concurrent requests do not queue behind each
     * other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(HttpRequester request, ResponseListener callback) {
        run(request.getUrl(), null, request, callback);
    }

    @Override
    public void upload(String url, File file, HttpRequester request, ResponseListener callback) {
        run(url, file, request, callback);
    }

    private void run(final String url, final File file, final HttpRequester request, final ResponseListener callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool thread; only the listener call moves to the main thread, so
                // callbacks can touch views.
                final HttpResponse<String> response = call(url, file, request);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(request, response);
                    }
                });
            }
        });
    }

    private HttpResponse<String> call(String url, File file, HttpRequester request) {
        HttpResponse<String> response = new HttpResponse<>();
        response.request = request;
        long start = System.currentTimeMillis();
        // With no network the response returns at once as STATUS_NO_NETWORK, with no attempt made
        // and elapsedTime not set.
        if (!CommonUtils.isNetworkAvailable(MyApp.getInstance())) {
            response.status = HttpResponse.STATUS_NO_NETWORK;
            return response;
        }
        // The pairs are built once and reused by every attempt.
        List<BasicNameValuePair> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : request.getAllParams().entrySet()) {
            pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        // Example: a retry count of 2 allows attempts 0, 1 and 2, so up to three connections; only
        // an IOException leads to another attempt.
        for (int attempt = 0; ; attempt++) {
            try {
                connect(url, file, pairs, request, response);
                // Any HTTP status outside 200 to 299, such as 404 or 500, counts as a failure but
                // is not retried.
                response.status = response.httpStatusCode / 100 == 2 ? HttpResponse.STATUS_SUCCESS : HttpResponse.STATUS_FAILED;
                break;
            } catch (IOException e) {
                // The exception is kept on the response so the listener can see why the final
                // failure happened.
                response.throwable = e;
                if (attempt >= request.getRetryCount()) {
                    response.status = HttpResponse.STATUS_FAILED;
                    break;
                }
            }
        }
        // Measured from before the first attempt, so it covers all attempts, not only the last.
        response.elapsedTime = System.currentTimeMillis() - start;
        return response;
    }

    private void connect(String url, File file, List<BasicNameValuePair> pairs, HttpRequester request,
                         HttpResponse<String> response) throws IOException {
        // GET is used only for a non-upload request whose method is GET; every other case,
        // including any upload, is sent as POST.
        boolean get = file == null && request.getMethod() == Method.GET;
        // For GET the params go into the URL through UrlBuilder; an empty param list leaves the
        // URL unchanged.
        HttpURLConnection conn = (HttpURLConnection) new URL(get && !pairs.isEmpty() ? UrlBuilder.buildUrl(url, pairs) : url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // Headers are set before the Content-Type below, so for a POST that call replaces any
            // Content-Type header given here.
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (!get) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", file == null
                        ? "application/x-www-form-urlencoded; charset=" + HTTP.UTF_8
                        : "multipart/form-data; boundary=" + BOUNDARY);
                // The body stream is closed in finally once written, before the response code is
                // read.
                OutputStream out = conn.getOutputStream();
                try {
                    if (file == null) {
                        out.write(UrlBuilder.encodeParams(pairs).getBytes(HTTP.UTF_8));
                    } else {
                        writeMultipart(out, pairs, file);
                    }
                } finally {
                    out.close();
                }
            }
            response.httpStatusCode = conn.getResponseCode();
            // Codes of 400 and up read the error stream instead; when there is none, the result is
            // an empty string.
            InputStream in = response.httpStatusCode < 400 ? conn.getInputStream() : conn.getErrorStream();
            response.result = in == null ? "" : read(in);
        } finally {
            // The connection is dropped after each attempt, including failed ones.
            conn.disconnect();
        }
    }

    /**
     * Writes each param as a text part, then the part named file with the file's own name as
     * filename, its bytes, and the closing boundary ending in --.
     */
    private static void writeMultipart(OutputStream out, List<BasicNameValuePair> pairs, File file) throws IOException {
        StringBuilder head = new StringBuilder();
        for (BasicNameValuePair pair : pairs) {
            head.append("--").append(BOUNDARY).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(pair.getName()).append("\"\r\n\r\n")
                    .append(pair.getValue()).append("\r\n");
        }
        head.append("--").append(BOUNDARY).append("\r\n")
                .append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(file.getName()).append("\"\r\n")
                .append("Content-Type: application/octet-stream\r\n\r\n");
        out.write(head.toString().getBytes(HTTP.UTF_8));
        // copy closes the file stream; out stays open for the closing boundary and is closed by
        // connect.
        copy(new FileInputStream(file), out);
        out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(HTTP.UTF_8));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        copy(in, bytes);
        // The body is always decoded as UTF-8, whatever charset the server reports.
        return bytes.toString(HTTP.UTF_8);
    }

    /** Copies all of in to out, then closes in. */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            // Reads up to 8192 bytes at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
