package util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {

    /**
     * Closes the stream and ignores a failure. A null stream (never opened) is skipped.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // 关闭失败无需处理
        }
    }
}
