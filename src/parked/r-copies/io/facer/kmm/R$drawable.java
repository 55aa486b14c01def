package io.facer.kmm;

public final class R$drawable {
  // aapt resource value: 0x7f080015
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230741;

  // aapt resource value: 0x7f080016
  public static final int abc_action_bar_item_background_material = 2131230742;

  // aapt resource value: 0x7f080017
  public static final int abc_btn_borderless_material = 2131230743;

  // aapt resource value: 0x7f080018
  public static final int abc_btn_check_material = 2131230744;

  // aapt resource value: 0x7f080019
  public static final int abc_btn_check_material_anim = 2131230745;

  // aapt resource value: 0x7f08001a
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230746;

  // aapt resource value: 0x7f08001b
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230747;

  // aapt resource value: 0x7f08001c
  public static final int abc_btn_colored_material = 2131230748;

  // aapt resource value: 0x7f08001d
  public static final int abc_btn_default_mtrl_shape = 2131230749;

  // aapt resource value: 0x7f08001e
  public static final int abc_btn_radio_material = 2131230750;

  // aapt resource value: 0x7f08001f
  public static final int abc_btn_radio_material_anim = 2131230751;

  // aapt resource value: 0x7f080020
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230752;

  // aapt resource value: 0x7f080021
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230753;

  // aapt resource value: 0x7f080022
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230754;

  // aapt resource value: 0x7f080023
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230755;

  // aapt resource value: 0x7f080024
  public static final int abc_cab_background_internal_bg = 2131230756;

  // aapt resource value: 0x7f080025
  public static final int abc_cab_background_top_material = 2131230757;

  // aapt resource value: 0x7f080026
  public static final int abc_cab_background_top_mtrl_alpha = 2131230758;

  // aapt resource value: 0x7f080027
  public static final int abc_control_background_material = 2131230759;

  // aapt resource value: 0x7f080028
  public static final int abc_dialog_material_background = 2131230760;

  // aapt resource value: 0x7f080029
  public static final int abc_edit_text_material = 2131230761;

  // aapt resource value: 0x7f08002a
  public static final int abc_ic_ab_back_material = 2131230762;

  // aapt resource value: 0x7f08002b
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230763;

  // aapt resource value: 0x7f08002c
  public static final int abc_ic_clear_material = 2131230764;

  // aapt resource value: 0x7f08002d
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230765;

  // aapt resource value: 0x7f08002e
  public static final int abc_ic_go_search_api_material = 2131230766;

  // aapt resource value: 0x7f08002f
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230767;

  // aapt resource value: 0x7f080030
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230768;

  // aapt resource value: 0x7f080031
  public static final int abc_ic_menu_overflow_material = 2131230769;

  // aapt resource value: 0x7f080032
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230770;

  // aapt resource value: 0x7f080033
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230771;

  // aapt resource value: 0x7f080034
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230772;

  // aapt resource value: 0x7f080035
  public static final int abc_ic_search_api_material = 2131230773;

  // aapt resource value: 0x7f080036
  public static final int abc_ic_voice_search_api_material = 2131230774;

  // aapt resource value: 0x7f080037
  public static final int abc_item_background_holo_dark = 2131230775;

  // aapt resource value: 0x7f080038
  public static final int abc_item_background_holo_light = 2131230776;

  // aapt resource value: 0x7f080039
  public static final int abc_list_divider_material = 2131230777;

  // aapt resource value: 0x7f08003a
  public static final int abc_list_divider_mtrl_alpha = 2131230778;

  // aapt resource value: 0x7f08003b
  public static final int abc_list_focused_holo = 2131230779;

  // aapt resource value: 0x7f08003c
  public static final int abc_list_longpressed_holo = 2131230780;

  // aapt resource value: 0x7f08003d
  public static final int abc_list_pressed_holo_dark = 2131230781;

  // aapt resource value: 0x7f08003e
  public static final int abc_list_pressed_holo_light = 2131230782;

  // aapt resource value: 0x7f08003f
  public static final int abc_list_selector_background_transition_holo_dark = 2131230783;

  // aapt resource value: 0x7f080040
  public static final int abc_list_selector_background_transition_holo_light = 2131230784;

  // aapt resource value: 0x7f080041
  public static final int abc_list_selector_disabled_holo_dark = 2131230785;

  // aapt resource value: 0x7f080042
  public static final int abc_list_selector_disabled_holo_light = 2131230786;

  // aapt resource value: 0x7f080043
  public static final int abc_list_selector_holo_dark = 2131230787;

  // aapt resource value: 0x7f080044
  public static final int abc_list_selector_holo_light = 2131230788;

  // aapt resource value: 0x7f080045
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230789;

  // aapt resource value: 0x7f080046
  public static final int abc_popup_background_mtrl_mult = 2131230790;

  // aapt resource value: 0x7f080047
  public static final int abc_ratingbar_indicator_material = 2131230791;

  // aapt resource value: 0x7f080048
  public static final int abc_ratingbar_material = 2131230792;

  // aapt resource value: 0x7f080049
  public static final int abc_ratingbar_small_material = 2131230793;

  // aapt resource value: 0x7f08004a
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230794;

  // aapt resource value: 0x7f08004b
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230795;

  // aapt resource value: 0x7f08004c
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230796;

  // aapt resource value: 0x7f08004d
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230797;

  // aapt resource value: 0x7f08004e
  public static final int abc_scrubber_track_mtrl_alpha = 2131230798;

  // aapt resource value: 0x7f08004f
  public static final int abc_seekbar_thumb_material = 2131230799;

  // aapt resource value: 0x7f080050
  public static final int abc_seekbar_tick_mark_material = 2131230800;

  // aapt resource value: 0x7f080051
  public static final int abc_seekbar_track_material = 2131230801;

  // aapt resource value: 0x7f080052
  public static final int abc_spinner_mtrl_am_alpha = 2131230802;

  // aapt resource value: 0x7f080053
  public static final int abc_spinner_textfield_background_material = 2131230803;

  // aapt resource value: 0x7f080054
  public static final int abc_star_black_48dp = 2131230804;

  // aapt resource value: 0x7f080055
  public static final int abc_star_half_black_48dp = 2131230805;

  // aapt resource value: 0x7f080056
  public static final int abc_switch_thumb_material = 2131230806;

  // aapt resource value: 0x7f080057
  public static final int abc_switch_track_mtrl_alpha = 2131230807;

  // aapt resource value: 0x7f080058
  public static final int abc_tab_indicator_material = 2131230808;

  // aapt resource value: 0x7f080059
  public static final int abc_tab_indicator_mtrl_alpha = 2131230809;

  // aapt resource value: 0x7f08005a
  public static final int abc_text_cursor_material = 2131230810;

  // aapt resource value: 0x7f08005b
  public static final int abc_text_select_handle_left_mtrl = 2131230811;

  // aapt resource value: 0x7f08005c
  public static final int abc_text_select_handle_middle_mtrl = 2131230812;

  // aapt resource value: 0x7f08005d
  public static final int abc_text_select_handle_right_mtrl = 2131230813;

  // aapt resource value: 0x7f08005e
  public static final int abc_textfield_activated_mtrl_alpha = 2131230814;

  // aapt resource value: 0x7f08005f
  public static final int abc_textfield_default_mtrl_alpha = 2131230815;

  // aapt resource value: 0x7f080060
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230816;

  // aapt resource value: 0x7f080061
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230817;

  // aapt resource value: 0x7f080062
  public static final int abc_textfield_search_material = 2131230818;

  // aapt resource value: 0x7f080063
  public static final int abc_vector_test = 2131230819;

  // aapt resource value: 0x7f080095
  public static final int brand_aosp_4001_a256baa678 = 2131230869;

  // aapt resource value: 0x7f080096
  public static final int brand_diesel_51_6625a5dbb8 = 2131230870;

  // aapt resource value: 0x7f080097
  public static final int brand_fossil_13_86f8fb753a = 2131230871;

  // aapt resource value: 0x7f080098
  public static final int brand_garmin_5000_22c08aeb23 = 2131230872;

  // aapt resource value: 0x7f080099
  public static final int brand_google_4005_6b2c448ba8 = 2131230873;

  // aapt resource value: 0x7f08009a
  public static final int brand_kate_spade_59_f20c7f74d3 = 2131230874;

  // aapt resource value: 0x7f08009b
  public static final int brand_michael_kors_23_d5687db291 = 2131230875;

  // aapt resource value: 0x7f08009c
  public static final int brand_misfit_43_8157fae466 = 2131230876;

  // aapt resource value: 0x7f08009d
  public static final int brand_montblanc_47_b47feb9c1a = 2131230877;

  // aapt resource value: 0x7f08009e
  public static final int brand_reebok_4010_d25340864d = 2131230878;

  // aapt resource value: 0x7f08009f
  public static final int brand_samsung_4003_0190451eb1 = 2131230879;

  // aapt resource value: 0x7f0800a0
  public static final int btn_checkbox_checked_mtrl = 2131230880;

  // aapt resource value: 0x7f0800a1
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230881;

  // aapt resource value: 0x7f0800a2
  public static final int btn_checkbox_unchecked_mtrl = 2131230882;

  // aapt resource value: 0x7f0800a3
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230883;

  // aapt resource value: 0x7f0800a9
  public static final int btn_radio_off_mtrl = 2131230889;

  // aapt resource value: 0x7f0800aa
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230890;

  // aapt resource value: 0x7f0800ab
  public static final int btn_radio_on_mtrl = 2131230891;

  // aapt resource value: 0x7f0800ac
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230892;

  // aapt resource value: 0x7f0800f7
  public static final int device_apple_watch_other_2009_9364c0e662 = 2131230967;

  // aapt resource value: 0x7f0800f8
  public static final int device_apple_watch_se_2008_a34c1eb267 = 2131230968;

  // aapt resource value: 0x7f0800f9
  public static final int device_apple_watch_se_2_2013_193a169562 = 2131230969;

  // aapt resource value: 0x7f0800fa
  public static final int device_apple_watch_se_3_2012_122c0fe558 = 2131230970;

  // aapt resource value: 0x7f0800fb
  public static final int device_apple_watch_series_10_1998_44b3781e5e = 2131230971;

  // aapt resource value: 0x7f0800fc
  public static final int device_apple_watch_series_11_2010_9fd9ddaf18 = 2131230972;

  // aapt resource value: 0x7f0800fd
  public static final int device_apple_watch_series_12_2015_e701d26384 = 2131230973;

  // aapt resource value: 0x7f0800fe
  public static final int device_apple_watch_series_3_2007_523a8b4d2e = 2131230974;

  // aapt resource value: 0x7f0800ff
  public static final int device_apple_watch_series_4_2006_11faf47e20 = 2131230975;

  // aapt resource value: 0x7f080100
  public static final int device_apple_watch_series_5_2005_b8f03be734 = 2131230976;

  // aapt resource value: 0x7f080101
  public static final int device_apple_watch_series_6_2004_c59bf7243d = 2131230977;

  // aapt resource value: 0x7f080102
  public static final int device_apple_watch_series_7_2003_add377033b = 2131230978;

  // aapt resource value: 0x7f080103
  public static final int device_apple_watch_series_8_2002_3c74e1f074 = 2131230979;

  // aapt resource value: 0x7f080104
  public static final int device_apple_watch_series_9_1999_d7c90bfa8a = 2131230980;

  // aapt resource value: 0x7f080105
  public static final int device_apple_watch_ultra_2001_30d3fa31f0 = 2131230981;

  // aapt resource value: 0x7f080106
  public static final int device_apple_watch_ultra_2_2000_3a45d8d56f = 2131230982;

  // aapt resource value: 0x7f080107
  public static final int device_apple_watch_ultra_3_2011_fe06fab63f = 2131230983;

  // aapt resource value: 0x7f080108
  public static final int device_apple_watch_ultra_4_2016_7e67097e76 = 2131230984;

  // aapt resource value: 0x7f080109
  public static final int device_armani_connected_58_84cc47c789 = 2131230985;

  // aapt resource value: 0x7f08010a
  public static final int device_asus_zenwatch_2_11_0c8c008849 = 2131230986;

  // aapt resource value: 0x7f08010b
  public static final int device_asus_zenwatch_3_24_cdf2352b5f = 2131230987;

  // aapt resource value: 0x7f08010c
  public static final int device_asus_zenwatch_6_39299febb0 = 2131230988;

  // aapt resource value: 0x7f08010d
  public static final int device_bradshaw_gen_5_79_1a45903e52 = 2131230989;

  // aapt resource value: 0x7f08010e
  public static final int device_casio_pro_trek_smart_27_cd4e92db48 = 2131230990;

  // aapt resource value: 0x7f08010f
  public static final int device_casio_wsd_f10rg_14_051ab6c786 = 2131230991;

  // aapt resource value: 0x7f080110
  public static final int device_diesel_axial_76_c744700124 = 2131230992;

  // aapt resource value: 0x7f080111
  public static final int device_diesel_on_51_3a45fd3d38 = 2131230993;

  // aapt resource value: 0x7f080112
  public static final int device_fossil_gen_5_70_d3bd43bd29 = 2131230994;

  // aapt resource value: 0x7f080113
  public static final int device_fossil_gen_5_garrett_81_069511e6a4 = 2131230995;

  // aapt resource value: 0x7f080114
  public static final int device_fossil_gen_5_julianna_82_86efdaefdf = 2131230996;

  // aapt resource value: 0x7f080115
  public static final int device_fossil_gen_5e_83_604501bcf6 = 2131230997;

  // aapt resource value: 0x7f080116
  public static final int device_fossil_gen_6_87_99270c9ba1 = 2131230998;

  // aapt resource value: 0x7f080117
  public static final int device_fossil_q_explorist_44_06a3812bec = 2131230999;

  // aapt resource value: 0x7f080118
  public static final int device_fossil_q_founder_13_a1dbdc8e1b = 2131231000;

  // aapt resource value: 0x7f080119
  public static final int device_fossil_q_marshall_31_ef12a92fb3 = 2131231001;

  // aapt resource value: 0x7f08011a
  public static final int device_fossil_q_venture_45_bc7fdb351c = 2131231002;

  // aapt resource value: 0x7f08011b
  public static final int device_fossil_q_wander_25_780d91bd8f = 2131231003;

  // aapt resource value: 0x7f08011c
  public static final int device_fossil_sport_56_20bc76ef8a = 2131231004;

  // aapt resource value: 0x7f08011d
  public static final int device_garmin_venu_3_5000_edb17577b8 = 2131231005;

  // aapt resource value: 0x7f08011e
  public static final int device_garmin_venu_3s_5001_b23cb8c232 = 2131231006;

  // aapt resource value: 0x7f08011f
  public static final int device_garmin_vivoactive_5_5002_ad3705fa6c = 2131231007;

  // aapt resource value: 0x7f080120
  public static final int device_google_pixel_watch_3_112_0a74c5911d = 2131231008;

  // aapt resource value: 0x7f080121
  public static final int device_google_pixel_watch_4_118_9290585141 = 2131231009;

  // aapt resource value: 0x7f080122
  public static final int device_google_pixel_watch_5_4005_8d0dd25510 = 2131231010;

  // aapt resource value: 0x7f080123
  public static final int device_google_pixel_watch_non_wearos_6_90_97f1aef805 = 2131231011;

  // aapt resource value: 0x7f080124
  public static final int device_guess_ace_60_a021eda7dc = 2131231012;

  // aapt resource value: 0x7f080125
  public static final int device_guess_cassidy_62_54a2b7fd51 = 2131231013;

  // aapt resource value: 0x7f080126
  public static final int device_guess_jemma_61_2c494700dd = 2131231014;

  // aapt resource value: 0x7f080127
  public static final int device_huawei_watch_2_33_533a027c34 = 2131231015;

  // aapt resource value: 0x7f080128
  public static final int device_huawei_watch_8_2f9cd044d9 = 2131231016;

  // aapt resource value: 0x7f080129
  public static final int device_huawei_watch_women_s_16_08c45c615c = 2131231017;

  // aapt resource value: 0x7f08012a
  public static final int device_kate_spade_scallop_59_6af868f0c5 = 2131231018;

  // aapt resource value: 0x7f08012b
  public static final int device_lg_g_watch_1_a26678e4c0 = 2131231019;

  // aapt resource value: 0x7f08012c
  public static final int device_lg_g_watch_r_4_39f6beaa3e = 2131231020;

  // aapt resource value: 0x7f08012d
  public static final int device_lg_urbane_7_f2e53bcf10 = 2131231021;

  // aapt resource value: 0x7f08012e
  public static final int device_lg_urbane_lte_17_a2ed6679e0 = 2131231022;

  // aapt resource value: 0x7f08012f
  public static final int device_lg_watch_sport_28_0d80e9278c = 2131231023;

  // aapt resource value: 0x7f080130
  public static final int device_lg_watch_style_29_625ef4a9ff = 2131231024;

  // aapt resource value: 0x7f080131
  public static final int device_michael_kors_access_grayson_46_1cd6479937 = 2131231025;

  // aapt resource value: 0x7f080132
  public static final int device_michael_kors_access_sofie_53_16995f9a64 = 2131231026;

  // aapt resource value: 0x7f080133
  public static final int device_michael_kors_access_touch_dylan_23_89f721f623 = 2131231027;

  // aapt resource value: 0x7f080134
  public static final int device_microej_firefinch_3001_589930863a = 2131231028;

  // aapt resource value: 0x7f080135
  public static final int device_misfit_vapor_43_8d30bab52d = 2131231029;

  // aapt resource value: 0x7f080136
  public static final int device_montblanc_summit_2_65_fe7cc1901f = 2131231030;

  // aapt resource value: 0x7f080137
  public static final int device_montblanc_summit_47_e70d5f323c = 2131231031;

  // aapt resource value: 0x7f080138
  public static final int device_montblanc_summit_lite_84_507bc00cc4 = 2131231032;

  // aapt resource value: 0x7f080139
  public static final int device_moto360_73_658f2fc948 = 2131231033;

  // aapt resource value: 0x7f08013a
  public static final int device_moto_360_2015_10_fcac639933 = 2131231034;

  // aapt resource value: 0x7f08013b
  public static final int device_moto_360_3_7096040026 = 2131231035;

  // aapt resource value: 0x7f08013c
  public static final int device_moto_360_sport_22_b8015adeeb = 2131231036;

  // aapt resource value: 0x7f08013d
  public static final int device_moto_360_women_s_15_8494af5081 = 2131231037;

  // aapt resource value: 0x7f08013e
  public static final int device_motorola_moto_watch_ultra_4006_2b1302ae9c = 2131231038;

  // aapt resource value: 0x7f08013f
  public static final int device_movado_connect_57_3fa81c0d65 = 2131231039;

  // aapt resource value: 0x7f080140
  public static final int device_new_balance_runiq_30_5311b9b777 = 2131231040;

  // aapt resource value: 0x7f080141
  public static final int device_nixon_mission_21_54f870c15d = 2131231041;

  // aapt resource value: 0x7f080142
  public static final int device_oneplus_watch_2_95_4ed7235792 = 2131231042;

  // aapt resource value: 0x7f080143
  public static final int device_oneplus_watch_2r_122_7c02d820e8 = 2131231043;

  // aapt resource value: 0x7f080144
  public static final int device_oneplus_watch_3_non_wearos_6_104_da69520103 = 2131231044;

  // aapt resource value: 0x7f080145
  public static final int device_oneplus_watch_4_121_c2a2f37271 = 2131231045;

  // aapt resource value: 0x7f080146
  public static final int device_oppo_watch_77_0e0d7454da = 2131231046;

  // aapt resource value: 0x7f080147
  public static final int device_oppo_watch_x2_123_228bef7dbe = 2131231047;

  // aapt resource value: 0x7f080148
  public static final int device_oppo_watch_x3_124_1f32f99aad = 2131231048;

  // aapt resource value: 0x7f080149
  public static final int device_oppo_watch_x_96_2c12e493bd = 2131231049;

  // aapt resource value: 0x7f08014a
  public static final int device_polar_m600_20_f0142efade = 2131231050;

  // aapt resource value: 0x7f08014b
  public static final int device_puma_smartwatch_72_703847fb42 = 2131231051;

  // aapt resource value: 0x7f08014c
  public static final int device_reebok_kinetic_4010_55ac890609 = 2131231052;

  // aapt resource value: 0x7f08014d
  public static final int device_samsung_galaxy_active_2_71_34bd2203af = 2131231053;

  // aapt resource value: 0x7f08014e
  public static final int device_samsung_galaxy_active_67_3af7271ee1 = 2131231054;

  // aapt resource value: 0x7f08014f
  public static final int device_samsung_galaxy_watch5_non_wearos_6_89_3c5b2cf744 = 2131231055;

  // aapt resource value: 0x7f080150
  public static final int device_samsung_galaxy_watch5_pro_non_wearos_6_88_78c1748edc = 2131231056;

  // aapt resource value: 0x7f080151
  public static final int device_samsung_galaxy_watch6_non_wearos_6_93_ad73620930 = 2131231057;

  // aapt resource value: 0x7f080152
  public static final int device_samsung_galaxy_watch7_109_3471a5a4e3 = 2131231058;

  // aapt resource value: 0x7f080153
  public static final int device_samsung_galaxy_watch8_105_ca93d8b724 = 2131231059;

  // aapt resource value: 0x7f080154
  public static final int device_samsung_galaxy_watch8_classic_107_ccdc3c45cb = 2131231060;

  // aapt resource value: 0x7f080155
  public static final int device_samsung_galaxy_watch9_4003_b10dd13f4b = 2131231061;

  // aapt resource value: 0x7f080156
  public static final int device_samsung_galaxy_watch_3_78_64f42b22d3 = 2131231062;

  // aapt resource value: 0x7f080157
  public static final int device_samsung_galaxy_watch_4_classic_non_wearos_6_85_a2f8bb4471 = 2131231063;

  // aapt resource value: 0x7f080158
  public static final int device_samsung_galaxy_watch_4_non_wearos_6_86_083c6883b4 = 2131231064;

  // aapt resource value: 0x7f080159
  public static final int device_samsung_galaxy_watch_55_f42ee488b4 = 2131231065;

  // aapt resource value: 0x7f08015a
  public static final int device_samsung_galaxy_watch_6_classic_non_wearos_6_92_96f8f63791 = 2131231066;

  // aapt resource value: 0x7f08015b
  public static final int device_samsung_galaxy_watch_fe_non_wearos_6_99_0e41e1168c = 2131231067;

  // aapt resource value: 0x7f08015c
  public static final int device_samsung_galaxy_watch_ultra2_4004_a8c595bff1 = 2131231068;

  // aapt resource value: 0x7f08015d
  public static final int device_samsung_galaxy_watch_ultra_108_d692c31097 = 2131231069;

  // aapt resource value: 0x7f08015e
  public static final int device_samsung_gear_live_2_1302b02cb2 = 2131231070;

  // aapt resource value: 0x7f08015f
  public static final int device_samsung_gear_s2_18_91717164e9 = 2131231071;

  // aapt resource value: 0x7f080160
  public static final int device_samsung_gear_s3_19_1dacdfba02 = 2131231072;

  // aapt resource value: 0x7f080161
  public static final int device_samsung_gear_sport_42_cfa2c1e599 = 2131231073;

  // aapt resource value: 0x7f080162
  public static final int device_skagen_falster_1_63_a089add3f9 = 2131231074;

  // aapt resource value: 0x7f080163
  public static final int device_skagen_falster_2_64_981f3dc49c = 2131231075;

  // aapt resource value: 0x7f080164
  public static final int device_skagen_falster_3_75_53cf0f353f = 2131231076;

  // aapt resource value: 0x7f080165
  public static final int device_sony_smartwatch_3_5_7aaf78d8c4 = 2131231077;

  // aapt resource value: 0x7f080166
  public static final int device_suunto_7_74_00ca83aa34 = 2131231078;

  // aapt resource value: 0x7f080167
  public static final int device_tag_heuer_9_8ef3af2c06 = 2131231079;

  // aapt resource value: 0x7f080168
  public static final int device_ticwatch_atlas_103_443271ba2c = 2131231080;

  // aapt resource value: 0x7f080169
  public static final int device_ticwatch_c2_66_ec6be1af48 = 2131231081;

  // aapt resource value: 0x7f08016a
  public static final int device_ticwatch_e2_68_5385679b74 = 2131231082;

  // aapt resource value: 0x7f08016b
  public static final int device_ticwatch_express_41_0ad3c88e0f = 2131231083;

  // aapt resource value: 0x7f08016c
  public static final int device_ticwatch_pro_3_80_8b49aba1f7 = 2131231084;

  // aapt resource value: 0x7f08016d
  public static final int device_ticwatch_pro_54_18de21062a = 2131231085;

  // aapt resource value: 0x7f08016e
  public static final int device_ticwatch_pro_5_91_51b8af4ae4 = 2131231086;

  // aapt resource value: 0x7f08016f
  public static final int device_ticwatch_s2_69_5790d28d7c = 2131231087;

  // aapt resource value: 0x7f080170
  public static final int device_ticwatch_sport_40_10c27fb36b = 2131231088;

  // aapt resource value: 0x7f080171
  public static final int device_vee_wear_smartwatch_3000_b63f0fe89c = 2131231089;

  // aapt resource value: 0x7f080172
  public static final int device_wear_24_52_5b87b27e9c = 2131231090;

  // aapt resource value: 0x7f080173
  public static final int device_xiaomi_watch_2_97_23df388881 = 2131231091;

  // aapt resource value: 0x7f080174
  public static final int device_xiaomi_watch_2_pro_98_bb88be0543 = 2131231092;

  // aapt resource value: 0x7f080175
  public static final int device_xiaomi_watch_2_pro_wearos_5_126_0acadef834 = 2131231093;

  // aapt resource value: 0x7f080176
  public static final int device_xiaomi_watch_2_wearos_5_125_1a91214af5 = 2131231094;

  // aapt resource value: 0x7f080177
  public static final int device_xiaomi_watch_5_127_e56b8a1590 = 2131231095;

  // aapt resource value: 0x7f080178
  public static final int device_zte_quartz_34_9d0c8b820b = 2131231096;

  // aapt resource value: 0x7f080305
  public static final int notification_action_background = 2131231493;

  // aapt resource value: 0x7f080306
  public static final int notification_bg = 2131231494;

  // aapt resource value: 0x7f080307
  public static final int notification_bg_low = 2131231495;

  // aapt resource value: 0x7f080308
  public static final int notification_bg_low_normal = 2131231496;

  // aapt resource value: 0x7f080309
  public static final int notification_bg_low_pressed = 2131231497;

  // aapt resource value: 0x7f08030a
  public static final int notification_bg_normal = 2131231498;

  // aapt resource value: 0x7f08030b
  public static final int notification_bg_normal_pressed = 2131231499;

  // aapt resource value: 0x7f08030d
  public static final int notification_icon_background = 2131231501;

  // aapt resource value: 0x7f08030f
  public static final int notification_template_icon_bg = 2131231503;

  // aapt resource value: 0x7f080310
  public static final int notification_template_icon_low_bg = 2131231504;

  // aapt resource value: 0x7f080311
  public static final int notification_tile_bg = 2131231505;

  // aapt resource value: 0x7f080313
  public static final int notify_panel_notification_icon_bg = 2131231507;

  // aapt resource value: 0x7f080316
  public static final int onboarding_brand_apple_2016_9d4d249b1f = 2131231510;

  // aapt resource value: 0x7f080317
  public static final int onboarding_brand_armani_58_d4ef03a2bf = 2131231511;

  // aapt resource value: 0x7f080318
  public static final int onboarding_brand_asus_6_79df79f7b8 = 2131231512;

  // aapt resource value: 0x7f080319
  public static final int onboarding_brand_casio_14_0c8b2a705c = 2131231513;

  // aapt resource value: 0x7f08031a
  public static final int onboarding_brand_diesel_51_285f1f0c1c = 2131231514;

  // aapt resource value: 0x7f08031b
  public static final int onboarding_brand_fossil_13_2f82e6ed89 = 2131231515;

  // aapt resource value: 0x7f08031c
  public static final int onboarding_brand_garmin_5000_8b05f63094 = 2131231516;

  // aapt resource value: 0x7f08031d
  public static final int onboarding_brand_google_4005_c138bb4ef0 = 2131231517;

  // aapt resource value: 0x7f08031e
  public static final int onboarding_brand_guess_60_f95e7a001b = 2131231518;

  // aapt resource value: 0x7f08031f
  public static final int onboarding_brand_huawei_8_6355eafb39 = 2131231519;

  // aapt resource value: 0x7f080320
  public static final int onboarding_brand_kate_spade_59_89fd349cbf = 2131231520;

  // aapt resource value: 0x7f080321
  public static final int onboarding_brand_lg_1_cbb4aa35fe = 2131231521;

  // aapt resource value: 0x7f080322
  public static final int onboarding_brand_michael_kors_23_ebf08a3e3d = 2131231522;

  // aapt resource value: 0x7f080323
  public static final int onboarding_brand_microej_3001_16577f55d6 = 2131231523;

  // aapt resource value: 0x7f080324
  public static final int onboarding_brand_misfit_43_4f119a7a89 = 2131231524;

  // aapt resource value: 0x7f080325
  public static final int onboarding_brand_montblanc_47_d5af838b90 = 2131231525;

  // aapt resource value: 0x7f080326
  public static final int onboarding_brand_motorola_4006_a9152312a2 = 2131231526;

  // aapt resource value: 0x7f080327
  public static final int onboarding_brand_movado_57_0896afe0a7 = 2131231527;

  // aapt resource value: 0x7f080328
  public static final int onboarding_brand_new_balance_30_852776b2c3 = 2131231528;

  // aapt resource value: 0x7f080329
  public static final int onboarding_brand_nixon_21_a98b00b500 = 2131231529;

  // aapt resource value: 0x7f08032a
  public static final int onboarding_brand_oneplus_95_9990a2d36c = 2131231530;

  // aapt resource value: 0x7f08032b
  public static final int onboarding_brand_oppo_77_f46c607865 = 2131231531;

  // aapt resource value: 0x7f08032c
  public static final int onboarding_brand_polar_20_a9aa3d0643 = 2131231532;

  // aapt resource value: 0x7f08032d
  public static final int onboarding_brand_puma_72_fdc56c6089 = 2131231533;

  // aapt resource value: 0x7f08032e
  public static final int onboarding_brand_reebok_4010_46f96e3602 = 2131231534;

  // aapt resource value: 0x7f08032f
  public static final int onboarding_brand_samsung_4003_d807f57c13 = 2131231535;

  // aapt resource value: 0x7f080330
  public static final int onboarding_brand_skagen_63_d9962f5ec1 = 2131231536;

  // aapt resource value: 0x7f080331
  public static final int onboarding_brand_sony_5_352ff689f6 = 2131231537;

  // aapt resource value: 0x7f080332
  public static final int onboarding_brand_suunto_74_97f898dd49 = 2131231538;

  // aapt resource value: 0x7f080333
  public static final int onboarding_brand_tag_heuer_9_9c19ac5a52 = 2131231539;

  // aapt resource value: 0x7f080334
  public static final int onboarding_brand_ticwatch_40_27ec66cd21 = 2131231540;

  // aapt resource value: 0x7f080335
  public static final int onboarding_brand_verizon_52_4fd52b3cb0 = 2131231541;

  // aapt resource value: 0x7f080336
  public static final int onboarding_brand_xiaomi_97_83e2d8f763 = 2131231542;

  // aapt resource value: 0x7f080337
  public static final int onboarding_brand_zte_34_71576c79ec = 2131231543;

  // aapt resource value: 0x7f080349
  public static final int platform_garmin_5a35b0d4e6 = 2131231561;

  // aapt resource value: 0x7f08034a
  public static final int platform_garmin_8402f731e1 = 2131231562;

  // aapt resource value: 0x7f08034b
  public static final int platform_garmin_b91f9e662f = 2131231563;

  // aapt resource value: 0x7f08034c
  public static final int platform_rtos_vee_5d0898e55f = 2131231564;

  // aapt resource value: 0x7f08034d
  public static final int platform_rtos_vee_cd635064a0 = 2131231565;

  // aapt resource value: 0x7f08034e
  public static final int platform_tizen_91e8fbeceb = 2131231566;

  // aapt resource value: 0x7f08034f
  public static final int platform_watch_os_d70bfdaadc = 2131231567;

  // aapt resource value: 0x7f080350
  public static final int platform_wear_wff_d58f671e2b = 2131231568;

  // aapt resource value: 0x7f0803ae
  public static final int storefront_facer_originals_header = 2131231662;

  // aapt resource value: 0x7f0803af
  public static final int storefront_health_fitness_header = 2131231663;

  // aapt resource value: 0x7f0803b0
  public static final int storefront_sports_header = 2131231664;

  // aapt resource value: 0x7f0803b1
  public static final int storefront_tv_movie_gaming_header = 2131231665;

  // aapt resource value: 0x7f0803b2
  public static final int storefront_watch_brands_header = 2131231666;

  // aapt resource value: 0x7f0803e4
  public static final int test_level_drawable = 2131231716;

  // aapt resource value: 0x7f0803f2
  public static final int tooltip_frame_dark = 2131231730;

  // aapt resource value: 0x7f0803f3
  public static final int tooltip_frame_light = 2131231731;

  /**
   * The class is final and its only constructor is private, so it cannot be instantiated or
   * subclassed. It exists only as a namespace for the static id constants above, and nothing ever
   * needs an instance of it.
   */
  private R$drawable() {}
}
