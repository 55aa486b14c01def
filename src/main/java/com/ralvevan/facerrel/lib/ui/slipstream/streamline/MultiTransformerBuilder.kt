/*
 * Collects ViewTransformer instances keyed by view type and turns them into one
 * TypedDataHolderTransformer for a mixed list. build() passes the builder's own map by reference,
 * so transformers added later are seen by an already-built transformer too. The built transformer
 * creates view holders by looking up the row's view type in that map, and falls back to
 * EmptyViewHolder. Binding and view-type lookup go to each TypedDataHolder, which carries its own
 * view type and transformer.
 */
package com.ralvevan.facerrel.lib.ui.slipstream.streamline

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup

import java.util.HashMap

/**
 *
 *
 * MultiTransformerBuilder: Class designed to simplify creating TypedDataHolder-powered
 * ViewTransformer implementations.
 *
 */
class MultiTransformerBuilder {

    private val transformers = HashMap<Int, ViewTransformer<*>>()

    /**
     *
     * Adds a provided ViewTransformer to the multi-transformer container
     * based on the provided `viewType` constant.
     *
     * @param viewType - The constant `viewType` ID.
     * @param viewTransformer - The parent `ViewTransformer`.
     *
     */
    fun <T> addTransformer(viewType: Int, viewTransformer: ViewTransformer<in T>) {
        // A second call with the same viewType replaces the earlier transformer.
        transformers.put(viewType, viewTransformer)
    }

    fun build(): TypedDataHolderTransformer {
        return TypedDataHolderTransformer(transformers)
    }

    class TypedDataHolderTransformer(
            private val transformers: HashMap<Int, ViewTransformer<*>>) : ViewTransformer<TypedDataHolder<*>>() {

        override fun create(context: Context, viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
            val transformer = transformers[type]
            if (transformer != null) {
                // If the registered transformer yields null, the row still gets an EmptyViewHolder
                // instead of failing.
                return transformer.create(context, viewGroup, type) ?: EmptyViewHolder(context)
            } else {
                return EmptyViewHolder(context)
            }
        }

        /**
         * Binding uses the holder's own transformer, not the map, so the map only matters when
         * view holders are created.
         */
        override fun bind(viewHolder: RecyclerView.ViewHolder, data: TypedDataHolder<*>) {
            data.bind(viewHolder)
        }

        override fun getItemViewType(data: TypedDataHolder<*>): Int {
            return data.viewType
        }

        @Suppress("UNCHECKED_CAST")
        fun <T> createDataHolder(viewType: Int, data: T, transformer: ViewTransformer<in T>): TypedDataHolder<T> {
            // Checked with equals. A holder for type 3, given a transformer that is not the one
            // registered at 3, keeps view type 3 but is bound through EmptyViewTransformer.
            return if (transformers[viewType] == transformer)
                TypedDataHolder(viewType, data, transformer)
            else
                TypedDataHolder(viewType, data, EmptyViewTransformer() as ViewTransformer<in T>)
        }

    }

    class TypedDataHolder<T>(val viewType: Int, val data: T,
                             transformer: ViewTransformer<in T>) {

        /**
         * Unchecked at runtime because of generic erasure, so bind can pass data of type T.
         */
        @Suppress("UNCHECKED_CAST")
        val transformer: ViewTransformer<T> = transformer as ViewTransformer<T>

        fun bind(viewHolder: RecyclerView.ViewHolder) {
            transformer.bind(viewHolder, data)
        }
    }
}
