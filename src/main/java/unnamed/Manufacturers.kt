/*
 * Holds one shared WatchFaceItem per manufacturer, each pairing a display name with logo images
 * taken from WearableImages. The object and all its entries are created together the first time
 * the object is used. Entries pass only name and imgLogo unless a brand logo is also given, so the
 * rest get whatever WatchFaceItem supplies for an omitted imgBrandLogo. Callers read entries
 * directly as fields; none of them is gathered into a collection here.
 */
package unnamed

/**
 * Every field is a val fixed at construction, so each entry is one shared, unchanging instance
 * read by name.
 */
object Manufacturers {

    /**
     * Apple passes only name and imgLogo, like most entries, so its imgBrandLogo is whatever
     * WatchFaceItem declares by default.
     */
    val apple = WatchFaceItem(
        name = "Apple",
        imgLogo = WearableImages.imgLogoApple
    )

    /**
     * Samsung is one of nine entries that also set imgBrandLogo; the others are Fossil, Michael
     * Kors, Misfit, Montblanc, Diesel, Kate Spade, Google and AOSP.
     */
    val samsung = WatchFaceItem(
        name = "Samsung",
        imgBrandLogo = WearableImages.brandLogoSamsung,
        imgLogo = WearableImages.imgLogoSamsung
    )
    val lg = WatchFaceItem(
        name = "LG",
        imgLogo = WearableImages.imgLogoLg,
    )
    val motorola = WatchFaceItem(
        name = "Motorola",
        imgLogo = WearableImages.imgLogoMotorola,
    )
    val sony = WatchFaceItem(
        name = "Sony",
        imgLogo = WearableImages.imgLogoSony,
    )
    val asus = WatchFaceItem(
        name = "Asus",
        imgLogo = WearableImages.imgLogoAsus,
    )
    val huawei = WatchFaceItem(
        name = "Huawei",
        imgLogo = WearableImages.imgLogoHuawei,
    )
    val tagHeuer = WatchFaceItem(
        name = "Tag Heuer",
        imgLogo = WearableImages.imgLogoTag,
    )
    /**
     * Arguments are named, so putting imgBrandLogo after imgLogo here gives the same result as the
     * Samsung order.
     */
    val fossil = WatchFaceItem(
        name = "Fossil",
        imgLogo = WearableImages.imgLogoFossil,
        imgBrandLogo = WearableImages.brandLogoFossil
    )
    val casio = WatchFaceItem(
        name = "Casio",
        imgLogo = WearableImages.imgLogoCasio,
    )
    val polar = WatchFaceItem(
        name = "Polar",
        imgLogo = WearableImages.imgLogoPolar,
    )
    val nixon = WatchFaceItem(
        name = "Nixon",
        imgLogo = WearableImages.imgLogoNixon,
    )
    val michaelKors = WatchFaceItem(
        name = "Michael Kors",
        imgLogo = WearableImages.imgLogoMichaelKors,
        imgBrandLogo = WearableImages.brandLogoMichaelKors
    )
    val newBalance = WatchFaceItem(
        name = "New Balance",
        imgLogo = WearableImages.imgLogoNewBalance,
    )
    val zte = WatchFaceItem(
        name = "ZTE",
        imgLogo = WearableImages.imgLogoZte,
    )
    val misfit = WatchFaceItem(
        name = "Misfit",
        imgLogo = WearableImages.imgLogoMisfit,
        imgBrandLogo = WearableImages.brandLogoMisfit
    )
    val ticwatch = WatchFaceItem(
        name = "Ticwatch",
        imgLogo = WearableImages.imgLogoTicwatch,
    )
    val montblanc = WatchFaceItem(
        name = "Montblanc",
        imgLogo = WearableImages.imgLogoMontblanc,
        imgBrandLogo = WearableImages.brandLogoMontblanc
    )
    val diesel = WatchFaceItem(
        name = "Diesel",
        imgLogo = WearableImages.imgLogoDiesel,
        imgBrandLogo = WearableImages.brandLogoDiesel
    )
    val verizon = WatchFaceItem(
        name = "Verizon",
        imgLogo = WearableImages.imgLogoVerizon,
    )
    val movado = WatchFaceItem(
        name = "Movado",
        imgLogo = WearableImages.imgLogoMovado,
    )
    val armani = WatchFaceItem(
        name = "Armani",
        imgLogo = WearableImages.imgLogoArmani,
    )
    val kateSpade = WatchFaceItem(
        name = "Kate Spade",
        imgLogo = WearableImages.imgLogoKateSpade,
        imgBrandLogo = WearableImages.brandLogoKateSpade
    )
    val guess = WatchFaceItem(
        name = "Guess",
        imgLogo = WearableImages.imgLogoGuess,
    )
    val skagen = WatchFaceItem(
        name = "Skagen",
        imgLogo = WearableImages.imgLogoSkagen,
    )
    val puma = WatchFaceItem(
        name = "Puma",
        imgLogo = WearableImages.imgLogoPuma,
    )

    val suunto = WatchFaceItem(
        name = "Suunto",
        imgLogo = WearableImages.imgLogoSuunto,
    )

    /**
     * The name string is stored in capitals exactly as written; nothing here changes its case.
     */
    val oppo = WatchFaceItem(
        name = "OPPO",
        imgLogo = WearableImages.imgLogoOppo,
    )
    val onePlus = WatchFaceItem(
        name = "OnePlus",
        imgLogo = WearableImages.imgLogoOneplus)

    val google = WatchFaceItem(
        name = "Google",
        imgLogo = WearableImages.imgLogoGoogle,
        imgBrandLogo = WearableImages.brandLogoGoogle
    )
    /**
     * AOSP passes the same image for both logos, so imgLogo and imgBrandLogo refer to identical
     * art.
     */
    val aosp = WatchFaceItem(
        name = "AOSP",
        imgLogo = WearableImages.imgLogoAosp,
        imgBrandLogo = WearableImages.imgLogoAosp
    )
    val microEJ = WatchFaceItem(
        name = "MicroEJ",
        imgLogo = WearableImages.imgLogoMicroej,
    )

    val xiaomi = WatchFaceItem(
        name = "Xiaomi",
        imgLogo = WearableImages.imgLogoXiaomi,
    )

    /**
     * The catch-all entry has no image of its own and reuses the Google logo, so its imgLogo
     * matches the google entry's.
     */
    val other = WatchFaceItem(
        name = "Other",
        imgLogo = WearableImages.imgLogoGoogle
    )
}
