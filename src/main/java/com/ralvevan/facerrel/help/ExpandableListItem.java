/*
 * Holds the data behind one expandable help entry: string resource IDs for a title, body text and
 * up to two buttons, plus the button click listeners, collapsed and expanded heights, and whether
 * the entry is open. Each text getter resolves its ID through the stored Resources on every call,
 * so a changed ID takes effect the next time the text is read. The expanded height starts unknown
 * and is filled in later through onSizeChanged. The three constructors differ in which buttons
 * exist, which they record in the hasButton and hasExtraButton flags.
 */
package com.ralvevan.facerrel.help;

import android.content.res.Resources;
import android.view.View.OnClickListener;

public class ExpandableListItem implements OnSizeChangedListener {


	private int mTitleResource;
	private int mTextResource;
	private int mButtonResource;
	private int mExtraButtonResource;

	/**
	 * The collapsed height is supplied by the caller; the expanded height is measured later and
	 * reported back through onSizeChanged.
	 */
	private int mCollapsedHeight;
	private int mExpandedHeight;

	/*
	 * Used to look up the string resources held by this item.
	 */
	private Resources mResources;

	/*
	 * Whether the item is currently expanded.
	 */
	private boolean mIsExpanded;

	private boolean mHasButton;
	private boolean mHasExtraButton;

	private OnClickListener mButtonOnClickListener;
	private OnClickListener mExtraButtonOnClickListener;

	/*
	 * Constructor for an ExpandableListItem with a button and an extra button
	 */
	public ExpandableListItem(Resources res, int collapsedHeight, int title, int text, int button_text, OnClickListener onClickListener, int extra_button_text, OnClickListener extra_onClickListener){

		mTitleResource = title;
		mButtonResource = button_text;

		mCollapsedHeight = collapsedHeight;

		mIsExpanded = false;
		mTextResource = text;
		// -1 marks the expanded height as not yet measured, until onSizeChanged replaces it.
		mExpandedHeight = -1;
		mResources = res;
		mHasButton = true;
		mButtonOnClickListener = onClickListener;
		mHasExtraButton = true;
		mExtraButtonResource = extra_button_text;
		mExtraButtonOnClickListener = extra_onClickListener;

	}

	/*
	 * Constructor for an ExpandableListItem with a single button
	 */
	public ExpandableListItem(Resources res, int collapsedHeight, int title, int text, int button_text, OnClickListener onClickListener){

		mTitleResource = title;
		mButtonResource = button_text;

		mCollapsedHeight = collapsedHeight;

		mIsExpanded = false;
		mTextResource = text;
		mExpandedHeight = -1;
		mResources = res;
		mButtonOnClickListener = onClickListener;
		// The extra button's resource ID and listener stay at 0 and null, so callers should check
		// hasExtraButton before reading them.
		mHasExtraButton = false;
		mHasButton = true;

	}

	/*
	 * Constructor for an ExpandableListItem without buttons
	 */
	public ExpandableListItem(Resources res, int collapsedHeight, int title, int text){

		mTitleResource = title;
		mCollapsedHeight = collapsedHeight;

		mIsExpanded = false;
		mTextResource = text;
		mExpandedHeight = -1;
		mResources = res;
		// Both buttons' resource IDs and listeners keep their defaults of 0 and null here, so
		// callers should check hasButton and hasExtraButton before asking for button text or
		// listeners.
		mHasButton = false;
		mHasExtraButton = false;
	}

	public boolean isExpanded(){
		return mIsExpanded;
	}
	public void setExpanded(boolean isExpanded){
		mIsExpanded = isExpanded;
	}
	public String getTitle(){
		return mResources.getString(mTitleResource);
	}
	public int getCollapsedHeight(){
		return mCollapsedHeight;
	}
	public void setCollapsedHeight(int collapsedHeight){
		mCollapsedHeight = collapsedHeight;
	}
	public String getText(){
		return mResources.getString(mTextResource);
	}

	/**
	 * Only the resource ID is swapped; getText looks up the new string on its next call.
	 */
	public void setText(int textResource){
		mTextResource = textResource;
	}

	public String getButtonText(){
		return mResources.getString(mButtonResource);
	}

	public String getExtraButtonText(){
		return mResources.getString(mExtraButtonResource);
	}

	public int getExpandedHeight(){
		return mExpandedHeight;
	}
	public void setExpandedHeight(int expandedHeight){
		mExpandedHeight = expandedHeight;
	}
	public OnClickListener getButtonClickListener(){
		return mButtonOnClickListener;
	}
	public OnClickListener getExtraButtonClickListener(){
		return mExtraButtonOnClickListener;
	}

	public boolean hasButton(){
		return mHasButton;
	}

	public boolean hasExtraButton(){
		return mHasExtraButton;
	}

	@Override
	public void onSizeChanged(int newHeight){
		// Any height reported by the listener becomes the expanded height, replacing the initial
		// -1.
		setExpandedHeight(newHeight);
	}

}
