/*
 * Adapter over a fixed list of faces. Every row inflates the same item layout in a bare holder.
 * Binding hands the row view and the face at that position to CollectionAdapter.bindFace.
 */
package com.ralvevan.facerrel.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapters.CollectionAdapter
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.model.FacerPickerWatchface

/** The faces of the watch's catalogue, two to a row; a tapped face becomes the watch's face. */
class FaceCatalogAdapter(
    private val faces: List<FacerPickerWatchface>,
    private val context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = faces.size

    /**
     * viewType is ignored because every row uses one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_collection_face, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        CollectionAdapter.bindFace(holder.itemView, faces[position])
}
