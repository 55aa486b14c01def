/*
 * Turns grouped lists of row entries into a JsonObject. The version is added first. Then, for each
 * map key, one nested object is built that holds, for each RowEntry key, an array of text rows.
 * Each row is its DataTable values joined by commas in column order, with type-3 columns wrapped
 * in double quotes. Because tableRows is a ConcurrentHashMap, iteration sees a weakly consistent
 * view if entries change during the call.
 */
package unnamed;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class ContentSerializer {
  public final int version;
  public final ConcurrentHashMap<String, ArrayList<RowEntry>> tableRows = new ConcurrentHashMap<>();

  public ContentSerializer(int version) {
    this.version = version;
  }

  /**
   * Names one table inside a group; key becomes the JSON key for that table's row array.
   */
  public static final class RowEntry {
    public final String key;
    public final DataTable table;

    public RowEntry(String key, DataTable table) {
      this.key = key;
      this.table = table;
    }
  }

  public final JsonObject toJson() {
    JsonObject json = new JsonObject();
    com.adcolony.sdk.m.j(version, json, "version");
    var tableRowsEntries = tableRows.entrySet();
    for (var tableRowsEntry : tableRowsEntries) {
      var tableRows = tableRowsEntry.getValue();
      JsonObject rows = new JsonObject();
      for (var entry : tableRows) {
        JsonArray stringArray = new JsonArray();
        var table = entry.table;
        Character cellDelimiter = ',';
        ArrayList<String> entryValues = new ArrayList<>();
        // Builds one string per row; for example, a type-3 column holding a followed by another
        // column holding 2 yields "a",2.
        for (int i = 0; i < table.rows.size(); i++) {
          String newRow = null;
          if (i >= 0 && i < table.rows.size()) {
            ContentValues dbRow = (ContentValues) table.rows.get(i);
            StringBuilder newRowBuilder = new StringBuilder();
            for (int j = 0; j < table.columns.size(); j++) {
              int columnType = -1;
              if (j >= 0 && j < table.columns.size())
                columnType = ((DataTable.Column) table.columns.get(j)).type;
              // Columns of type 3 are written in quotes.
              if (columnType == 3) {
                newRowBuilder.append("\"");
                newRowBuilder.append(dbRow.get(table.getColumnName(j)));
                newRowBuilder.append("\"");
              } else {
                // getAsString yields null for a missing column, and StringBuilder appends that as
                // the text null.
                newRowBuilder.append(dbRow.getAsString(table.getColumnName(j)));
              }
              // The delimiter is skipped after the last column, so rows carry no trailing comma.
              newRowBuilder.append(j == table.columns.size() - 1 ? "" : (Object) cellDelimiter);
            }
            newRow = newRowBuilder.toString();
          }
          entryValues.add(newRow);
        }
        for (var rowText : entryValues)
          stringArray.add(rowText);
        com.adcolony.sdk.m.f(rows, entry.key, stringArray);
      }
      com.adcolony.sdk.m.g(json, tableRowsEntry.getKey(), rows);
    }
    return json;
  }
}
