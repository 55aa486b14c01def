/*
 * Exposes a fixed set of image references as named read-only properties, each wrapping one
 * drawable entry in an ImageRes value that callers can pass around. The names use five prefixes:
 * device pictures, platform marks, plain brand marks, onboarding brand marks and storefront
 * section headers. The object offers no lookup by key, no list and no map, so callers reach an
 * image only through its property name, and adding an image means adding a property. Because this
 * is a Kotlin object, the whole set is built together on the first access to any property.
 */
package unnamed

import io.facer.kmm.R

/**
 * A Kotlin object has exactly one instance, created on first use. Reading any one property runs
 * the initializers for all 188 properties in declaration order, which creates 188 ImageRes values
 * at once. Later reads return those same instances and create no new ones.
 */
object DeviceImageCatalog {
    /**
     * Order carries no meaning here. The object itself never iterates these properties, and
     * device, platform and brand entries are interleaved, so a new entry may go anywhere but no
     * caller may rely on grouping.
     */
    val deviceSkagenFalster3 = ImageRes(R.drawable.device_skagen_falster_3_75_53cf0f353f)
    val deviceDieselAxial76 = ImageRes(R.drawable.device_diesel_axial_76_c744700124)
    val platformWearWff = ImageRes(R.drawable.platform_wear_wff_d58f671e2b)
    /**
     * Onboarding brand entries and plain brand entries point at separate drawables even when their
     * brand and number segments match. This entry and the brand_ entry with the same segments
     * further down are one such pair, so swapping one property for the other changes the picture
     * shown.
     */
    val onboardingBrandGarmin5000 = ImageRes(R.drawable.onboarding_brand_garmin_5000_8b05f63094)
    val deviceGarminVenu3s5001 = ImageRes(R.drawable.device_garmin_venu_3s_5001_b23cb8c232)
    val deviceZteQuartz34 = ImageRes(R.drawable.device_zte_quartz_34_9d0c8b820b)
    /**
     * In most device entries the property name keeps the subject words of the drawable name but
     * drops the number and suffix segments at its end. Two entries whose subject words coincide
     * therefore need some other distinguishing word in the property name.
     */
    val deviceAppleWatchSeries9 = ImageRes(R.drawable.device_apple_watch_series_9_1999_d7c90bfa8a)
    val brandKateSpade59 = ImageRes(R.drawable.brand_kate_spade_59_f20c7f74d3)
    val deviceOneplusWatch2r = ImageRes(R.drawable.device_oneplus_watch_2r_122_7c02d820e8)
    val deviceSuunto7 = ImageRes(R.drawable.device_suunto_7_74_00ca83aa34)
    val deviceAsusZenwatch6 = ImageRes(R.drawable.device_asus_zenwatch_6_39299febb0)
    /**
     * Platform drawable names carry no number segment, unlike most device and brand entries. Two
     * platform drawables with the same platform segment are told apart only by their trailing
     * suffix.
     */
    val platformWatchOs = ImageRes(R.drawable.platform_watch_os_d70bfdaadc)
    val deviceAppleWatchSeries10 = ImageRes(R.drawable.device_apple_watch_series_10_1998_44b3781e5e)
    val deviceVeeWearSmartwatch = ImageRes(R.drawable.device_vee_wear_smartwatch_3000_b63f0fe89c)
    val deviceAppleWatchUltra4 = ImageRes(R.drawable.device_apple_watch_ultra_4_2016_7e67097e76)
    val deviceTicwatchPro3 = ImageRes(R.drawable.device_ticwatch_pro_3_80_8b49aba1f7)
    /**
     * The NonWearos ending mirrors the non_wearos segment in the drawable name, and that segment
     * also brings an extra number segment with it. Properties with and without this ending name
     * different drawables, so pick the property whose drawable argument is the one wanted.
     */
    val deviceSamsungGalaxyWatch5ProNonWearos = ImageRes(R.drawable.device_samsung_galaxy_watch5_pro_non_wearos_6_88_78c1748edc)
    val deviceAppleWatchUltra2 = ImageRes(R.drawable.device_apple_watch_ultra_2_2000_3a45d8d56f)
    val onboardingBrandMotorola = ImageRes(R.drawable.onboarding_brand_motorola_4006_a9152312a2)
    val deviceSamsungGalaxyWatch3 = ImageRes(R.drawable.device_samsung_galaxy_watch_3_78_64f42b22d3)
    val deviceAppleWatchSeries6 = ImageRes(R.drawable.device_apple_watch_series_6_2004_c59bf7243d)
    val deviceXiaomiWatch2 = ImageRes(R.drawable.device_xiaomi_watch_2_97_23df388881)
    /**
     * Onboarding property names differ in how they treat the number segment. This one keeps it,
     * while most onboarding entries drop it, so an onboarding image is found by its brand word
     * plus whatever digits follow, not by the brand word alone.
     */
    val onboardingBrandAsus6 = ImageRes(R.drawable.onboarding_brand_asus_6_79df79f7b8)
    val deviceLgWatchSport28 = ImageRes(R.drawable.device_lg_watch_sport_28_0d80e9278c)
    val onboardingBrandSamsung = ImageRes(R.drawable.onboarding_brand_samsung_4003_d807f57c13)
    val deviceAppleWatchSeries11 = ImageRes(R.drawable.device_apple_watch_series_11_2010_9fd9ddaf18)
    val brandGarmin5000 = ImageRes(R.drawable.brand_garmin_5000_22c08aeb23)
    val deviceTicwatchPro5 = ImageRes(R.drawable.device_ticwatch_pro_5_91_51b8af4ae4)
    val deviceWear24 = ImageRes(R.drawable.device_wear_24_52_5b87b27e9c)
    val deviceSamsungGalaxyWatch7 = ImageRes(R.drawable.device_samsung_galaxy_watch7_109_3471a5a4e3)
    val deviceNewBalanceRuniq30 = ImageRes(R.drawable.device_new_balance_runiq_30_5311b9b777)
    val deviceTicwatchC2 = ImageRes(R.drawable.device_ticwatch_c2_66_ec6be1af48)
    val deviceAppleWatchSeries3 = ImageRes(R.drawable.device_apple_watch_series_3_2007_523a8b4d2e)
    val deviceOneplusWatch3NonWearos = ImageRes(R.drawable.device_oneplus_watch_3_non_wearos_6_104_da69520103)
    val onboardingBrandGoogle = ImageRes(R.drawable.onboarding_brand_google_4005_c138bb4ef0)
    val deviceAppleWatchSeries12 = ImageRes(R.drawable.device_apple_watch_series_12_2015_e701d26384)
    val deviceTicwatchAtlas = ImageRes(R.drawable.device_ticwatch_atlas_103_443271ba2c)
    val deviceGooglePixelWatch5 = ImageRes(R.drawable.device_google_pixel_watch_5_4005_8d0dd25510)
    val deviceSamsungGalaxyWatch9 = ImageRes(R.drawable.device_samsung_galaxy_watch9_4003_b10dd13f4b)
    val deviceAsusZenwatch2 = ImageRes(R.drawable.device_asus_zenwatch_2_11_0c8c008849)
    val deviceAppleWatchSeries5 = ImageRes(R.drawable.device_apple_watch_series_5_2005_b8f03be734)
    val deviceTagHeuer9 = ImageRes(R.drawable.device_tag_heuer_9_8ef3af2c06)
    val onboardingBrandApple = ImageRes(R.drawable.onboarding_brand_apple_2016_9d4d249b1f)
    val deviceXiaomiWatch2ProWearos5 = ImageRes(R.drawable.device_xiaomi_watch_2_pro_wearos_5_126_0acadef834)
    val deviceXiaomiWatch2Wearos5 = ImageRes(R.drawable.device_xiaomi_watch_2_wearos_5_125_1a91214af5)
    val deviceMontblancSummit2 = ImageRes(R.drawable.device_montblanc_summit_2_65_fe7cc1901f)
    val deviceGuessJemma = ImageRes(R.drawable.device_guess_jemma_61_2c494700dd)
    val deviceMichaelKorsAccessTouchDylan = ImageRes(R.drawable.device_michael_kors_access_touch_dylan_23_89f721f623)
    val deviceSamsungGalaxyWatch8 = ImageRes(R.drawable.device_samsung_galaxy_watch8_105_ca93d8b724)
    /**
     * This property, the one ending in Second and the one ending in Third share the same platform
     * segment. Their drawable names differ only in the trailing suffix, so they are three separate
     * images, and the word endings on the properties are the only way code can tell them apart.
     */
    val platformGarmin = ImageRes(R.drawable.platform_garmin_b91f9e662f)
    val deviceCasioWsdF10rg = ImageRes(R.drawable.device_casio_wsd_f10rg_14_051ab6c786)
    val deviceSamsungGalaxyWatch4NonWearos = ImageRes(R.drawable.device_samsung_galaxy_watch_4_non_wearos_6_86_083c6883b4)
    val onboardingBrandOneplus = ImageRes(R.drawable.onboarding_brand_oneplus_95_9990a2d36c)
    val deviceSamsungGalaxyWatch4ClassicNonWearos = ImageRes(R.drawable.device_samsung_galaxy_watch_4_classic_non_wearos_6_85_a2f8bb4471)
    val deviceLgGWatch1 = ImageRes(R.drawable.device_lg_g_watch_1_a26678e4c0)
    val deviceSamsungGalaxyWatch5NonWearos = ImageRes(R.drawable.device_samsung_galaxy_watch5_non_wearos_6_89_3c5b2cf744)
    val deviceAppleWatchUltra3 = ImageRes(R.drawable.device_apple_watch_ultra_3_2011_fe06fab63f)
    val deviceTicwatchE2 = ImageRes(R.drawable.device_ticwatch_e2_68_5385679b74)
    val deviceSamsungGearS2 = ImageRes(R.drawable.device_samsung_gear_s2_18_91717164e9)
    val deviceLgUrbane7 = ImageRes(R.drawable.device_lg_urbane_7_f2e53bcf10)
    val deviceSamsungGalaxyWatchFeNonWearos = ImageRes(R.drawable.device_samsung_galaxy_watch_fe_non_wearos_6_99_0e41e1168c)
    val deviceSamsungGalaxyWatchUltra = ImageRes(R.drawable.device_samsung_galaxy_watch_ultra_108_d692c31097)
    val deviceSamsungGalaxyWatch6NonWearos = ImageRes(R.drawable.device_samsung_galaxy_watch6_non_wearos_6_93_ad73620930)
    val onboardingBrandHuawei = ImageRes(R.drawable.onboarding_brand_huawei_8_6355eafb39)
    val deviceMichaelKorsAccessSofie = ImageRes(R.drawable.device_michael_kors_access_sofie_53_16995f9a64)
    val deviceTicwatchExpress = ImageRes(R.drawable.device_ticwatch_express_41_0ad3c88e0f)
    val deviceFossilGen5Julianna = ImageRes(R.drawable.device_fossil_gen_5_julianna_82_86efdaefdf)
    val deviceAppleWatchSe = ImageRes(R.drawable.device_apple_watch_se_2008_a34c1eb267)
    val deviceFossilQWander = ImageRes(R.drawable.device_fossil_q_wander_25_780d91bd8f)
    val onboardingBrandDiesel = ImageRes(R.drawable.onboarding_brand_diesel_51_285f1f0c1c)
    /**
     * The Second ending is all that separates this property from the one without an ending. The
     * drawable argument, not the name, decides which image appears.
     */
    val platformGarminSecond = ImageRes(R.drawable.platform_garmin_8402f731e1)
    val deviceOppoWatchX2 = ImageRes(R.drawable.device_oppo_watch_x2_123_228bef7dbe)
    val brandMisfit = ImageRes(R.drawable.brand_misfit_43_8157fae466)
    val deviceGooglePixelWatch4 = ImageRes(R.drawable.device_google_pixel_watch_4_118_9290585141)
    val deviceHuaweiWatch8 = ImageRes(R.drawable.device_huawei_watch_8_2f9cd044d9)
    val deviceMoto360 = ImageRes(R.drawable.device_moto360_73_658f2fc948)
    val deviceFossilGen5 = ImageRes(R.drawable.device_fossil_gen_5_70_d3bd43bd29)
    val brandReebok = ImageRes(R.drawable.brand_reebok_4010_d25340864d)
    val deviceXiaomiWatch2Pro = ImageRes(R.drawable.device_xiaomi_watch_2_pro_98_bb88be0543)
    val deviceFossilSport = ImageRes(R.drawable.device_fossil_sport_56_20bc76ef8a)
    val platformTizen = ImageRes(R.drawable.platform_tizen_91e8fbeceb)
    val deviceXiaomiWatch5 = ImageRes(R.drawable.device_xiaomi_watch_5_127_e56b8a1590)
    val deviceTicwatchS2 = ImageRes(R.drawable.device_ticwatch_s2_69_5790d28d7c)
    val deviceOppoWatchX = ImageRes(R.drawable.device_oppo_watch_x_96_2c12e493bd)
    /**
     * Like the three properties with a shared platform segment, this property and the one below
     * ending in Second reach two distinct drawables whose names match up to the suffix.
     */
    val platformRtosVee = ImageRes(R.drawable.platform_rtos_vee_cd635064a0)
    val onboardingBrandFossil = ImageRes(R.drawable.onboarding_brand_fossil_13_2f82e6ed89)
    val onboardingBrandSuunto = ImageRes(R.drawable.onboarding_brand_suunto_74_97f898dd49)
    val deviceFossilGen5e = ImageRes(R.drawable.device_fossil_gen_5e_83_604501bcf6)
    val onboardingBrandVerizon = ImageRes(R.drawable.onboarding_brand_verizon_52_4fd52b3cb0)
    val deviceMichaelKorsAccessGrayson = ImageRes(R.drawable.device_michael_kors_access_grayson_46_1cd6479937)
    val deviceOneplusWatch2 = ImageRes(R.drawable.device_oneplus_watch_2_95_4ed7235792)
    val brandAosp = ImageRes(R.drawable.brand_aosp_4001_a256baa678)
    val deviceMontblancSummit47 = ImageRes(R.drawable.device_montblanc_summit_47_e70d5f323c)
    val deviceSkagenFalster2 = ImageRes(R.drawable.device_skagen_falster_2_64_981f3dc49c)
    val deviceOneplusWatch4 = ImageRes(R.drawable.device_oneplus_watch_4_121_c2a2f37271)
    val deviceSamsungGalaxyWatchUltra2 = ImageRes(R.drawable.device_samsung_galaxy_watch_ultra2_4004_a8c595bff1)
    val deviceReebokKinetic = ImageRes(R.drawable.device_reebok_kinetic_4010_55ac890609)
    val deviceFossilQExplorist = ImageRes(R.drawable.device_fossil_q_explorist_44_06a3812bec)
    val deviceSamsungGalaxyActive2 = ImageRes(R.drawable.device_samsung_galaxy_active_2_71_34bd2203af)
    val brandMontblanc = ImageRes(R.drawable.brand_montblanc_47_b47feb9c1a)
    val brandMichaelKors = ImageRes(R.drawable.brand_michael_kors_23_d5687db291)
    val deviceFossilQMarshall = ImageRes(R.drawable.device_fossil_q_marshall_31_ef12a92fb3)
    val onboardingBrandNewBalance = ImageRes(R.drawable.onboarding_brand_new_balance_30_852776b2c3)
    val deviceMisfitVapor = ImageRes(R.drawable.device_misfit_vapor_43_8d30bab52d)
    val deviceLgWatchStyle = ImageRes(R.drawable.device_lg_watch_style_29_625ef4a9ff)
    val deviceCasioProTrekSmart = ImageRes(R.drawable.device_casio_pro_trek_smart_27_cd4e92db48)
    val devicePumaSmartwatch = ImageRes(R.drawable.device_puma_smartwatch_72_703847fb42)
    val deviceMoto360Sport = ImageRes(R.drawable.device_moto_360_sport_22_b8015adeeb)
    val platformRtosVeeSecond = ImageRes(R.drawable.platform_rtos_vee_5d0898e55f)
    val deviceTicwatchPro54 = ImageRes(R.drawable.device_ticwatch_pro_54_18de21062a)
    /**
     * This onboarding entry keeps its number segment, like the plain brand entry with the same
     * brand words. Both still point at different drawables, because their prefixes and suffixes
     * differ.
     */
    val onboardingBrandKateSpade = ImageRes(R.drawable.onboarding_brand_kate_spade_59_89fd349cbf)
    val deviceAsusZenwatch3 = ImageRes(R.drawable.device_asus_zenwatch_3_24_cdf2352b5f)
    val onboardingBrandOppo = ImageRes(R.drawable.onboarding_brand_oppo_77_f46c607865)
    val deviceLgUrbaneLte = ImageRes(R.drawable.device_lg_urbane_lte_17_a2ed6679e0)
    val onboardingBrandPolar = ImageRes(R.drawable.onboarding_brand_polar_20_a9aa3d0643)
    val deviceAppleWatchSe2 = ImageRes(R.drawable.device_apple_watch_se_2_2013_193a169562)
    val onboardingBrandLg = ImageRes(R.drawable.onboarding_brand_lg_1_cbb4aa35fe)
    val deviceSamsungGalaxyWatch8Classic = ImageRes(R.drawable.device_samsung_galaxy_watch8_classic_107_ccdc3c45cb)
    val onboardingBrandMontblanc = ImageRes(R.drawable.onboarding_brand_montblanc_47_d5af838b90)
    val deviceSkagenFalster1 = ImageRes(R.drawable.device_skagen_falster_1_63_a089add3f9)
    val deviceGooglePixelWatchNonWearos = ImageRes(R.drawable.device_google_pixel_watch_non_wearos_6_90_97f1aef805)
    val deviceTicwatchSport = ImageRes(R.drawable.device_ticwatch_sport_40_10c27fb36b)
    /**
     * Unlike most device properties, this one keeps the number segment of its drawable name. A
     * trailing number on a property name may or may not belong to the subject, so the drawable
     * argument is the authority when matching a property to an image.
     */
    val deviceOppoWatch77 = ImageRes(R.drawable.device_oppo_watch_77_0e0d7454da)
    val onboardingBrandMichaelKors = ImageRes(R.drawable.onboarding_brand_michael_kors_23_ebf08a3e3d)
    val deviceLgGWatchR = ImageRes(R.drawable.device_lg_g_watch_r_4_39f6beaa3e)
    val deviceSamsungGearLive = ImageRes(R.drawable.device_samsung_gear_live_2_1302b02cb2)
    val deviceAppleWatchSeries4 = ImageRes(R.drawable.device_apple_watch_series_4_2006_11faf47e20)
    val brandDiesel = ImageRes(R.drawable.brand_diesel_51_6625a5dbb8)
    val deviceNixonMission = ImageRes(R.drawable.device_nixon_mission_21_54f870c15d)
    val deviceFossilGen5Garrett = ImageRes(R.drawable.device_fossil_gen_5_garrett_81_069511e6a4)
    val onboardingBrandTagHeuer = ImageRes(R.drawable.onboarding_brand_tag_heuer_9_9c19ac5a52)
    val brandSamsung = ImageRes(R.drawable.brand_samsung_4003_0190451eb1)
    val deviceMotorolaMotoWatchUltra = ImageRes(R.drawable.device_motorola_moto_watch_ultra_4006_2b1302ae9c)
    val onboardingBrandTicwatch = ImageRes(R.drawable.onboarding_brand_ticwatch_40_27ec66cd21)
    val deviceHuaweiWatchWomens16 = ImageRes(R.drawable.device_huawei_watch_women_s_16_08c45c615c)
    val deviceGuessAce = ImageRes(R.drawable.device_guess_ace_60_a021eda7dc)
    val deviceFossilQVenture = ImageRes(R.drawable.device_fossil_q_venture_45_bc7fdb351c)
    val onboardingBrandReebok = ImageRes(R.drawable.onboarding_brand_reebok_4010_46f96e3602)
    val deviceAppleWatchSeries7 = ImageRes(R.drawable.device_apple_watch_series_7_2003_add377033b)
    val deviceArmaniConnected = ImageRes(R.drawable.device_armani_connected_58_84cc47c789)
    val deviceKateSpadeScallop = ImageRes(R.drawable.device_kate_spade_scallop_59_6af868f0c5)
    val deviceMicroejFirefinch = ImageRes(R.drawable.device_microej_firefinch_3001_589930863a)
    val onboardingBrandSkagen = ImageRes(R.drawable.onboarding_brand_skagen_63_d9962f5ec1)
    val onboardingBrandZte = ImageRes(R.drawable.onboarding_brand_zte_34_71576c79ec)
    val onboardingBrandPuma = ImageRes(R.drawable.onboarding_brand_puma_72_fdc56c6089)
    val deviceDieselOn = ImageRes(R.drawable.device_diesel_on_51_3a45fd3d38)
    val deviceBradshawGen5 = ImageRes(R.drawable.device_bradshaw_gen_5_79_1a45903e52)
    val onboardingBrandMicroej = ImageRes(R.drawable.onboarding_brand_microej_3001_16577f55d6)
    val deviceSamsungGearS3 = ImageRes(R.drawable.device_samsung_gear_s3_19_1dacdfba02)
    val onboardingBrandNixon = ImageRes(R.drawable.onboarding_brand_nixon_21_a98b00b500)
    val deviceAppleWatchOther = ImageRes(R.drawable.device_apple_watch_other_2009_9364c0e662)
    val deviceGuessCassidy = ImageRes(R.drawable.device_guess_cassidy_62_54a2b7fd51)
    val deviceSamsungGalaxyActive67 = ImageRes(R.drawable.device_samsung_galaxy_active_67_3af7271ee1)
    val deviceOppoWatchX3 = ImageRes(R.drawable.device_oppo_watch_x3_124_1f32f99aad)
    val deviceSamsungGalaxyWatch55 = ImageRes(R.drawable.device_samsung_galaxy_watch_55_f42ee488b4)
    /**
     * This property name keeps only some of the words of its drawable name and leaves out one from
     * the middle. Searching for the drawable name by the property's spelling will not find it, so
     * match on the argument instead.
     */
    val deviceMoto3 = ImageRes(R.drawable.device_moto_360_3_7096040026)
    val deviceSonySmartwatch3 = ImageRes(R.drawable.device_sony_smartwatch_3_5_7aaf78d8c4)
    val deviceFossilQFounder = ImageRes(R.drawable.device_fossil_q_founder_13_a1dbdc8e1b)
    val deviceAppleWatchSe3 = ImageRes(R.drawable.device_apple_watch_se_3_2012_122c0fe558)
    /**
     * The property name joins two numeric segments of the drawable name but drops the one after
     * them. The result is one run of digits, whose boundaries cannot be recovered from the
     * property name.
     */
    val deviceMoto3602015 = ImageRes(R.drawable.device_moto_360_2015_10_fcac639933)
    val onboardingBrandCasio = ImageRes(R.drawable.onboarding_brand_casio_14_0c8b2a705c)
    val deviceAppleWatchUltra2001 = ImageRes(R.drawable.device_apple_watch_ultra_2001_30d3fa31f0)
    val onboardingBrandGuess = ImageRes(R.drawable.onboarding_brand_guess_60_f95e7a001b)
    val platformGarminThird = ImageRes(R.drawable.platform_garmin_5a35b0d4e6)
    val onboardingBrandXiaomi = ImageRes(R.drawable.onboarding_brand_xiaomi_97_83e2d8f763)
    val deviceSamsungGearSport = ImageRes(R.drawable.device_samsung_gear_sport_42_cfa2c1e599)
    val deviceHuaweiWatch2 = ImageRes(R.drawable.device_huawei_watch_2_33_533a027c34)
    val deviceMontblancSummitLite = ImageRes(R.drawable.device_montblanc_summit_lite_84_507bc00cc4)
    val onboardingBrandMovado = ImageRes(R.drawable.onboarding_brand_movado_57_0896afe0a7)
    val deviceMovadoConnect = ImageRes(R.drawable.device_movado_connect_57_3fa81c0d65)
    val deviceMoto360Women = ImageRes(R.drawable.device_moto_360_women_s_15_8494af5081)
    val onboardingBrandSony = ImageRes(R.drawable.onboarding_brand_sony_5_352ff689f6)
    val devicePolarM600 = ImageRes(R.drawable.device_polar_m600_20_f0142efade)
    val brandFossil = ImageRes(R.drawable.brand_fossil_13_86f8fb753a)
    val deviceGarminVenu3 = ImageRes(R.drawable.device_garmin_venu_3_5000_edb17577b8)
    val deviceGooglePixelWatch3 = ImageRes(R.drawable.device_google_pixel_watch_3_112_0a74c5911d)
    val onboardingBrandMisfit = ImageRes(R.drawable.onboarding_brand_misfit_43_4f119a7a89)
    val onboardingBrandArmani = ImageRes(R.drawable.onboarding_brand_armani_58_d4ef03a2bf)
    val brandGoogle = ImageRes(R.drawable.brand_google_4005_6b2c448ba8)
    val deviceSamsungGalaxyWatch6ClassicNonWearos = ImageRes(R.drawable.device_samsung_galaxy_watch_6_classic_non_wearos_6_92_96f8f63791)
    val deviceGarminVivoactive5 = ImageRes(R.drawable.device_garmin_vivoactive_5_5002_ad3705fa6c)
    val deviceAppleWatchSeries8 = ImageRes(R.drawable.device_apple_watch_series_8_2002_3c74e1f074)
    val deviceFossilGen6 = ImageRes(R.drawable.device_fossil_gen_6_87_99270c9ba1)
    /**
     * The five storefront header entries name drawables without the number and suffix segments the
     * other entries carry. Their property names therefore map to the drawable names word for word.
     */
    val storefrontHealthFitnessHeader = ImageRes(R.drawable.storefront_health_fitness_header)
    val storefrontWatchBrandsHeader = ImageRes(R.drawable.storefront_watch_brands_header)
    val storefrontTvMovieGamingHeader = ImageRes(R.drawable.storefront_tv_movie_gaming_header)
    val storefrontSportsHeader = ImageRes(R.drawable.storefront_sports_header)
    /**
     * New properties added after this one are initialized after it, in declaration order. This
     * matters only if an initializer reads another property of this object, because a property
     * read before its own initializer has run holds null.
     */
    val storefrontFacerOriginalsHeader = ImageRes(R.drawable.storefront_facer_originals_header)
}
