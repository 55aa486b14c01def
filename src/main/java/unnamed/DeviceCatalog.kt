/*
 * Holds a fixed catalog of smartwatch models as ConnectedDevice values. Each is built from an id,
 * a display name, keyword strings, a manufacturer, a platform and an image, with optional isRound,
 * alternateModels and successorId. Per-brand lists feed allDevices. visibleDevices adds the Apple
 * entries and drops those whose platform is ChartQuery.WEAR_WFF, and devicesWithGeneric appends
 * the generic fallbacks. popularDevices resolves a fixed id list against allDevices when the
 * object first initializes. Properties initialize top to bottom, so every list must be declared
 * before any property that combines it.
 */
package unnamed

/**
 * A Kotlin object, so every list here is built once, on first access to DeviceCatalog, and the
 * same instances are shared by all callers. An exception thrown by any initializer, such as the
 * error() in popularDevices, surfaces as an ExceptionInInitializerError on that first access.
 * Across appleWatches, allDevices and wearOsGenericWatches each id occurs once. unknownDevice and
 * unknownWffDevice reuse 1000 and 1002 from the generic list.
 */
object DeviceCatalog {
    /**
     * Every Apple entry uses Manufacturers.apple and Platforms.watchOs, with ids in the 1998 to
     * 2013 block rather than the small numbers used elsewhere. The list is not in id order (2011,
     * 2010, 2012, 1998, ...). Its keywords use underscores instead of spaces. This list is not
     * part of allDevices: it reaches visibleDevices and devicesWithGeneric directly and is aliased
     * as appleDevices. As a result, the id lookup behind popularDevices can never return an Apple
     * watch.
     */
    val appleWatches = listOf(
        ConnectedDevice(
            2011,
            "Apple Watch Ultra 3",
            Keywords.of("apple_watch_ultra_3"),
            Manufacturers.apple,
            Platforms.watchOs,
            WearableImages.appleWatchUltra3Natural
        ),
        ConnectedDevice(
            2010,
            "Apple Watch Series 11",
            Keywords.of("apple_watch_series_11"),
            Manufacturers.apple,
            Platforms.watchOs,
            WearableImages.appleWatchSeries11
        ),
        ConnectedDevice(
            2012,
            "Apple Watch SE 3",
            Keywords.of("apple_watch_se_3"),
            Manufacturers.apple,
            Platforms.watchOs,
            WearableImages.appleWatchSe3
        ),
        ConnectedDevice(
            1998,
            "Apple Watch Series 10",
            Keywords.of("apple_watch_10"),
            Manufacturers.apple,
            Platforms.watchOs,
            WearableImages.appleWatchSeries10
        ),
        ConnectedDevice(
            2000,
            "Apple Watch Ultra 2",
            Keywords.of("apple_watch_ultra2"),
            Manufacturers.apple,
            Platforms.watchOs,
            WearableImages.appleWatchUltra2
        ),
        ConnectedDevice(
            2001,
            "Apple Watch Ultra",
            Keywords.of("apple_watch_ultra"),
            Manufacturers.apple,
            Platforms.watchOs,
            WearableImages.appleWatchUltra
        ),
        ConnectedDevice(
            1999,
            "Apple Watch Series 9",
            Keywords.of("apple_watch_9"),
            Manufacturers.apple,
            Platforms.watchOs,
            WearableImages.appleWatchSeries9
        ),
        ConnectedDevice(
            2002,
            "Apple Watch Series 8",
            Keywords.of("apple_watch_8"),
            Manufacturers.apple,
            Platforms.watchOs,
            WearableImages.appleWatchSeries8
        ),
        ConnectedDevice(
            2003,
            "Apple Watch Series 7",
            Keywords.of("apple_watch_7"),
            Manufacturers.apple,
            Platforms.watchOs,
            WearableImages.appleWatchSeries7
        ),
        ConnectedDevice(
            2004,
            "Apple Watch Series 6",
            Keywords.of("apple_watch_6"),
            Manufacturers.apple,
            Platforms.watchOs,
            WearableImages.appleWatchSeries6
        ),
        ConnectedDevice(
            2005,
            "Apple Watch Series 5",
            Keywords.of("apple_watch_5"),
            Manufacturers.apple,
            Platforms.watchOs,
            WearableImages.appleWatchSeries5
        ),
        ConnectedDevice(
            2006,
            "Apple Watch Series 4",
            Keywords.of("apple_watch_4"),
            Manufacturers.apple,
            Platforms.watchOs,
            WearableImages.appleWatchSeries4
        ),
        ConnectedDevice(
            2007,
            "Apple Watch Series 3",
            Keywords.of("apple_watch_3"),
            Manufacturers.apple,
            Platforms.watchOs,
            WearableImages.appleWatchSeries3
        ),
        ConnectedDevice(
            2008,
            "Apple Watch SE",
            Keywords.of("apple_watch_se"),
            Manufacturers.apple,
            Platforms.watchOs,
            WearableImages.appleWatchSeriesSe
        ),
        ConnectedDevice(
            2013,
            "Apple Watch SE 2",
            Keywords.of("apple_watch_se_2"),
            Manufacturers.apple,
            Platforms.watchOs,
            WearableImages.appleWatchSe2
        ),
        ConnectedDevice(
            2009,
            "Apple Watch Other",
            Keywords.of("apple_watch_other"),
            Manufacturers.apple,
            Platforms.watchOs,
            WearableImages.appleWatchSeriesOther
        ),
    )

    /**
     * A single entry that passes no isRound, alternateModels or successorId, so all three take the
     * constructor defaults, as they do for most entries below.
     */
    val armaniWatches = listOf(
        ConnectedDevice(
            58,
            "Armani Connected",
            Keywords.of("armani connected"),
            Manufacturers.armani,
            Platforms.wear,
            WearableImages.armaniConnect
        ),
    )

    /**
     * Zenwatch (6) and Zenwatch 2 (11) pass isRound = false, while Zenwatch 3 (24) keeps the
     * default. The keyword "asus zenwatch" is also the start of the other two keywords in this
     * list.
     */
    val asusWatches = listOf(
        ConnectedDevice(
            6,
            "Asus Zenwatch",
            Keywords.of("asus zenwatch"),
            Manufacturers.asus,
            Platforms.wear,
            WearableImages.asusZenwatch,
            isRound = false
        ),
        ConnectedDevice(
            11,
            "Asus Zenwatch 2",
            Keywords.of("asus zenwatch 2"),
            Manufacturers.asus,
            Platforms.wear,
            WearableImages.asusZenwatch2,
            isRound = false
        ),
        ConnectedDevice(
            24,
            "Asus Zenwatch 3",
            Keywords.of("asus zenwatch 3"),
            Manufacturers.asus,
            Platforms.wear,
            WearableImages.asusZenwatch3
        ),
    )

    /**
     * Keywords are lower-case strings that need not equal the display name: "Casio WSD-F10RG"
     * carries the shorter "casio wsd-f10".
     */
    val casioWatches = listOf(
        ConnectedDevice(
            14,
            "Casio WSD-F10RG",
            Keywords.of("casio wsd-f10"),
            Manufacturers.casio,
            Platforms.wear,
            WearableImages.casio
        ),
        ConnectedDevice(
            27,
            "Casio Pro TREK Smart",
            Keywords.of("casio pro trek smart"),
            Manufacturers.casio,
            Platforms.wear,
            WearableImages.casioProTrekSmart
        ),
    )

    /**
     * List order is not id order (76 comes before 51). Nothing in this object sorts by id, so this
     * order is carried unchanged into allDevices and visibleDevices.
     */
    val dieselWatches = listOf(
        ConnectedDevice(
            76,
            "Diesel Axial",
            Keywords.of("axial"),
            Manufacturers.diesel,
            Platforms.wear,
            WearableImages.dieselAxial
        ),
        ConnectedDevice(
            51,
            "Diesel On",
            Keywords.of("diesel on"),
            Manufacturers.diesel,
            Platforms.wear,
            WearableImages.dieselOn
        ),
    )

    /**
     * Several entries carry more than one keyword, mixing spaced names with hyphen-and-underscore
     * forms such as "fossil-fossil-fossil_gen_5-triggerfish". alternateModels hold mixed-case
     * names like "Q Wander" or "Gen 6 Men". Q Founder keeps "q founder 2.0" as a second keyword of
     * one entry. By contrast, the Gen 5 Julianna (82) and Garrett (81) variants are separate
     * entries with their own images and ids.
     */
    val fossilWatches = listOf(
        ConnectedDevice(
            31,
            "Fossil Q Marshall",
            Keywords.of("q marshal"),
            Manufacturers.fossil,
            Platforms.wear,
            WearableImages.fossilQMarshal
        ),
        ConnectedDevice(
            25,
            "Fossil Q Wander",
            Keywords.of("q wander"),
            Manufacturers.fossil,
            Platforms.wear,
            WearableImages.fossilQWander,
            alternateModels = listOf("Q Wander"),
        ),
        ConnectedDevice(
            13,
            "Fossil Q Founder",
            listOf("q founder", "q founder 2.0"),
            Manufacturers.fossil,
            Platforms.wear,
            WearableImages.fossilFounderQ
        ),
        ConnectedDevice(
            45,
            "Fossil Q Venture",
            Keywords.of("q venture"),
            Manufacturers.fossil,
            Platforms.wear,
            WearableImages.fossilQVenture,
            alternateModels = listOf("Q Venture"),
        ),
        ConnectedDevice(
            44,
            "Fossil Q Explorist",
            listOf("q explorist", "q explorist hr"),
            Manufacturers.fossil,
            Platforms.wear,
            WearableImages.fossilQExplorist,
            alternateModels = listOf("Explorist HR", "Q Explorist"),
        ),
        ConnectedDevice(
            56,
            "Fossil Sport",
            listOf("fossil-fossil-fossil_sport_2-sole", "fossil sport", "fossil sport 2"),
            Manufacturers.fossil,
            Platforms.wear,
            WearableImages.fossilSport
        ),
        ConnectedDevice(
            70,
            "Fossil Gen 5",
            listOf(
                "fossil-fossil-fossil_gen_5-triggerfish",
                "fossil-fossil-carlyle_hr-triggerfish",
                "carlyle hr"
            ),
            Manufacturers.fossil,
            Platforms.wear,
            WearableImages.fossilGen5,
            alternateModels = listOf("Carlyle")
        ),
        ConnectedDevice(
            82,
            "Fossil Gen 5 Julianna",
            listOf("fossil-fossil-julianna_hr-triggerfish", "julianna hr"),
            Manufacturers.fossil,
            Platforms.wear,
            WearableImages.fossilGen5Julianna,
            alternateModels = listOf("Julianna")
        ),
        ConnectedDevice(
            81,
            "Fossil Gen 5 Garrett",
            listOf("fossil-fossil-garrett_hr-triggerfish", "garrett hr"),
            Manufacturers.fossil,
            Platforms.wear,
            WearableImages.fossilGen5Garrett,
            alternateModels = listOf("Garrett")
        ),
        ConnectedDevice(
            83,
            "Fossil Gen 5E",
            listOf("fossil-fossil-fossil_5e-sole", "fossil 5e", "fossil gen 5e", "fossil ss"),
            Manufacturers.fossil,
            Platforms.wear,
            WearableImages.fossilGen5e,
            alternateModels = listOf("Fossil 5e")
        ),
        ConnectedDevice(
            87,
            "Fossil Gen 6",
            listOf("fossil-fossil-fossil_gen_6-hoki", "fossil 6", "fossil gen 6"),
            Manufacturers.fossil,
            Platforms.wear,
            WearableImages.fossilGen6,
            alternateModels = listOf("Fossil Gen 6", "Gen 6 Men", "Gen 6 Women", "Gen 6 Wellness")
        ),
    )

    /**
     * Each keyword here is a single common word ("cassidy", "jemma", "ace") with no brand prefix,
     * unlike entries such as "huawei watch".
     */
    val guessWatches = listOf(
        ConnectedDevice(
            62,
            "GUESS Cassidy",
            Keywords.of("cassidy"),
            Manufacturers.guess,
            Platforms.wear,
            WearableImages.guessCassidy
        ),
        ConnectedDevice(
            61,
            "GUESS Jemma",
            Keywords.of("jemma"),
            Manufacturers.guess,
            Platforms.wear,
            WearableImages.guessJemma
        ),
        ConnectedDevice(
            60,
            "GUESS Ace",
            Keywords.of("ace"),
            Manufacturers.guess,
            Platforms.wear,
            WearableImages.guessAce
        ),
    )

    /**
     * "Huawei Watch" (8) takes three spellings as keywords, one of them hyphenated. Its "huawei
     * watch" is also the start of the keywords of 16 and 33. Only Watch 2 carries alternateModels,
     * and that value is written in upper case.
     */
    val huaweiWatches = listOf(
        ConnectedDevice(
            16,
            "Huawei Watch Women's",
            Keywords.of("huawei watch women's"),
            Manufacturers.huawei,
            Platforms.wear,
            WearableImages.huaweiWomens
        ),
        ConnectedDevice(
            8,
            "Huawei Watch",
            listOf("huawei watch", "huawei-watch", "huawei watch swvn"),
            Manufacturers.huawei,
            Platforms.wear,
            WearableImages.huaweiWatch
        ),
        ConnectedDevice(
            33,
            "Huawei Watch 2",
            Keywords.of("huawei watch 2"),
            Manufacturers.huawei,
            Platforms.wear,
            WearableImages.huaweiWatch2,
            alternateModels = listOf("HUAWEI WATCH 2")
        ),
    )

    /**
     * One entry, id 59, keyed only by the word "scallop" without the brand name.
     */
    val kateSpadeWatches = listOf(
        ConnectedDevice(
            59,
            "Kate Spade Scallop",
            Keywords.of("scallop"),
            Manufacturers.kateSpade,
            Platforms.wear,
            WearableImages.kateSpadeScallop
        ),
    )

    /**
     * "LG G Watch" (1) is the only LG entry with isRound = false. Keywords nest: "g watch" is a
     * prefix of "g watch r", and "lg watch urbane" is a prefix of "lg watch urbane lte". In both
     * cases the shorter string comes first in this list.
     */
    val lgWatches = listOf(
        ConnectedDevice(
            1,
            "LG G Watch",
            Keywords.of("g watch"),
            Manufacturers.lg,
            Platforms.wear,
            WearableImages.gWatch,
            isRound = false
        ),
        ConnectedDevice(
            4,
            "LG G Watch R",
            Keywords.of("g watch r"),
            Manufacturers.lg,
            Platforms.wear,
            WearableImages.gWatchR
        ),
        ConnectedDevice(
            7,
            "LG Urbane",
            Keywords.of("lg watch urbane"),
            Manufacturers.lg,
            Platforms.wear,
            WearableImages.urbane,
            alternateModels = listOf("LG Urbane"),
        ),
        ConnectedDevice(
            17,
            "LG Urbane LTE",
            Keywords.of("lg watch urbane lte"),
            Manufacturers.lg,
            Platforms.wear,
            WearableImages.urbaneLte
        ),
        ConnectedDevice(
            28,
            "LG Watch Sport",
            Keywords.of("lg watch sport"),
            Manufacturers.lg,
            Platforms.wear,
            WearableImages.lgWatchSport
        ),
        ConnectedDevice(
            29,
            "LG Watch Style",
            Keywords.of("lg watch style"),
            Manufacturers.lg,
            Platforms.wear,
            WearableImages.lgWatchStyle,
            alternateModels = listOf("LG Watch Style")
        ),
    )

    /**
     * Dylan (23) and Bradshaw (26) share the image michaelkorsAccessTouch, so an image does not
     * identify a single device. "Bradshaw Gen 5" (79) is keyed by "bradshaw 2", which begins with
     * the keyword "bradshaw" of entry 26.
     */
    val michaelKorsWatches = listOf(
        ConnectedDevice(
            23,
            "Michael Kors Access Touch Dylan",
            Keywords.of("dylan"),
            Manufacturers.michaelKors,
            Platforms.wear,
            WearableImages.michaelkorsAccessTouch
        ),
        ConnectedDevice(
            26,
            "Michael Kors Access Touch Bradshaw",
            Keywords.of("bradshaw"),
            Manufacturers.michaelKors,
            Platforms.wear,
            WearableImages.michaelkorsAccessTouch
        ),
        ConnectedDevice(
            46,
            "Michael Kors Access Grayson",
            Keywords.of("grayson"),
            Manufacturers.michaelKors,
            Platforms.wear,
            WearableImages.michaelkorsAccessGrayson
        ),
        ConnectedDevice(
            53,
            "Michael Kors Access Sofie",
            Keywords.of("sofie"),
            Manufacturers.michaelKors,
            Platforms.wear,
            WearableImages.michaelkorsAccessSofie,
            alternateModels = listOf("Sofie")
        ),
        ConnectedDevice(
            79,
            "Bradshaw Gen 5",
            Keywords.of("bradshaw 2"),
            Manufacturers.michaelKors,
            Platforms.wear,
            WearableImages.michaelkorsAccessTouchBradshaw
        ),
    )

    /**
     * The alternate model "Vapor" drops the brand name that the keyword "misfit vapor" includes.
     */
    val misfitWatches = listOf(
        ConnectedDevice(
            43,
            "Misfit Vapor",
            Keywords.of("misfit vapor"),
            Manufacturers.misfit,
            Platforms.wear,
            WearableImages.misfitVapor,
            alternateModels = listOf("Vapor")
        ),
    )

    /**
     * Summit (47) lists both "SUMMIT" and "Summit" as alternate models, so the catalog stores both
     * casings rather than one. Summit 2 (65) uses the keyword "mb summit". The Summit Lite entry
     * (84) keys on "summit lite", which begins with entry 47's "summit".
     */
    val montblancWatches = listOf(
        ConnectedDevice(
            47,
            "Montblanc Summit",
            Keywords.of("summit"),
            Manufacturers.montblanc,
            Platforms.wear,
            WearableImages.montblacSummit,
            alternateModels = listOf("SUMMIT", "Summit")
        ),
        ConnectedDevice(
            65,
            "Montblanc Summit 2",
            Keywords.of("mb summit"),
            Manufacturers.montblanc,
            Platforms.wear,
            WearableImages.montblacSummit2,
            alternateModels = listOf("Summit 2")
        ),
        ConnectedDevice(
            84,
            "Montblanc Summit Lite",
            listOf("montblanc-mbs-summit_lite-icefish", "summit lite"),
            Manufacturers.montblanc,
            Platforms.wear,
            WearableImages.montblacSummitLite
        ),
    )

    /**
     * "moto360" (73) is a separate entry from "Moto 360" (3). Their keywords differ only by the
     * space, and each has its own image. "moto 360" is a prefix of the keywords of 10, 15 and 22,
     * all of which follow it in this list.
     */
    val motoWatches = listOf(
        ConnectedDevice(
            3,
            "Moto 360",
            Keywords.of("moto 360"),
            Manufacturers.motorola,
            Platforms.wear,
            WearableImages.moto360
        ),
        ConnectedDevice(
            10,
            "Moto 360 2015",
            Keywords.of("moto 360 2015"),
            Manufacturers.motorola,
            Platforms.wear,
            WearableImages.moto3602015
        ),
        ConnectedDevice(
            15,
            "Moto 360 Women's",
            Keywords.of("moto 360 women's"),
            Manufacturers.motorola,
            Platforms.wear,
            WearableImages.moto360Womens
        ),
        ConnectedDevice(
            22,
            "Moto 360 Sport",
            Keywords.of("moto 360 sport"),
            Manufacturers.motorola,
            Platforms.wear,
            WearableImages.moto360Sport
        ),
        ConnectedDevice(
            73,
            "moto360",
            Keywords.of("moto360"),
            Manufacturers.motorola,
            Platforms.wear,
            WearableImages.motoMoto360
        ),
    )

    val movadoWatches = listOf(
        ConnectedDevice(
            57,
            "Movado Connect",
            Keywords.of("movado connect"),
            Manufacturers.movado,
            Platforms.wear,
            WearableImages.movadoConnect
        ),
    )

    /**
     * The keyword "new balance" is the bare brand name and "nb runiq" a short form; neither equals
     * the display name "New Balance RunIQ".
     */
    val newBalanceWatches = listOf(
        ConnectedDevice(
            30,
            "New Balance RunIQ",
            listOf("new balance", "nb runiq"),
            Manufacturers.newBalance,
            Platforms.wear,
            WearableImages.newBalanceRuniq
        ),
    )

    /**
     * Keyed by "the mission", without the brand name "nixon".
     */
    val nixonWatches = listOf(
        ConnectedDevice(
            21,
            "Nixon Mission",
            Keywords.of("the mission"),
            Manufacturers.nixon,
            Platforms.wear,
            WearableImages.nixonMission
        ),
    )

    /**
     * OPPO Watch (77) passes isRound = false and the bare alternate model "OPPO". Its keyword
     * "oppo watch" begins the keyword of OPPO Watch X (96), which comes later in the list and
     * keeps the default isRound.
     */
    val oppoWatches = listOf(
        ConnectedDevice(
            77,
            "OPPO Watch",
            Keywords.of("oppo watch"),
            Manufacturers.oppo,
            Platforms.wear,
            WearableImages.oppoWatch,
            isRound = false,
            alternateModels = listOf("OPPO")
        ),
        ConnectedDevice(
            96,
            "OPPO Watch X",
            Keywords.of("oppo watch x"),
            Manufacturers.oppo,
            Platforms.wear,
            WearableImages.oppoWatchxBlack,
            alternateModels = listOf("OPPO Watch X")
        ),
    )

    /**
     * Polar M600 is one of seven entries in the brand lists that pass isRound = false: Asus 6 and
     * 11, LG 1, OPPO 77, Polar 20, Samsung 2 and Sony 5.
     */
    val polarWatches = listOf(
        ConnectedDevice(
            20,
            "Polar M600",
            Keywords.of("polar m600"),
            Manufacturers.polar,
            Platforms.wear,
            WearableImages.polarM600,
            isRound = false
        ),
    )

    val pumaWatches = listOf(
        ConnectedDevice(
            72,
            "Puma Smartwatch",
            Keywords.of("puma smartwatch"),
            Manufacturers.puma,
            Platforms.wear,
            WearableImages.pumaSmartwatch
        ),
    )

    /**
     * Gear Live (2, Platforms.wear) and Gear S2 through Galaxy Watch 3 (Platforms.tizen) have one
     * entry each. From Galaxy Watch 4 through Watch Ultra, each model has two entries with
     * identical keywords and alternateModels. The first uses Platforms.wear or WffPlatform(false)
     * and names the second, a WffPlatform(true) entry, in successorId: for example 86 points to
     * 120 and 100 points to 109. Watch8 (105) and Watch8 Classic (107) each have a single
     * WffPlatform(true) entry and repeat their keyword codes in alternateModels.
     */
    val samsungWatches = listOf(
        ConnectedDevice(
            2,
            "Samsung Gear Live",
            Keywords.of("gear live"),
            Manufacturers.samsung,
            Platforms.wear,
            WearableImages.gearLive,
            isRound = false
        ),
        ConnectedDevice(
            18,
            "Samsung Gear S2",
            listOf("gear 2", "samsung gear s2"),
            Manufacturers.samsung,
            Platforms.tizen,
            WearableImages.gearS2
        ),
        ConnectedDevice(
            19,
            "Samsung Gear S3",
            Keywords.of("samsung gear s3"),
            Manufacturers.samsung,
            Platforms.tizen,
            WearableImages.gearS3
        ),
        ConnectedDevice(
            42,
            "Samsung Gear Sport",
            Keywords.of("samsung gear sport"),
            Manufacturers.samsung,
            Platforms.tizen,
            WearableImages.samsungGearSport
        ),
        ConnectedDevice(
            55,
            "Samsung Galaxy Watch",
            Keywords.of("galaxy watch"),
            Manufacturers.samsung,
            Platforms.tizen,
            WearableImages.galaxyWatch
        ),
        ConnectedDevice(
            67,
            "Samsung Galaxy Active",
            Keywords.of("galaxy active"),
            Manufacturers.samsung,
            Platforms.tizen,
            WearableImages.galaxyActive
        ),
        ConnectedDevice(
            71,
            "Samsung Galaxy Active 2",
            Keywords.of("galaxy active 2"),
            Manufacturers.samsung,
            Platforms.tizen,
            WearableImages.galaxyActive2
        ),
        ConnectedDevice(
            78,
            "Samsung Galaxy Watch 3",
            Keywords.of("galaxy watch 3"),
            Manufacturers.samsung,
            Platforms.tizen,
            WearableImages.galaxyWatch3
        ),
        ConnectedDevice(
            86,
            "Samsung Galaxy Watch 4 (non-WearOS 6)",
            listOf("sm-r860", "sm-r870"),
            Manufacturers.samsung,
            Platforms.wear,
            WearableImages.galaxyActive4,
            alternateModels = listOf("freshbs", "Galaxy Watch4"),
            successorId = 120
        ),
        ConnectedDevice(
            85,
            "Samsung Galaxy Watch 4 Classic (non-WearOS 6)",
            listOf("sm-r880", "sm-r890"),
            Manufacturers.samsung,
            Platforms.wear,
            WearableImages.galaxyWatch4,
            alternateModels = listOf("wisebl", "Galaxy Watch4 Classic"),
            successorId = 119
        ),
        ConnectedDevice(
            120,
            "Samsung Galaxy Watch 4 (WearOS 6)",
            listOf("sm-r860", "sm-r870"),
            Manufacturers.samsung,
            Platforms.WffPlatform(true),
            WearableImages.galaxyActive4,
            alternateModels = listOf("freshbs", "Galaxy Watch4")
        ),
        ConnectedDevice(
            119,
            "Samsung Galaxy Watch 4 Classic (WearOS 6)",
            listOf("sm-r880", "sm-r890"),
            Manufacturers.samsung,
            Platforms.WffPlatform(true),
            WearableImages.galaxyWatch4,
            alternateModels = listOf("wisebl", "Galaxy Watch4 Classic")
        ),
        ConnectedDevice(
            89,
            "Samsung Galaxy Watch5 (non-WearOS 6)",
            listOf("sm-r910", "sm-r900", "sm-r915f", "sm-r915n"),
            Manufacturers.samsung,
            Platforms.wear,
            WearableImages.galaxyWatch5,
            alternateModels = listOf("Galaxy Watch5"),
            successorId = 117
        ),
        ConnectedDevice(
            117,
            "Samsung Galaxy Watch5 (WearOS 6)",
            listOf("sm-r910", "sm-r900", "sm-r915f", "sm-r915n"),
            Manufacturers.samsung,
            Platforms.WffPlatform(true),
            WearableImages.galaxyWatch5,
            alternateModels = listOf("Galaxy Watch5")
        ),
        ConnectedDevice(
            88,
            "Samsung Galaxy Watch5 Pro (non-WearOS 6)",
            listOf("sm-r920", "sm-r925f", "sm-r925u"),
            Manufacturers.samsung,
            Platforms.wear,
            WearableImages.galaxyWatch5Pro,
            alternateModels = listOf("Galaxy Watch5 Pro"),
            successorId = 116
        ),
        ConnectedDevice(
            116,
            "Samsung Galaxy Watch5 Pro (WearOS 6)",
            listOf("sm-r920", "sm-r925f", "sm-r925u"),
            Manufacturers.samsung,
            Platforms.WffPlatform(true),
            WearableImages.galaxyWatch5Pro,
            alternateModels = listOf("Galaxy Watch5 Pro")
        ),
        ConnectedDevice(
            93,
            "Samsung Galaxy Watch6 (non-WearOS 6)",
            listOf(
                "sm-r930",
                "sm-r935f",
                "sm-r935n",
                "sm-r940",
                "sm-r945f",
                "sm-r945n"
            ),
            Manufacturers.samsung,
            Platforms.wear,
            WearableImages.galaxyWatch6,
            alternateModels = listOf(
                "fresh6us",
                "fresh6bs",
                "fresh6bl",
                "Galaxy Watch6",
                "wise6bl"
            ),
            successorId = 114
        ),
        ConnectedDevice(
            114,
            "Samsung Galaxy Watch6 (WearOS 6)",
            listOf(
                "sm-r930",
                "sm-r935f",
                "sm-r935n",
                "sm-r940",
                "sm-r945f",
                "sm-r945n"
            ),
            Manufacturers.samsung,
            Platforms.WffPlatform(true),
            WearableImages.galaxyWatch6,
            alternateModels = listOf(
                "fresh6us",
                "fresh6bs",
                "fresh6bl",
                "Galaxy Watch6",
                "wise6bl"
            )
        ),
        ConnectedDevice(
            92,
            "Samsung Galaxy Watch 6 Classic (non-WearOS 6)",
            listOf(
                "sm-r950",
                "sm-r955n",
                "sm-r955f",
                "sm-r960",
                "sm-r965n",
                "sm-r965f"
            ),
            Manufacturers.samsung,
            Platforms.wear,
            WearableImages.galaxyWatch6Classic,
            alternateModels = listOf("wise6ul", "wise6bs", "Galaxy Watch6 Classic"),
            successorId = 115
        ),
        ConnectedDevice(
            115,
            "Samsung Galaxy Watch 6 Classic (WearOS 6)",
            listOf(
                "sm-r950",
                "sm-r955n",
                "sm-r955f",
                "sm-r960",
                "sm-r965n",
                "sm-r965f"
            ),
            Manufacturers.samsung,
            Platforms.WffPlatform(true),
            WearableImages.galaxyWatch6Classic,
            alternateModels = listOf("wise6ul", "wise6bs", "Galaxy Watch6 Classic")
        ),
        ConnectedDevice(
            99,
            "Samsung Galaxy Watch FE (non-WearOS 6)",
            listOf("sm-r861"),
            Manufacturers.samsung,
            Platforms.wear,
            WearableImages.galaxyWatchFe,
            alternateModels = listOf("lucky7bs", "Galaxy Watch FE"),
            successorId = 113
        ),
        ConnectedDevice(
            113,
            "Samsung Galaxy Watch FE (WearOS 6)",
            listOf("sm-r861"),
            Manufacturers.samsung,
            Platforms.WffPlatform(true),
            WearableImages.galaxyWatchFe,
            alternateModels = listOf("lucky7bs", "Galaxy Watch FE")
        ),
        ConnectedDevice(
            100,
            "Samsung Galaxy Watch7 (WearOS 5)",
            listOf("sm-l310", "sm-l315"),
            Manufacturers.samsung,
            Platforms.WffPlatform(false),
            WearableImages.galaxyWatch7,
            alternateModels = listOf(
                "fresh7bl",
                "fresh7us",
                "fresh7ul",
                "Galaxy Watch7",
                "Galaxy Watch 7"
            ),
            successorId = 109
        ),
        ConnectedDevice(
            109,
            "Samsung Galaxy Watch7 (WearOS 6)",
            listOf("sm-l310", "sm-l315"),
            Manufacturers.samsung,
            Platforms.WffPlatform(true),
            WearableImages.galaxyWatch7,
            alternateModels = listOf(
                "fresh7bl",
                "fresh7us",
                "fresh7ul",
                "Galaxy Watch7",
                "Galaxy Watch 7"
            )
        ),
        ConnectedDevice(
            101,
            "Samsung Galaxy Watch Ultra (Wear OS 5)",
            listOf("sm-l705f", "sm-l705n", "sm-l705u"),
            Manufacturers.samsung,
            Platforms.WffPlatform(false),
            WearableImages.galaxyWatchUltra,
            alternateModels = listOf("Galaxy Watch Ultra"),
            successorId = 108
        ),
        ConnectedDevice(
            108,
            "Samsung Galaxy Watch Ultra (Wear OS 6)",
            listOf("sm-l705f", "sm-l705n", "sm-l705u"),
            Manufacturers.samsung,
            Platforms.WffPlatform(true),
            WearableImages.galaxyWatchUltra,
            alternateModels = listOf("Galaxy Watch Ultra")
        ),
        ConnectedDevice(
            105,
            "Samsung Galaxy Watch8",
            listOf(
                "sm-l325",
                "sm-l320",
                "sm-l335",
                "sm-l330",
            ),
            Manufacturers.samsung,
            Platforms.WffPlatform(true),
            WearableImages.galaxyWatch8Graphite,
            alternateModels = listOf(
                "sm-l325",
                "sm-l320",
                "sm-l335",
                "sm-l330",
                "Galaxy Watch8",
                "Galaxy Watch 8"
            )
        ),
        ConnectedDevice(
            107,
            "Samsung Galaxy Watch8 Classic",
            listOf("sm-l505", "sm-l500"),
            Manufacturers.samsung,
            Platforms.WffPlatform(true),
            WearableImages.galaxyWatch8ClassicB,
            alternateModels = listOf(
                "sm-l505",
                "sm-l500",
                "Galaxy Watch8 Classic",
                "Galaxy Watch 8 Classic"
            )
        ),
    )

    /**
     * Listed newest first (75, 64, 63). Only Falster 3 carries an alternate model.
     */
    val skagenWatches = listOf(
        ConnectedDevice(
            75,
            "Skagen Falster 3",
            Keywords.of("falster 3"),
            Manufacturers.skagen,
            Platforms.wear,
            WearableImages.skagenFalster3,
            alternateModels = listOf("Falster 3")
        ),
        ConnectedDevice(
            64,
            "Skagen Falster 2",
            Keywords.of("falster 2"),
            Manufacturers.skagen,
            Platforms.wear,
            WearableImages.skagenFalster2
        ),
        ConnectedDevice(
            63,
            "Skagen Falster 1",
            Keywords.of("falster 1"),
            Manufacturers.skagen,
            Platforms.wear,
            WearableImages.skagenFalster1
        ),
    )

    /**
     * The keyword "smartwatch 3" carries no brand name, and this is the only Sony entry, passing
     * isRound = false.
     */
    val sonyWatches = listOf(
        ConnectedDevice(
            5,
            "Sony Smartwatch 3",
            Keywords.of("smartwatch 3"),
            Manufacturers.sony,
            Platforms.wear,
            WearableImages.sonySmartwatch3,
            isRound = false
        ),
    )

    /**
     * alternateModels holds only the brand name "Suunto", not a model name.
     */
    val suuntoWatches = listOf(
        ConnectedDevice(
            74,
            "Suunto 7",
            Keywords.of("suunto 7"),
            Manufacturers.suunto,
            Platforms.wear,
            WearableImages.suunto7,
            alternateModels = listOf("Suunto")
        ),
    )

    /**
     * A single entry whose keyword is the brand name alone, with no model.
     */
    val tagHeuerWatches = listOf(
        ConnectedDevice(
            9,
            "Tag Heuer",
            Keywords.of("tag heuer"),
            Manufacturers.tagHeuer,
            Platforms.wear,
            WearableImages.tagHeuer
        ),
    )

    /**
     * Short keywords nest inside longer ones. "ticwatch e" begins "ticwatch e2", "ticwatch s"
     * begins "ticwatch s2", and "ticwatch pro" begins "ticwatch pro 3", "ticwatch pro 4g" and
     * "ticwatch pro 5". In each case the shorter keyword appears earlier in the list. Pro (54)
     * keeps "ticwatch pro 4g" as a second keyword rather than as a separate entry.
     */
    val ticwatchWatches = listOf(
        ConnectedDevice(
            41,
            "Ticwatch Express",
            Keywords.of("ticwatch e"),
            Manufacturers.ticwatch,
            Platforms.wear,
            WearableImages.ticwatchExpress
        ),
        ConnectedDevice(
            40,
            "Ticwatch Sport",
            Keywords.of("ticwatch s"),
            Manufacturers.ticwatch,
            Platforms.wear,
            WearableImages.ticwatchSport
        ),
        ConnectedDevice(
            54,
            "Ticwatch Pro",
            listOf("ticwatch pro", "ticwatch pro 4g"),
            Manufacturers.ticwatch,
            Platforms.wear,
            WearableImages.ticwatchPro,
            alternateModels = listOf("TicWatch Pro 4G")
        ),
        ConnectedDevice(
            66,
            "Ticwatch C2",
            listOf("ticwatch c2", "ticwatch c2+"),
            Manufacturers.ticwatch,
            Platforms.wear,
            WearableImages.ticwatchC2
        ),
        ConnectedDevice(
            69,
            "Ticwatch S2",
            Keywords.of("ticwatch s2"),
            Manufacturers.ticwatch,
            Platforms.wear,
            WearableImages.ticwatchS2
        ),
        ConnectedDevice(
            68,
            "Ticwatch E2",
            Keywords.of("ticwatch e2"),
            Manufacturers.ticwatch,
            Platforms.wear,
            WearableImages.ticwatchE2
        ),
        ConnectedDevice(
            80,
            "Ticwatch Pro 3",
            Keywords.of("ticwatch pro 3"),
            Manufacturers.ticwatch,
            Platforms.wear,
            WearableImages.ticwatchPro3,
            alternateModels = listOf("Ticwatch Pro 3")
        ),
        ConnectedDevice(
            91,
            "Ticwatch Pro 5",
            Keywords.of("ticwatch pro 5"),
            Manufacturers.ticwatch,
            Platforms.wear,
            WearableImages.ticwatchPro5,
            alternateModels = listOf("Ticwatch Pro 5")
        ),
        ConnectedDevice(
            103,
            "Ticwatch Atlas",
            Keywords.of("ticwatch atlas"),
            Manufacturers.ticwatch,
            Platforms.wear,
            WearableImages.ticwatchAtlas,
            alternateModels = listOf("Ticwatch Atlas")
        ),
    )

    /**
     * The manufacturer is Manufacturers.verizon, which appears in both platforms and
     * platformsWithDuplicates even though no other entry uses it.
     */
    val wear24Watches = listOf(
        ConnectedDevice(
            52,
            "Wear 24",
            Keywords.of("wear 24"),
            Manufacturers.verizon,
            Platforms.wear,
            WearableImages.wear24
        ),
    )

    val zteWatches = listOf(
        ConnectedDevice(
            34,
            "ZTE Quartz",
            Keywords.of("zte quartz"),
            Manufacturers.zte,
            Platforms.wear,
            WearableImages.zteQuartz
        ),
    )

    /**
     * Pixel Watch, Watch 2 and Watch 3 each have a pair of entries sharing keywords and
     * alternateModels. The first entry of each pair names the second through successorId (90 to
     * 110, 94 to 111, 102 to 112). Pixel Watch 4 (118) has only a WffPlatform(true) entry. The
     * first four entries reuse the googlePixelWatch image, which the AOSP, generic and unknown
     * entries also use. Pixel Watch 3 and 4 key on single words rather than the product name.
     */
    val googlePixelWatches = listOf(
        ConnectedDevice(
            90,
            "Google Pixel Watch (non-WearOS 6)",
            Keywords.of("google pixel watch"),
            Manufacturers.google,
            Platforms.wear,
            WearableImages.googlePixelWatch,
            alternateModels = listOf("Google Pixel Watch"),
            successorId = 110,
        ),
        ConnectedDevice(
            110,
            "Google Pixel Watch (WearOS 6)",
            Keywords.of("google pixel watch"),
            Manufacturers.google,
            Platforms.WffPlatform(true),
            WearableImages.googlePixelWatch,
            alternateModels = listOf("Google Pixel Watch"),
        ),
        ConnectedDevice(
            94,
            "Google Pixel Watch 2 (non-WearOS 6)",
            listOf("google pixel watch 2", "eos"),
            Manufacturers.google,
            Platforms.wear,
            WearableImages.googlePixelWatch,
            alternateModels = listOf("Google Pixel Watch 2"),
            successorId = 111
        ),
        ConnectedDevice(
            111,
            "Google Pixel Watch 2 (WearOS 6)",
            listOf("google pixel watch 2", "eos"),
            Manufacturers.google,
            Platforms.WffPlatform(true),
            WearableImages.googlePixelWatch,
            alternateModels = listOf("Google Pixel Watch 2")
        ),
        ConnectedDevice(
            102,
            "Google Pixel Watch 3 (WearOS 5)",
            listOf("selene", "helios", "luna", "sol"),
            Manufacturers.google,
            Platforms.WffPlatform(false),
            WearableImages.googlePixelWatch3,
            alternateModels = listOf("Pixel Watch 3"),
            successorId = 112
        ),
        ConnectedDevice(
            112,
            "Google Pixel Watch 3 (WearOS 6)",
            listOf("selene", "helios", "luna", "sol"),
            Manufacturers.google,
            Platforms.WffPlatform(true),
            WearableImages.googlePixelWatch3,
            alternateModels = listOf("Pixel Watch 3")
        ),
        ConnectedDevice(
            118,
            "Google Pixel Watch 4 (WearOS 6)",
            listOf("kenari", "meridian"),
            Manufacturers.google,
            Platforms.WffPlatform(true),
            WearableImages.pw4SatinMoonstone,
            alternateModels = listOf("Pixel Watch 4")
        )
    )

    /**
     * Both entries share the keyword "oneplus", so only the second keyword or the platform tells
     * them apart. Watch 2 uses Platforms.wear, while Watch 3 uses
     * Platforms.WffPlatform(false).
     */
    val onePlusWatches = listOf(
        ConnectedDevice(
            95,
            "OnePlus Watch 2",
            listOf("oneplus", "opwwe231"),
            Manufacturers.onePlus,
            Platforms.wear,
            WearableImages.onePlusWatch2Black,
            alternateModels = listOf("OnePlus Watch 2", "OnePlus Watch 2R")
        ),
        ConnectedDevice(
            104,
            "OnePlus Watch 3",
            listOf("oneplus", "onew3"),
            Manufacturers.onePlus,
            Platforms.WffPlatform(false),
            WearableImages.onePlusWatch3,
            alternateModels = listOf("OnePlus Watch 3")
        ),
    )

    /**
     * Both Xiaomi entries use Platforms.wear, and their keyword lists do not overlap.
     */
    val xiaomiWatches = listOf(
        ConnectedDevice(
            97,
            "Xiaomi Watch 2",
            Keywords.of("axolotlaxie"),
            Manufacturers.xiaomi,
            Platforms.wear,
            WearableImages.xiaomi2Black,
            alternateModels = listOf("Xiaomi Watch 2")
        ),
        ConnectedDevice(
            98,
            "Xiaomi Watch 2 Pro",
            listOf("axolotl", "axolotllte"),
            Manufacturers.xiaomi,
            Platforms.wear,
            WearableImages.xiaomi2proBlack,
            alternateModels = listOf("Xiaomi Watch 2 Pro")
        ),
    )

    /**
     * Id 4001 belongs to allDevices. A second "AOSP smartwatch" with id 4000 and the same keyword
     * "n/a-aosp" sits in wearOsGenericWatches, so devicesWithGeneric can hold both ids under one
     * keyword.
     */
    val aospWatches = listOf(
        ConnectedDevice(
            4001,
            "AOSP smartwatch",
            Keywords.of("n/a-aosp"),
            Manufacturers.aosp,
            Platforms.aosp,
            WearableImages.googlePixelWatch
        ),
    )

    /**
     * Fallback entries, all with Manufacturers.other except 4000, which uses Manufacturers.aosp.
     * They are in neither allDevices nor visibleDevices and reach callers only through
     * devicesWithGeneric. Entries 1000 and 1002 share the keyword "n/a-wear" and differ only in
     * name, platform and image. unknownDevice and unknownWffDevice reuse those two ids.
     */
    val wearOsGenericWatches = listOf(
        ConnectedDevice(
            1000,
            "Pre-WearOS6 smartwatch",
            Keywords.of("n/a-wear"),
            Manufacturers.other,
            Platforms.wear,
            WearableImages.googlePixelWatch
        ),
        ConnectedDevice(
            1002,
            "WearOS6+ smartwatch",
            Keywords.of("n/a-wear"),
            Manufacturers.other,
            Platforms.WffPlatform(true),
            WearableImages.googlePixelWatch3
        ),
        ConnectedDevice(
            1001,
            "TIZEN smartwatch",
            Keywords.of("n/a-tizen"),
            Manufacturers.other,
            Platforms.tizen,
            WearableImages.gearS3
        ),
        ConnectedDevice(
            3000,
            "VEE Wear smartwatch",
            Keywords.of("microej"),
            Manufacturers.other,
            Platforms.rtosVee,
            WearableImages.microej
        ),
        ConnectedDevice(
            4000,
            "AOSP smartwatch",
            Keywords.of("n/a-aosp"),
            Manufacturers.aosp,
            Platforms.aosp,
            WearableImages.googlePixelWatch
        ),
    )

    /**
     * FireFinch (3001) shares Platforms.rtosVee with the generic VEE entry 3000 but, unlike it, is
     * part of allDevices.
     */
    val microEjWatches = listOf(
        ConnectedDevice(
            3001,
            "MicroEJ FireFinch",
            Keywords.of("firefinch"),
            Manufacturers.microEJ,
            Platforms.rtosVee,
            WearableImages.microejFirefinch
        ),
    )

    /**
     * Concatenates the brand lists into one new list in the order written, leaving out
     * appleWatches and wearOsGenericWatches. Each id occurs once within it, but keywords do not:
     * the paired Samsung and Google entries share their keyword lists, and both OnePlus entries
     * carry "oneplus". A keyword alone can therefore match more than one device here.
     */
    val allDevices: List<ConnectedDevice> =
        armaniWatches + aospWatches + asusWatches + casioWatches + dieselWatches + fossilWatches + googlePixelWatches +
                guessWatches + huaweiWatches + kateSpadeWatches + lgWatches + michaelKorsWatches + microEjWatches +
                misfitWatches + montblancWatches + motoWatches + movadoWatches + newBalanceWatches + nixonWatches +
                oppoWatches + onePlusWatches + polarWatches + pumaWatches + samsungWatches + skagenWatches +
                sonyWatches + suuntoWatches + tagHeuerWatches + ticwatchWatches + wear24Watches + xiaomiWatches +
                zteWatches

    /**
     * Puts appleWatches first, then allDevices, keeping list order. filter returns a new list
     * without every entry whose platformHolder.platform equals ChartQuery.WEAR_WFF. The generic
     * and unknown entries are never part of this list.
     */
    val visibleDevices = (appleWatches + allDevices).filter {
        // In Kotlin, != calls equals, so this is a value comparison against ChartQuery.WEAR_WFF,
        // not an identity check.
        it.platformHolder.platform != ChartQuery.WEAR_WFF
    }

    /**
     * Plain list concatenation keeps repeats. Each allDevices entry that passes the visibleDevices
     * filter appears twice, first as the allDevices copy. The Apple watches and generic fallbacks
     * appear once each. A first-match search such as find over this list therefore returns the
     * copy from allDevices.
     */
    val devicesWithGeneric = allDevices +
            visibleDevices +
            wearOsGenericWatches

    /**
     * Thirty-two manufacturers in a fixed order beginning with samsung. The list includes aosp but
     * neither apple nor other.
     */
    val platforms = listOf(
        Manufacturers.samsung, Manufacturers.lg,
        Manufacturers.motorola, Manufacturers.sony, Manufacturers.asus, Manufacturers.huawei,
        Manufacturers.tagHeuer, Manufacturers.fossil, Manufacturers.casio,
        Manufacturers.polar, Manufacturers.nixon, Manufacturers.michaelKors,
        Manufacturers.newBalance, Manufacturers.zte, Manufacturers.misfit,
        Manufacturers.ticwatch, Manufacturers.montblanc, Manufacturers.diesel,
        Manufacturers.verizon, Manufacturers.movado, Manufacturers.armani,
        Manufacturers.kateSpade, Manufacturers.guess, Manufacturers.skagen, Manufacturers.puma,
        Manufacturers.suunto, Manufacturers.oppo, Manufacturers.onePlus, Manufacturers.google,
        Manufacturers.microEJ, Manufacturers.xiaomi, Manufacturers.aosp,
    )

    /**
     * A four-manufacturer subset in its own order. Each of the four also appears in platforms and
     * platformsWithDuplicates.
     */
    val headlinePlatforms = listOf(
        Manufacturers.samsung,
        Manufacturers.google,
        Manufacturers.onePlus,
        Manufacturers.xiaomi,
    )

    /**
     * Differs from platforms in two places: apple is added at the front and aosp is left out,
     * giving 32 entries. Within this list each manufacturer appears only once.
     */
    val platformsWithDuplicates = listOf(
        Manufacturers.apple, Manufacturers.samsung, Manufacturers.lg,
        Manufacturers.motorola, Manufacturers.sony, Manufacturers.asus, Manufacturers.huawei,
        Manufacturers.tagHeuer, Manufacturers.fossil, Manufacturers.casio,
        Manufacturers.polar, Manufacturers.nixon, Manufacturers.michaelKors,
        Manufacturers.newBalance, Manufacturers.zte, Manufacturers.misfit,
        Manufacturers.ticwatch, Manufacturers.montblanc, Manufacturers.diesel,
        Manufacturers.verizon, Manufacturers.movado, Manufacturers.armani,
        Manufacturers.kateSpade, Manufacturers.guess, Manufacturers.skagen, Manufacturers.puma,
        Manufacturers.suunto, Manufacturers.oppo, Manufacturers.onePlus, Manufacturers.google,
        Manufacturers.microEJ, Manufacturers.xiaomi,
    )

    /**
     * Holds only Manufacturers.apple, the manufacturer that platforms lacks and
     * platformsWithDuplicates includes.
     */
    val applePlatforms = listOf(Manufacturers.apple)

    /**
     * The order of these ids is the order of popularDevices. Each id must belong to an entry in
     * allDevices; 118 and 112 are Google entries and the rest are Samsung entries. All of them use
     * a WffPlatform, with 100 being the only one created with false.
     */
    val popularDeviceIds: List<Int> =
        listOf(118, 107, 105, 108, 109, 100, 112)

    /**
     * Resolves each id with a linear find over allDevices, keeping the id order, so the result has
     * exactly as many items as popularDeviceIds. An id with no entry throws IllegalStateException
     * from error() during object initialization instead of yielding null. That includes an Apple
     * or generic id, since those lists are not in allDevices.
     */
    val popularDevices = popularDeviceIds.map { id ->
        allDevices.find { it.id == id }
            ?: error("Popular device with ID found that does not have a device definition")
    }

    /**
     * Assigns the same list reference as appleWatches, so both names refer to one list instance.
     */
    val appleDevices = appleWatches

    /**
     * Fallback with id 1000, the same id as the generic "Pre-WearOS6 smartwatch" entry but with a
     * different name and keyword. It belongs to none of the lists above, so an id search of
     * devicesWithGeneric for 1000 returns the generic entry, not this one.
     */
    val unknownDevice = ConnectedDevice(
        1000,
        "Unknown",
        Keywords.of("uknown"),
        Manufacturers.other,
        Platforms.wear,
        WearableImages.googlePixelWatch
    )
    /**
     * WFF counterpart of unknownDevice. Its id 1002 matches the generic "WearOS6+ smartwatch"
     * entry, and it uses WffPlatform(true) with the googlePixelWatch image, whereas that generic
     * entry shows googlePixelWatch3.
     */
    val unknownWffDevice = ConnectedDevice(
        1002,
        "Unknown (WFF)",
        Keywords.of("uknown_wff"),
        Manufacturers.other,
        Platforms.WffPlatform(true),
        WearableImages.googlePixelWatch
    )
}
