/*
 * Checks the top charts tab against the AppServer's charts. Robolectric does not lay out views
 * here, so faceNames measures and lays out the RecyclerView at a fixed phone size before reading
 * the row texts. waitForNames polls those names until they match, first for the free chart and
 * then, after the header's premium button is clicked, for the premium one.
 */
package com.ralvevan.facerrel.ui.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import appserver.AppServer
import com.ralvevan.facerrel.R
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ApiEnvironment
import unnamed.FeatureConfig
import java.time.Duration

/** The top charts tab against the server stand-in's charts. */
@RunWith(RobolectricTestRunner::class)
class TopChartsFragmentTest {

    private lateinit var server: AppServer

    @Before
    fun startServer() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server = AppServer.start()
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
    }

    @After
    fun stopServer() = server.stop()

    /** The face names of the chart rows, laid out at a phone's size. */
    private fun faceNames(list: RecyclerView): List<String> {
        // The EXACTLY specs force 1080×4000 px, tall enough for every row of these short charts to
        // be bound at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // mapNotNull drops rows with no name view, such as the header row.
        return (0 until list.childCount).mapNotNull {
            (list.getChildAt(it) as ViewGroup).findViewById<TextView>(R.id.topChartWatchfaceNameTextView)?.text?.toString()
        }
    }

    private fun waitForNames(list: RecyclerView, expected: List<String>) {
        // Up to 400 rounds, each advancing the looper by 50 ms of virtual time and sleeping 20 ms
        // of real time. If the names never match, the assertEquals after the loop shows the
        // difference.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (faceNames(list) == expected) return
            Thread.sleep(20)
        }
        assertEquals(expected, faceNames(list))
    }

    @Test
    fun theTabListsTheFreeChartThenThePremiumOne() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TopChartsFragment()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.topChartsRecyclerView)

        waitForNames(list, listOf("Midnight Digital", "Forest Minimal"))

        // The header's second button switches to the premium chart.
        list.getChildAt(0).findViewById<View>(R.id.topChartsPremiumButton).performClick()
        waitForNames(list, listOf("Sunrise Analog", "Ocean Pro"))
    }
}
