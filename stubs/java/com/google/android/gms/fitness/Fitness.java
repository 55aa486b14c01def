/*
 * Stand-in for Google Fit's history API (play-services-fitness is not served): the members the
 * app calls. The history is the watch's own step counter, recorded by the client that the app
 * connects (FitnessClient): readData sums the steps counted in the asked time range.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;

public final class Fitness {

    public static final Api.ClientKey<FitnessClient> CLIENT_KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> HISTORY_API =
            new Api<>("Fitness.HISTORY_API", new FitnessClient.Builder(), CLIENT_KEY);

    public static final HistoryApi HistoryApi = new HistoryApi();

    private Fitness() {
    }
}
