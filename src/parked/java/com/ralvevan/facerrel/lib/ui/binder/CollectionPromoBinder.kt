/*
 * Binds a store collection's promo video and mute button through one VideoViewBinder. Both the
 * disposed state and dispose are forwarded to that binder, so one dispose call releases it.
 */
package com.ralvevan.facerrel.lib.ui.binder

import android.content.Context
import android.view.View

import com.ralvevan.facerrel.lib.model.store.StoreCollection

import io.reactivex.disposables.Disposable

class CollectionPromoBinder(context: Context): Disposable {

    private val videoBinder = VideoViewBinder(context)

    fun bindPromoVideo(view: View, collection: StoreCollection) {
        videoBinder.bindVideo(view, collection.promoVideoUrl, 1)
    }

    fun bindMuteButton(context: Context, view: View, collection: StoreCollection) {
        // A null or blank promoVideoUrl leaves the mute button unbound.
        if(collection.promoVideoUrl.isNullOrBlank()) {
            // do nothing, this shouldn't be called if the collection has no promo video
        } else {
            videoBinder.bindMuteButton(context, view)
        }
    }

    override fun isDisposed(): Boolean {
        return videoBinder.isDisposed()
    }

    override fun dispose() {
        videoBinder.dispose()
    }
}
