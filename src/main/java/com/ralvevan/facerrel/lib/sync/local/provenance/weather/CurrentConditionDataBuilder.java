package com.ralvevan.facerrel.lib.sync.local.provenance.weather;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the "current_conditions" part of a weather state: temperature, today's high and low,
 * humidity, condition text and icons, and the units the temperatures are in.
 */
public class CurrentConditionDataBuilder {

    private final JSONObject conditions = new JSONObject();

    public CurrentConditionDataBuilder set(String key, Object value) throws JSONException {
        conditions.putOpt(key, value);
        return this;
    }

    public CurrentConditionDataBuilder setIcon(ForecastDataBuilder.IconCode iconCode) throws JSONException {
        if (iconCode != null) {
            conditions.put("icon", iconCode.name());
            conditions.put("icon_ns", iconCode.name());
        }
        return this;
    }

    public CurrentConditionDataBuilder setDegreeUnits(WeatherMan.DegreeUnit units) throws JSONException {
        conditions.put("degreeUnits", units != null ? units.name() : null);
        return this;
    }

    public JSONObject build() {
        return conditions;
    }

    @NonNull
    public static WeatherMan.DegreeUnit degreeUnitFromString(@Nullable String unit) {
        return WeatherMan.degreeUnitFromString(unit);
    }
}
