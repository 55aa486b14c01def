/*
 * Stores an agent identifier and turns it into a new JSON object holding it under the key
 * "AgentId".
 */
package com.samsung.accessory.safiletransfer.a;

import org.json.JSONException;
import org.json.JSONObject;

public final class a {

    private String a;

    public a() {
    }

    public a(String agentId) {
        this.a = agentId;
    }

    public final JSONObject a() throws JSONException {
        JSONObject agentJson = new JSONObject();
        agentJson.put("AgentId", a);
        return agentJson;
    }
}
