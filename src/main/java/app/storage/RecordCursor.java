/*
 * Read cursor over query results: moves between rows and returns typed values by column index; its
 * close declares no checked exception.
 */
package app.storage;

import java.io.Closeable;

public interface RecordCursor extends Closeable {
  @Override
  void close();

  byte[] getBlob(int index);

  int getColumnIndex(String name);

  int getCount();

  int getInt(int index);

  long getLong(int index);

  String getString(int index);

  boolean isAfterLast();

  boolean moveToFirst();

  boolean moveToNext();
}
