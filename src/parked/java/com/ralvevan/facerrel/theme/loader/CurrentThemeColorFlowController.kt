/*
 * Emits the current theme's color values. On subscription it reads the RenderEnvironment
 * singleton. Only when a color theme is available does it emit each COLOR property whose value
 * parses as an Int, in property order, then it completes.
 */
package com.ralvevan.facerrel.theme.loader

import android.util.Log

import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty
import com.ralvevan.facerrel.lib.ui.slipstream.RxFlowController

import io.reactivex.Observable

class CurrentThemeColorFlowController : RxFlowController<Int>() {

    override fun createObservable(): Observable<Int> {
        return Observable.create { subscriber ->
            val environment = RenderEnvironment.getInstance()
            if(environment.isThemeAvailable && environment.hasColorTheme()) {
                environment.themeConfiguration.propertyValues.forEach { property ->
                    if(property.type == ThemeProperty.Type.COLOR) {
                        try {
                            // Attempt to parse the color. If it fails, try the next possibility.
                            val color: Int? = (property.value as String).toInt()
                            color?.let {
                                subscriber.onNext(it)
                            }
                        } catch (e: Throwable) {
                            Log.w(CurrentThemeColorFlowController::class.java.simpleName,
                                    "Encountered an exception while parsing Theme Property Value [${property.value}]")
                        }
                    }
                }
            }

            // We've reached the end, so call `onComplete()`.
            subscriber.onComplete()
        }
    }
}
