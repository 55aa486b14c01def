/*
 * Robolectric tests of the legacy creator's help screens. The first test reads the topic rows from
 * the expanding list and folds an open topic. It then follows each topic's button into the next
 * activity, which it builds from the started intent so it can read that activity's rows. The
 * second test drives AutoCompleteAdapter's filter directly and polls the main looper until the
 * result is published.
 */
package com.ralvevan.facerrel.ui.activities

import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.help.ExpandingListView
import com.ralvevan.facerrel.ui.adapters.AutoCompleteAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The legacy creator's help shows its topics, and the tags topic opens the tag table. */
@RunWith(RobolectricTestRunner::class)
class HelpActivityTest {

    @Test
    fun helpTopicsOpenTheTagTable() {
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        val topics = help.findViewById<ExpandingListView>(R.id.list_main)!!
        // childCount counts only the rows that are currently laid out, so all three topics must be
        // among them for the comparison below to hold.
        val rows = (0 until topics.childCount).map { topics.getChildAt(it) }
        assertEquals(listOf("Tags", "Conditionals", "Math"), rows.map { it.findViewById<TextView>(R.id.help_title).text.toString() })
        assertEquals("Tag list", rows[0].findViewById<Button>(R.id.help_button).text.toString())
        // A tap on an open topic folds its text away.
        topics.performItemClick(rows[2], 2, 0)
        // idleFor advances the paused main looper's clock by two seconds, so any delayed work
        // posted by the click runs before isExpanded is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals(false, (topics.getItemAtPosition(2) as com.ralvevan.facerrel.help.ExpandableListItem).isExpanded)

        rows[0].findViewById<Button>(R.id.help_button).performClick()
        val opened = shadowOf(help).nextStartedActivity
        assertEquals(TagLists::class.java.name, opened.component!!.className)

        val tags = Robolectric.buildActivity(TagLists::class.java, opened).setup().get()
        val list = tags.findViewById<ListView>(R.id.tag_list)!!
        // Each row becomes a list of its three texts: the tag, its description and the parsed
        // example.
        val first = (0 until list.childCount).map { list.getChildAt(it) }
            .map { listOf(R.id.text, R.id.desc, R.id.parsed).map { id -> it.findViewById<TextView>(id).text.toString() } }
        assertEquals(listOf("Tag", "Description", "Example"), first[0])
        // Row 0 is the header. Row 1 is a section heading whose tag and example cells hold a
        // single space.
        assertEquals(listOf(" ", "Time", " "), first[1])
        // A tag row shows what the text parser makes of the tag: the hour of the day.
        assertEquals(listOf("#DH#", "Hour of the day (0-23)"), first[2].take(2))
        // The parsed value depends on the current time, so only its shape is checked: one or two
        // digits, for example "7" or "23".
        assertEquals(true, first[2][2].matches(Regex("\\d{1,2}")))

        rows[1].findViewById<Button>(R.id.help_button).performClick()
        val examples = Robolectric.buildActivity(ConditionalExamples::class.java, shadowOf(help).nextStartedActivity).setup().get()
        val example = examples.findViewById<ListView>(R.id.example_list)!!.getChildAt(0)
        assertEquals(examples.getString(R.string.help_example_conditional_1), example.findViewById<TextView>(R.id.example_text).text.toString())
    }

    @Test
    fun typedTextNarrowsTheTagSuggestions() {
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        val adapter = AutoCompleteAdapter(help, android.R.layout.simple_list_item_1, android.R.id.text1, arrayOf("#DH#", "#Dm#"))
        adapter.filter.filter("#Dm")
        // Android's Filter works on a worker thread and publishes through the main looper. Up to
        // 250 rounds of 20 ms, about 5 seconds, are allowed for the count to drop to the single
        // match.
        for (i in 0 until 250) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            if (adapter.count == 1) break
            Thread.sleep(20)
        }
        val row = adapter.getView(0, null, help.findViewById(R.id.list_main)) as TextView
        // The row shows the tag followed by a bracketed part, so only the prefix is compared.
        assertEquals(true, row.text.startsWith("#Dm# ("))
    }
}
