package com.ralvevan.facerrel;

import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.ralvevan.facerrel.lib.mLog;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * Lists connected nodes in the background, because await() blocks, then sends the JSON on the main
 * thread to every node found.
 */
public class AnalyticsSync extends AsyncTask<JSONObject, Void, JSONObject> {

    //Our API provided by Google Services
    private GoogleApiClient mGoogleApiClient;

    //List of Connected Watches
    private Collection<String> nodes;

    /**
     * Public Constructor which stores the given GoogleApiClient.
     */
    public AnalyticsSync(GoogleApiClient googleApiClient) {
        //Save the given client
        mGoogleApiClient = googleApiClient;
    }

    /**
     * Helper Method which returns a collection of all connected nodes.
     */
    private Collection<String> getNodes() {
        //Temporary Collection
        HashSet<String> results = new HashSet<String>();

        //Get an await the Nodes API response
        NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();

        //Add all nodes to the list
        for (Node node : nodes.getNodes())
            results.add(node.getId());

        //Return the connected nodes
        return results;
    }

    /**
     * Only the first argument is used and at least one is required; any extra arguments are
     * ignored.
     */
    @Override
    protected JSONObject doInBackground(JSONObject... params) {
        //Create a list of connected watches
        this.nodes = getNodes();

        //Return the given json object
        return params[0];
    }

    @Override
    protected void onPostExecute(JSONObject analyticData) {
        //Build the data
        byte[] bytes = new byte[0];
        // If encoding fails, the message is still sent with the empty array as its payload.
        try {
            bytes = analyticData.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //Send message to each node in the list
        for (String node : nodes) {
            //Send the message
            PendingResult<MessageApi.SendMessageResult> result = Wearable.MessageApi.sendMessage(mGoogleApiClient, node, "/facer/ANALYTICS_STATE", bytes);
            // The callback only logs the send status, so a failed send to a node is not retried.
            result.setResultCallback(
                    new ResultCallback<MessageApi.SendMessageResult>() {
                        @Override
                        public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                            mLog.v("Analytics Sync", "Phone: " + sendMessageResult.getStatus().getStatusMessage());
                        }
                    }
            );
        }
    }
}
