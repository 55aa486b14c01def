package com.ralvevan.facerrel.lib.cache.rx.dataholder

import android.content.Context

import com.ralvevan.facerrel.lib.utils.KotlinUtil

import io.reactivex.Observable

/**
 * Saves information to a Android preference file.
 *
 * @param <V> the cached data type to save to the preference and to the wrapped state
 *
 * @see DataHolder
 **/
abstract class IndexedPreferenceDataHolderWrapper<K, V>(
        context: Context,
        prefsKey: String,
        holder: IIndexedDataHolder<K, V>
) : PreferenceDataHolderWrapper<Map<K, V>>(context, prefsKey, holder), IIndexedDataHolder<K, V> {

    /**
     * The wrapped state holder object.
     **/
    protected val wrappedIndexHolder: IIndexedDataHolder<K, V> by lazy {
        (wrappedHolder as IIndexedDataHolder<K, V>)
    }

    /** {@inheritDoc} **/
    override fun saveEntry(key: K, value: V) {
        // Reading wrappedIndexHolder forces the lazy load, so the entry lands on top of the state
        // restored from the preference.
        wrappedIndexHolder.saveEntry(key, value)

        KotlinUtil.safeCallback(this) {
            // The whole map is re-encoded after every single-entry change, so the preference
            // always mirrors the full state. Cost grows with the map size.
            preferenceState.set(encodeToJson(wrappedHolder.getState()))
        }
    }

    /** {@inheritDoc} **/
    override fun removeEntry(key: K): V? {
        // The value is taken before the write so it can be returned after persisting.
        val value = wrappedIndexHolder.removeEntry(key)

        KotlinUtil.safeCallback(this) {
            preferenceState.set(encodeToJson(wrappedHolder.getState()))
        }

        return value
    }

    /** {@inheritDoc} **/
    override fun getEntry(key: K): V? {
        return this.wrappedIndexHolder.getEntry(key)
    }

    /** {@inheritDoc} **/
    override fun getEntryAsObservable(key: K): Observable<V>? {
        return this.wrappedIndexHolder.getEntryAsObservable(key)
    }

    /** {@inheritDoc} **/
    override fun hasEntry(key: K): Boolean {
        return this.wrappedIndexHolder.hasEntry(key)
    }
}
