/*
 * Reads a ConstraintLayout state-set XML block into a map of states, each with optional
 * size-bounded variants, and resolves a state id to the constraint set id to apply. The
 * constructor first reads the defaultState attribute from the tag the parser is positioned on. It
 * then walks the pull parser forward, creating a State for each State tag and attaching each later
 * Variant tag to the most recently created State. Parsing stops at the closing StateSet tag or at
 * the end of the document. findStateId looks a state up in that map and prefers the constraints of
 * its first Variant whose bounds admit the size it tests.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;
import android.util.Xml;

import androidx.constraintlayout.widget.R;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public final class StateSetParser {
    /**
     * Resource id from the defaultState attribute, or -1 when the attribute is absent; it is only
     * set in the constructor.
     */
    public int defaultState;
    /**
     * Parsed states keyed by their android:id resource id; SparseArray.put replaces an earlier
     * State that has the same id.
     */
    public final SparseArray<State> states;

    public StateSetParser(Context context, XmlResourceParser xmlResourceParser) {
        defaultState = -1;
        states = new SparseArray<>();
        new SparseArray<>();
        State state = null;
        // Attributes come from the parser's current tag, so defaultState is taken from whatever
        // tag the parser is on when the constructor is called.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), R.styleable.StateSet);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == R.styleable.StateSet_defaultState) {
                // The current value is passed as the default, so a missing resource keeps -1.
                defaultState = obtainStyledAttributes.getResourceId(index, defaultState);
            }
        }
        // The TypedArray is recycled as soon as its single attribute has been read, before the
        // parse loop begins.
        obtainStyledAttributes.recycle();
        try {
            // Handling starts from the current event rather than calling next() first, so the
            // opening tag itself is examined.
            int eventType = xmlResourceParser.getEventType();
            while (true) {
                int tagType;
                switch (eventType) {
                    // In XmlPullParser numbering, 1 is END_DOCUMENT, so parsing ends quietly with
                    // whatever was collected.
                    case 1:
                        return;
                    case 0:
                        xmlResourceParser.getName();
                        break;
                    // Event 2 is START_TAG; the name is mapped to a local code so one switch
                    // handles the four known tags, and unknown tags get -1 and are stepped over.
                    case 2:
                        String name = xmlResourceParser.getName();
                        switch (name) {
                            case "LayoutDescription":
                                tagType = 0;
                                break;
                            case "Variant":
                                tagType = 3;
                                break;
                            case "StateSet":
                                tagType = 1;
                                break;
                            case "State":
                                tagType = 2;
                                break;
                            default:
                                tagType = -1;
                                break;
                        }
                        switch (tagType) {
                            // LayoutDescription and StateSet tags carry nothing for this pass and
                            // are only stepped over.
                            case 0:
                            case 1:
                                break;
                            case 2:
                                // The State reads its own attributes from this tag and becomes the
                                // target for any Variant tags that follow.
                                State state2 = new State(context, xmlResourceParser);
                                states.put(state2.stateId, state2);
                                state = state2;
                                break;
                            case 3:
                                // The Variant is always built from its tag, but it is kept only
                                // when a State has already been seen; a Variant that comes before
                                // any State is dropped.
                                Variant variant = new Variant(context, xmlResourceParser);
                                if (state != null) {
                                    state.variants.add(variant);
                                    break;
                                }
                                break;
                        }
                        break;
                    // Event 3 is END_TAG; closing any other tag continues the loop, while closing
                    // StateSet ends parsing and leaves later content unread.
                    case 3:
                        if (!"StateSet".equals(xmlResourceParser.getName())) {
                            break;
                        } else {
                            return;
                        }
                }
                // The parser advances once per pass, after the current event is handled, so each
                // event is seen once.
                eventType = xmlResourceParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    // Returns the constraint set id of the given state, taken from its first matching variant if there is one.
    public final int findStateId(int stateId) {
        State state;
        int variantIndex = -1;
        // For -1 the state at index 0 is used, which is the one with the smallest id because
        // SparseArray keeps its keys in ascending order.
        if (-1 == stateId) {
            if (stateId == -1) {
                state = states.valueAt(0);
            } else {
                state = states.get(-1);
            }
            if (state != null) {
                int firstVariantIndex = -1;
                for (int j = 0; j < state.variants.size(); j++) {
                    // Variants are tested with a width and height of -1, so a variant with only
                    // region_widthLessThan=200 passes, while one with region_widthMoreThan=100
                    // fails because -1 < 100.
                    if (state.variants.get(j).matches(-1.0f, -1.0f)) {
                        firstVariantIndex = j;
                        break;
                    }
                }
                // When no variant matches, the index stays -1 and the State's own constraints id
                // is returned.
                if (firstVariantIndex == -1) {
                    return state.constraintsId;
                }
                return state.variants.get(firstVariantIndex).constraintsId;
            }
        } else {
            // Any other id is looked up directly; an unknown id falls through to the -1 result.
            state = states.get(stateId);
            if (state != null) {
                for (int j = 0; j < state.variants.size(); j++) {
                    if (state.variants.get(j).matches(-1.0f, -1.0f)) {
                        variantIndex = j;
                        break;
                    }
                }
                if (variantIndex == -1) {
                    return state.constraintsId;
                }
                return state.variants.get(variantIndex).constraintsId;
            }
        }
        // -1 means no state was found for the id.
        return -1;
    }

    /**
     * Size-bounded alternative within a State: four optional bounds in pixels, as returned by
     * getDimension, plus the constraint set id to use when all of them hold.
     */
    public static final class Variant {
        public float minWidth;
        public float minHeight;
        public float maxWidth;
        public float maxHeight;
        public int constraintsId;

        public Variant(Context context, XmlResourceParser xmlResourceParser) {
            // NaN marks a bound as unset, and matches() skips every NaN bound.
            minWidth = Float.NaN;
            minHeight = Float.NaN;
            maxWidth = Float.NaN;
            maxHeight = Float.NaN;
            // -1 stays when no constraints attribute is given, because the current value is the
            // default passed to getResourceId.
            constraintsId = -1;
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), R.styleable.Variant);
            int indexCount = obtainStyledAttributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                if (index == R.styleable.Variant_constraints) {
                    int resourceId = obtainStyledAttributes.getResourceId(index, constraintsId);
                    constraintsId = resourceId;
                    String resourceTypeName = context.getResources().getResourceTypeName(resourceId);
                    context.getResources().getResourceName(resourceId);
                    "layout".equals(resourceTypeName);
                } else if (index == R.styleable.Variant_region_heightLessThan) {
                    // region_heightLessThan sets the upper bound and region_heightMoreThan the
                    // lower bound; the two width attributes follow the same pattern.
                    maxHeight = obtainStyledAttributes.getDimension(index, maxHeight);
                } else if (index == R.styleable.Variant_region_heightMoreThan) {
                    minHeight = obtainStyledAttributes.getDimension(index, minHeight);
                } else if (index == R.styleable.Variant_region_widthLessThan) {
                    maxWidth = obtainStyledAttributes.getDimension(index, maxWidth);
                } else if (index == R.styleable.Variant_region_widthMoreThan) {
                    minWidth = obtainStyledAttributes.getDimension(index, minWidth);
                }
            }
            obtainStyledAttributes.recycle();
        }

        // Unset bounds always match.
        public final boolean matches(float width, float height) {
            // Bounds are checked in turn and the first violated one rejects; they are inclusive,
            // so with minWidth 100 and maxWidth 300 widths of 100 and 300 match, while 99 and 301
            // do not.
            float minWidth = this.minWidth;
            if (!Float.isNaN(minWidth) && width < minWidth) {
                return false;
            }
            float minHeight = this.minHeight;
            if (!Float.isNaN(minHeight) && height < minHeight) {
                return false;
            }
            float maxWidth = this.maxWidth;
            if (!Float.isNaN(maxWidth) && width > maxWidth) {
                return false;
            }
            float maxHeight = this.maxHeight;
            return Float.isNaN(maxHeight) || !(height > maxHeight);
        }
    }

    /**
     * One State tag: its android:id as stateId, a default constraints id, and the Variant tags
     * that followed it, in document order.
     */
    public static final class State {
        public final ArrayList<Variant> variants = new ArrayList<>();
        public int constraintsId;
        public int stateId;

        public State(Context context, XmlResourceParser xmlResourceParser) {
            // constraintsId starts at -1, while stateId keeps the int default 0 if the android:id
            // attribute is missing.
            constraintsId = -1;
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), R.styleable.State);
            int indexCount = obtainStyledAttributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                if (index == R.styleable.State_android_id) {
                    stateId = obtainStyledAttributes.getResourceId(index, stateId);
                } else if (index == R.styleable.State_constraints) {
                    int resourceId = obtainStyledAttributes.getResourceId(index, constraintsId);
                    constraintsId = resourceId;
                    String resourceTypeName = context.getResources().getResourceTypeName(resourceId);
                    context.getResources().getResourceName(resourceId);
                    "layout".equals(resourceTypeName);
                }
            }
            // Recycled once all attributes of the tag have been read.
            obtainStyledAttributes.recycle();
        }
    }
}
