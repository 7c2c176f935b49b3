/*
 * Implements HttpDataProvider on HttpURLConnection. Each created provider performs a blocking
 * request through read, which rejects any status but 200 and returns the body decoded as UTF-8.
 * The factory and its providers keep no state, so the single shared instance serves all callers.
 */
package com.vm.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JavaHttpDataProviderFactory implements HttpDataProviderFactory {
    private static final JavaHttpDataProviderFactory INSTANCE = new JavaHttpDataProviderFactory();
    /**
     * Used as both the connect and the read timeout: 30000 ms, or 30 seconds each.
     */
    private static final int TIMEOUT_MILLIS = 30000;

    public static JavaHttpDataProviderFactory get() {
        return INSTANCE;
    }

    @Override
    public HttpDataProvider create() {
        return new HttpDataProvider() {
            @Override
            public String getData(String url) throws IOException {
                return read(url);
            }
        };
    }

    private static String read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try {
            // Any status other than 200, including other 2xx codes, raises IOException carrying
            // the code and the URL.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            return readAll(connection.getInputStream());
        } finally {
            // Runs on success and on every failure, so the connection is released either way.
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            // read returns -1 at end of stream and otherwise a count n, possibly less than the
            // buffer, of bytes to copy.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        // Bytes are decoded once at the end, so a multi-byte character split across two reads
        // stays intact.
        return out.toString("UTF-8");
    }
}
