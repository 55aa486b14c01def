/*
 * Decodes DVB-style subtitle segments into bitmap cues. Parsed segments go into the PageState held
 * by the DvbState field. That state persists across decode calls unless the reset flag clears it,
 * so page, region, colour-table and pixel-data segments from earlier buffers combine with later
 * ones. After parsing, the current page's regions are painted onto DvbState's shared bitmap and
 * canvas. Each region is then cropped into its own Bitmap, with its position and size given as
 * fractions of the display size in a Cue.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Region;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DvbSubtitleDecoder extends SubtitleDecoder {
    public final DvbState parser;

    /**
     * The first initialization array must hold at least four bytes: two big-endian 16-bit ids
     * passed to DvbState in order, so bytes 00 02 00 03 give ids 2 and 3.
     */
    public DvbSubtitleDecoder(List<byte[]> initializationData) {
        byte[] bArr = initializationData.get(0);
        int length = bArr.length;
        DvbState dvbSubtitle = new DvbState(
                (bArr[0] & 0xFF) << 8 | (bArr[1] & 0xFF),
                (bArr[2] & 0xFF) << 8 | (bArr[3] & 0xFF)
        );
        this.parser = dvbSubtitle;
    }

    @Override
    public final SubtitleOutputBuffer decode(byte[] bArr, int i, boolean b) {
        List cues;
        DvbState dvbParser= this.parser;
        // When b is true, every stored region, colour table, entry, display definition and the
        // page itself is dropped before parsing, so this buffer starts from an empty page.
        if(b) {
            DvbState.PageState pageState = dvbParser.pageState;
            pageState.regions.clear();
            pageState.colorTables.clear();
            pageState.clutEntries.clear();
            pageState.ancestorColorTables.clear();
            pageState.ancestorClutEntries.clear();
            pageState.displayDefinition = null;
            pageState.pageRegion = null;
        }

        dvbParser.getClass();
        DvbState.ObjectRegion objectRegion;
        DvbState.PageState pageState = dvbParser.pageState;
        BitReader bitReader = new BitReader(bArr, i);
        // Each segment starts with the sync byte 0x0F
        while (bitReader.bitsLeft() >= 48
                && bitReader.readBits(8) == 15) {

            int i6;
            SparseArray sparseArray2;
            int i11;
            int i12;
            int i15;
            int i16;

            int i18;
            // The segment header after the sync byte is an 8-bit type, a 16-bit page id and a
            // 16-bit payload length in bytes; the 48-bit loop guard covers these six bytes.
            int i2 = bitReader.readBits(8);
            int i3 = bitReader.readBits(16);
            int i4 = bitReader.readBits(16);
            PreconditionHelper.require(bitReader.bitPos == 0);
            // Byte offset just past this payload; the reader jumps here after the switch.
            int i22 = bitReader.bytePos + i4;
            // A payload longer than what remains is abandoned: all remaining bits are skipped, so
            // the loop guard fails and parsing ends, keeping what earlier segments built.
            if (i4 * 8 > bitReader.bitsLeft()) {
                Log.w("DvbParser", "Data field length exceeds limit");
                bitReader.skipBits(bitReader.bitsLeft());
                continue;
            } else {
                pageState = dvbParser.pageState;
                switch (i2) {
                    // Type 16, for the own page id only, reads a version, a state and a list
                    // mapping region ids to positions.
                    case 16:
                        if (i3 == pageState.pageId) {
                            objectRegion = pageState.pageRegion;
                            int i23 = bitReader.readBits(8);
                            int i24 = bitReader.readBits(4);
                            int i25 = bitReader.readBits(2);
                            bitReader.skipBits(2);
                            // Two header bytes are already read and each entry takes 6 bytes, so a
                            // 14-byte payload yields two positions.
                            int i26 = i4 - 2;

                            SparseArray parser8 = new SparseArray();
                            while (true) {
                                if (i26 <= 0) {
                                    final DvbState.ObjectRegion objectRegion2 = new DvbState.ObjectRegion(i24, i25, parser8);

                                    // With state 0 and no current page, nothing is stored. Any
                                    // other state installs the new page and drops its regions,
                                    // colour tables and entries, keeping the ancestor maps and the
                                    // display definition.
                                    if (i25 == 0) {
                                        // A normal page only replaces the current one when its version changed
                                        if (objectRegion != null) {
                                            i6 = objectRegion.version;
                                            if (i6 != i24) {
                                                pageState.pageRegion = objectRegion2;
                                            }
                                        }
                                    } else {
                                        pageState.pageRegion = objectRegion2;
                                        pageState.regions.clear();
                                        pageState.colorTables.clear();
                                        pageState.clutEntries.clear();
                                    }
                                    break;
                                }

                                int i27 = bitReader.readBits(8);
                                bitReader.skipBits(8);
                                int i28 = bitReader.readBits(16);
                                int i29 = bitReader.readBits(16);
                                parser8.put(i27, new DvbState.ObjectPosition(i28, i29));
                                i26 -= 6;
                            }
                        }
                        break;
                    case 17:
                        objectRegion = pageState.pageRegion;
                        // Type 17 is ignored until a page exists, and counts only for the own page
                        // id.
                        if (i3 == pageState.pageId && objectRegion != null) {
                            int i5_ = bitReader.readBits(8);
                            bitReader.skipBits(4);
                            boolean e = bitReader.readBit();

                            bitReader.skipBits(3);
                            int i8 = bitReader.readBits(16);
                            int i9_ = bitReader.readBits(16);
                            bitReader.readBits(3);
                            int i10_ = bitReader.readBits(3);
                            bitReader.skipBits(2);
                            int i11_ = bitReader.readBits(8);
                            int i12_ = bitReader.readBits(8);
                            int i13 = bitReader.readBits(4);
                            int i14 = bitReader.readBits(2);
                            bitReader.skipBits(2);
                            // Ten header bytes are consumed above. Each object entry is 6 bytes,
                            // or 8 when its 2-bit type is 1 or 2, so a 24-byte payload holds one
                            // type-0 entry and one type-1 entry.
                            int i15_ = i4 - 10;

                            sparseArray2 = new SparseArray();
                            while (i15_ > 0) {
                                int i16_ = bitReader.readBits(16);
                                int i17 = bitReader.readBits(2);
                                bitReader.readBits(2);
                                int i18_ = bitReader.readBits(12);
                                bitReader.skipBits(4);
                                int i19 = bitReader.readBits(12);
                                int i20 = i15_ - 6;

                                if (i17 == 1
                                        || i17 == 2) {
                                    bitReader.readBits(8);
                                    bitReader.readBits(8);
                                    i20 -= 2;
                                }

                                sparseArray2.put(i16_, new DvbState.ObjectOffset(i18_, i19));
                                i15_ = i20;
                            }

                            final DvbState.RegionInfo regionInfo =
                                    new DvbState.RegionInfo(i5_, e, i8, i9_, i10_, i11_, i12_, i13, i14,
                                    sparseArray2);

                            SparseArray<DvbState.RegionInfo> sparseArray = pageState.regions;
                            // Merging happens only while the current page's state is 0; other
                            // states start the region fresh.
                            if (objectRegion.state == 0) {
                                // Keep the objects of the region being updated
                                DvbState.RegionInfo regionInfo2 = sparseArray.get(i5_);
                                if (regionInfo2 != null) {
                                    i11 = 0;
                                    while (true) {
                                        SparseArray sparseArray3 = regionInfo2.objects;

                                        if (i11 >= sparseArray3.size()) {
                                            break;
                                        }
                                        int i222 = sparseArray3.keyAt(i11);
                                        Object valueAt = sparseArray3.valueAt(i11);
                                        sparseArray2 = regionInfo.objects;

                                        // Earlier offsets are put after the new ones, so an object
                                        // id present in both keeps its previous offset.
                                        sparseArray2.put(i222, valueAt);
                                        i11++;
                                    }
                                }
                            }

                            // A region with the same id replaces the stored one.
                            sparseArray.put(regionInfo.regionId, regionInfo);
                        }
                        break;
                    // Types 18 and 19 go to the own-page maps when the id matches the page.
                    // Otherwise they go to the ancestor maps when the id matches that one, and are
                    // dropped if neither matches. The own page is checked first.
                    case 18:
                        if (i3 == pageState.pageId) {
                            final DvbState.ColorTable colorTable = DvbState.parseColorTable(bitReader, i4);
                            pageState.colorTables.put(colorTable.id, colorTable);
                        } else if (i3 == pageState.ancestorPageId) {
                            final DvbState.ColorTable colorTable2 = DvbState.parseColorTable(bitReader, i4);
                            pageState.ancestorColorTables.put(colorTable2.id, colorTable2);
                        }
                        break;
                    case 19:
                        if (i3 == pageState.pageId) {
                            final DvbState.ClutEntry entry = DvbState.parseClutEntry(bitReader);
                            pageState.clutEntries.put(entry.id, entry);
                        } else if (i3 == pageState.ancestorPageId) {
                            final DvbState.ClutEntry clutEntryParser = DvbState.parseClutEntry(bitReader);
                            pageState.ancestorClutEntries.put(clutEntryParser.id, clutEntryParser);
                        }
                        break;
                    case 20:
                        // Type 20 stores the display size; the flag bit says whether four 16-bit
                        // window bounds follow.
                        if (i3 == pageState.pageId) {
                            bitReader.skipBits(4);
                            boolean z = bitReader.readBit();
                            bitReader.skipBits(3);
                            int i31 = bitReader.readBits(16);
                            int i32 = bitReader.readBits(16);

                            if (z) {
                                i12 = bitReader.readBits(16);
                                int i35 = bitReader.readBits(16);
                                i16 = bitReader.readBits(16);
                                i18 = bitReader.readBits(16);
                                i15 = i35;
                            } else {
                                // Without a window, the bounds span 0 to the full width and height
                                // values read above.
                                i12 = 0;
                                i15 = i31;
                                i16 = 0;
                                i18 = i32;
                            }

                            pageState.displayDefinition =
                                    new DvbState.DisplayDefinition(i31, i32, i12, i15, i16, i18);
                        }
                        break;
                }
            }

            PreconditionHelper.require(bitReader.bitPos == 0);
            // Whatever a case consumed, the reader moves to the segment end, so unknown types,
            // segments for other pages and unread trailing bytes are all skipped.
            int i36 = i22 - bitReader.bytePos;
            PreconditionHelper.require(bitReader.bitPos == 0);
            bitReader.bytePos += i36;
            bitReader.byteAlign();
        }

        // No page yet means no cues, even if regions were parsed.
        if(pageState.pageRegion == null) {
            cues = Collections.EMPTY_LIST;
        } else {

            DvbState.DisplayDefinition displayDefinition = pageState.displayDefinition;
            if (displayDefinition == null) {
                displayDefinition = dvbParser.defaultDisplay;
            }

            Bitmap bitmap = dvbParser.bitmap;
            Canvas canvas = dvbParser.canvas;
            // Width and height hold the largest coordinate, so a 719 by 575 definition needs a 720
            // by 576 bitmap. It is reallocated only when the size changes, and the shared canvas
            // is then pointed at it.
            if (bitmap == null || displayDefinition.width + 1 != bitmap.getWidth() || displayDefinition.height + 1 != dvbParser.bitmap.getHeight()) {
                dvbParser.bitmap = Bitmap.createBitmap(
                        displayDefinition.width + 1,
                        displayDefinition.height + 1,
                        Bitmap.Config.ARGB_8888);

                canvas.setBitmap(dvbParser.bitmap);
            }

            ArrayList arrayList = new ArrayList();
            SparseArray pageRegionPositions = pageState.pageRegion.positions;
            // Each page position is keyed by region id; positions whose region has not arrived are
            // skipped.
            for (int i39 = 0; i39 < pageRegionPositions.size(); i39++) {
                DvbState.ObjectPosition objectPosition = (DvbState.ObjectPosition) pageRegionPositions.valueAt(i39);
                int i40 = pageRegionPositions.keyAt(i39);
                DvbState.RegionInfo regionInfo = (DvbState.RegionInfo) pageState.regions.get(i40);
                if (regionInfo == null) {
                    continue;
                }
                // Position plus the window origin gives the region's top-left corner. The clip's
                // right and bottom are capped at the window's maximum bounds, so with xMin 0, xMax
                // 719, x 600 and width 200, the clip ends at 719.
                int i43 = objectPosition.x + displayDefinition.xMin;
                int i44 = objectPosition.y + displayDefinition.yMin;
                int i45 = Math.min(regionInfo.width + i43, displayDefinition.xMax);
                int i46 = Math.min(regionInfo.height + i44, displayDefinition.yMax);
                float f = i43;
                int i47 = i43;
                float f2 = i44;
                // REPLACE discards any clip left from the previous region.
                canvas.clipRect(f, f2, i45, i46, Region.Op.REPLACE);
                SparseArray<DvbState.ColorTable> colorTable = pageState.colorTables;
                DvbState.ColorTable colorTable2 = colorTable.get(regionInfo.clutId);
                int i48;
                // Colour table lookup falls back from the page, to the ancestor page, to
                // DvbState's default table.
                if (colorTable2 == null) {
                    colorTable2 = pageState.ancestorColorTables.get(regionInfo.clutId);
                    if (colorTable2 == null) {
                        colorTable2 = dvbParser.defaultColorTable;
                    }
                }
                SparseArray sparseArray = regionInfo.objects;
                int i52 = 0;
                while (true) {
                    if (i52 >= sparseArray.size()) {
                        break;
                    }
                    i48 = i52;
                    int i53 = sparseArray.keyAt(i52);
                    DvbState.ObjectOffset objectOffset = (DvbState.ObjectOffset) sparseArray.valueAt(i52);
                    // Pixel entries are looked up by object id, page first and then ancestor;
                    // objects found in neither are not drawn.
                    DvbState.ClutEntry clutEntry = pageState.clutEntries.get(i53);
                    if (clutEntry == null) {
                        clutEntry = pageState.ancestorClutEntries.get(i53);
                    }

                    if (clutEntry != null) {
                        Paint paint = clutEntry.noAlphaBlend ? null : dvbParser.pixelPaint;
                        // Region depth 3 selects the 8-bit palette, 2 the 4-bit one, and any other
                        // value the 2-bit one.
                        final int[] iArr = regionInfo.depth == 3 ?
                                colorTable2.colors8Bit :
                                regionInfo.depth == 2 ?
                                        colorTable2.colors4Bit :
                                        colorTable2.colors2Bit;
                        final int i57 = i47 + objectOffset.x;
                        final int i58 = i44 + objectOffset.y;

                        DvbState.paintPixels(clutEntry.evenRows, iArr, regionInfo.depth, i57, i58, paint, canvas);

                        // Odd rows start one line below the even rows, from the same object
                        // origin.
                        DvbState.paintPixels(clutEntry.oddRows, iArr, regionInfo.depth, i57, i58 + 1, paint, canvas);
                    }
                    i52 = i48 + 1;
                }

                boolean i781 = regionInfo.fillFlag;
                final int i791 = regionInfo.width;
                // The background fill covers the region's full width and height within the clip.
                // It is drawn after the objects with fillPaint, so how the two combine depends on
                // that paint's settings.
                if (i781) {
                    final int i802 = regionInfo.depth;
                    final int i803 = i802 == 3 ? colorTable2.colors8Bit[regionInfo.backgroundColor8]
                            : i802 == 2 ? colorTable2.colors4Bit[regionInfo.backgroundColor4]
                            : colorTable2.colors2Bit[regionInfo.backgroundColor2];

                    final Paint paint2 = dvbParser.fillPaint;
                    paint2.setColor(i803);
                    canvas.drawRect(i47, i44, i47 + i791, i44 + regionInfo.height, paint2);
                }

                // The crop is limited to the bitmap: a region at x 700 with width 100 on a
                // 720-wide bitmap keeps 20 columns, and one starting off the bitmap yields no cue.
                final int cropWidth = Math.min(i791, dvbParser.bitmap.getWidth() - i47);
                final int cropHeight = Math.min(regionInfo.height, dvbParser.bitmap.getHeight() - i44);
                if (i47 < 0 || i44 < 0 || cropWidth <= 0 || cropHeight <= 0) {
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    continue;
                }

                final Bitmap createBitmap =
                        Bitmap.createBitmap(dvbParser.bitmap, i47, i44, cropWidth, cropHeight);

                i48 = displayDefinition.width;
                final float i814 = i48;
                final int i806 = displayDefinition.height;
                final float i827 = i806;

                // Offsets and crop size become fractions of the display width and height, not of
                // the bitmap size: y 432 on height 575 gives a line of about 0.751.
                final float line = f2 / i827;
                final float positionAnchor = f / i814;
                final float size = cropWidth / i814;
                final float size2 = cropHeight / i827;

                final Cue cue = new Cue(null, null, createBitmap, line, 0, 0, positionAnchor, 0, size, size2, false, -16777216);
                arrayList.add(cue);
                // Clearing within the current clip leaves the shared bitmap transparent for the
                // next region and the next decode.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            }
            cues = arrayList;
        }

        final SubtitleResult subtitle = new SubtitleResult();
        subtitle.cues=cues;

        return subtitle;
    }
}
