package com.ralvevan.facerrel.lib.complication.provider;

import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;

import android.support.wearable.complications.ComplicationManager;

/**
 * Base for complication providers that build their data from an icon and a text.
 */
public abstract class SimpleComplicationProviderService extends BaseProviderService {

    /**
     * Builds data of the requested type from getText and getIcon, then sends it. Types not handled
     * below get no fields from here.
     */
    @Override
    public final void onComplicationUpdate(int complicationId,
            int dataType,
            ComplicationManager complicationManager) {

        ComplicationData.Builder builder = new ComplicationData.Builder(dataType);

        //Obtain any applicable elements for injection:
        ComplicationText text = getComplicationText(dataType);
        Icon icon = getIcon();

        //Inject elements:
        if (null!= text) {
            // Text goes in for type 3 (short text) and type 4 (long text).
            if (dataType == 3) {
                builder.setShortText(text);
            } else if (dataType == 4) {
                builder.setLongText(text);
            }
        }
        if (null != icon) {
            // Types 6 (icon), 3 (short text) and 4 (long text) take the icon under "ICON". Types 7
            // and 8 take it as a small or large image.
            if (dataType == 6 || dataType == 3 || dataType == 4) {
                builder.setIcon(icon);
            } else if (dataType == 7) {
                builder.setSmallImage(icon);
            } else if (dataType == 8) {
                builder.setLargeImage(icon);
            }
        }

        //Build and dispatch complication data:
        ComplicationData complicationData = builder.build();
        // a holds the built type. Requests for type 1 or 2 throw here instead of being sent.
        if (complicationData.getType() == 1 || complicationData.getType() == 2) {
            throw new IllegalArgumentException("Cannot send data of TYPE_NOT_CONFIGURED or "
                    + "TYPE_EMPTY. Use TYPE_NO_DATA instead.");
        }

        // The complication manager hands the data to the watch's system (it logs a failed call).
        complicationManager.updateComplicationData(complicationId, complicationData);
    }

    /**
     * Returns the {@link Icon} to show, or null for none.
     */
    public abstract Icon getIcon();

    /**
     * Returns the text for the given complication type, or null for none.
     *
     * @param type  Complication type integer from {@link ComplicationData}.
     */
    public abstract ComplicationText getComplicationText(int type);

}
