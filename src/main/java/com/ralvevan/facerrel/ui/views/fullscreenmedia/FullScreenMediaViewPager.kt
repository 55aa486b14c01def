package com.ralvevan.facerrel.ui.views.fullscreenmedia

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** The full-screen media viewer's pager: one page per picture or video of a face. */
class FullScreenMediaViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs)
