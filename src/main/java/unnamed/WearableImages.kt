/*
 * Gathers drawable references for watch models, brand logos and platform logos into one object,
 * each wrapped in an ImageResource held by a val, so every caller reading a property gets the same
 * instance. Kotlin initializes all of the object's properties when the object is first accessed,
 * so the first read of any entry constructs every ImageResource here, in declaration order. Each
 * property points at one R.drawable entry, so a renamed or removed drawable stops compilation at
 * the matching line rather than failing at runtime.
 */
package unnamed

import com.ralvevan.facerrel.R

/**
 * Properties are sorted by plain character order of their names. That is why gWatch precedes
 * galaxyActive, since capital W sorts before lowercase a, and why appleWatchSeries10 precedes
 * appleWatchSeries3, since '1' sorts before '3'. Keeping new entries in that order makes an
 * accidental second entry for the same drawable easy to spot.
 */
public object WearableImages {
  /**
   * Each property name is the camel-cased form of its drawable name, so apple_watch_se2 becomes
   * appleWatchSe2 and moto_360_2015 becomes moto3602015. onePlusWatch2Black and onePlusWatch3 are
   * the exceptions: they capitalize Plus although their drawables read oneplus. When tracing a
   * property to its image, search by the resource name rather than rebuilding it from the
   * property.
   */
  public val appleWatchSe2: ImageResource = ImageResource(R.drawable.apple_watch_se2)

  public val appleWatchSe3: ImageResource = ImageResource(R.drawable.apple_watch_se3)

  public val appleWatchSeries10: ImageResource =
    ImageResource(R.drawable.apple_watch_series_10)

  public val appleWatchSeries11: ImageResource =
    ImageResource(R.drawable.apple_watch_series_11)

  public val appleWatchSeries3: ImageResource =
    ImageResource(R.drawable.apple_watch_series_3)

  public val appleWatchSeries4: ImageResource =
    ImageResource(R.drawable.apple_watch_series_4)

  public val appleWatchSeries5: ImageResource =
    ImageResource(R.drawable.apple_watch_series_5)

  public val appleWatchSeries6: ImageResource =
    ImageResource(R.drawable.apple_watch_series_6)

  public val appleWatchSeries7: ImageResource =
    ImageResource(R.drawable.apple_watch_series_7)

  public val appleWatchSeries8: ImageResource =
    ImageResource(R.drawable.apple_watch_series_8)

  public val appleWatchSeries9: ImageResource =
    ImageResource(R.drawable.apple_watch_series_9)

  /**
   * appleWatchSeriesOther points at its own drawable, distinct from every numbered Series entry.
   * Nothing in this object maps a model to it, so deciding when to show it rests with the code
   * that reads it.
   */
  public val appleWatchSeriesOther: ImageResource =
    ImageResource(R.drawable.apple_watch_series_other)

  /**
   * appleWatchSeriesSe, appleWatchSe2 and appleWatchSe3 each reference a different drawable, so
   * swapping one for another changes the picture shown.
   */
  public val appleWatchSeriesSe: ImageResource =
    ImageResource(R.drawable.apple_watch_series_se)

  public val appleWatchUltra: ImageResource =
    ImageResource(R.drawable.apple_watch_ultra)

  public val appleWatchUltra2: ImageResource =
    ImageResource(R.drawable.apple_watch_ultra2)

  public val appleWatchUltra3Natural: ImageResource =
    ImageResource(R.drawable.apple_watch_ultra3_natural)

  public val armaniConnect: ImageResource =
    ImageResource(R.drawable.armani_connect)

  public val asusZenwatch: ImageResource =
    ImageResource(R.drawable.asus_zenwatch)

  public val asusZenwatch2: ImageResource =
    ImageResource(R.drawable.asus_zenwatch2)

  public val asusZenwatch3: ImageResource =
    ImageResource(R.drawable.asus_zenwatch3)

  /**
   * The brandLogo entries and the imgLogo entries further down cover overlapping brands, such as
   * Diesel, Fossil and Samsung, yet reference different drawables. Picking one set over the other
   * changes the image, so a new brand may need an entry in both sets if callers use both.
   */
  public val brandLogoDiesel: ImageResource =
    ImageResource(R.drawable.brand_logo_diesel)

  public val brandLogoFossil: ImageResource =
    ImageResource(R.drawable.brand_logo_fossil)

  public val brandLogoGoogle: ImageResource =
    ImageResource(R.drawable.brand_logo_google)

  public val brandLogoKateSpade: ImageResource =
    ImageResource(R.drawable.brand_logo_kate_spade)

  public val brandLogoMichaelKors: ImageResource =
    ImageResource(R.drawable.brand_logo_michael_kors)

  public val brandLogoMisfit: ImageResource =
    ImageResource(R.drawable.brand_logo_misfit)

  public val brandLogoMontblanc: ImageResource =
    ImageResource(R.drawable.brand_logo_montblanc)

  public val brandLogoSamsung: ImageResource =
    ImageResource(R.drawable.brand_logo_samsung)

  /**
   * casio, casioProTrekSmart and imgLogoCasio are three separate drawables, so the same brand can
   * appear here as a model image and as a logo.
   */
  public val casio: ImageResource = ImageResource(R.drawable.casio)

  public val casioProTrekSmart: ImageResource =
    ImageResource(R.drawable.casio_pro_trek_smart)

  public val dieselAxial: ImageResource =
    ImageResource(R.drawable.diesel_axial)

  public val dieselOn: ImageResource = ImageResource(R.drawable.diesel_on)

  public val fossilFounderQ: ImageResource =
    ImageResource(R.drawable.fossil_founder_q)

  /**
   * fossilGen5e sorts after fossilGen5Garrett and fossilGen5Julianna because lowercase e follows
   * the uppercase letters, so the plain Gen5 variants are not grouped together.
   */
  public val fossilGen5: ImageResource = ImageResource(R.drawable.fossil_gen5)

  public val fossilGen5Garrett: ImageResource =
    ImageResource(R.drawable.fossil_gen5_garrett)

  public val fossilGen5Julianna: ImageResource =
    ImageResource(R.drawable.fossil_gen5_julianna)

  public val fossilGen5e: ImageResource = ImageResource(R.drawable.fossil_gen5e)

  public val fossilGen6: ImageResource = ImageResource(R.drawable.fossil_gen6)

  public val fossilQExplorist: ImageResource =
    ImageResource(R.drawable.fossil_q_explorist)

  public val fossilQMarshal: ImageResource =
    ImageResource(R.drawable.fossil_q_marshal)

  public val fossilQVenture: ImageResource =
    ImageResource(R.drawable.fossil_q_venture)

  public val fossilQWander: ImageResource =
    ImageResource(R.drawable.fossil_q_wander)

  public val fossilSport: ImageResource = ImageResource(R.drawable.fossil_sport)

  public val gWatch: ImageResource = ImageResource(R.drawable.g_watch)

  public val gWatchR: ImageResource = ImageResource(R.drawable.g_watch_r)

  public val galaxyActive: ImageResource =
    ImageResource(R.drawable.galaxy_active)

  public val galaxyActive2: ImageResource =
    ImageResource(R.drawable.galaxy_active2)

  public val galaxyActive4: ImageResource =
    ImageResource(R.drawable.galaxy_active4)

  public val galaxyWatch: ImageResource = ImageResource(R.drawable.galaxy_watch)

  public val galaxyWatch3: ImageResource =
    ImageResource(R.drawable.galaxy_watch3)

  public val galaxyWatch4: ImageResource =
    ImageResource(R.drawable.galaxy_watch4)

  public val galaxyWatch5: ImageResource =
    ImageResource(R.drawable.galaxy_watch5)

  public val galaxyWatch5Pro: ImageResource =
    ImageResource(R.drawable.galaxy_watch5_pro)

  public val galaxyWatch6: ImageResource =
    ImageResource(R.drawable.galaxy_watch6)

  public val galaxyWatch6Classic: ImageResource =
    ImageResource(R.drawable.galaxy_watch6_classic)

  public val galaxyWatch7: ImageResource =
    ImageResource(R.drawable.galaxy_watch7)

  /**
   * The drawables for both Galaxy Watch 8 entries put underscores around the 8
   * (galaxy_watch_8_classic_b). This differs from galaxy_watch7 just above, so searching the
   * resources for galaxy_watch8 misses them.
   */
  public val galaxyWatch8ClassicB: ImageResource =
    ImageResource(R.drawable.galaxy_watch_8_classic_b)

  public val galaxyWatch8Graphite: ImageResource =
    ImageResource(R.drawable.galaxy_watch_8_graphite)

  public val galaxyWatchFe: ImageResource =
    ImageResource(R.drawable.galaxy_watch_fe)

  public val galaxyWatchUltra: ImageResource =
    ImageResource(R.drawable.galaxy_watch_ultra)

  public val gearLive: ImageResource = ImageResource(R.drawable.gear_live)

  public val gearS2: ImageResource = ImageResource(R.drawable.gear_s2)

  public val gearS3: ImageResource = ImageResource(R.drawable.gear_s3)

  public val googlePixelWatch: ImageResource =
    ImageResource(R.drawable.google_pixel_watch)

  public val googlePixelWatch3: ImageResource =
    ImageResource(R.drawable.google_pixel_watch3)

  public val guessAce: ImageResource = ImageResource(R.drawable.guess_ace)

  public val guessCassidy: ImageResource = ImageResource(R.drawable.guess_cassidy)

  public val guessJemma: ImageResource = ImageResource(R.drawable.guess_jemma)

  public val huaweiWatch: ImageResource = ImageResource(R.drawable.huawei_watch)

  public val huaweiWatch2: ImageResource =
    ImageResource(R.drawable.huawei_watch2)

  public val huaweiWomens: ImageResource =
    ImageResource(R.drawable.huawei_womens)

  /**
   * The imgLogo block runs alphabetically by brand from Aosp to Zte and is separate from the
   * brandLogo block. Several brands here also have model entries elsewhere in the object, such as
   * imgLogoTicwatch alongside the ticwatch models.
   */
  public val imgLogoAosp: ImageResource =
    ImageResource(R.drawable.img_logo_aosp)

  public val imgLogoApple: ImageResource =
    ImageResource(R.drawable.img_logo_apple)

  public val imgLogoArmani: ImageResource =
    ImageResource(R.drawable.img_logo_armani)

  public val imgLogoAsus: ImageResource =
    ImageResource(R.drawable.img_logo_asus)

  public val imgLogoCasio: ImageResource =
    ImageResource(R.drawable.img_logo_casio)

  public val imgLogoDiesel: ImageResource =
    ImageResource(R.drawable.img_logo_diesel)

  public val imgLogoFossil: ImageResource =
    ImageResource(R.drawable.img_logo_fossil)

  public val imgLogoGoogle: ImageResource =
    ImageResource(R.drawable.img_logo_google)

  public val imgLogoGuess: ImageResource =
    ImageResource(R.drawable.img_logo_guess)

  public val imgLogoHuawei: ImageResource =
    ImageResource(R.drawable.img_logo_huawei)

  public val imgLogoKateSpade: ImageResource =
    ImageResource(R.drawable.img_logo_kate_spade)

  public val imgLogoLg: ImageResource = ImageResource(R.drawable.img_logo_lg)

  public val imgLogoMichaelKors: ImageResource =
    ImageResource(R.drawable.img_logo_michael_kors)

  public val imgLogoMicroej: ImageResource =
    ImageResource(R.drawable.img_logo_microej)

  public val imgLogoMisfit: ImageResource =
    ImageResource(R.drawable.img_logo_misfit)

  public val imgLogoMontblanc: ImageResource =
    ImageResource(R.drawable.img_logo_montblanc)

  public val imgLogoMotorola: ImageResource =
    ImageResource(R.drawable.img_logo_motorola)

  public val imgLogoMovado: ImageResource =
    ImageResource(R.drawable.img_logo_movado)

  public val imgLogoNewBalance: ImageResource =
    ImageResource(R.drawable.img_logo_new_balance)

  public val imgLogoNixon: ImageResource =
    ImageResource(R.drawable.img_logo_nixon)

  public val imgLogoOneplus: ImageResource =
    ImageResource(R.drawable.img_logo_oneplus)

  public val imgLogoOppo: ImageResource = ImageResource(R.drawable.img_logo_oppo)

  public val imgLogoPolar: ImageResource =
    ImageResource(R.drawable.img_logo_polar)

  public val imgLogoPuma: ImageResource = ImageResource(R.drawable.img_logo_puma)

  public val imgLogoSamsung: ImageResource =
    ImageResource(R.drawable.img_logo_samsung)

  public val imgLogoSkagen: ImageResource =
    ImageResource(R.drawable.img_logo_skagen)

  public val imgLogoSony: ImageResource = ImageResource(R.drawable.img_logo_sony)

  public val imgLogoSuunto: ImageResource =
    ImageResource(R.drawable.img_logo_suunto)

  public val imgLogoTag: ImageResource = ImageResource(R.drawable.img_logo_tag)

  public val imgLogoTicwatch: ImageResource =
    ImageResource(R.drawable.img_logo_ticwatch)

  public val imgLogoVerizon: ImageResource =
    ImageResource(R.drawable.img_logo_verizon)

  public val imgLogoXiaomi: ImageResource =
    ImageResource(R.drawable.img_logo_xiaomi)

  public val imgLogoZte: ImageResource = ImageResource(R.drawable.img_logo_zte)

  public val kateSpadeScallop: ImageResource =
    ImageResource(R.drawable.kate_spade_scallop)

  public val lgWatchSport: ImageResource =
    ImageResource(R.drawable.lg_watch_sport)

  public val lgWatchStyle: ImageResource =
    ImageResource(R.drawable.lg_watch_style)

  public val michaelkorsAccessGrayson: ImageResource =
    ImageResource(R.drawable.michaelkors_access_grayson)

  public val michaelkorsAccessSofie: ImageResource =
    ImageResource(R.drawable.michaelkors_access_sofie)

  public val michaelkorsAccessTouch: ImageResource =
    ImageResource(R.drawable.michaelkors_access_touch)

  public val michaelkorsAccessTouchBradshaw: ImageResource =
    ImageResource(R.drawable.michaelkors_access_touch_bradshaw)

  /**
   * microej, microejFirefinch, microejLogo and imgLogoMicroej reference four distinct drawables,
   * so two different logo images exist for the same name.
   */
  public val microej: ImageResource = ImageResource(R.drawable.microej)

  public val microejFirefinch: ImageResource =
    ImageResource(R.drawable.microej_firefinch)

  public val microejLogo: ImageResource = ImageResource(R.drawable.microej_logo)

  public val misfitVapor: ImageResource = ImageResource(R.drawable.misfit_vapor)

  /**
   * The montblac entries keep the exact spelling of their drawables, montblac_summit and so on.
   * Correcting the property name alone leaves it out of step with the resource, and renaming the
   * resource requires changing both.
   */
  public val montblacSummit: ImageResource =
    ImageResource(R.drawable.montblac_summit)

  public val montblacSummit2: ImageResource =
    ImageResource(R.drawable.montblac_summit_2)

  public val montblacSummitLite: ImageResource =
    ImageResource(R.drawable.montblac_summit_lite)

  /**
   * moto360, moto3602015, moto360Sport, moto360Womens and motoMoto360 are five separate drawables.
   * moto360 and motoMoto360 are different images despite their similar names.
   */
  public val moto360: ImageResource = ImageResource(R.drawable.moto_360)

  public val moto3602015: ImageResource = ImageResource(R.drawable.moto_360_2015)

  public val moto360Sport: ImageResource =
    ImageResource(R.drawable.moto_360_sport)

  public val moto360Womens: ImageResource =
    ImageResource(R.drawable.moto_360_womens)

  public val motoMoto360: ImageResource =
    ImageResource(R.drawable.moto_moto360)

  public val movadoConnect: ImageResource =
    ImageResource(R.drawable.movado_connect)

  public val newBalanceRuniq: ImageResource =
    ImageResource(R.drawable.new_balance_runiq)

  public val nixonMission: ImageResource = ImageResource(
      R.drawable.nixon_mission)

  public val onePlusWatch2Black: ImageResource =
    ImageResource(R.drawable.oneplus_watch2_black)

  public val onePlusWatch3: ImageResource = ImageResource(
      R.drawable.oneplus_watch3)

  public val oppoWatch: ImageResource = ImageResource(R.drawable.oppo_watch)

  public val oppoWatchxBlack: ImageResource =
    ImageResource(R.drawable.oppo_watchx_black)

  public val polarM600: ImageResource = ImageResource(R.drawable.polar_m600)

  public val pumaSmartwatch: ImageResource =
    ImageResource(R.drawable.puma_smartwatch)

  public val pw4SatinMoonstone: ImageResource =
    ImageResource(R.drawable.pw4_satin_moonstone)

  public val samsungGearSport: ImageResource =
    ImageResource(R.drawable.samsung_gear_sport)

  public val skagenFalster1: ImageResource =
    ImageResource(R.drawable.skagen_falster1)

  public val skagenFalster2: ImageResource =
    ImageResource(R.drawable.skagen_falster2)

  public val skagenFalster3: ImageResource =
    ImageResource(R.drawable.skagen_falster3)

  public val sonySmartwatch3: ImageResource =
    ImageResource(R.drawable.sony_smartwatch_3)

  public val suunto7: ImageResource = ImageResource(R.drawable.suunto_7)

  public val tagHeuer: ImageResource = ImageResource(R.drawable.tag_heuer)

  public val ticwatchAtlas: ImageResource =
    ImageResource(R.drawable.ticwatch_atlas)

  public val ticwatchC2: ImageResource = ImageResource(R.drawable.ticwatch_c2)

  public val ticwatchE2: ImageResource = ImageResource(R.drawable.ticwatch_e2)

  public val ticwatchExpress: ImageResource =
    ImageResource(R.drawable.ticwatch_express)

  public val ticwatchPro: ImageResource = ImageResource(
      R.drawable.ticwatch_pro)

  public val ticwatchPro3: ImageResource = ImageResource(
      R.drawable.ticwatch_pro3)

  public val ticwatchPro5: ImageResource = ImageResource(
      R.drawable.ticwatch_pro5)

  public val ticwatchS2: ImageResource = ImageResource(R.drawable.ticwatch_s2)

  public val ticwatchSport: ImageResource = ImageResource(
      R.drawable.ticwatch_sport)

  /**
   * tizenLogo, watchosLogo and wearLogo carry no imgLogo or brandLogo prefix, so they sort among
   * the model entries instead of with the other logos. Look for them here when searching for
   * logos.
   */
  public val tizenLogo: ImageResource = ImageResource(R.drawable.tizen_logo)

  public val urbane: ImageResource = ImageResource(R.drawable.urbane)

  public val urbaneLte: ImageResource = ImageResource(R.drawable.urbane_lte)

  public val watchosLogo: ImageResource = ImageResource(R.drawable.watchos_logo)

  public val wear24: ImageResource = ImageResource(R.drawable.wear_24)

  public val wearLogo: ImageResource = ImageResource(R.drawable.wear_logo)

  public val xiaomi2Black: ImageResource = ImageResource(R.drawable.xiaomi_2_black)

  public val xiaomi2proBlack: ImageResource = ImageResource(
      R.drawable.xiaomi_2pro_black)

  /**
   * zteQuartz is the final entry in character order, and it pairs with imgLogoZte in the logo
   * block.
   */
  public val zteQuartz: ImageResource = ImageResource(R.drawable.zte_quartz)
}
