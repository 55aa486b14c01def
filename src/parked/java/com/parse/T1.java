/*
 * Comparator over File objects that leaves the ordering to ParseKeyValueCache.a. Both arguments
 * must be Files, or the casts throw ClassCastException.
 */
package com.parse;

import java.io.File;
import java.util.Comparator;

public final class T1 implements Comparator {
  @Override
  public final int compare(Object f1, Object f2) {
    return ParseKeyValueCache.a((File) f1, (File) f2);
  }
}
