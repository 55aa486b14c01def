/*
 * Supplies BaseListTargetView with the layout and list ID for Complication items. Spinner and
 * empty-view IDs are 0, which Android never assigns as a resource ID, so no view in the layout can
 * match them.
 */
package com.ralvevan.facerrel.ui.view;

import com.ralvevan.facerrel.lib.complication.Complication;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.ui.slipstream.view.BaseListTargetView;

public class ComplicationSelectorListTargetView extends BaseListTargetView<Complication> {
	public ComplicationSelectorListTargetView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final synchronized View createView(Context context) {
		return super.createView(context);
	}

	@Override
	public int getLayoutID() {
		return R.layout.view_complication_selection;
	}

	@Override
	public int getListViewID() {
		return R.id.list;
	}

	@Override
	public int getSpinnerViewID() {
		return 0;
	}

	@Override
	public int getEmptyViewID() {
		return 0;
	}
}
