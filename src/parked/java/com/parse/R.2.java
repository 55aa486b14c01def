/*
 * Maps Android resource names to fixed int identifiers, one nested holder class per resource kind,
 * so code can refer to layouts, strings, styles and attributes by constant. The styleable group
 * ties them together: each int array lists attribute IDs in ascending order, and each Group_attr
 * constant is that attribute's position in the matching array, the index used to read its value
 * from a TypedArray. Every class, outer and nested, has a private constructor and only static
 * constants, so none is ever instantiated.
 */
package com.parse;

/**
 * The outer class has no fields of its own; it only scopes the nested groups, so references read
 * as R.layout.custom_dialog or R.styleable.FontFamily.
 */
public final class R {
    private R() {
    }

    /**
     * Attribute identifiers, rising in declaration order from 2130968632 for alpha to 2130969624
     * for ttcIndex. Several values reappear inside the styleable arrays below, which is how a
     * styleable index resolves to an attribute; for example alpha, 2130968632, sits at position 3
     * of ColorStateListItem.
     */
    public static final class attr {
        public static final int alpha = 2130968632;
        /**
         * font, fontStyle, fontVariationSettings, fontWeight and ttcIndex are the last five
         * entries of FontFamilyFont, at indices 5 to 9.
         */
        public static final int font = 2130968992;
        /**
         * The fontProvider constants fill FontFamily slots 0, 1 and 3 to 7; slot 2, holding
         * 2130968996, has no constant in this class.
         */
        public static final int fontProviderAuthority = 2130968994;
        public static final int fontProviderCerts = 2130968995;
        public static final int fontProviderFetchStrategy = 2130968997;
        public static final int fontProviderFetchTimeout = 2130968998;
        public static final int fontProviderPackage = 2130968999;
        public static final int fontProviderQuery = 2130969000;
        public static final int fontProviderSystemFontFamily = 2130969001;
        public static final int fontStyle = 2130969002;
        public static final int fontVariationSettings = 2130969003;
        public static final int fontWeight = 2130969004;
        public static final int nestedScrollViewStyle = 2130969269;
        /**
         * queryPatterns and shortcutMatchRequired are the two entries of Capability, at indices 0
         * and 1.
         */
        public static final int queryPatterns = 2130969351;
        public static final int shortcutMatchRequired = 2130969426;
        public static final int ttcIndex = 2130969624;

        private attr() {
        }
    }

    /**
     * Color identifiers: four entries, rising from 2131099683, with a gap between the androidx
     * pair and the notification pair.
     */
    public static final class color {
        public static final int androidx_core_ripple_material_light = 2131099683;
        public static final int androidx_core_secondary_text_default_material_light = 2131099684;
        public static final int notification_action_color_filter = 2131099897;
        public static final int notification_icon_bg_color = 2131099898;

        private color() {
        }
    }

    /**
     * Dimension identifiers in name order with rising values; the compat_ entries run
     * consecutively from 2131165306 to 2131165312 and the notification_ entries from 2131165484 to
     * 2131165498.
     */
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165306;
        public static final int compat_button_inset_vertical_material = 2131165307;
        public static final int compat_button_padding_horizontal_material = 2131165308;
        public static final int compat_button_padding_vertical_material = 2131165309;
        public static final int compat_control_corner_material = 2131165310;
        public static final int compat_notification_large_icon_max_height = 2131165311;
        public static final int compat_notification_large_icon_max_width = 2131165312;
        public static final int notification_action_icon_size = 2131165484;
        public static final int notification_action_text_size = 2131165485;
        public static final int notification_big_circle_margin = 2131165486;
        public static final int notification_content_margin_start = 2131165487;
        public static final int notification_large_icon_height = 2131165488;
        public static final int notification_large_icon_width = 2131165489;
        public static final int notification_main_column_padding_top = 2131165490;
        public static final int notification_media_narrow_margin = 2131165491;
        public static final int notification_right_icon_size = 2131165492;
        public static final int notification_right_side_padding_top = 2131165493;
        public static final int notification_small_icon_background_padding = 2131165494;
        public static final int notification_small_icon_size_as_large = 2131165495;
        public static final int notification_subtext_size = 2131165496;
        public static final int notification_top_pad = 2131165497;
        public static final int notification_top_pad_large_text = 2131165498;

        private dimen() {
        }
    }

    /**
     * Drawable identifiers; values are not contiguous, since 2131231468 and 2131231470 do not
     * appear, so an ID cannot be worked out from its neighbour.
     */
    public static final class drawable {
        public static final int notification_action_background = 2131231461;
        public static final int notification_bg = 2131231462;
        public static final int notification_bg_low = 2131231463;
        public static final int notification_bg_low_normal = 2131231464;
        public static final int notification_bg_low_pressed = 2131231465;
        public static final int notification_bg_normal = 2131231466;
        public static final int notification_bg_normal_pressed = 2131231467;
        public static final int notification_icon_background = 2131231469;
        public static final int notification_template_icon_bg = 2131231471;
        public static final int notification_template_icon_low_bg = 2131231472;
        public static final int notification_tile_bg = 2131231473;
        public static final int notify_panel_notification_icon_bg = 2131231475;

        private drawable() {
        }
    }

    /**
     * View and tag identifiers. Order follows the names as text, not the numeric suffix, so
     * accessibility_custom_action_10 gets 2131361813 right after _1 at 2131361812, while _2 comes
     * later at 2131361823.
     */
    public static final class id {
        public static final int accessibility_action_clickable_span = 2131361810;
        public static final int accessibility_custom_action_0 = 2131361811;
        public static final int accessibility_custom_action_1 = 2131361812;
        public static final int accessibility_custom_action_10 = 2131361813;
        public static final int accessibility_custom_action_11 = 2131361814;
        public static final int accessibility_custom_action_12 = 2131361815;
        public static final int accessibility_custom_action_13 = 2131361816;
        public static final int accessibility_custom_action_14 = 2131361817;
        public static final int accessibility_custom_action_15 = 2131361818;
        public static final int accessibility_custom_action_16 = 2131361819;
        public static final int accessibility_custom_action_17 = 2131361820;
        public static final int accessibility_custom_action_18 = 2131361821;
        public static final int accessibility_custom_action_19 = 2131361822;
        public static final int accessibility_custom_action_2 = 2131361823;
        public static final int accessibility_custom_action_20 = 2131361824;
        public static final int accessibility_custom_action_21 = 2131361825;
        public static final int accessibility_custom_action_22 = 2131361826;
        public static final int accessibility_custom_action_23 = 2131361827;
        public static final int accessibility_custom_action_24 = 2131361828;
        public static final int accessibility_custom_action_25 = 2131361829;
        public static final int accessibility_custom_action_26 = 2131361830;
        public static final int accessibility_custom_action_27 = 2131361831;
        public static final int accessibility_custom_action_28 = 2131361832;
        public static final int accessibility_custom_action_29 = 2131361833;
        public static final int accessibility_custom_action_3 = 2131361834;
        public static final int accessibility_custom_action_30 = 2131361835;
        public static final int accessibility_custom_action_31 = 2131361836;
        public static final int accessibility_custom_action_4 = 2131361837;
        public static final int accessibility_custom_action_5 = 2131361838;
        public static final int accessibility_custom_action_6 = 2131361839;
        public static final int accessibility_custom_action_7 = 2131361840;
        public static final int accessibility_custom_action_8 = 2131361841;
        public static final int accessibility_custom_action_9 = 2131361842;
        /**
         * Values jump here: accessibility_custom_action_9 is 2131361842 but action_container is
         * 2131361858, so IDs in this group are not one contiguous range.
         */
        public static final int action_container = 2131361858;
        public static final int action_divider = 2131361860;
        public static final int action_image = 2131361864;
        public static final int action_text = 2131361889;
        public static final int actions = 2131361891;
        public static final int async = 2131361937;
        public static final int blocking = 2131361974;
        public static final int chronometer = 2131362034;
        public static final int dialog_button = 2131362134;
        public static final int forever = 2131362306;
        public static final int icon = 2131362347;
        public static final int icon_group = 2131362349;
        public static final int info = 2131362367;
        public static final int italic = 2131362376;
        public static final int line1 = 2131362403;
        public static final int line3 = 2131362404;
        public static final int normal = 2131362477;
        public static final int notification_background = 2131362485;
        public static final int notification_main_column = 2131362488;
        public static final int notification_main_column_container = 2131362489;
        public static final int right_icon = 2131362617;
        public static final int right_side = 2131362619;
        /**
         * The tag_ entries span 2131362751 to 2131362767 with gaps: 2131362755 to 2131362757 and
         * 2131362763 do not appear here.
         */
        public static final int tag_accessibility_actions = 2131362751;
        public static final int tag_accessibility_clickable_spans = 2131362752;
        public static final int tag_accessibility_heading = 2131362753;
        public static final int tag_accessibility_pane_title = 2131362754;
        public static final int tag_on_apply_window_listener = 2131362758;
        public static final int tag_on_receive_content_listener = 2131362759;
        public static final int tag_on_receive_content_mime_types = 2131362760;
        public static final int tag_screen_reader_focusable = 2131362761;
        public static final int tag_state_description = 2131362762;
        public static final int tag_transition_group = 2131362764;
        public static final int tag_unhandled_key_event_manager = 2131362765;
        public static final int tag_unhandled_key_listeners = 2131362766;
        public static final int tag_window_insets_animation_callback = 2131362767;
        public static final int text = 2131362772;
        public static final int text2 = 2131362774;
        public static final int time = 2131362793;
        public static final int title = 2131362794;

        private id() {
        }
    }

    /**
     * A group may hold a single constant, as here and in string below.
     */
    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427357;

        private integer() {
        }
    }

    /**
     * Layout identifiers; gaps such as the one between 2131558604 and 2131558606 mean these are
     * not usable as an index range.
     */
    public static final class layout {
        public static final int custom_dialog = 2131558500;
        public static final int notification_action = 2131558604;
        public static final int notification_action_tombstone = 2131558606;
        public static final int notification_template_custom_big = 2131558613;
        public static final int notification_template_icon_group = 2131558614;
        public static final int notification_template_part_chronometer = 2131558618;
        public static final int notification_template_part_time = 2131558619;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131886927;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131951995;
        public static final int TextAppearance_Compat_Notification_Info = 2131951996;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131951998;
        public static final int TextAppearance_Compat_Notification_Time = 2131952001;
        public static final int TextAppearance_Compat_Notification_Title = 2131952003;
        public static final int Widget_Compat_NotificationActionContainer = 2131952209;
        public static final int Widget_Compat_NotificationActionText = 2131952210;

        private style() {
        }
    }

    /**
     * Declared attribute groups. Each int array is in ascending order, and each Group_attr
     * constant indexes into the array named Group; the android_-prefixed constants always index
     * the smaller values at the front of their array.
     */
    public static final class styleable {
        /**
         * Capability_queryPatterns = 0 reads Capability[0] = 2130969351, which equals
         * attr.queryPatterns; shortcutMatchRequired likewise maps to index 1.
         */
        public static final int Capability_queryPatterns = 0;
        public static final int Capability_shortcutMatchRequired = 1;
        /**
         * Constants are listed by name, not by index: ColorStateListItem_alpha = 3 picks
         * ColorStateListItem[3] = 2130968632, the same value as attr.alpha, while lStar = 4 takes
         * the last entry.
         */
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
        /**
         * FontFamilyFont uses indices 0 to 9 for its ten entries; the android_ variants take 0 to
         * 4 and the plain names 5 to 9, so font = 5 reads 2130968992, equal to attr.font.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        /**
         * FontFamily has eight indices, 0 to 7, matching its eight-element array; FallbackQuery =
         * 2 reads 2130968996, which has no counterpart in attr.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        /**
         * GradientColorItem_android_color = 0 reads GradientColorItem[0] = 16843173, the same
         * value found at ColorStateListItem[0].
         */
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        /**
         * GradientColor indices cover 0 to 11 for a twelve-element array; startColor = 0 reads
         * 16843165 and endY = 11 reads 16844051, the last entry.
         */
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        /**
         * Two ascending entries, equal to attr.queryPatterns and attr.shortcutMatchRequired.
         */
        public static final int[] Capability = {
                2130969351, 2130969426
        };
        /**
         * Five entries: three smaller values addressed by the android_ indices 0 to 2, then
         * attr.alpha at 3 and the lStar value at 4.
         */
        public static final int[] ColorStateListItem = {
                16843173, 16843551, 16844359, 2130968632, 2130969075
        };
        /**
         * Eight ascending entries; inserting or reordering a value here would shift every
         * FontFamily_ index above it.
         */
        public static final int[] FontFamily = {
                2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001
        };
        /**
         * Ten entries; positions 5 to 9 hold the values of attr.font, fontStyle,
         * fontVariationSettings, fontWeight and ttcIndex, in that order.
         */
        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130968992, 2130969002, 2130969003, 2130969004, 2130969624
        };
        public static final int[] GradientColor = {
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
        };
        public static final int[] GradientColorItem = {
                16843173, 16844052
        };

        private styleable() {
        }
    }
}
