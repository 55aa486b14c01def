/*
 * Defines a fixed catalog of watch brands and several ordered lists that select and rank those
 * entries. Each Brand is built from a display name, a nullable DeviceImageCatalog entry and a
 * second catalog entry. Object properties initialize top to bottom, so every list must stay below
 * the brand values it names; moving one above them would fill it with nulls.
 */
package unnamed

object WatchBrands
{
    val samsung = Brand("Samsung", DeviceImageCatalog.brandSamsung, DeviceImageCatalog.onboardingBrandSamsung)
    val google = Brand("Google", DeviceImageCatalog.brandGoogle, DeviceImageCatalog.onboardingBrandGoogle)
    // The middle argument is nullable and is left null for most brands; only some pass a catalog
    // entry there.
    val motorola = Brand("Motorola", null, DeviceImageCatalog.onboardingBrandMotorola)
    val reebok = Brand("Reebok", DeviceImageCatalog.brandReebok, DeviceImageCatalog.onboardingBrandReebok)
    val lg = Brand("LG", null, DeviceImageCatalog.onboardingBrandLg)
    val sony = Brand("Sony", null, DeviceImageCatalog.onboardingBrandSony)
    val asus = Brand("Asus", null, DeviceImageCatalog.onboardingBrandAsus6)
    val huawei = Brand("Huawei", null, DeviceImageCatalog.onboardingBrandHuawei)
    val tagHeuer = Brand("Tag Heuer", null, DeviceImageCatalog.onboardingBrandTagHeuer)
    val fossil = Brand("Fossil", DeviceImageCatalog.brandFossil, DeviceImageCatalog.onboardingBrandFossil)
    val casio = Brand("Casio", null, DeviceImageCatalog.onboardingBrandCasio)
    val polar = Brand("Polar", null, DeviceImageCatalog.onboardingBrandPolar)
    val nixon = Brand("Nixon", null, DeviceImageCatalog.onboardingBrandNixon)
    val michaelKors = Brand("Michael Kors", DeviceImageCatalog.brandMichaelKors, DeviceImageCatalog.onboardingBrandMichaelKors)
    val newBalance = Brand("New Balance", null, DeviceImageCatalog.onboardingBrandNewBalance)
    val zte = Brand("ZTE", null, DeviceImageCatalog.onboardingBrandZte)
    val ticwatch = Brand("Ticwatch", null, DeviceImageCatalog.onboardingBrandTicwatch)
    val misfit = Brand("Misfit", DeviceImageCatalog.brandMisfit, DeviceImageCatalog.onboardingBrandMisfit)
    val montblanc = Brand("Montblanc", DeviceImageCatalog.brandMontblanc, DeviceImageCatalog.onboardingBrandMontblanc)
    val diesel = Brand("Diesel", DeviceImageCatalog.brandDiesel, DeviceImageCatalog.onboardingBrandDiesel)
    val verizon = Brand("Verizon", null, DeviceImageCatalog.onboardingBrandVerizon)
    val movado = Brand("Movado", null, DeviceImageCatalog.onboardingBrandMovado)
    val armani = Brand("Armani", null, DeviceImageCatalog.onboardingBrandArmani)
    val kateSpade = Brand("Kate Spade", DeviceImageCatalog.brandKateSpade59, DeviceImageCatalog.onboardingBrandKateSpade)
    val guess = Brand("Guess", null, DeviceImageCatalog.onboardingBrandGuess)
    val skagen = Brand("Skagen", null, DeviceImageCatalog.onboardingBrandSkagen)
    val puma = Brand("Puma", null, DeviceImageCatalog.onboardingBrandPuma)
    val suunto = Brand("Suunto", null, DeviceImageCatalog.onboardingBrandSuunto)
    val oppo = Brand("OPPO", null, DeviceImageCatalog.onboardingBrandOppo)
    val onePlus = Brand("OnePlus", null, DeviceImageCatalog.onboardingBrandOneplus)
    val xiaomi = Brand("Xiaomi", null, DeviceImageCatalog.onboardingBrandXiaomi)
    val microEJ = Brand("MicroEJ", null, DeviceImageCatalog.onboardingBrandMicroej)
    // This entry passes the same catalog image for both image arguments.
    val aosp = Brand("AOSP", DeviceImageCatalog.brandAosp, DeviceImageCatalog.brandAosp)
    val garmin = Brand("Garmin", DeviceImageCatalog.brandGarmin5000, DeviceImageCatalog.onboardingBrandGarmin5000)

    // The catch-all entry has no image of its own and reuses the last-argument image of the second
    // brand above.
    val other = Brand("Other", null, DeviceImageCatalog.onboardingBrandGoogle)

    val apple = Brand("Apple", null, DeviceImageCatalog.onboardingBrandApple)

    // Holds all 36 declared brands in declaration order; other and the brand declared after it
    // come last.
    val allBrands = listOf(
        samsung,
        google,
        motorola,
        reebok,
        lg,
        sony,
        asus,
        huawei,
        tagHeuer,
        fossil,
        casio,
        polar,
        nixon,
        michaelKors,
        newBalance,
        zte,
        ticwatch,
        misfit,
        montblanc,
        diesel,
        verizon,
        movado,
        armani,
        kateSpade,
        guess,
        skagen,
        puma,
        suunto,
        oppo,
        onePlus,
        xiaomi,
        microEJ,
        aosp,
        garmin,
        other,
        apple
    )
    // Drops other and the final entry of allBrands, leaving the rest in allBrands order.
    val namedBrands = allBrands.filterNot { it == other || it == apple }
    // A short list of three brands, in the order they are declared.
    val firstBrands = listOf(samsung, google, motorola)
    // A separate ranking of 33 entries. It starts with the brand that allBrands puts last and
    // moves the second declared brand near the end. It leaves out the fourth declared brand, the
    // last named brand and other.
    val priorityBrands = listOf(
        apple,
        lg,
        samsung,
        motorola,
        sony,
        asus,
        huawei,
        tagHeuer,
        fossil,
        casio,
        polar,
        nixon,
        michaelKors,
        newBalance,
        zte,
        ticwatch,
        misfit,
        montblanc,
        diesel,
        verizon,
        movado,
        armani,
        kateSpade,
        guess,
        skagen,
        puma,
        suunto,
        oppo,
        google,
        onePlus,
        xiaomi,
        microEJ,
        aosp
    )

    // Single-entry list holding only the brand declared last.
    val appleOnly = listOf(apple)
}
