package com.ralvevan.facerrel.utils.pricing.model;

import java.util.Map;

/** Exchange rates as the rates API answers: the base currency, the day, and one rate a currency. */
public class ExchangeRateData {
    public String base;
    public String date;
    public Map<String, Double> rates;
}
