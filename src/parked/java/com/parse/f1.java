/*
 * A Comparator over File objects that leaves the ordering to ParseKeyValueCache.a; elements that
 * are not Files fail the cast.
 */
package com.parse;

import java.io.File;
import java.util.Comparator;

public final class f1 implements Comparator {
  @Override
  public final int compare(Object f1, Object f2) {
    return ParseKeyValueCache.a((File) f1, (File) f2);
  }
}
