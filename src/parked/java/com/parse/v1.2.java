/*
 * Continuation that forwards a ParseObject, a JSONObject, a string and a ParseSQLiteDatabase,
 * followed by the task given to then, to OfflineStore.e0, which produces this step's result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import org.json.JSONObject;

public final class v1 implements Continuation {
  public final ParseObject a;
  /**
   * Held by reference and not copied here.
   */
  public final JSONObject b;
  public final String c;
  public final ParseSQLiteDatabase d;

  public v1(ParseObject parseObject, JSONObject jsonObject, String string,
      ParseSQLiteDatabase parseSQLiteDatabase) {
    this.a = parseObject;
    this.b = jsonObject;
    this.c = string;
    this.d = parseSQLiteDatabase;
  }

  @Override
  public final Object then(Task task) {
    return OfflineStore.e0(this.a, this.b, this.c, this.d, task);
  }
}
