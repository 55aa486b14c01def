/*
 * Wraps text with Unicode direction marks and embeddings so it keeps its own direction inside
 * surrounding text of a given base direction. unicodeWrap finds the text's direction, brackets the
 * text with an embedding when that differs from the formatter's context, and adds an LRM or RLM
 * before and after when the entry or exit direction calls for it. getEntryDir and getExitDir scan
 * forwards and backwards with DirectionalityEstimator and return -1 for left-to-right, 1 for
 * right-to-left and 0 when nothing decides.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.Locale;

public final class BidiFormatter {
    public static final String lrmString;
    public static final String rlmString;
    public static final BidiFormatter ltrInstance;
    public static final BidiFormatter rtlInstance;
    /**
     * True for the right-to-left context; getInstance picks one of the two shared instances from
     * the default locale.
     */
    public final boolean isRtlContext;

    static {
        TextDirectionHeuristics.TextDirectionHeuristicCompat defaultHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        // U+200E LEFT-TO-RIGHT MARK and U+200F RIGHT-TO-LEFT MARK, placed before and after wrapped
        // text.
        lrmString = Character.toString('\u200e');
        rlmString = Character.toString('\u200f');
        ltrInstance = new BidiFormatter(false);
        rtlInstance = new BidiFormatter(true);
    }

    public BidiFormatter(boolean isRtlContext) {
        TextDirectionHeuristics.TextDirectionHeuristicCompat defaultHeuristic = TextDirectionHeuristics.LTR;
        this.isRtlContext = isRtlContext;
    }

    // Direction of the first strong character that is not inside an embedding, or of the outermost embedding
    public static int getEntryDir(CharSequence str) {
        // Codes below follow Character.getDirectionality: 0 L, 1 R, 2 AL, 9 BN, 14 LRE, 15 LRO, 16
        // RLE, 17 RLO, 18 PDF.
        DirectionalityEstimator estimator = new DirectionalityEstimator(str);
        estimator.pos = 0;

        int firstNonEmptyEmbeddingLevel = 0;
        int embeddingLevelDir = 0;
        int embeddingLevel = 0;
        // The loop stops once a non-BN character is seen inside an embedding; at level 0, weak and
        // neutral characters only record level 0 and scanning goes on.
        while (estimator.pos < estimator.length && firstNonEmptyEmbeddingLevel == 0) {
            CharSequence text = estimator.text;
            byte directionality;
            estimator.lastChar = text.charAt(estimator.pos);
            // A high surrogate consumes the whole code point so supplementary characters get their
            // real directionality; other chars below 1792 use the cached table.
            if (Character.isHighSurrogate(estimator.lastChar)) {
                int codePoint = Character.codePointAt(text, estimator.pos);
                estimator.pos += Character.charCount(codePoint);
                directionality = Character.getDirectionality(codePoint);
            } else {
                estimator.pos++;
                char lastChar = estimator.lastChar;
                if (lastChar < 1792) {
                    directionality = DirectionalityEstimator.directionalityTable[lastChar];
                } else {
                    directionality = Character.getDirectionality(lastChar);
                }
            }
            // At level 0 the first strong character decides directly: L returns -1, and R or AL
            // returns 1. Inside an embedding it only records the level.
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    if (directionality == 9) {
                        continue;
                    }
                    switch (directionality) {
                        case 14:
                        case 15:
                            embeddingLevel++;
                            embeddingLevelDir = -1;
                            continue;
                        case 16:
                        case 17:
                            embeddingLevel++;
                            embeddingLevelDir = 1;
                            continue;
                        case 18:
                            embeddingLevel--;
                            embeddingLevelDir = 0;
                            continue;
                        default:
                            break;
                    }
                } else if (embeddingLevel == 0) {
                    return 1;
                }
            } else if (embeddingLevel == 0) {
                return -1;
            }
            firstNonEmptyEmbeddingLevel = embeddingLevel;
        }

        if (firstNonEmptyEmbeddingLevel != 0) {
            // If the last embedding opened was never closed by a PDF, its direction wins: RLE
            // followed by 'a' returns 1 even though 'a' is left-to-right.
            if (embeddingLevelDir != 0) {
                return embeddingLevelDir;
            }
            // Walk back to find the embedding that contains the first strong character
            while (estimator.pos > 0) {
                // Reading backwards, a PDF re-enters a deeper level; an opener at the recorded
                // level names the direction, and any other opener steps the level down.
                switch (estimator.previousDirectionality()) {
                    case 14:
                    case 15:
                        if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                            return -1;
                        }
                        break;
                    case 16:
                    case 17:
                        if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                            return 1;
                        }
                        break;
                    case 18:
                        embeddingLevel++;
                        continue;
                    default:
                        continue;
                }
                embeddingLevel--;
            }
        }
        // Reached with no strong character and no embedding; for example " 123" returns 0.
        return 0;
    }

    // Direction of the last strong character, scanning backwards through embeddings
    public static int getExitDir(CharSequence str) {
        DirectionalityEstimator estimator = new DirectionalityEstimator(str);
        estimator.pos = estimator.length;

        int embeddingLevel = 0;
        scan:
        while (true) {
            // Each continue scan resets lastNonEmptyEmbeddingLevel to the current level, which
            // happens only while it is still 0, so it settles at the level of the last content
            // character found inside an embedding.
            int lastNonEmptyEmbeddingLevel = embeddingLevel;
            while (estimator.pos > 0) {
                byte directionality = estimator.previousDirectionality();
                if (directionality != 0) {
                    if (directionality != 1 && directionality != 2) {
                        if (directionality != 9) {
                            switch (directionality) {
                                case 14:
                                case 15:
                                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                                        return -1;
                                    }
                                    break;
                                case 16:
                                case 17:
                                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                                        return 1;
                                    }
                                    break;
                                case 18:
                                    embeddingLevel++;
                                    continue;
                                default:
                                    if (lastNonEmptyEmbeddingLevel == 0) {
                                        continue scan;
                                    }
                                    continue;
                            }
                            embeddingLevel--;
                        }
                        continue;
                    }
                    // At level 0, an R or AL returns 1 at once; inside an embedding it only
                    // records the level, as weak and neutral characters do.
                    if (embeddingLevel != 0) {
                        if (lastNonEmptyEmbeddingLevel == 0) {
                            continue scan;
                        }
                        continue;
                    }
                    return 1;
                }
                // An L at level 0 returns -1: for "abc " the trailing space is skipped and 'c'
                // decides.
                if (embeddingLevel == 0) {
                    return -1;
                }
                if (lastNonEmptyEmbeddingLevel == 0) {
                    continue scan;
                }
            }
            return 0;
        }
    }

    public static BidiFormatter getInstance() {
        Locale locale = Locale.getDefault();
        // getLayoutDirectionFromLocale returns 1, View.LAYOUT_DIRECTION_RTL, for right-to-left
        // locales.
        return TextUtils.getLayoutDirectionFromLocale(locale) == 1 ? rtlInstance : ltrInstance;
    }

    public final SpannableStringBuilder unicodeWrap(CharSequence str) {
        if (str == null) {
            return null;
        } else {
            int length = str.length();
            // isRtlText comes from FIRSTSTRONG_LTR over the whole string; the RTL or LTR heuristic
            // it selects is applied again to give isRtl2, which both marks use.
            boolean isRtlText = TextDirectionHeuristics.FIRSTSTRONG_LTR.isRtl(str, length);
            SpannableStringBuilder result = new SpannableStringBuilder();
            boolean isRtl = this.isRtlContext;
            TextDirectionHeuristics.TextDirectionHeuristicCompat heuristic =
                    isRtlText ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;

            boolean isRtl2 = heuristic.isRtl(str, str.length());
            // Leading mark: in an LTR context, LRM when isRtl2 is true or the entry direction is
            // 1; in an RTL context, RLM when isRtl2 is false or the entry direction is -1;
            // otherwise nothing.
            result.append(!isRtl && (isRtl2 || getEntryDir(str) == 1) ? lrmString
                    : isRtl && (!isRtl2 || getEntryDir(str) == -1) ? rlmString
                    :"");
            // Text whose direction differs from the context is wrapped in RLE (U+202B) or LRE
            // (U+202A) and closed with PDF (U+202C).
            if (isRtlText != isRtl) {
                result.append((char)(isRtlText ? '\u202b' : '\u202a'));
                result.append(str);
                result.append('\u202c');
            } else {
                result.append(str);
            }

            TextDirectionHeuristics.TextDirectionHeuristicCompat dir =
                    isRtlText ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;

            isRtl2 = dir.isRtl(str, str.length());
            // The trailing mark mirrors the leading one using the exit direction: LRM in an LTR
            // context when isRtl2 is true or the exit is 1, and RLM in an RTL context when isRtl2
            // is false or the exit is -1.
            str = isRtl || !isRtl2 && getExitDir(str) != 1 ?
                    isRtl && (!isRtl2 || getExitDir(str) == -1) ? rlmString
                            : ""
                    : lrmString;

            return result.append(str);
        }
    }

    /**
     * Cursor for the direction scans; each step moves pos and updates lastChar.
     */
    public static final class DirectionalityEstimator {
        /**
         * Caches Character.getDirectionality for values 0 to 1791, filled once in the static
         * block.
         */
        public static final byte[] directionalityTable = new byte[1792];
        public final CharSequence text;
        public final int length;
        public int pos;
        public char lastChar;

        static {
            for(int i = 0; i < 1792; ++i) {
                directionalityTable[i] = (byte) Character.getDirectionality(i);
            }

        }

        public DirectionalityEstimator(CharSequence text) {
            this.text = text;
            this.length = text.length();
        }

        /**
         * Requires pos > 0. Moves pos back by one char, or by two for a valid surrogate pair, and
         * returns that code point's directionality; an unpaired low surrogate moves back by one.
         */
        public final byte previousDirectionality() {
            int i = this.pos - 1;
            this.lastChar = this.text.charAt(i);
            byte directionality;
            if (Character.isLowSurrogate(this.lastChar)) {
                i = Character.codePointBefore(this.text, this.pos);
                this.pos -= Character.charCount(i);
                directionality = Character.getDirectionality(i);
            } else {
                --this.pos;
                i = this.lastChar;
                if (i < 1792) {
                    directionality = directionalityTable[i];
                } else {
                    directionality = Character.getDirectionality(i);
                }
            }

            return directionality;
        }
    }
}
