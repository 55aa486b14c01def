/*
 * Opens an HttpURLConnection for the URL, applies timeouts and the stored headers, sends the body
 * as UTF-8 with POST when one is set, checks the status code, then reads the whole response into a
 * UTF-8 String; the connection is disconnected on every path, including thrown errors.
 */
package com.ralvevan.facerrel.lib.sync.api.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Fetches a URL's body as text: a GET, or a POST when a body is given, with the given headers.
 * An answer other than 2xx is an IOException.
 */
public class UrlFetcher {

    private final Map<String, String> headers;
    private final String body;

    public UrlFetcher(Map<String, String> headers, String body) {
        this.headers = headers;
        this.body = body;
    }

    public Object fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Both timeouts are 15 seconds, so a stalled connect or read ends in an IOException
            // rather than hanging.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Headers must already be set here, since opening the output stream starts the
            // request.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Example: 200 and 204 pass, while 304 or 404 throw.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // The return type is Object, but the value returned here is always a String.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
