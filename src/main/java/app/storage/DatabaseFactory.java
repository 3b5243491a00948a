/*
 * Opens a Database for a given path and integer flags.
 */
package app.storage;

public interface DatabaseFactory {
  Database openDatabase(String path, int flags);
}
