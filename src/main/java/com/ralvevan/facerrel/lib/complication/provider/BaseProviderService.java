package com.ralvevan.facerrel.lib.complication.provider;

import android.support.wearable.complications.ComplicationProviderService;

/**
 * Base for complication provider services.
 */
public abstract class BaseProviderService extends ComplicationProviderService {

}
