/*
 * Callback that passes a new height; ExpandableListItem stores it as its expanded height.
 */
package com.ralvevan.facerrel.help;

public interface OnSizeChangedListener {
	public void onSizeChanged(int newHeight);
}
