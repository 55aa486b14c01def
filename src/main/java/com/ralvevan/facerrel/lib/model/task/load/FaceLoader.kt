package com.ralvevan.facerrel.lib.model.task.load

import android.content.Context
import com.ralvevan.facerrel.model.FacerPickerWatchface
import repository.WatchfaceRepository

/** Reads faces on the watch by id, in the order of the ids, at most [maxCount] of them. */
class FaceLoader(@Suppress("UNUSED_PARAMETER") context: Context, private val maxCount: Int) {

    fun load(ids: List<String>): List<FacerPickerWatchface> {
        val repository = WatchfaceRepository.getInstance()
        return ids.mapNotNull { repository.getWatchface(it) }.take(maxCount)
    }
}
