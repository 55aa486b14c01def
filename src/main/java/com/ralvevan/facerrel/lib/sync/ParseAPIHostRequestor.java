package com.ralvevan.facerrel.lib.sync;

import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.sync.local.provenance.HttpDataRequestor;

import java.net.URL;

/**
 * Asks the host authority which API host to use; failures are logged and yield null, never an
 * exception.
 */
public abstract class ParseAPIHostRequestor<T> extends HttpDataRequestor<T> {

    public static final String URL_PARSE_HOST_AUTHORITY = "https://api.host-authority.example/api/info?";

    public static final String PARAM_CLIENT_PLATFORM_TYPE = "clientPlatformType";
    public static final String PLATFORM_TYPE_ANDROID = "android";

    public static final String PARAM_CLIENT_VERSION = "clientVersion";

    public static final String PARAM_CLIENT_APPID = "clientAppId";
    public static final String CLIENT_APPID_TEST_SUFFIX = ".alt"; // appended to the app ID when API testing is enabled
    private final String appID;
    private final String version;
    private final boolean isApiTestEnabled;

    public ParseAPIHostRequestor(@NonNull String appID, @NonNull String version, boolean isApiTestEnabled) {
        super();
        this.appID = appID;
        this.version = version;
        this.isApiTestEnabled = isApiTestEnabled;
    }

    @Override
    public T request() {
        // Stays null if the URL cannot be built, the response is null, or anything throws; callers
        // must handle null.
        T result = null;
        try {
            // get the authority Parse URL
            URL hostAuthorityUrl = getHostAuthorityUrl();
            // request a response from the url and store the response
            String response = getHttpResponse(hostAuthorityUrl);
            // ... Debug messages
            Log.d(ParseAPIHostRequestor.class.getSimpleName(), ""
                    + "Recieved Host Authority Response: "
                    + "[" + (response != null ? response : "null")
                    + "]"
                    + " from Host Authority [" + hostAuthorityUrl + "]");
            // parseResponse is only reached with a non-null response, matching its @NonNull
            // contract.
            if (response != null) {
                // Parse and return the response
                result = parseResponse(response);
            }
        } catch (Exception e) {
            // warn
            Log.w(ParseAPIHostRequestor.class.getSimpleName(), ""
                            + "Failed to retrieve Host Authority due to Exception; "
                            + "aborting.",
                    e);
        }
        return result;
    }

    /**
     * Example: appID "com.app", version "1.2", test enabled gives URL_PARSE_HOST_AUTHORITY +
     * "clientPlatformType=android&clientAppId=com.app.alt&clientVersion=1.2". Values are appended
     * as given, without encoding.
     */
    protected URL getHostAuthorityUrl() {
        URL url = null;

        // The base string already ends with "?", so the first parameter follows it directly with
        // no separator.
        StringBuilder urlString = new StringBuilder(URL_PARSE_HOST_AUTHORITY);

        // append the param "clientPlatformType="
        urlString.append(PARAM_CLIENT_PLATFORM_TYPE).append("=");
        // append the value "android"
        urlString.append(PLATFORM_TYPE_ANDROID);

        // append a kvp seperator ("&")
        urlString.append("&");

        // append the param "clientAppId="
        urlString.append(PARAM_CLIENT_APPID).append("=");
        // append the current application's app ID
        urlString.append(appID);
        if (isApiTestEnabled) {
            // append the test suffix to the app ID
            urlString.append(CLIENT_APPID_TEST_SUFFIX);
        }

        // append a kvp seperator ("&")
        urlString.append("&");

        // append the param "clientVersion="
        urlString.append(PARAM_CLIENT_VERSION).append("=");
        // append the current application's version
        urlString.append(version);

        // try to parse the built url string into a URL Object
        try {
            // On a malformed string null is returned rather than thrown; request() catches
            // whatever follows from that.
            url = new URL(urlString.toString());
        } catch (Exception e) {
            // log a warning
            Log.w(ParseAPIHostRequestor.class.getSimpleName(), ""
                            + "Unable to construct Host Authority URL due to Exception; aborting.",
                    e);
        }

        return url;
    }

    protected abstract T parseResponse(@NonNull String response);
}
