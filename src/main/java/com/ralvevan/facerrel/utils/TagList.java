/*
 * Holds one table of section markers (names in underscores) and tags (names starting with '#'),
 * plus a parallel array of help strings for the tags only. A static block picks out the tags for
 * auto-complete. The get method walks the table in order, giving each tag the next description.
 * The two arrays must stay in step: the n-th '#' row takes the n-th description.
 */
package com.ralvevan.facerrel.utils;

import android.content.Context;

import com.ralvevan.facerrel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag table of the legacy creator's text help and its tag picker: the header row, then each
 * section marker with the tags that the text parser resolves in it (#DH#, #BLP#, ...).
 */
public class TagList {

    /**
     * Each row has a single entry, and its first character decides whether it is a tag or a
     * marker.
     */
    private static final String[][] TAGS = {
            {"_BEGIN_"},
            {"_TIME_"}, {"#DH#"}, {"#Dh#"}, {"#Dm#"}, {"#Ds#"}, {"#Da#"}, {"#DEEEE#"}, {"#Dd#"}, {"#DMMMM#"},
            {"_BATTERY_"}, {"#BLP#"}, {"#BTC#"}, {"#BS#"},
            {"_WEAR_"}, {"#ZSC#"}, {"#ZNC#"},
            {"_WEATHER_"}, {"#WCT#"}, {"#WTH#"}, {"#WTL#"},
            {"_PHONE_"}, {"#PBP#"}, {"#PWL#"},
    };

    private static final int[] DESCRIPTIONS = {
            R.string.help_tag_dh, R.string.help_tag_dh_12, R.string.help_tag_dm, R.string.help_tag_ds,
            R.string.help_tag_da, R.string.help_tag_deeee, R.string.help_tag_dd, R.string.help_tag_dmmmm,
            R.string.help_tag_blp, R.string.help_tag_btc, R.string.help_tag_bs,
            R.string.help_tag_zsc, R.string.help_tag_znc,
            R.string.help_tag_wct, R.string.help_tag_wth, R.string.help_tag_wtl,
            R.string.help_tag_pbp, R.string.help_tag_pwl,
    };

    /** The tags alone, for the editors' auto-complete. */
    public static final String[] autoCompleteTagList;

    static {
        List<String> tags = new ArrayList<String>();
        for (String[] row : TAGS) {
            // "_BEGIN_" and the section markers are skipped, so the list keeps the 18 tags in
            // table order.
            if (row[0].startsWith("#")) {
                tags.add(row[0]);
            }
        }
        autoCompleteTagList = tags.toArray(new String[0]);
    }

    public List<com.ralvevan.facerrel.help.examples.tags.list.TagList> get(Context context) {
        List<com.ralvevan.facerrel.help.examples.tags.list.TagList> rows = new ArrayList<com.ralvevan.facerrel.help.examples.tags.list.TagList>();
        // This index into DESCRIPTIONS advances only on tag rows. For example, "#BLP#" is the
        // ninth tag and gets DESCRIPTIONS[8], help_tag_blp.
        int description = 0;
        for (String[] row : TAGS) {
            boolean tag = row[0].startsWith("#");
            // Markers are given 0 in place of a string resource id.
            rows.add(new com.ralvevan.facerrel.help.examples.tags.list.TagList(context.getResources(), row[0],
                    tag ? DESCRIPTIONS[description++] : 0));
        }
        return rows;
    }
}
