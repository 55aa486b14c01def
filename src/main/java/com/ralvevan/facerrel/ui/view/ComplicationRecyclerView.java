/*
 * Shows Complication items in a vertical RecyclerView through the BaseRecyclerView flow. The
 * overrides provide the layout view_list_complications, the list ID android.R.id.list, an adapter
 * and a LinearLayoutManager for the base to use. The adapter is a generic ItemAdapter whose rows
 * are bound by ComplicationAdapter.
 */
package com.ralvevan.facerrel.ui.view;

import com.ralvevan.facerrel.lib.complication.Complication;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.wear.widget.WearableRecyclerView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.ui.view.BaseRecyclerView;

import adapters.ComplicationAdapter;
import unnamed.ItemAdapter;

/**
 * Vertical, non-reversed list of Complication rows filled by ComplicationAdapter.
 */
public class ComplicationRecyclerView extends BaseRecyclerView<Complication> {

	public ComplicationRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void setupRecyclerView(@NonNull Context context,
			@NonNull RecyclerView recyclerView) {
		super.setupRecyclerView(context, recyclerView);

		if(recyclerView instanceof WearableRecyclerView) {
		}
	}

	@Override
	public int getLayoutID() {
		return R.layout.view_list_complications;
	}

	@Override
	public int getListViewID() {
		return android.R.id.list;
	}

	@Override
	public final ItemAdapter<Complication> createAdapter() {
		ItemAdapter<Complication> adapter = new ItemAdapter<>();
		// The generic ItemAdapter hands row binding to ComplicationAdapter through its itemBinder
		// field, so row appearance is changed there.
		adapter.itemBinder = new ComplicationAdapter();
		return adapter;
	}

	@Override
	public final LinearLayoutManager createLayoutManager(@NonNull Context context) {
		// Passing false as the reverse flag keeps the first complication at the top of the list.
		return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
	}
}
