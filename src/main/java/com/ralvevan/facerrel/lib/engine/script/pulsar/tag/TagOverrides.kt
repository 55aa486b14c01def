/*
 * Declares no-argument getters, one per tag, each returning a nullable value of a fixed type:
 * Double, Float, Int, String or Boolean. None has a default body, so any non-abstract
 * implementation must supply every getter, and null is a legal result for each. Several groups
 * repeat one shape: C0 through C3 share the same IMAGEISSET, IMAGESTYLE, TEXT, TITLE, TYPE and VAL
 * members with matching types, each VAR_n pairs an Int getter with a Double getter ending in _T,
 * and WFA through WFE each pair two String getters with two Int getters. Callers reading a tag
 * must handle that tag's own boxed type and its null case.
 */
package com.ralvevan.facerrel.lib.engine.script.pulsar.tag

/**
 * Tags that can be overridden.
 */
interface TagOverrides {

  /**
   * The return type is part of each tag's contract: ALT yields Double? while BLN yields Int?, so
   * changing a type here breaks every implementation and every caller of that tag, and adding a
   * getter forces every implementer to add it too. Related tags are not always typed alike, for
   * example DYR and SWEH return Float? while DNOW and SWEMS return Double?, so check each member
   * rather than assuming a group shares one type.
   */
  fun ALT(): Double?

  fun ATM(): Double?

  fun BLN(): Int?

  fun BLP(): String?

  fun BS(): Int?

  fun BTC(): String?

  fun BTCN(): Int?

  fun BTI(): String?

  fun BTIN(): Int?

  fun C0IMAGEISSET(): Boolean?

  fun C0IMAGESTYLE(): String?

  fun C0TEXT(): String?

  fun C0TEXTISSET(): Boolean?

  fun C0TITLE(): String?

  fun C0TITLEISSET(): Boolean?

  fun C0TYPE(): String?

  fun C0VAL(): String?

  fun C0VALISSET(): Boolean?

  fun C0VALMAX(): Double?

  fun C0VALMIN(): Double?

  fun C1IMAGEISSET(): Boolean?

  fun C1IMAGESTYLE(): String?

  fun C1TEXT(): String?

  fun C1TEXTISSET(): Boolean?

  fun C1TITLE(): String?

  fun C1TITLEISSET(): Boolean?

  fun C1TYPE(): String?

  fun C1VAL(): String?

  fun C1VALISSET(): Boolean?

  fun C1VALMAX(): Double?

  fun C1VALMIN(): Double?

  fun C2IMAGEISSET(): Boolean?

  fun C2IMAGESTYLE(): String?

  fun C2TEXT(): String?

  fun C2TEXTISSET(): Boolean?

  fun C2TITLE(): String?

  fun C2TITLEISSET(): Boolean?

  fun C2TYPE(): String?

  fun C2VAL(): String?

  fun C2VALISSET(): Boolean?

  fun C2VALMAX(): Double?

  fun C2VALMIN(): Double?

  fun C3IMAGEISSET(): Boolean?

  fun C3IMAGESTYLE(): String?

  fun C3TEXT(): String?

  fun C3TEXTISSET(): Boolean?

  fun C3TITLE(): String?

  fun C3TITLEISSET(): Boolean?

  fun C3TYPE(): String?

  fun C3VAL(): String?

  fun C3VALISSET(): Boolean?

  fun C3VALMAX(): Double?

  fun C3VALMIN(): Double?

  fun CMP(): Int?

  fun CMPS(): String?

  fun CMPSS(): String?

  fun DE(): String?

  fun DEEEE(): String?

  fun DES(): String?

  fun DISDAYTIME(): Boolean?

  fun DMMM(): String?

  fun DMMMM(): String?

  fun DNOW(): Double?

  fun DSYNC(): Double?

  fun DTIMEFORMAT(): Int?

  fun DUb(): String?

  fun DWE(): Double?

  fun DYR(): Float?

  fun Db(): Int?

  fun Dz(): String?

  fun Dzzzz(): String?

  fun FPS(): Int?

  fun LAT(): Double?

  fun LNG(): Double?

  fun PBN(): Int?

  fun PBP(): String?

  fun PWL(): Int?

  fun SWEH(): Float?

  fun SWEM(): Float?

  fun SWEMS(): Double?

  fun SWES(): Float?

  fun SWISRUNNING(): Boolean?

  fun UNITSYS(): String?

  fun UNIT_TEST(): String?

  fun VAR_1(): Int?

  fun VAR_1_T(): Double?

  fun VAR_2(): Int?

  fun VAR_2_T(): Double?

  fun VAR_3(): Int?

  fun VAR_3_T(): Double?

  fun VAR_4(): Int?

  fun VAR_4_T(): Double?

  fun VAR_5(): Int?

  fun VAR_5_T(): Double?

  fun VAR_6(): Int?

  fun VAR_6_T(): Double?

  fun VAR_7(): Int?

  fun VAR_7_T(): Double?

  fun VAR_8(): Int?

  fun VAR_8_T(): Double?

  fun VAR_9(): Int?

  fun VAR_9_T(): Double?

  fun WCCI(): String?

  fun WCCT(): String?

  fun WCHN(): Int?

  fun WCHP(): String?

  fun WCT(): Int?

  fun WFACI(): String?

  fun WFACT(): String?

  fun WFAH(): Int?

  fun WFAL(): Int?

  fun WFBCI(): String?

  fun WFBCT(): String?

  fun WFBH(): Int?

  fun WFBL(): Int?

  fun WFCCI(): String?

  fun WFCCT(): String?

  fun WFCH(): Int?

  fun WFCL(): Int?

  fun WFDCI(): String?

  fun WFDCT(): String?

  fun WFDH(): Int?

  fun WFDL(): Int?

  fun WFECI(): String?

  fun WFECT(): String?

  fun WFEH(): Int?

  fun WFEL(): Int?

  fun WLC(): String?

  fun WM(): String?

  fun WND(): Double?

  fun WNDD(): Double?

  fun WNDDS(): String?

  fun WNDDSS(): String?

  fun WRH(): Int?

  fun WRHZ(): String?

  fun WRh(): Int?

  fun WRhZ(): String?

  fun WRm(): Int?

  fun WRmZ(): String?

  fun WSH(): Int?

  fun WSHZ(): String?

  fun WSUNRISE(): String?

  fun WSUNRISE24(): String?

  fun WSUNRISEH(): Int?

  fun WSUNRISEH24(): Int?

  fun WSUNRISEM(): Int?

  fun WSUNSET(): String?

  fun WSUNSET24(): String?

  fun WSUNSETH(): Int?

  fun WSUNSETH24(): Int?

  fun WSUNSETM(): Int?

  fun WSh(): Int?

  fun WShZ(): String?

  fun WSm(): Int?

  fun WSmZ(): String?

  fun WTH(): Int?

  fun WTL(): Int?

  fun ZDEVICE(): String?

  fun ZHR(): Int?

  fun ZISROUND(): Boolean?

  fun ZLP(): Boolean?

  fun ZMANU(): String?

  fun ZSC(): Int?

  fun ZWC(): Int?
}
