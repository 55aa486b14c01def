/*
 * Holds a file controller, a file state and a byte array. When its task finishes, it passes all
 * three and that task to ParseFileController.b and returns the result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class R1 implements Continuation {
  public final ParseFileController a;
  public final ParseFile.State b;
  public final byte[] c;

  public R1(
      ParseFileController controller, ParseFile.State state, byte[] data) {
    this.a = controller;
    this.b = state;
    this.c = data;
  }

  @Override
  public final Object then(Task saveFile) {
    return ParseFileController.b(a, b, c, saveFile);
  }
}
