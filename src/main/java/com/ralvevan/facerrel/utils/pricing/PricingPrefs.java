package com.ralvevan.facerrel.utils.pricing;

/** Where local-currency pricing keeps its data in the default preferences. */
public final class PricingPrefs {

    /** The last exchange rates (ExchangeRateData as JSON). */
    public static final String EXCHANGE_DATA_KEY = "prefExchangeData";

    /** The exchange rates API's base URL; the default is the public service. */
    public static final String EXCHANGE_API_URL_KEY = "ExchangeRateApiUrl";
    public static final String DEFAULT_EXCHANGE_API_URL = "https://api.fixer.io/";

    private PricingPrefs() {
    }
}
