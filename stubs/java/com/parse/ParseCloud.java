/*
 * Stand-in for the Parse Android client (com.parse): calls a cloud function of the app's server
 * (POST functions/<name>) and decodes its result: ParseObjects for objects, maps, lists, values.
 */
package com.parse;

import org.json.JSONObject;

import java.util.Map;

public final class ParseCloud {
    private ParseCloud() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T callFunction(String name, Map<String, ?> params) throws ParseException {
        JSONObject body = (JSONObject) ParseCodec.encode(params);
        JSONObject answer = ParseRESTClient.request("POST", "functions/" + name, null, body);
        return (T) ParseCodec.decode(answer.opt("result"));
    }
}
