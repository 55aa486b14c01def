/*
 * List of WatchfaceItem entries that gives the BaseRecyclerView a WatchfaceAdapter and a
 * CenterLockingLayoutManager.
 */
package com.ralvevan.facerrel.ui.view;

import adapters.WatchfaceAdapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevan.facerrel.lib.ui.layoutmanager.CenterLockingLayoutManager;
import com.ralvevan.facerrel.lib.ui.view.BaseRecyclerView;

import watchface.WatchfaceItem;

public class WatchfaceSelectorRecyclerView extends BaseRecyclerView<WatchfaceItem> {
	@Override
	public final recycler.BaseItemAdapter<WatchfaceItem> createAdapter() {
		return new WatchfaceAdapter();
	}

	@Override
	public final RecyclerView.LayoutManager createLayoutManager(@NonNull Context context) {
		return new CenterLockingLayoutManager();
	}

	/**
	 * Protected, so only subclasses or classes in this package can create it; it passes null for
	 * both the context and the attributes to the base.
	 */
	protected WatchfaceSelectorRecyclerView() {
		super(null, null);
	}
}
