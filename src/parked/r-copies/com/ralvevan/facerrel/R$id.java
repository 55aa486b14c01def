/*
 * Declares 1175 named int constants on a class that has no methods and no state besides them. In
 * declaration order, each value is one more than the value before it, running from 2131361792 at
 * ALT to 2131362966 at yearPassSwitch. The declaration order is the order String.compareTo gives
 * the names. That order compares UTF-16 code units and is case-sensitive, so names that start with
 * an uppercase letter come first, and numeric suffixes sort as text rather than as numbers. Each
 * field is static final and set from a literal, so it is a compile-time constant. Java copies its
 * value into any class that reads it when that class is compiled.
 */
package com.ralvevan.facerrel;

/** Application-specific resources. */
public final class R$id {
  /**
   * The private constructor, together with the final class, means R$id cannot be instantiated from
   * outside or subclassed. No member needs an instance, so every value is read through the class
   * name: R$id.ALT gives 2131361792, since $ is a legal identifier character in Java.
   */
  private R$id() {}

  /**
   * This is the lowest value in the class, so subtracting 2131361792 from any constant gives its
   * zero-based position. ALT gives 0, Secondary gives 16 and yearPassSwitch gives 1174. An int
   * outside 2131361792 to 2131362966 matches no constant here.
   */
  public static final int ALT = 2131361792;

  /**
   * No two constants share a value, because each is exactly one above its predecessor. Any of them
   * can therefore sit together as case labels in one switch without a duplicate-label compile
   * error. For example, CTRL (2131361793) and ALT (2131361792) differ by 1.
   */
  public static final int CTRL = 2131361793;

  /**
   * FINAL_STATE (2131361794) sits three below INITIAL_STATE (2131361797) only because 'F' sorts
   * before 'I', with FUNCTION and Holiday placed between them. The gap comes from name order alone
   * and carries no other meaning in this code.
   */
  public static final int FINAL_STATE = 2131361794;

  public static final int FUNCTION = 2131361795;

  /**
   * Mixed-case names are not case-folded before sorting. Holiday lands after FUNCTION because 'H'
   * (72) is above 'F' (70), and before INITIAL_STATE because 'H' is below 'I' (73). That places it
   * at 2131361796.
   */
  public static final int Holiday = 2131361796;

  public static final int INITIAL_STATE = 2131361797;

  public static final int META = 2131361798;

  public static final int NO_DEBUG = 2131361799;

  /**
   * Primary is 2131361800 and Secondary is 2131361808. The gap of 8 is one more than the seven
   * names between them, SHIFT through SYM. Adding a name in that range would change the gap, so
   * neither value can be found from the other by a fixed offset.
   */
  public static final int Primary = 2131361800;

  public static final int SHIFT = 2131361801;

  public static final int SHOW_ALL = 2131361802;

  public static final int SHOW_PATH = 2131361803;

  public static final int SHOW_PROGRESS = 2131361804;

  /**
   * STATE_NEGATIVE (2131361805) and STATE_POSITIVE (2131361806) are adjacent only because "N" and
   * "P" differ at the first character after the shared "STATE_" stem and no other name falls
   * between them.
   */
  public static final int STATE_NEGATIVE = 2131361805;

  public static final int STATE_POSITIVE = 2131361806;

  public static final int SYM = 2131361807;

  /**
   * Secondary follows SYM even though a dictionary would put "Se" before "SY". The comparison is
   * by code unit, and 'Y' (89) is below 'e' (101). At 2131361808, Secondary closes the run of 17
   * names that begin with an uppercase letter.
   */
  public static final int Secondary = 2131361808;

  /**
   * This is the first name that starts with a lowercase letter, so it takes the first value after
   * the uppercase block: 2131361792 + 17 = 2131361809.
   */
  public static final int accelerate = 2131361809;

  public static final int accessibility_action_clickable_span = 2131361810;

  /**
   * The 32 constants named accessibility_custom_action_ followed by a number occupy 2131361811
   * through 2131361842, but their suffixes compare as text, so the suffix is not an offset. _0 is
   * 2131361811, while _2 is 2131361823, twelve higher, because _1 and _10 through _19 all sort
   * between them.
   */
  public static final int accessibility_custom_action_0 = 2131361811;

  public static final int accessibility_custom_action_1 = 2131361812;

  /**
   * _10 comes straight after _1 (2131361812), at 2131361813. A name sorts before any longer name
   * it prefixes, and "_10" shares the "_1" prefix, so it precedes "_2".
   */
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

  /**
   * Worked check of text ordering: _19 is 2131361822 and _2 is 2131361823. The first differing
   * characters are '1' and '2', so the length of the number never enters into it.
   */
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

  /**
   * _3 (2131361834) is followed by _30 (2131361835) and _31 (2131361836) before _4 (2131361837).
   * The group under "_3" has only three entries because no suffix above 31 appears.
   */
  public static final int accessibility_custom_action_3 = 2131361834;

  public static final int accessibility_custom_action_30 = 2131361835;

  public static final int accessibility_custom_action_31 = 2131361836;

  public static final int accessibility_custom_action_4 = 2131361837;

  public static final int accessibility_custom_action_5 = 2131361838;

  public static final int accessibility_custom_action_6 = 2131361839;

  public static final int accessibility_custom_action_7 = 2131361840;

  public static final int accessibility_custom_action_8 = 2131361841;

  /**
   * _9 holds the last value of the group, 2131361842, even though _31 has the largest suffix. '9'
   * is the highest first digit, so _9 sorts last.
   */
  public static final int accessibility_custom_action_9 = 2131361842;

  /**
   * Digits sort before uppercase letters. action0 (2131361843) therefore comes before actionDown
   * (2131361844), as '0' is 48 and 'D' is 68.
   */
  public static final int action0 = 2131361843;

  public static final int actionDown = 2131361844;

  public static final int actionDownUp = 2131361845;

  /**
   * Camel-case names sort ahead of underscore names that share the same stem. 'U' (85) is below
   * '_' (95), so actionUp (2131361846) comes directly before action_add_mywatchfaces (2131361847).
   */
  public static final int actionUp = 2131361846;

  public static final int action_add_mywatchfaces = 2131361847;

  public static final int action_add_watchbox = 2131361848;

  public static final int action_bar = 2131361849;

  public static final int action_bar_activity_content = 2131361850;

  public static final int action_bar_container = 2131361851;

  public static final int action_bar_root = 2131361852;

  public static final int action_bar_spinner = 2131361853;

  public static final int action_bar_subtitle = 2131361854;

  public static final int action_bar_title = 2131361855;

  public static final int action_button = 2131361856;

  public static final int action_comment_ok = 2131361857;

  public static final int action_container = 2131361858;

  public static final int action_context_bar = 2131361859;

  public static final int action_divider = 2131361860;

  public static final int action_download = 2131361861;

  public static final int action_edit_profile = 2131361862;

  public static final int action_export_draft = 2131361863;

  public static final int action_image = 2131361864;

  public static final int action_import = 2131361865;

  public static final int action_inactive_subscribe = 2131361866;

  public static final int action_looks = 2131361867;

  public static final int action_menu_divider = 2131361868;

  public static final int action_menu_presenter = 2131361869;

  public static final int action_mode_bar = 2131361870;

  public static final int action_mode_bar_stub = 2131361871;

  public static final int action_mode_close_button = 2131361872;

  public static final int action_new_item = 2131361873;

  public static final int action_notifications = 2131361874;

  public static final int action_remove_mywatchfaces = 2131361875;

  public static final int action_remove_watchbox = 2131361876;

  public static final int action_report_details = 2131361877;

  public static final int action_search = 2131361878;

  public static final int action_settings = 2131361879;

  public static final int action_share = 2131361880;

  public static final int action_share_details = 2131361881;

  public static final int action_sort_alphabetical = 2131361882;

  public static final int action_sort_recent = 2131361883;

  public static final int action_sort_sync_count_desc = 2131361884;

  public static final int action_sort_usage = 2131361885;

  public static final int action_start_shuffle = 2131361886;

  public static final int action_stop_shuffle = 2131361887;

  public static final int action_subscribe = 2131361888;

  public static final int action_text = 2131361889;

  public static final int action_unsubscribe = 2131361890;

  /**
   * '_' (95) is below lowercase 's' (115), so actions (2131361891) follows every name that begins
   * "action_". The last of those is action_unsubscribe at 2131361890.
   */
  public static final int actions = 2131361891;

  public static final int activation_error = 2131361892;

  public static final int activeStatusText = 2131361893;

  public static final int active_status = 2131361894;

  public static final int activity_chooser_view_content = 2131361895;

  public static final int ad_container = 2131361896;

  public static final int ad_mob_container = 2131361897;

  public static final int ad_watchface_background = 2131361898;

  public static final int ad_watchface_button = 2131361899;

  public static final int ad_watchface_button_text = 2131361900;

  public static final int ad_watchface_description_text = 2131361901;

  public static final int ad_watchface_icon = 2131361902;

  public static final int ad_watchface_rightarrow = 2131361903;

  public static final int ad_watchface_simple_text = 2131361904;

  /**
   * add (2131361905), addLookFragmentContainerView (2131361906) and add_comment_button
   * (2131361907) show the ordering in three steps. The bare stem comes first, then the stem
   * followed by an uppercase letter, then the stem followed by an underscore.
   */
  public static final int add = 2131361905;

  public static final int addLookFragmentContainerView = 2131361906;

  public static final int add_comment_button = 2131361907;

  public static final int add_photo_layout = 2131361908;

  public static final int adjacent = 2131361909;

  public static final int adjust_height = 2131361910;

  public static final int adjust_width = 2131361911;

  public static final int alertTitle = 2131361912;

  public static final int aligned = 2131361913;

  /**
   * all (2131361914) is directly followed by allStates (2131361915), since a name precedes its own
   * extensions. The same pattern gives always, alwaysAllow and alwaysDisallow the values
   * 2131361916 to 2131361918.
   */
  public static final int all = 2131361914;

  public static final int allStates = 2131361915;

  public static final int always = 2131361916;

  public static final int alwaysAllow = 2131361917;

  public static final int alwaysDisallow = 2131361918;

  public static final int amin_layout = 2131361919;

  public static final int androidx_compose_ui_view_composition_context = 2131361920;

  public static final int androidx_window_activity_scope = 2131361921;

  public static final int animateToEnd = 2131361922;

  public static final int animateToStart = 2131361923;

  public static final int animatedWrapperContainer = 2131361924;

  public static final int antiClockwise = 2131361925;

  public static final int anticipate = 2131361926;

  public static final int appinstall_app_icon = 2131361927;

  public static final int appinstall_body = 2131361928;

  public static final int appinstall_call_to_action = 2131361929;

  public static final int appinstall_headline = 2131361930;

  public static final int appinstall_media = 2131361931;

  public static final int appinstall_price = 2131361932;

  public static final int appinstall_stars = 2131361933;

  public static final int appinstall_store = 2131361934;

  public static final int applyButton = 2131361935;

  public static final int asConfigured = 2131361936;

  public static final int async = 2131361937;

  public static final int attachment = 2131361938;

  public static final int attachment_dialog = 2131361939;

  public static final int attachment_gallery_action = 2131361940;

  public static final int attachment_image = 2131361941;

  public static final int attachment_layout = 2131361942;

  public static final int attachment_loading = 2131361943;

  public static final int authenticationComposeView = 2131361944;

  public static final int authorImage = 2131361945;

  public static final int authorProfileImage = 2131361946;

  public static final int author_badge_image = 2131361947;

  public static final int author_name = 2131361948;

  public static final int author_shuffle_banner = 2131361949;

  public static final int author_watchfaces_fragment = 2131361950;

  public static final int auto = 2131361951;

  public static final int autoComplete = 2131361952;

  public static final int autoCompleteToEnd = 2131361953;

  public static final int autoCompleteToStart = 2131361954;

  public static final int auto_clear_focus_behavior_tag = 2131361955;

  public static final int automatic = 2131361956;

  public static final int badge = 2131361957;

  public static final int banner_art = 2131361958;

  public static final int banner_body = 2131361959;

  public static final int banner_content_root = 2131361960;

  public static final int banner_image = 2131361961;

  public static final int banner_root = 2131361962;

  public static final int banner_title = 2131361963;

  public static final int barrier = 2131361964;

  public static final int baseline = 2131361965;

  public static final int beginOnFirstDraw = 2131361966;

  public static final int beginning = 2131361967;

  public static final int bestChoice = 2131361968;

  public static final int bigWatchboxText = 2131361969;

  public static final int bio_plate_layout = 2131361970;

  public static final int bitmap = 2131361971;

  public static final int bitmap_icon = 2131361972;

  public static final int blank_1 = 2131361973;

  public static final int blocking = 2131361974;

  public static final int body = 2131361975;

  public static final int body_scroll = 2131361976;

  public static final int body_start_guide = 2131361977;

  public static final int bottom = 2131361978;

  public static final int bottomSheetContainer = 2131361979;

  /**
   * bottomToTop (2131361980) and bottom_to_top (2131361985) are separate constants five apart.
   * Their names differ only in word style, so code that checks for one value will not match the
   * other.
   */
  public static final int bottomToTop = 2131361980;

  public static final int bottom_guideline = 2131361981;

  public static final int bottom_navbar = 2131361982;

  public static final int bottom_padding = 2131361983;

  public static final int bottom_plate_layout = 2131361984;

  public static final int bottom_to_top = 2131361985;

  public static final int bottombar_container = 2131361986;

  public static final int bounce = 2131361987;

  public static final int bounceBoth = 2131361988;

  public static final int bounceEnd = 2131361989;

  public static final int bounceStart = 2131361990;

  /**
   * brandLogo (2131361991) and brand_logo (2131361992) are likewise distinct values that differ by
   * 1. Swapping one name for the other in a comparison changes the result.
   */
  public static final int brandLogo = 2131361991;

  public static final int brand_logo = 2131361992;

  public static final int branding_image = 2131361993;

  public static final int branding_margin = 2131361994;

  public static final int branding_overlay = 2131361995;

  public static final int browser_actions_header_text = 2131361996;

  public static final int browser_actions_menu_item_icon = 2131361997;

  public static final int browser_actions_menu_item_text = 2131361998;

  public static final int browser_actions_menu_items = 2131361999;

  /**
   * This is the 209th constant, because 2131362000 - 2131361792 = 208 positions past ALT.
   */
  public static final int browser_actions_menu_view = 2131362000;

  public static final int bulletView = 2131362001;

  public static final int bulletViewText = 2131362002;

  public static final int bundle_flag = 2131362003;

  public static final int bundle_purchase_layout = 2131362004;

  public static final int butt = 2131362005;

  public static final int button = 2131362006;

  public static final int buttonLayout = 2131362007;

  public static final int buttonPanel = 2131362008;

  public static final int cache_measures = 2131362009;

  public static final int callMeasure = 2131362010;

  public static final int cancel_action = 2131362011;

  public static final int cancel_button = 2131362012;

  public static final int cancel_text = 2131362013;

  public static final int card_content_root = 2131362014;

  public static final int card_root = 2131362015;

  public static final int card_view = 2131362016;

  public static final int carousel_recycler = 2131362017;

  public static final int carryVelocity = 2131362018;

  public static final int category_card = 2131362019;

  public static final int category_image = 2131362020;

  public static final int category_name = 2131362021;

  public static final int category_view = 2131362022;

  public static final int center = 2131362023;

  public static final int center_horizontal = 2131362024;

  public static final int center_vertical = 2131362025;

  public static final int chain = 2131362026;

  /**
   * chain2 (2131362027) falls between chain (2131362026) and chains (2131362028) because '2' (50)
   * is below 's' (115). After the shared stem, the digit comes first.
   */
  public static final int chain2 = 2131362027;

  public static final int chains = 2131362028;

  public static final int checkbox = 2131362029;

  public static final int checked = 2131362030;

  public static final int chimeBottomSheetView = 2131362031;

  public static final int chime_button = 2131362032;

  public static final int chipGroup = 2131362033;

  public static final int chronometer = 2131362034;

  public static final int clip_horizontal = 2131362035;

  public static final int clip_vertical = 2131362036;

  public static final int clockwise = 2131362037;

  public static final int closeButton = 2131362038;

  public static final int closeButtonImage = 2131362039;

  public static final int closest = 2131362040;

  public static final int collapseActionView = 2131362041;

  public static final int collapse_button = 2131362042;

  public static final int collection_banner_image = 2131362043;

  public static final int collection_desc_layout = 2131362044;

  public static final int collection_desc_text = 2131362045;

  public static final int collection_desc_title = 2131362046;

  public static final int collection_list = 2131362047;

  public static final int collection_list_fragment = 2131362048;

  public static final int collection_list_layout = 2131362049;

  public static final int collection_pricing_modifier_text = 2131362050;

  public static final int collection_pricing_text = 2131362051;

  public static final int collection_promotion_view = 2131362052;

  public static final int collection_title_fallback = 2131362053;

  public static final int color = 2131362054;

  public static final int color_icon = 2131362055;

  public static final int color_recycler_view = 2131362056;

  public static final int colored_divider = 2131362057;

  public static final int comment_author_display_name = 2131362058;

  public static final int comment_author_image = 2131362059;

  public static final int comment_count_header = 2131362060;

  public static final int comment_date_created_at = 2131362061;

  public static final int comment_device = 2131362062;

  public static final int comment_edit_text = 2131362063;

  public static final int comment_fragment = 2131362064;

  public static final int comment_layout = 2131362065;

  public static final int comment_message = 2131362066;

  public static final int comment_write_btn = 2131362067;

  public static final int compatible = 2131362068;

  public static final int completed = 2131362069;

  public static final int compose_prefetch_scheduler = 2131362070;

  public static final int compose_view_saveable_id_tag = 2131362071;

  public static final int configView = 2131362072;

  public static final int constrain_layout = 2131362073;

  public static final int constraint = 2131362074;

  public static final int consume_window_insets_tag = 2131362075;

  public static final int container = 2131362076;

  public static final int content = 2131362077;

  public static final int contentImage = 2131362078;

  public static final int contentPanel = 2131362079;

  public static final int contentad_advertiser = 2131362080;

  public static final int contentad_body = 2131362081;

  public static final int contentad_call_to_action = 2131362082;

  public static final int contentad_headline = 2131362083;

  public static final int contentad_image = 2131362084;

  public static final int contentad_logo = 2131362085;

  public static final int continueToUnlockButton = 2131362086;

  public static final int continuousVelocity = 2131362087;

  public static final int coordinator = 2131362088;

  public static final int cos = 2131362089;

  public static final int creator_blurb_view = 2131362090;

  public static final int currentState = 2131362091;

  public static final int currently_wearing_layout = 2131362092;

  /**
   * custom (2131362093) begins a run of 18 names sharing "custom", ending at customize_view
   * (2131362110). customTitle (2131362100) precedes customizable_apply_button (2131362101) because
   * 'T' (84) is below 'i' (105).
   */
  public static final int custom = 2131362093;

  public static final int customChip = 2131362094;

  public static final int customEnvironmentEditText = 2131362095;

  public static final int customErrorLabel = 2131362096;

  public static final int customGroup = 2131362097;

  public static final int customNoteLabel = 2131362098;

  public static final int customPanel = 2131362099;

  public static final int customTitle = 2131362100;

  public static final int customizable_apply_button = 2131362101;

  public static final int customizable_cancel_button = 2131362102;

  public static final int customizable_metadata_layout = 2131362103;

  public static final int customize_button = 2131362104;

  public static final int customize_color_card_view = 2131362105;

  public static final int customize_settings_card_view = 2131362106;

  public static final int customize_settings_icon = 2131362107;

  public static final int customize_settings_setting_text = 2131362108;

  public static final int customize_settings_text = 2131362109;

  public static final int customize_view = 2131362110;

  public static final int dark = 2131362111;

  public static final int dashed = 2131362112;

  public static final int decelerate = 2131362113;

  public static final int decelerateAndComplete = 2131362114;

  public static final int decor_content_parent = 2131362115;

  public static final int default_activity_button = 2131362116;

  public static final int deltaRelative = 2131362117;

  public static final int dependency_ordering = 2131362118;

  public static final int desc = 2131362119;

  public static final int desc_view = 2131362120;

  public static final int description = 2131362121;

  public static final int descriptionExtra = 2131362122;

  public static final int design_bottom_sheet = 2131362123;

  public static final int design_menu_item_action_area = 2131362124;

  public static final int design_menu_item_action_area_stub = 2131362125;

  public static final int design_menu_item_text = 2131362126;

  public static final int design_navigation_view = 2131362127;

  public static final int designs_shuffle_banner = 2131362128;

  public static final int detail_fragment = 2131362129;

  public static final int detail_section = 2131362130;

  public static final int developmentAl2Chip = 2131362131;

  public static final int developmentChip = 2131362132;

  public static final int deviceSelectionComposeView = 2131362133;

  public static final int dialog_button = 2131362134;

  public static final int dialog_setting_radiobutton = 2131362135;

  public static final int dialog_setting_radiogroup = 2131362136;

  public static final int dialog_title = 2131362137;

  public static final int dim_preview_image = 2131362138;

  public static final int dimensions = 2131362139;

  public static final int direct = 2131362140;

  public static final int disableHome = 2131362141;

  public static final int disableIntraAutoTransition = 2131362142;

  public static final int disablePostScroll = 2131362143;

  public static final int disableScroll = 2131362144;

  public static final int disable_overlay = 2131362145;

  public static final int disabled = 2131362146;

  public static final int dismiss_overlay_button = 2131362147;

  public static final int dismiss_overlay_explain = 2131362148;

  public static final int divider = 2131362149;

  public static final int dont_show_again_checkbox = 2131362150;

  /**
   * The eight drag names with a camel-case direction span 2131362151 to 2131362158. They come
   * before drag_handle (2131362159), which in turn comes before draggable (2131362160), following
   * the order uppercase, then '_', then lowercase.
   */
  public static final int dragAnticlockwise = 2131362151;

  public static final int dragClockwise = 2131362152;

  public static final int dragDown = 2131362153;

  public static final int dragEnd = 2131362154;

  public static final int dragLeft = 2131362155;

  public static final int dragRight = 2131362156;

  public static final int dragStart = 2131362157;

  public static final int dragUp = 2131362158;

  public static final int drag_handle = 2131362159;

  public static final int draggable = 2131362160;

  public static final int drawerComposeView = 2131362161;

  public static final int drawer_layout = 2131362162;

  public static final int dropshadow_bottombar = 2131362163;

  public static final int dynamic_title = 2131362164;

  /**
   * easeIn (2131362165) precedes easeInOut (2131362166) as its prefix, and easeOut (2131362167)
   * follows because 'I' (73) is below 'O' (79).
   */
  public static final int easeIn = 2131362165;

  public static final int easeInOut = 2131362166;

  public static final int easeOut = 2131362167;

  public static final int east = 2131362168;

  public static final int edit_profile_button = 2131362169;

  public static final int edit_query = 2131362170;

  public static final int edit_text_id = 2131362171;

  public static final int editor_icon = 2131362172;

  public static final int empty = 2131362173;

  public static final int empty_description = 2131362174;

  public static final int empty_icon = 2131362175;

  public static final int empty_text = 2131362176;

  public static final int empty_title = 2131362177;

  public static final int enable_button = 2131362178;

  public static final int enabled = 2131362179;

  public static final int end = 2131362180;

  public static final int end_padder = 2131362181;

  public static final int enterAlways = 2131362182;

  public static final int enterAlwaysCollapsed = 2131362183;

  public static final int enter_button = 2131362184;

  public static final int environmentSelectionTitle = 2131362185;

  public static final int errorMessage = 2131362186;

  public static final int error_button_state_view = 2131362187;

  public static final int error_icon = 2131362188;

  public static final int error_layout = 2131362189;

  public static final int error_text = 2131362190;

  public static final int error_textview = 2131362191;

  public static final int example_image = 2131362192;

  public static final int example_text = 2131362193;

  public static final int exitUntilCollapsed = 2131362194;

  /**
   * The 15 names starting "exo_" take the unbroken run 2131362195 to 2131362209. No other name
   * sorts between exitUntilCollapsed (2131362194) and expand_activities_button (2131362210).
   */
  public static final int exo_artwork = 2131362195;

  public static final int exo_content_frame = 2131362196;

  public static final int exo_controller_placeholder = 2131362197;

  public static final int exo_duration = 2131362198;

  public static final int exo_ffwd = 2131362199;

  public static final int exo_next = 2131362200;

  public static final int exo_overlay = 2131362201;

  public static final int exo_pause = 2131362202;

  public static final int exo_play = 2131362203;

  public static final int exo_position = 2131362204;

  public static final int exo_prev = 2131362205;

  public static final int exo_progress = 2131362206;

  public static final int exo_rew = 2131362207;

  public static final int exo_shutter = 2131362208;

  public static final int exo_subtitles = 2131362209;

  public static final int expand_activities_button = 2131362210;

  public static final int expand_arrow = 2131362211;

  public static final int expand_collapse = 2131362212;

  public static final int expandable_text = 2131362213;

  public static final int expanded_menu = 2131362214;

  public static final int expanding_layout = 2131362215;

  public static final int explore_banner_image = 2131362216;

  public static final int explore_error_layout = 2131362217;

  public static final int explore_progressbar = 2131362218;

  public static final int explore_recyclerview = 2131362219;

  public static final int explore_section_card = 2131362220;

  public static final int explore_section_description = 2131362221;

  public static final int explore_section_name = 2131362222;

  public static final int explore_section_sale_modifier = 2131362223;

  public static final int explore_tab = 2131362224;

  public static final int fab = 2131362225;

  public static final int fab_offset_view = 2131362226;

  public static final int face_description = 2131362227;

  public static final int facerLogo = 2131362228;

  public static final int facerLogoView = 2131362229;

  public static final int facerPlusUpsellButton2 = 2131362230;

  public static final int facerPremiumLogo = 2131362231;

  public static final int facerpremium_promo = 2131362232;

  public static final int fakeElevation = 2131362233;

  public static final int fast_scroller_bar = 2131362234;

  public static final int fast_scroller_bubble = 2131362235;

  public static final int fast_scroller_handle = 2131362236;

  public static final int favorite_button = 2131362237;

  public static final int favorite_button_guideline = 2131362238;

  public static final int featureFlagIsEnabledCheckBox = 2131362239;

  public static final int featureFlagKeyText = 2131362240;

  public static final int featureFlagRecyclerView = 2131362241;

  public static final int featureFlagSourceText = 2131362242;

  public static final int featureFlagsDescription = 2131362243;

  public static final int featureFlagsTitle = 2131362244;

  public static final int feature_analog = 2131362245;

  public static final int feature_battery_data = 2131362246;

  public static final int feature_date_data = 2131362247;

  public static final int feature_digital = 2131362248;

  public static final int feature_heartrate = 2131362249;

  public static final int feature_icon = 2131362250;

  public static final int feature_item = 2131362251;

  public static final int feature_name = 2131362252;

  public static final int feature_phone_battery_data = 2131362253;

  public static final int feature_recycler = 2131362254;

  public static final int feature_smooth_second_hands = 2131362255;

  public static final int feature_steps = 2131362256;

  public static final int feature_temperature = 2131362257;

  public static final int feature_weather_data = 2131362258;

  public static final int featuredNegativeActionButton = 2131362259;

  public static final int featuredPopupImage = 2131362260;

  public static final int featuredPopupMessage = 2131362261;

  public static final int featuredPopupTitle = 2131362262;

  public static final int featuredPositiveActionButton = 2131362263;

  public static final int featuredStoreWebView = 2131362264;

  public static final int featuredToolbar = 2131362265;

  public static final int featured_profile_image = 2131362266;

  /**
   * fill (2131362267) leads seven names. The camel-case forms fillCenter, fillEnd and fillStart
   * come first, then fill_horizontal and fill_vertical, and filled (2131362273) comes last because
   * 'e' (101) is above '_' (95).
   */
  public static final int fill = 2131362267;

  public static final int fillCenter = 2131362268;

  public static final int fillEnd = 2131362269;

  public static final int fillStart = 2131362270;

  public static final int fill_horizontal = 2131362271;

  public static final int fill_vertical = 2131362272;

  public static final int filled = 2131362273;

  public static final int fit = 2131362274;

  public static final int fitCenter = 2131362275;

  public static final int fitEnd = 2131362276;

  public static final int fitStart = 2131362277;

  public static final int fixed = 2131362278;

  public static final int fixed_height = 2131362279;

  public static final int fixed_width = 2131362280;

  public static final int flag = 2131362281;

  public static final int flashSaleAnimationView = 2131362282;

  public static final int flashSaleCollectionItemCount = 2131362283;

  public static final int flashSaleCollectionPrice = 2131362284;

  public static final int flashSaleCollectionPriceFor = 2131362285;

  public static final int flashSaleHeader = 2131362286;

  public static final int flashSaleImage = 2131362287;

  public static final int flashSaleLeftText = 2131362288;

  public static final int flashSaleTimeUnitCount = 2131362289;

  public static final int flashSaleTimeUnitText = 2131362290;

  /**
   * This is the 500th constant: 2131361792 + 499 = 2131362291. It follows flashSaleTimeUnitText
   * (2131362290) because the camel-case stem "flashS" sorts before "flash_".
   */
  public static final int flash_sale_countdown_hour_text = 2131362291;

  public static final int flash_sale_countdown_minute_text = 2131362292;

  public static final int flash_sale_header = 2131362293;

  public static final int flash_sale_item_count_layout = 2131362294;

  public static final int flash_sale_item_count_text = 2131362295;

  public static final int flash_sale_price_layout = 2131362296;

  public static final int flash_sale_price_text = 2131362297;

  public static final int flip = 2131362298;

  public static final int follow_button = 2131362299;

  public static final int follower_count_text = 2131362300;

  public static final int follower_label_text = 2131362301;

  public static final int followers_click_region = 2131362302;

  public static final int following_click_region = 2131362303;

  public static final int following_count_text = 2131362304;

  public static final int following_label_text = 2131362305;

  public static final int forever = 2131362306;

  public static final int fps_text = 2131362307;

  public static final int fragmentContainer = 2131362308;

  public static final int fragmentContainerView = 2131362309;

  public static final int fragment_container_view_tag = 2131362310;

  public static final int frost = 2131362311;

  public static final int gdx_container = 2131362312;

  public static final int get_app_now_link = 2131362313;

  public static final int ghost_view = 2131362314;

  public static final int ghost_view_holder = 2131362315;

  public static final int glide_custom_view_target_tag = 2131362316;

  public static final int goPlusConstraintLayout = 2131362317;

  public static final int gone = 2131362318;

  public static final int gopremium_fragment = 2131362319;

  public static final int gradient_view = 2131362320;

  public static final int graph = 2131362321;

  public static final int graph_wrap = 2131362322;

  public static final int gridView = 2131362323;

  public static final int group_divider = 2131362324;

  public static final int grouping = 2131362325;

  public static final int groups = 2131362326;

  public static final int guideline = 2131362327;

  public static final int hardware = 2131362328;

  public static final int header = 2131362329;

  public static final int header_explore_recyclerview = 2131362330;

  public static final int header_layout = 2131362331;

  public static final int header_logo = 2131362332;

  public static final int height = 2131362333;

  public static final int heroFlashSaleBadge = 2131362334;

  public static final int heroImage = 2131362335;

  public static final int heroViewPager = 2131362336;

  public static final int hero_image = 2131362337;

  public static final int hide_graphics_layer_in_inspector_tag = 2131362338;

  public static final int hide_ime_id = 2131362339;

  public static final int hide_in_inspector_tag = 2131362340;

  public static final int highlight_view = 2131362341;

  public static final int home = 2131362342;

  public static final int homeAsUp = 2131362343;

  public static final int home_tab = 2131362344;

  public static final int honorRequest = 2131362345;

  public static final int horizontal_only = 2131362346;

  public static final int icon = 2131362347;

  public static final int icon_frame = 2131362348;

  public static final int icon_group = 2131362349;

  public static final int icon_only = 2131362350;

  public static final int ifRoom = 2131362351;

  public static final int ignore = 2131362352;

  public static final int ignoreRequest = 2131362353;

  public static final int image = 2131362354;

  /**
   * imageView (2131362355), imageView4 (2131362356) and image_view (2131362360) are three
   * unrelated values, with image_content_root, image_root and image_target between the second and
   * third.
   */
  public static final int imageView = 2131362355;

  public static final int imageView4 = 2131362356;

  public static final int image_content_root = 2131362357;

  public static final int image_root = 2131362358;

  public static final int image_target = 2131362359;

  public static final int image_view = 2131362360;

  public static final int images = 2131362361;

  public static final int immediateStop = 2131362362;

  public static final int included = 2131362363;

  public static final int ind_action_settings = 2131362364;

  public static final int ind_action_share = 2131362365;

  public static final int infiniteTokenText = 2131362366;

  public static final int info = 2131362367;

  public static final int inspection_slot_table_set = 2131362368;

  public static final int install_button = 2131362369;

  public static final int internal_ad_view = 2131362370;

  public static final int introText = 2131362371;

  public static final int invalid_button_state_view = 2131362372;

  public static final int invisible = 2131362373;

  public static final int is_pooling_container_tag = 2131362374;

  public static final int is_syncing_state_view = 2131362375;

  public static final int italic = 2131362376;

  public static final int itemIcon1 = 2131362377;

  public static final int itemIcon2 = 2131362378;

  public static final int itemIcon3 = 2131362379;

  public static final int itemIcon4 = 2131362380;

  public static final int item_button = 2131362381;

  public static final int item_button_2 = 2131362382;

  public static final int item_linear_layout = 2131362383;

  public static final int item_touch_helper_previous_elevation = 2131362384;

  public static final int jumpCut = 2131362385;

  public static final int jumpToEnd = 2131362386;

  public static final int jumpToStart = 2131362387;

  public static final int labeled = 2131362388;

  public static final int largeLabel = 2131362389;

  public static final int laterButton = 2131362390;

  public static final int layer_color = 2131362391;

  public static final int layout = 2131362392;

  public static final int learnMore = 2131362393;

  public static final int left = 2131362394;

  public static final int left_margin_guide = 2131362395;

  public static final int left_to_right = 2131362396;

  public static final int legacy = 2131362397;

  public static final int legalInfoComposeView = 2131362398;

  public static final int light = 2131362399;

  public static final int like_button = 2131362400;

  public static final int like_heart_view = 2131362401;

  public static final int liked_button = 2131362402;

  /**
   * line1 (2131362403) and line3 (2131362404) are adjacent values because no name sorts between
   * them.
   */
  public static final int line1 = 2131362403;

  public static final int line3 = 2131362404;

  public static final int linear = 2131362405;

  public static final int linearLayout = 2131362406;

  public static final int link = 2131362407;

  public static final int list = 2131362408;

  public static final int listMode = 2131362409;

  public static final int list_item = 2131362410;

  public static final int liteFeaturedToolbar = 2131362411;

  public static final int liteStoreErrorView = 2131362412;

  public static final int liteStoreProgressBar = 2131362413;

  public static final int liteStoreProgressText = 2131362414;

  public static final int loading_android_anim = 2131362415;

  public static final int loading_bar = 2131362416;

  public static final int loading_comment_layout = 2131362417;

  public static final int loading_layout = 2131362418;

  public static final int loading_spinner = 2131362419;

  public static final int loading_tizen_anim = 2131362420;

  public static final int locale = 2131362421;

  public static final int location_text = 2131362422;

  public static final int lock_description = 2131362423;

  public static final int lock_layout = 2131362424;

  public static final int lock_layout_active = 2131362425;

  public static final int lock_layout_center_img = 2131362426;

  public static final int lock_layout_img = 2131362427;

  public static final int lock_layout_unlock_msg = 2131362428;

  public static final int lock_parent_layout = 2131362429;

  public static final int lock_progress_bar = 2131362430;

  public static final int locked_watchface_name = 2131362431;

  public static final int locked_watchface_name_layout = 2131362432;

  public static final int logoX = 2131362433;

  public static final int looksDetailFragmentContainerView = 2131362434;

  public static final int looks_tab = 2131362435;

  public static final int lottieIcon = 2131362436;

  public static final int lottie_layer_name = 2131362437;

  public static final int ltr = 2131362438;

  public static final int main = 2131362439;

  public static final int mainActionButton = 2131362440;

  public static final int mainActionText = 2131362441;

  public static final int mainLayout = 2131362442;

  public static final int main_scroll_view = 2131362443;

  public static final int main_view = 2131362444;

  public static final int masked = 2131362445;

  public static final int match_constraint = 2131362446;

  public static final int match_parent = 2131362447;

  public static final int media_actions = 2131362448;

  public static final int media_carousel = 2131362449;

  public static final int mejCES2024 = 2131362450;

  public static final int menuIconView = 2131362451;

  public static final int menu_item_card_view = 2131362452;

  public static final int message = 2131362453;

  public static final int message_body = 2131362454;

  public static final int message_title = 2131362455;

  public static final int middle = 2131362456;

  public static final int middle_plate = 2131362457;

  public static final int mini = 2131362458;

  public static final int modal_content_root = 2131362459;

  public static final int modal_root = 2131362460;

  public static final int monthPassButton = 2131362461;

  public static final int more_button = 2131362462;

  public static final int motion_base = 2131362463;

  public static final int mtrl_child_content_container = 2131362464;

  public static final int mtrl_internal_children_alpha_tag = 2131362465;

  public static final int multi_page = 2131362466;

  public static final int multiply = 2131362467;

  public static final int mute_button = 2131362468;

  public static final int navigation_header_container = 2131362469;

  public static final int nested_icon = 2131362470;

  public static final int never = 2131362471;

  public static final int neverCompleteToEnd = 2131362472;

  public static final int neverCompleteToStart = 2131362473;

  public static final int noAdText = 2131362474;

  public static final int noState = 2131362475;

  public static final int none = 2131362476;

  public static final int normal = 2131362477;

  public static final int north = 2131362478;

  public static final int not_available_to_sync_button_state_view = 2131362479;

  public static final int notificationBadge = 2131362480;

  public static final int notificationBadgeGroup = 2131362481;

  public static final int notificationBadgeTextView = 2131362482;

  public static final int notificationComposeView = 2131362483;

  public static final int notificationView = 2131362484;

  public static final int notification_background = 2131362485;

  public static final int notification_dot = 2131362486;

  /**
   * notificationView (2131362484) ends the camel-case run begun by notificationBadge (2131362480).
   * notification_background (2131362485) starts the underscore run immediately after it.
   */
  public static final int notification_fragment = 2131362487;

  public static final int notification_main_column = 2131362488;

  public static final int notification_main_column_container = 2131362489;

  public static final int off = 2131362490;

  public static final int offline_dialog_advertiser_name = 2131362491;

  public static final int offline_dialog_image = 2131362492;

  public static final int offline_dialog_text = 2131362493;

  public static final int okay_button = 2131362494;

  public static final int on = 2131362495;

  public static final int onInterceptTouchReturnSwipe = 2131362496;

  public static final int onboardingAospPairingComposeView = 2131362497;

  public static final int onboardingDeviceConfirmationComposeView = 2131362498;

  public static final int onboardingInstallationPromptComposeView = 2131362499;

  public static final int onboardingNotificationPromptComposeView = 2131362500;

  public static final int onboardingStartComposeView = 2131362501;

  public static final int opr_value_button = 2131362502;

  public static final int opr_view = 2131362503;

  public static final int optOutButton = 2131362504;

  public static final int optout_button = 2131362505;

  public static final int os_bgimage_notif_bgimage = 2131362506;

  public static final int os_bgimage_notif_bgimage_align_layout = 2131362507;

  public static final int os_bgimage_notif_bgimage_right_aligned = 2131362508;

  public static final int os_bgimage_notif_body = 2131362509;

  public static final int os_bgimage_notif_title = 2131362510;

  public static final int outline = 2131362511;

  public static final int overlayImage = 2131362512;

  public static final int overshoot = 2131362513;

  public static final int packed = 2131362514;

  public static final int pageCounter = 2131362515;

  public static final int parallax = 2131362516;

  public static final int parent = 2131362517;

  public static final int parentMainLayout = 2131362518;

  public static final int parentPanel = 2131362519;

  public static final int parentRelative = 2131362520;

  public static final int parent_matrix = 2131362521;

  public static final int parsed = 2131362522;

  public static final int partner_offer_description = 2131362523;

  public static final int partner_welcome = 2131362524;

  public static final int passphrase_edittext = 2131362525;

  public static final int path = 2131362526;

  public static final int pathRelative = 2131362527;

  public static final int percent = 2131362528;

  public static final int performance = 2131362529;

  public static final int pin = 2131362530;

  public static final int pooling_container_listener_holder_tag = 2131362531;

  public static final int position = 2131362532;

  public static final int postLayout = 2131362533;

  public static final int preLiveSwitch = 2131362534;

  public static final int preferences_detail = 2131362535;

  public static final int preferences_header = 2131362536;

  public static final int preferences_sliding_pane_layout = 2131362537;

  public static final int preliveTitle = 2131362538;

  public static final int premiumCoverImage = 2131362539;

  public static final int premiumIncludedProductsView = 2131362540;

  public static final int premiumInfoText = 2131362541;

  public static final int premiumLogo = 2131362542;

  public static final int premiumProgressBar = 2131362543;

  public static final int premiumRootLayout = 2131362544;

  public static final int premiumSubTitle = 2131362545;

  public static final int premiumSubTitleText = 2131362546;

  public static final int premiumTitle = 2131362547;

  public static final int premiumUpgradeView = 2131362548;

  public static final int premiumWelcomeButton = 2131362549;

  public static final int premium_only_button_state_view = 2131362550;

  public static final int premium_tab = 2131362551;

  public static final int premium_upsell_button = 2131362552;

  public static final int premium_upsell_button_container = 2131362553;

  public static final int premium_welcome = 2131362554;

  public static final int premium_welcome_body = 2131362555;

  public static final int presents_text = 2131362556;

  public static final int preview = 2131362557;

  public static final int preview_image = 2131362558;

  public static final int priceStatusLabel = 2131362559;

  public static final int price_extra_info = 2131362560;

  public static final int price_pro = 2131362561;

  public static final int price_text = 2131362562;

  public static final int pricingSpecialOfferInfo = 2131362563;

  public static final int pricingSpecialOfferTitle = 2131362564;

  public static final int pricingTerms = 2131362565;

  public static final int pricingText = 2131362566;

  public static final int pricingTextGroup = 2131362567;

  public static final int primary_button = 2131362568;

  public static final int privacyPolicyText = 2131362569;

  public static final int productionChip = 2131362570;

  public static final int profileEditComposeView = 2131362571;

  public static final int profile_image_guide = 2131362572;

  public static final int profile_image_top_guide = 2131362573;

  /**
   * progressBar (2131362574) and progress_bar (2131362575) are distinct values one apart. Code
   * must use whichever name matches the value it compares against.
   */
  public static final int progressBar = 2131362574;

  public static final int progress_bar = 2131362575;

  public static final int progress_circular = 2131362576;

  public static final int progress_horizontal = 2131362577;

  public static final int promo_video_view = 2131362578;

  public static final int purchaseMonthly = 2131362579;

  public static final int purchaseStatus = 2131362580;

  public static final int purchaseYearly = 2131362581;

  public static final int purchase_button = 2131362582;

  public static final int purchase_button_offset_view = 2131362583;

  public static final int purchase_button_state_view = 2131362584;

  public static final int radial = 2131362585;

  public static final int radio = 2131362586;

  public static final int ratio = 2131362587;

  public static final int ready_to_sync_button_state_view = 2131362588;

  public static final int recentWatchboxText = 2131362589;

  public static final int rectangles = 2131362590;

  public static final int recycler = 2131362591;

  public static final int recyclerBarrier = 2131362592;

  public static final int recyclerViewBarrier = 2131362593;

  public static final int recycler_view = 2131362594;

  public static final int regularCollectionPrice = 2131362595;

  public static final int related_divider_bottom = 2131362596;

  public static final int related_divider_center = 2131362597;

  public static final int related_divider_top = 2131362598;

  public static final int related_faces_header_text = 2131362599;

  public static final int related_faces_layout = 2131362600;

  public static final int related_faces_list = 2131362601;

  public static final int remove_textview = 2131362602;

  public static final int render_view = 2131362603;

  public static final int renderer_state_image = 2131362604;

  public static final int renderer_turbo_image = 2131362605;

  public static final int renderer_turbo_txt = 2131362606;

  public static final int report_comment = 2131362607;

  public static final int report_drawn = 2131362608;

  public static final int restart = 2131362609;

  public static final int retry_button = 2131362610;

  public static final int reverse = 2131362611;

  public static final int reverseSawtooth = 2131362612;

  public static final int review_divider_center = 2131362613;

  public static final int review_divider_comments = 2131362614;

  public static final int review_divider_features = 2131362615;

  public static final int right = 2131362616;

  public static final int right_icon = 2131362617;

  public static final int right_margin_guide = 2131362618;

  public static final int right_side = 2131362619;

  public static final int right_to_left = 2131362620;

  public static final int ripple_view = 2131362621;

  /**
   * rootConstraintLayout (2131362622), rootLayout (2131362623) and root_layout (2131362624) follow
   * the same case-before-underscore order. rootLayout and root_layout therefore never share a
   * value.
   */
  public static final int rootConstraintLayout = 2131362622;

  public static final int rootLayout = 2131362623;

  public static final int root_layout = 2131362624;

  public static final int root_linear_layout = 2131362625;

  public static final int round = 2131362626;

  public static final int rtl = 2131362627;

  public static final int sale_flag = 2131362628;

  public static final int save_non_transition_alpha = 2131362629;

  public static final int save_overlay_view = 2131362630;

  public static final int sawtooth = 2131362631;

  public static final int screen = 2131362632;

  public static final int scroll = 2131362633;

  public static final int scrollIndicatorDown = 2131362634;

  public static final int scrollIndicatorUp = 2131362635;

  /**
   * scrollView is 2131362636 and scroll_view is 2131362637, one more.
   */
  public static final int scrollView = 2131362636;

  public static final int scroll_view = 2131362637;

  public static final int scrollable = 2131362638;

  public static final int search_badge = 2131362639;

  public static final int search_bar = 2131362640;

  public static final int search_button = 2131362641;

  public static final int search_circle = 2131362642;

  public static final int search_close_btn = 2131362643;

  public static final int search_edit_frame = 2131362644;

  public static final int search_feature_icon = 2131362645;

  public static final int search_go_btn = 2131362646;

  public static final int search_mag_icon = 2131362647;

  public static final int search_overlay = 2131362648;

  public static final int search_plate = 2131362649;

  public static final int search_result_header_description = 2131362650;

  public static final int search_result_header_icon = 2131362651;

  public static final int search_result_header_query = 2131362652;

  public static final int search_results_watchfaces_fragment = 2131362653;

  public static final int search_src_text = 2131362654;

  public static final int search_voice_btn = 2131362655;

  public static final int secondary_button = 2131362656;

  public static final int sectionAuthorProfileImage = 2131362657;

  public static final int sectionDescription = 2131362658;

  public static final int sectionMoreButton = 2131362659;

  public static final int sectionName = 2131362660;

  public static final int sectionTopBarrier = 2131362661;

  public static final int seekbar = 2131362662;

  public static final int seekbar_value = 2131362663;

  public static final int select_dialog_listview = 2131362664;

  public static final int selected = 2131362665;

  public static final int separator = 2131362666;

  public static final int setting_container = 2131362667;

  public static final int settings_fragment = 2131362668;

  public static final int settings_seperator = 2131362669;

  public static final int settings_title_textview = 2131362670;

  public static final int share_anchor = 2131362671;

  /**
   * sharedValueSet (2131362672) precedes sharedValueUnset (2131362673) because 'S' (83) is below
   * 'U' (85).
   */
  public static final int sharedValueSet = 2131362672;

  public static final int sharedValueUnset = 2131362673;

  public static final int shimmer_view_container = 2131362674;

  public static final int shortcut = 2131362675;

  public static final int showCustom = 2131362676;

  public static final int showHome = 2131362677;

  public static final int showTitle = 2131362678;

  public static final int shuffle_banner = 2131362679;

  public static final int shuffle_banner_header = 2131362680;

  public static final int sin = 2131362681;

  public static final int single_page = 2131362682;

  public static final int skip_button = 2131362683;

  public static final int skipped = 2131362684;

  public static final int smallLabel = 2131362685;

  public static final int snackbar_action = 2131362686;

  public static final int snackbar_text = 2131362687;

  public static final int snap = 2131362688;

  public static final int snapMargins = 2131362689;

  public static final int software = 2131362690;

  public static final int solid = 2131362691;

  public static final int south = 2131362692;

  public static final int spacer = 2131362693;

  public static final int specialStatusText = 2131362694;

  public static final int special_effects_controller_view_tag = 2131362695;

  public static final int spinner = 2131362696;

  public static final int splashscreen_icon_view = 2131362697;

  public static final int spline = 2131362698;

  public static final int split_action_bar = 2131362699;

  public static final int spread = 2131362700;

  public static final int spread_inside = 2131362701;

  public static final int spring = 2131362702;

  public static final int square = 2131362703;

  public static final int src_atop = 2131362704;

  public static final int src_in = 2131362705;

  public static final int src_over = 2131362706;

  public static final int stagingAl2Chip = 2131362707;

  public static final int stagingChip = 2131362708;

  public static final int stagingV5Chip = 2131362709;

  public static final int standaloneComposeView = 2131362710;

  public static final int standard = 2131362711;

  public static final int start = 2131362712;

  public static final int startHorizontal = 2131362713;

  public static final int startVertical = 2131362714;

  public static final int staticLayout = 2131362715;

  public static final int staticPostLayout = 2131362716;

  public static final int statusText = 2131362717;

  public static final int status_bar_latest_event_content = 2131362718;

  public static final int status_result = 2131362719;

  public static final int status_text = 2131362720;

  public static final int statusbar_padding = 2131362721;

  public static final int sticky_header_container = 2131362722;

  public static final int stop = 2131362723;

  public static final int storeErrorTextTitle = 2131362724;

  public static final int storeErrorView = 2131362725;

  public static final int storeProgressBar = 2131362726;

  public static final int storeProgressText = 2131362727;

  public static final int storeRecyclerView = 2131362728;

  public static final int storeSectionRecyclerView = 2131362729;

  public static final int storeSwipeRefreshLayout = 2131362730;

  public static final int stretch = 2131362731;

  public static final int subTitleTextView = 2131362732;

  public static final int submenuarrow = 2131362733;

  public static final int submit_area = 2131362734;

  public static final int subscriptionInfo = 2131362735;

  public static final int subscriptionInfo1 = 2131362736;

  public static final int subscriptionInfo2 = 2131362737;

  public static final int successGroupOnboarding = 2131362738;

  public static final int successGroupTab = 2131362739;

  public static final int supersize_box_image = 2131362740;

  public static final int supportScrollUp = 2131362741;

  public static final int surface_view = 2131362742;

  public static final int switchWidget = 2131362743;

  public static final int sync_button_state_container = 2131362744;

  public static final int syncer = 2131362745;

  public static final int syncing_watch_anim = 2131362746;

  public static final int systemDefault = 2131362747;

  public static final int tabMode = 2131362748;

  public static final int tab_layout = 2131362749;

  public static final int tab_pager = 2131362750;

  /**
   * The 17 names beginning "tag_" span 2131362751 to 2131362767. tags_recycler (2131362768)
   * follows them all because 's' (115) is above '_' (95).
   */
  public static final int tag_accessibility_actions = 2131362751;

  public static final int tag_accessibility_clickable_spans = 2131362752;

  public static final int tag_accessibility_heading = 2131362753;

  public static final int tag_accessibility_pane_title = 2131362754;

  public static final int tag_compat_insets_dispatch = 2131362755;

  public static final int tag_list = 2131362756;

  public static final int tag_name_view = 2131362757;

  public static final int tag_on_apply_window_listener = 2131362758;

  public static final int tag_on_receive_content_listener = 2131362759;

  public static final int tag_on_receive_content_mime_types = 2131362760;

  public static final int tag_screen_reader_focusable = 2131362761;

  public static final int tag_state_description = 2131362762;

  public static final int tag_system_bar_state_monitor = 2131362763;

  public static final int tag_transition_group = 2131362764;

  public static final int tag_unhandled_key_event_manager = 2131362765;

  public static final int tag_unhandled_key_listeners = 2131362766;

  public static final int tag_window_insets_animation_callback = 2131362767;

  public static final int tags_recycler = 2131362768;

  public static final int temperature_settings_view = 2131362769;

  public static final int termsOfServiceText = 2131362770;

  public static final int testImage = 2131362771;

  /**
   * text (2131362772) is followed by text1 and text2 (digits first), then by the camel-case names
   * up to textView (2131362778), then by text_field (2131362779).
   */
  public static final int text = 2131362772;

  public static final int text1 = 2131362773;

  public static final int text2 = 2131362774;

  public static final int textSpacerNoButtons = 2131362775;

  public static final int textSpacerNoTitle = 2131362776;

  public static final int textStart = 2131362777;

  public static final int textView = 2131362778;

  public static final int text_field = 2131362779;

  public static final int text_icon = 2131362780;

  public static final int text_input_password_toggle = 2131362781;

  public static final int text_not_parsed = 2131362782;

  public static final int text_parsed = 2131362783;

  public static final int text_preview = 2131362784;

  /**
   * text_view (2131362785) is seven above textView (2131362778). Six underscore names sort between
   * them, text_field through text_preview.
   */
  public static final int text_view = 2131362785;

  public static final int textinput_counter = 2131362786;

  public static final int textinput_error = 2131362787;

  public static final int textinput_helper_text = 2131362788;

  public static final int texture_view = 2131362789;

  public static final int three_dot_menu = 2131362790;

  /**
   * This is the 1000th constant: 2131361792 + 999 = 2131362791.
   */
  public static final int tile_divider = 2131362791;

  public static final int tile_divider2 = 2131362792;

  public static final int time = 2131362793;

  public static final int title = 2131362794;

  public static final int titleDividerNoCustom = 2131362795;

  public static final int titleLayout = 2131362796;

  public static final int titleTextView = 2131362797;

  public static final int title_template = 2131362798;

  public static final int title_view = 2131362799;

  public static final int tizen_progressbar = 2131362800;

  public static final int toggle = 2131362801;

  public static final int toolbar = 2131362802;

  public static final int toolbarBackground = 2131362803;

  /**
   * top (2131362804) opens a group where topToBottom (2131362816) and top_to_bottom (2131362820)
   * are four apart. topcharts_tab (2131362821) comes last because lowercase 'c' (99) follows '_'.
   */
  public static final int top = 2131362804;

  public static final int topChartAuthorImage = 2131362805;

  public static final int topChartAuthorNameTextView = 2131362806;

  public static final int topChartIndexTextView = 2131362807;

  public static final int topChartWatchfaceNameTextView = 2131362808;

  public static final int topChartWatchfacePreviewImage = 2131362809;

  /**
   * topChartsErrorView (2131362810) comes after topChartWatchfacePreviewImage (2131362809) because
   * lowercase 's' (115) is above uppercase 'W' (87).
   */
  public static final int topChartsErrorView = 2131362810;

  public static final int topChartsFreeButton = 2131362811;

  public static final int topChartsPremiumButton = 2131362812;

  public static final int topChartsRecyclerView = 2131362813;

  public static final int topChartsSwipeRefreshLayout = 2131362814;

  public static final int topPanel = 2131362815;

  public static final int topToBottom = 2131362816;

  public static final int top_guideline = 2131362817;

  public static final int top_margin_guide = 2131362818;

  public static final int top_plate_layout = 2131362819;

  public static final int top_to_bottom = 2131362820;

  public static final int topcharts_tab = 2131362821;

  public static final int touch_outside = 2131362822;

  /**
   * transitionToEnd (2131362823) and transitionToStart (2131362824) come before transition_clip
   * (2131362825), which starts the eight names beginning "transition_".
   */
  public static final int transitionToEnd = 2131362823;

  public static final int transitionToStart = 2131362824;

  public static final int transition_clip = 2131362825;

  public static final int transition_current_scene = 2131362826;

  public static final int transition_image_transform = 2131362827;

  public static final int transition_layout_save = 2131362828;

  public static final int transition_pause_alpha = 2131362829;

  public static final int transition_position = 2131362830;

  public static final int transition_scene_layoutid_cache = 2131362831;

  public static final int transition_transform = 2131362832;

  public static final int transparent_toolbar_background = 2131362833;

  public static final int triangle = 2131362834;

  public static final int tryItFreeButton = 2131362835;

  public static final int unchecked = 2131362836;

  public static final int unified_icon = 2131362837;

  public static final int unified_image = 2131362838;

  public static final int unified_native_ad_view = 2131362839;

  public static final int uniform = 2131362840;

  public static final int universal_time_settings_view = 2131362841;

  public static final int unlabeled = 2131362842;

  public static final int unlock_button = 2131362843;

  public static final int up = 2131362844;

  public static final int update_view = 2131362845;

  public static final int upgrade_button = 2131362846;

  public static final int upgrade_price = 2131362847;

  public static final int upgrade_upsell = 2131362848;

  public static final int upsell_message = 2131362849;

  public static final int useLogo = 2131362850;

  /**
   * user (2131362851) precedes userListComposeView (2131362852) and userListRecyclerView
   * (2131362853) before the first underscore name, user_collections_target, at 2131362854.
   */
  public static final int user = 2131362851;

  public static final int userListComposeView = 2131362852;

  public static final int userListRecyclerView = 2131362853;

  public static final int user_collections_target = 2131362854;

  public static final int user_cover_image = 2131362855;

  public static final int user_designs_target = 2131362856;

  public static final int user_icon = 2131362857;

  public static final int user_name = 2131362858;

  /**
   * The 22 names beginning "user_profile_" occupy 2131362859 (user_profile_bio) through 2131362880
   * (user_profile_website). A value in that range matches exactly one of them.
   */
  public static final int user_profile_bio = 2131362859;

  public static final int user_profile_current_watchface = 2131362860;

  public static final int user_profile_dribbble = 2131362861;

  public static final int user_profile_empty_state = 2131362862;

  public static final int user_profile_empty_state_description = 2131362863;

  public static final int user_profile_empty_state_divider = 2131362864;

  public static final int user_profile_empty_state_title = 2131362865;

  public static final int user_profile_facebook = 2131362866;

  public static final int user_profile_followers = 2131362867;

  public static final int user_profile_fragment = 2131362868;

  public static final int user_profile_image = 2131362869;

  public static final int user_profile_instagram = 2131362870;

  public static final int user_profile_joined_date = 2131362871;

  public static final int user_profile_location = 2131362872;

  public static final int user_profile_social_icon_layout = 2131362873;

  public static final int user_profile_target = 2131362874;

  public static final int user_profile_twitter = 2131362875;

  public static final int user_profile_watchface_desc = 2131362876;

  public static final int user_profile_watchface_title = 2131362877;

  public static final int user_profile_wearing = 2131362878;

  public static final int user_profile_web = 2131362879;

  public static final int user_profile_website = 2131362880;

  public static final int user_watchbox_fragment = 2131362881;

  public static final int user_watchbox_target = 2131362882;

  public static final int versionMismatchView = 2131362883;

  public static final int vertical_only = 2131362884;

  public static final int video_item_image = 2131362885;

  public static final int video_item_label = 2131362886;

  public static final int video_layout = 2131362887;

  public static final int video_target = 2131362888;

  public static final int viewKonfetti = 2131362889;

  public static final int view_offset_helper = 2131362890;

  public static final int view_transition = 2131362891;

  public static final int view_tree_disjoint_parent = 2131362892;

  public static final int view_tree_lifecycle_owner = 2131362893;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 2131362894;

  public static final int view_tree_saved_state_registry_owner = 2131362895;

  public static final int view_tree_view_model_store_owner = 2131362896;

  /**
   * viewpager (2131362897) follows view_tree_view_model_store_owner (2131362896) because, after
   * "view", '_' (95) is below 'p' (112).
   */
  public static final int viewpager = 2131362897;

  /**
   * visible (2131362898) is directly followed by visible_removing_fragment_view_tag (2131362899),
   * because the shorter name prefixes the longer one.
   */
  public static final int visible = 2131362898;

  public static final int visible_removing_fragment_view_tag = 2131362899;

  /**
   * watchBrandImage (2131362900) and watchConnectionView (2131362901) precede
   * watch_metadata_layout (2131362902). After the stem "watch", 'B' and 'C' are below '_'.
   */
  public static final int watchBrandImage = 2131362900;

  public static final int watchConnectionView = 2131362901;

  public static final int watch_metadata_layout = 2131362902;

  public static final int watch_skin = 2131362903;

  public static final int watchbox_shuffle_banner = 2131362904;

  public static final int watchbox_tab = 2131362905;

  public static final int watchfaceDetailProgress = 2131362906;

  public static final int watchfacePreview = 2131362907;

  public static final int watchfacePreviewVideo = 2131362908;

  public static final int watchfaceSuggestionsComposeView = 2131362909;

  public static final int watchfaceSuggestionsFragmentContainer = 2131362910;

  public static final int watchfaceTitle = 2131362911;

  public static final int watchface_description = 2131362912;

  public static final int watchface_device = 2131362913;

  public static final int watchface_framerate = 2131362914;

  public static final int watchface_individual_link = 2131362915;

  public static final int watchface_individual_link_icon = 2131362916;

  public static final int watchface_individual_link_layout = 2131362917;

  public static final int watchface_link_description = 2131362918;

  public static final int watchface_list = 2131362919;

  public static final int watchface_metadata_layout = 2131362920;

  public static final int watchface_name = 2131362921;

  public static final int watchface_preview = 2131362922;

  public static final int watchface_pricetag_frame = 2131362923;

  public static final int watchface_pricetag_free = 2131362924;

  public static final int watchface_pricetag_premium = 2131362925;

  public static final int watchface_pricetag_text_free = 2131362926;

  public static final int watchface_pricetag_text_premium = 2131362927;

  public static final int watchface_title = 2131362928;

  /**
   * watchfacesGraphic (2131362929) comes after watchface_title (2131362928) because 's' (115) is
   * above '_' (95). That puts it after every name beginning "watchface_".
   */
  public static final int watchfacesGraphic = 2131362929;

  /**
   * The 22 names beginning "wearable_support_" span 2131362930 to 2131362951 with no other name
   * between them.
   */
  public static final int wearable_support_action_drawer_expand_icon = 2131362930;

  public static final int wearable_support_action_drawer_item_icon = 2131362931;

  public static final int wearable_support_action_drawer_item_text = 2131362932;

  public static final int wearable_support_action_drawer_peek_action_icon = 2131362933;

  public static final int wearable_support_action_drawer_title = 2131362934;

  public static final int wearable_support_confirmation_overlay_image = 2131362935;

  public static final int wearable_support_confirmation_overlay_message = 2131362936;

  public static final int wearable_support_drawer_view_peek_container = 2131362937;

  public static final int wearable_support_drawer_view_peek_icon = 2131362938;

  /**
   * With single-digit suffixes, text order matches numeric order.
   * wearable_support_nav_drawer_icon_0 through _6 run from 2131362939 to 2131362945, so each
   * suffix equals the offset from _0, unlike the accessibility_custom_action_ group.
   */
  public static final int wearable_support_nav_drawer_icon_0 = 2131362939;

  public static final int wearable_support_nav_drawer_icon_1 = 2131362940;

  public static final int wearable_support_nav_drawer_icon_2 = 2131362941;

  public static final int wearable_support_nav_drawer_icon_3 = 2131362942;

  public static final int wearable_support_nav_drawer_icon_4 = 2131362943;

  public static final int wearable_support_nav_drawer_icon_5 = 2131362944;

  public static final int wearable_support_nav_drawer_icon_6 = 2131362945;

  public static final int wearable_support_nav_drawer_text = 2131362946;

  public static final int wearable_support_navigation_drawer_item_icon = 2131362947;

  public static final int wearable_support_navigation_drawer_item_text = 2131362948;

  public static final int wearable_support_navigation_drawer_page_indicator = 2131362949;

  public static final int wearable_support_navigation_drawer_view_pager = 2131362950;

  public static final int wearable_support_overlay_confirmation = 2131362951;

  public static final int webViewProgressBar = 2131362952;

  public static final int webview = 2131362953;

  public static final int west = 2131362954;

  public static final int wide = 2131362955;

  public static final int width = 2131362956;

  public static final int withText = 2131362957;

  /**
   * wrap (2131362958), wrap_content (2131362959) and wrap_content_constrained (2131362960) each
   * prefix the next, so they take consecutive values in that order.
   */
  public static final int wrap = 2131362958;

  public static final int wrap_content = 2131362959;

  public static final int wrap_content_constrained = 2131362960;

  public static final int wrapped_composition_tag = 2131362961;

  /**
   * x_left is 2131362962 and x_right is 2131362963. They sort by 'l' (108) against 'r' (114) after
   * the shared "x_" stem.
   */
  public static final int x_left = 2131362962;

  public static final int x_right = 2131362963;

  public static final int yearPassButton = 2131362964;

  public static final int yearPassPriceText = 2131362965;

  /**
   * This is the highest value in the class, giving 1175 constants in all (2131362966 - 2131361792
   * + 1). It is 16120681 below Integer.MAX_VALUE, so every value is a positive int.
   */
  public static final int yearPassSwitch = 2131362966;
}
