/*
 * Builds an emoji lookup from a metadata list read through offsets into a byte buffer. The
 * constructor reads the entry count from field 6 of the list. For each index it writes that
 * entry's id into emojiChars as UTF-16 and inserts the entry into a trie keyed by code points. In
 * Node2, the trie, each level matches one code point, and the node reached by an emoji's last code
 * point holds that emoji as its leaf.
 */
package unnamed;

import android.graphics.Typeface;
import android.util.SparseArray;

import androidx.annotation.NonNull;

public final class MetadataRepo {
    @NonNull
    public final char[] emojiChars;
    @NonNull
    public final MetadataList reader;
    @NonNull
    public final Node2 rootNode;
    @NonNull
    public final Typeface typeface;

    public MetadataRepo(@NonNull Typeface typeface, @NonNull MetadataList metadataList) {
        this.typeface = typeface;
        this.reader = metadataList;
        this.rootNode = new Node2(1024);
        // A field offset of 0 means the field is absent, which leaves the count at 0 and the
        // arrays empty. Otherwise the count is read by following the relative pointer stored at
        // the field and reading the vector length there.
        int mapSize = metadataList.offset(6);
        int mapSize2 = 0;
        if (mapSize != 0) {
            int mapSize3 = metadataList.bbPos + mapSize;
            mapSize2 = metadataList.bb.getInt(mapSize3 + metadataList.bb.getInt(mapSize3));
        }
        // Two chars are reserved per entry; entry i is written at index 2i, taking one char for a
        // BMP value and two for a supplementary one.
        this.emojiChars = new char[mapSize2 * 2];
        int mapSize4 = metadataList.offset(6);
        if (mapSize4 != 0) {
            int mapSize5 = metadataList.bbPos + mapSize4;
            mapSize4 = metadataList.bb.getInt(mapSize5 + metadataList.bb.getInt(mapSize5));
        }
        for (int i = 0; i < mapSize4; i++) {
            EmojiMetadata emoji = new EmojiMetadata(this, i);
            MetadataItem item = emoji.getMetadataItem();
            int idOffset = item.offset(4);
            Character.toChars(idOffset != 0 ? item.bb.getInt(idOffset + item.bbPos) : 0, this.emojiChars, i * 2);
            MetadataItem lengthItem = emoji.getMetadataItem();
            int codepointsOffset = lengthItem.offset(16);
            int codepointsLength = 0;
            if (codepointsOffset != 0) {
                int vectorPosition = codepointsOffset + lengthItem.bbPos;
                codepointsLength = lengthItem.bb.getInt(lengthItem.bb.getInt(vectorPosition) + vectorPosition);
            }
            // An entry without code points fails this check before it reaches the trie.
            Checks2.checkArgumentWithMessage("invalid metadata codepoint length", codepointsLength > 0);
            MetadataItem putItem = emoji.getMetadataItem();
            int putOffset = putItem.offset(16);
            int putLength = 0;
            if (putOffset != 0) {
                int vectorPosition = putOffset + putItem.bbPos;
                putLength = putItem.bb.getInt(putItem.bb.getInt(vectorPosition) + vectorPosition);
            }
            // end is the last index, inclusive: an emoji of 3 code points is inserted with 0..2,
            // creating or reusing three nested nodes.
            this.rootNode.put(emoji, 0, putLength - 1);
        }
    }

    public static final class Node2 {
        public final SparseArray<Node2> children;
        public EmojiMetadata leaf;

        public Node2(int initialCapacity) {
            this.children = new SparseArray<>(initialCapacity);
        }

        public Node2() {
            this(1);
        }

        public final void put(@NonNull EmojiMetadata emoji, int start, int end) {
            Node2 child;
            int codePoint = emoji.getCodepointAt(start);
            SparseArray<Node2> children = this.children;
            if (children == null) {
                child = null;
            } else {
                child = children.get(codePoint);
            }
            if (child == null) {
                child = new Node2();
                children.put(emoji.getCodepointAt(start), child);
            }
            // Recurses while code points remain; at the last one the node stores the emoji,
            // replacing any earlier emoji with the same sequence.
            if (end > start) {
                child.put(emoji, start + 1, end);
            } else {
                child.leaf = emoji;
            }
        }
    }
}
