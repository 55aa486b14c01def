/*
 * FilenameFilter that keeps a prefix string and lets ParseKeyValueCache.b decide each file. It
 * passes the directory, then the prefix, then the file name.
 */
package com.parse;

import java.io.File;
import java.io.FilenameFilter;

public final class U1 implements FilenameFilter {
  public final String a;

  public U1(String prefix) {
    this.a = prefix;
  }

  @Override
  public final boolean accept(File dir, String filename) {
    return ParseKeyValueCache.b(dir, a, filename);
  }
}
