/*
 * Stand-in for the Parse Android client (com.parse): sends the client's requests to the server
 * that Parse.initialize names (the project's server stand-in, or any server speaking the same
 * REST form: /classes, /functions, /login, /users/me, /logout, /files) and turns error answers
 * into ParseException.
 */
package com.parse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class ParseRESTClient {
    private ParseRESTClient() {
    }

    static String url(String path, Map<String, String> params) {
        StringBuilder url = new StringBuilder(Parse.configuration().server).append(path);
        if (params != null && !params.isEmpty()) {
            char sep = '?';
            for (Map.Entry<String, String> e : params.entrySet()) {
                try {
                    url.append(sep).append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                } catch (IOException ex) {
                    throw new IllegalStateException(ex);
                }
                sep = '&';
            }
        }
        return url.toString();
    }

    /** Sends a JSON request and answers the JSON object that the server returns. */
    static JSONObject request(String method, String path, Map<String, String> params, JSONObject body)
            throws ParseException {
        byte[] bytes = body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
        return send(method, url(path, params), bytes, body == null ? null : "application/json");
    }

    static JSONObject send(String method, String url, byte[] body, String contentType) throws ParseException {
        byte[] answer = transfer(method, url, body, contentType, true);
        try {
            return new JSONObject(new String(answer, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new ParseException(ParseException.OTHER_CAUSE, "The server's answer is not JSON.", e);
        }
    }

    /** Reads a URL's bytes (a ParseFile's data), sending the Parse headers when asked. */
    static byte[] transfer(String method, String url, byte[] body, String contentType, boolean parseHeaders)
            throws ParseException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            if (parseHeaders) {
                Parse.Configuration configuration = Parse.configuration();
                if (configuration.applicationId != null) {
                    connection.setRequestProperty("X-Parse-Application-Id", configuration.applicationId);
                }
                if (configuration.clientKey != null) {
                    connection.setRequestProperty("X-Parse-Client-Key", configuration.clientKey);
                }
                String sessionToken = ParseUser.currentSessionToken();
                if (sessionToken != null) connection.setRequestProperty("X-Parse-Session-Token", sessionToken);
                connection.setRequestProperty("X-Parse-Installation-Id", ParseInstallation.currentInstallationId());
            }
            if (body != null) {
                connection.setDoOutput(true);
                if (contentType != null) connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] answer = in == null ? new byte[0] : readAll(in);
            if (status >= 400) throw error(status, answer);
            return answer;
        } catch (IOException e) {
            // A failed connection becomes CONNECTION_FAILED at once, with no retry, whereas the
            // Parse client retries such requests a few times, with growing delays, before giving
            // up.
            throw new ParseException(ParseException.CONNECTION_FAILED, "i/o failure: " + e.getMessage(), e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static ParseException error(int status, byte[] answer) {
        try {
            JSONObject json = new JSONObject(new String(answer, StandardCharsets.UTF_8));
            return new ParseException(json.optInt("code", ParseException.OTHER_CAUSE), json.optString("error", "HTTP " + status));
        } catch (JSONException e) {
            return new ParseException(ParseException.OTHER_CAUSE, "HTTP " + status);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
