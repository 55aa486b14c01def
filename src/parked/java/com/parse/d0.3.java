/*
 * Comparator for ParseObjects that hands a key, a ParseGeoPoint and a list, followed by the two
 * objects, to OfflineQueryLogic.l. Arguments that are not ParseObjects fail the cast with
 * ClassCastException.
 */
package com.parse;

import java.util.Comparator;
import java.util.List;

public final class d0 implements Comparator {
  public final String a;
  public final ParseGeoPoint b;
  public final List c;

  public d0(String key, ParseGeoPoint point, List sort) {
    this.a = key;
    this.b = point;
    this.c = sort;
  }

  @Override
  public final int compare(Object object1, Object object2) {
    return OfflineQueryLogic.l(a, b, c, (ParseObject) object1, (ParseObject) object2);
  }
}
