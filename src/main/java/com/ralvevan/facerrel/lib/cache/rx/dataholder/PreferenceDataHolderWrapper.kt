package com.ralvevan.facerrel.lib.cache.rx.dataholder

import android.content.Context

import com.ralvevan.facerrel.lib.sync.local.provenance.state.JSONObjectPreferenceState
import com.ralvevan.facerrel.lib.utils.KotlinUtil

import io.reactivex.Observable

import org.json.JSONException
import org.json.JSONObject

/**
 * Saves information to a Android preference file.
 *
 * @param <T> the cached data type to save to the preference and to the wrapped state
 *
 * @see DataHolder
 **/
abstract class PreferenceDataHolderWrapper<T>(
        context: Context,
        private val prefsKey: String,
        holder: IDataHolder<T>
) : IDataHolder<T> {

    /**
     * The preference container.
     **/
    protected val preferenceState: JSONObjectPreferenceState = JSONObjectPreferenceState(context, prefsKey)

    /**
     * The wrapped state holder object, filled from the stored preference on first use.
     **/
    protected val wrappedHolder: IDataHolder<T> by lazy {
        // Runs once, on first access, to seed the holder from the stored JSON.
        preferenceState.get()?.let {
            KotlinUtil.safeCallback(holder) {
                // Inside this block saveState resolves to the wrapped holder, not this wrapper, so
                // loading never writes the preference back.
                saveState(decodeFromJson(it))
            }
        }

        // The holder is returned even when nothing was stored.
        holder
    }

    /** {@inheritDoc} **/
    override fun clear() {
        wrappedHolder.clear()
        // Memory is cleared first, then the stored preference is set to null.
        preferenceState.set(null)
    }

    /** {@inheritDoc} **/
    override fun saveState(data: T) {
        wrappedHolder.saveState(data)
        KotlinUtil.safeCallback(this) {
            // Memory is updated before persisting, so the in-memory state holds the new data
            // regardless of the JSON step.
            preferenceState.set(encodeToJson(data))
        }
    }

    /** {@inheritDoc} **/
    override fun getState(): T {
        return wrappedHolder.getState()
    }

    /** {@inheritDoc} **/
    override fun getStateAsObservable(): Observable<T> {
        return wrappedHolder.getStateAsObservable()
    }

    /**
     * Translates the JSON into T.
     *
     * @param json the object to translate
     * @return the new object
     **/
    @Throws(JSONException::class)
    abstract fun decodeFromJson(json: JSONObject): T

    /**
     * Translates T into JSON.
     *
     * @param data the object to save
     * @return the new object
     **/
    @Throws(JSONException::class)
    abstract fun encodeToJson(data: T): JSONObject?

}
