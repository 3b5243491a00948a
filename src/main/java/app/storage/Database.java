/*
 * Abstract table store: callers create, drop, truncate and reset named tables, and insert, update,
 * delete, count and query rows. Rows go in as RecordValues and results come back as RecordCursor
 * objects. Each row operation is declared to throw TableNotExistException; transactions are
 * bracketed by beginTransaction and endTransaction, and a DatabaseListener receives lifecycle
 * events.
 */
package app.storage;

import com.amap.location.support.db.TableNotExistException;

import java.util.List;

public interface Database {
  void reset();

  void createTable(String name);

  RecordCursor query(String name, String filter, String[] columns) throws TableNotExistException;

  int update(String name, RecordValues values, String filter, String[] columns) throws TableNotExistException;

  void endTransaction();

  void beginTransaction();

  void dropTable(String name);

  <T> void insertBatch(String name, List<T> records) throws TableNotExistException;

  long insertWithConflict(String name, String column, RecordValues values, int conflict) throws TableNotExistException;

  long countRows(String name) throws TableNotExistException;

  RecordCursor queryColumns(String name, String[] projection, String filter, String[] columns, String groupBy, String orderBy) throws TableNotExistException;

  void setLifecycleListener(DatabaseListener listener);

  void truncateTable(String name);

  int deleteRows(String name, String filter, String[] columns) throws TableNotExistException;

  long insert(String name, RecordValues values) throws TableNotExistException;
}
