/*
 * Supplies a weather complication from the current_conditions object in WeatherMan's state. The
 * base class calls getIcon and getComplicationText. The icon path turns the stored icon code into
 * a ForecastList condition and that into a drawable. The text path uses the stored description.
 * Each call reads the state again, and both return null when no current conditions exist.
 */
package com.ralvevan.facerrel.lib.complication.provider;

import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationText;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.ForecastDataBuilder;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.WeatherMan;

import org.json.JSONObject;

import unnamed.ForecastList;

/**
 * Delivers the current weather condition as an icon and a description.
 */
public class WeatherConditionComplicationProviderService extends SimpleComplicationProviderService {

    @Override
    public final Icon getIcon() {
        //Pull the current condition from the repository:
        JSONObject currentState = WeatherMan.getInstance(this).getState();
        // Missing state or a missing current_conditions object both lead to no icon.
        JSONObject currentConditions = (null!= currentState) ? currentState.optJSONObject("current_conditions") : null;
        if (null!= currentConditions) {
            // The stored icon string goes through ForecastDataBuilder to an API icon, then to a
            // condition enum.
            ForecastList.WeatherCondition condition = ForecastList.conditionFromIcon(
                    ForecastDataBuilder.iconCodeOf(currentConditions.optString("icon")).getApiIcon()
            );
            int iconId = 0;
            switch (condition) {
                // Several conditions share a drawable: broken and few clouds map to partly cloudy,
                // rain and shower rain to rainy.
                case BROKEN_CLOUDS: {
                    iconId = R.drawable.c_partlycloudy;
                    break;
                }
                case SCATTERED_CLOUDS: {
                    iconId = R.drawable.c_cloudy;
                    break;
                }
                case FEW_CLOUDS: {
                    iconId = R.drawable.c_partlycloudy;
                    break;
                }
                case RAIN: {
                    iconId = R.drawable.c_rainy;
                    break;
                }
                case THUNDERSTORM: {
                    iconId = R.drawable.c_stormy;
                    break;
                }
                case SHOWER_RAIN: {
                    iconId = R.drawable.c_rainy;
                    break;
                }
                case SNOW: {
                    iconId = R.drawable.c_snowy;
                    break;
                }
                case MIST: {
                    iconId = R.drawable.c_foggy;
                    break;
                }
                case CLEAR_SKY: {
                    iconId = R.drawable.c_sunny;
                    break;
                }
                // An unknown condition falls back to the sunny drawable.
                case UNKNOWN: {
                    iconId = R.drawable.c_sunny;
                    break;
                }
            }
            return Icon.createWithResource(this, iconId);
        }
        return null;
    }

    @Override
    public final ComplicationText getComplicationText(int type) {
        // Text is given only for types 3 and 4, the short and long text types the base class
        // fills.
        switch (type) {
            case 3:
            case 4: {
                //Pull the current description from the repository:
                JSONObject currentState = WeatherMan.getInstance(this).getState();
                JSONObject currentConditions = (null != currentState) ? currentState
                        .optJSONObject("current_conditions") : null;
                // optString with a null fallback yields null when the condition has no text entry.
                String description =
                        (null != currentConditions) ? currentConditions.optString("text", null) : null;
                return new ComplicationText(description);
            }
            default:
                return null;
        }
    }
}
