package com.ralvevan.facerrel.ui.activities

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.ralvevan.facerrel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The creator's test screen draws the date wheel: gray hour marks on the rim, dark gray labels. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TestingActivityTest {

    @Test
    fun drawsTheDateWheel() {
        val screen = Robolectric.buildActivity(TestingActivity::class.java).setup().get()
        val wheel = (screen.findViewById<ImageView>(R.id.testImage)!!.drawable as BitmapDrawable).bitmap
        val mid = wheel.width / 2
        // the mark at the top of the rim (50 px long), the label "0" below it
        assertEquals(Color.GRAY, wheel.getPixel(mid, 25))
        val label = (60 until 130).flatMap { y -> (mid - 20 until mid + 20).map { x -> wheel.getPixel(x, y) } }
        assertTrue(label.any { it == Color.DKGRAY })
        assertEquals(Color.TRANSPARENT, wheel.getPixel(mid, mid))
    }
}
