/*
 * Turns a parsed cue tree into subtitle cues for a given time. The constructor gathers every event
 * time from the tree into a sorted array, which indexAt, getTimestamp and getCount read. getCues
 * asks the tree for the image and text content active at a time, and it applies the styles and
 * regions given at construction. Image cues are added first, then text cues in key order.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public final class SubtitleCueProvider implements CueProvider {
    public final CueTree cueTree;
    public final HashMap imageData;
    public final HashMap styles;
    public final Map<String, RegionInfo> regions;
    public final long[] timestamps;

    /**
     * The parameters are not in field order: the second map becomes the read-only regions, the
     * third the styles and the fourth the Base64 image data.
     */
    public SubtitleCueProvider(CueTree cueTree, HashMap hashMap, HashMap hashMap2, HashMap hashMap3) {
        this.cueTree = cueTree;
        this.styles = hashMap2;
        this.imageData = hashMap3;
        this.regions = Collections.unmodifiableMap(hashMap);
        // The TreeSet sorts and deduplicates the times, so the array is strictly ascending; for
        // example, {5, 2, 5} becomes [2, 5].
        TreeSet<Long> treeSet = new TreeSet<>();
        cueTree.collectTimestamps(treeSet, false);
        long[] jArr = new long[treeSet.size()];
        int i = 0;
        for (Long l : treeSet) {
            jArr[i] = l;
            i++;
        }
        this.timestamps = jArr;
    }

    @Override // unnamed.CueProvider
    public final int indexAt(long j) {
        long[] jArr = this.timestamps;
        int search = TimeArrays.search(jArr, j, false);
        if (search < jArr.length) {
            return search;
        }
        return -1;
    }

    @Override // unnamed.CueProvider
    public final List<SubtitleCue> getCues(long j) {
        ArrayList<Pair> arrayList = new ArrayList<>();
        // Each pair links a style key (first) to an image key (second).
        this.cueTree.collectImages(j, this.cueTree.root, arrayList);
        TreeMap treeMap = new TreeMap();
        this.cueTree.collectText(j, false, this.cueTree.root, treeMap);
        this.cueTree.collectStyles(j, this.regions, this.styles, this.cueTree.root, treeMap);
        ArrayList<SubtitleCue> arrayList2 = new ArrayList<>();
        for (Pair pair : arrayList) {
            String str = (String) this.imageData.get(pair.second);
            // An image key with no data is skipped without error, but a missing style makes
            // requireNonNull throw a NullPointerException.
            if (str != null) {
                byte[] decode = Base64.decode(str, 0);
                Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                StyleInfo styleInfo = (StyleInfo) this.styles.get(pair.first);
                Objects.requireNonNull(styleInfo);
                SubtitleCueBuilder subtitleCueBuilder = new SubtitleCueBuilder();
                subtitleCueBuilder.bitmap = decodeByteArray;
                subtitleCueBuilder.text = null;
                subtitleCueBuilder.position = styleInfo.position;
                // Image cues take a fixed anchor and line type of 0 and get their size and height
                // from the style's width and height.
                subtitleCueBuilder.positionAnchor = 0;
                subtitleCueBuilder.line = styleInfo.line;
                subtitleCueBuilder.lineType = 0;
                subtitleCueBuilder.lineAnchor = styleInfo.lineAnchor;
                subtitleCueBuilder.size = styleInfo.width;
                subtitleCueBuilder.bitmapHeight = styleInfo.height;
                subtitleCueBuilder.verticalType = styleInfo.verticalType;
                arrayList2.add(subtitleCueBuilder.build());
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            StyleInfo styleInfo2 = (StyleInfo) this.styles.get(entry.getKey());
            Objects.requireNonNull(styleInfo2);
            SubtitleCueBuilder subtitleCueBuilder2 = (SubtitleCueBuilder) entry.getValue();
            CharSequence charSequence = subtitleCueBuilder2.text;
            Objects.requireNonNull(charSequence);
            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) charSequence;
            // Remove the marked spans, then normalize the remaining whitespace.
            for (StrippableSpan strippableSpan : (StrippableSpan[]) spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), StrippableSpan.class)) {
                spannableStringBuilder.replace(spannableStringBuilder.getSpanStart(strippableSpan), spannableStringBuilder.getSpanEnd(strippableSpan), "");
            }
            // Collapses each run of spaces to one by deleting the extra count from its start.
            // Traced on " a  b \n c \n", the steps below give " a b \n c \n", then "a b \n c \n",
            // "a b \nc \n", "a b\nc\n" and finally "a b\nc".
            for (int i = 0; i < spannableStringBuilder.length(); i++) {
                if (spannableStringBuilder.charAt(i) == ' ') {
                    int i2 = i + 1;
                    int i3 = i2;
                    while (i3 < spannableStringBuilder.length() && spannableStringBuilder.charAt(i3) == ' ') {
                        i3++;
                    }
                    int i4 = i3 - i2;
                    if (i4 > 0) {
                        spannableStringBuilder.delete(i, i4 + i);
                    }
                }
            }
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(0) == ' ') {
                spannableStringBuilder.delete(0, 1);
            }
            // The loop stops one before the end, so charAt(i6) stays in range. Runs are already
            // single spaces, so one deletion after each newline is enough.
            for (int i5 = 0; i5 < spannableStringBuilder.length() - 1; i5++) {
                if (spannableStringBuilder.charAt(i5) == '\n') {
                    int i6 = i5 + 1;
                    if (spannableStringBuilder.charAt(i6) == ' ') {
                        spannableStringBuilder.delete(i6, i6 + 1);
                    }
                }
            }
            // This trailing check runs before spaces ahead of newlines are removed, so a space is
            // trimmed here only when it is the last character.
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == ' ') {
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
            }
            for (int i7 = 0; i7 < spannableStringBuilder.length() - 1; i7++) {
                if (spannableStringBuilder.charAt(i7) == ' ') {
                    int i8 = i7 + 1;
                    if (spannableStringBuilder.charAt(i8) == '\n') {
                        spannableStringBuilder.delete(i7, i8);
                    }
                }
            }
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == '\n') {
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
            }
            // Text cues copy line, position, size and text-size settings from the style of their
            // key, which must exist or requireNonNull throws.
            subtitleCueBuilder2.line = styleInfo2.line;
            subtitleCueBuilder2.lineType = styleInfo2.lineType;
            subtitleCueBuilder2.lineAnchor = styleInfo2.lineAnchor;
            subtitleCueBuilder2.position = styleInfo2.position;
            subtitleCueBuilder2.size = styleInfo2.width;
            subtitleCueBuilder2.textSize = styleInfo2.textSize;
            subtitleCueBuilder2.textSizeType = styleInfo2.textSizeType;
            subtitleCueBuilder2.verticalType = styleInfo2.verticalType;
            arrayList2.add(subtitleCueBuilder2.build());
        }
        return arrayList2;
    }

    @Override // unnamed.CueProvider
    public final long getTimestamp(int i) {
        return this.timestamps[i];
    }

    @Override // unnamed.CueProvider
    public final int getCount() {
        return this.timestamps.length;
    }
}
