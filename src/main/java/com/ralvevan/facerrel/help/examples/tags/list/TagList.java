/*
 * Builds one row of the tag help table from a title string and a description resource ID. A title
 * equal to one of six marker strings produces a special row. "_BEGIN_" gives the header row with
 * the column labels, and the other markers give a section row naming a tag category. Any other
 * title is shown as an ordinary tag row whose description comes from the resource ID.
 */
package com.ralvevan.facerrel.help.examples.tags.list;

import android.content.res.Resources;

import com.ralvevan.facerrel.R;

public class TagList {


	private String mTagTitle; 
	private String mTagDescription; 
	/**
	 * Set only for special rows; for an ordinary tag row getSpecialText returns null.
	 */
	private String mSpecialText; // only used if a special tag type

	private boolean mIsSpecial = false; // false by default
	private boolean mIsHeader = false; // false by default

	// formatted rows setup
	public TagList(Resources res, String TagResTitle, int TagResDescription){

		// matches requires the whole string to fit, and these patterns contain no regex
		// metacharacters, so each test is an exact comparison: "_TIME_" matches but "x_TIME_" does
		// not.
		if(TagResTitle.matches("_BEGIN_")){
			// Tag, Description, and Example headers
			mTagTitle = res.getString(R.string.help_examples_tags_tag);
			mTagDescription = res.getString(R.string.help_examples_tags_description);
			mSpecialText = res.getString(R.string.help_examples_tags_example);
			mIsSpecial = true;
			// Only the "_BEGIN_" row is both a header and special; the section rows are special
			// only.
			mIsHeader = true;

		}else if(TagResTitle.matches("_TIME_")){

			// Time tags
			mTagTitle = " ";
			mTagDescription = res.getString(R.string.help_examples_tags_tags_time);
			mSpecialText = " ";
			mIsSpecial = true;

		}else if(TagResTitle.matches("_BATTERY_")){

			// Battery tags
			mTagTitle = " ";
			mTagDescription = res.getString(R.string.help_examples_tags_tags_battery);
			mSpecialText = " ";
			mIsSpecial = true;

		}else if(TagResTitle.matches("_WEAR_")){

			// Wear tags
			mTagTitle = " ";
			mTagDescription = res.getString(R.string.help_examples_tags_tags_wear);
			mSpecialText = " ";
			mIsSpecial = true;

		}else if(TagResTitle.matches("_WEATHER_")){

			// Weather tags
			mTagTitle = " ";
			mTagDescription = res.getString(R.string.help_examples_tags_tags_weather);
			mSpecialText = " ";
			mIsSpecial = true;

		}else if(TagResTitle.matches("_PHONE_")){

			// Phone tags
			mTagTitle = " ";
			mTagDescription = res.getString(R.string.help_examples_tags_tags_phone);
			mSpecialText = " ";
			mIsSpecial = true;


		}else{

			// Base tag list item
			mTagTitle = TagResTitle;
			// The description resource ID is read only for ordinary rows; marker rows ignore it.
			mTagDescription = res.getString(TagResDescription);

		}
	}

	public String getTag(){ return mTagTitle; }

	public String getSpecialText(){ return mSpecialText; }

	public boolean isSpecial(){ return mIsSpecial; }

	public String getDescription(){ return mTagDescription; }

	public boolean isHeader(){ return mIsHeader; }
}
