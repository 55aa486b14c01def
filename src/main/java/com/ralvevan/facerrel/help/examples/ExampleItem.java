/*
 * Pairs an image resource ID with a text resource ID; both are set once in the constructor and are
 * only read afterward.
 */
package com.ralvevan.facerrel.help.examples;

public class ExampleItem {


	private int mImageResource;
	private int mTextResource;

	public ExampleItem(int image, int text){
		mImageResource = image;
		mTextResource = text;
	}

	public int getImageResource(){
		return mImageResource;
	}
	public int getTextResource(){
		return mTextResource;
	}
}
