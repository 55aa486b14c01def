/*
 * A FilenameFilter that keeps one string and asks ParseKeyValueCache.b, given that string, the
 * directory and the entry name, whether to accept each entry.
 */
package com.parse;

import java.io.File;
import java.io.FilenameFilter;

public final class g1 implements FilenameFilter {
  public final String a;

  public g1(String str) {
    this.a = str;
  }

  @Override
  public final boolean accept(File file, String str) {
    return ParseKeyValueCache.b(this.a, file, str);
  }
}
