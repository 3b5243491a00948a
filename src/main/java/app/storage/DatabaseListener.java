/*
 * Callbacks for a database's creation and its version upgrades or downgrades.
 */
package app.storage;

public interface DatabaseListener {
  void onUpgrade(int oldVersion, int newVersion);

  void onDowngrade(int oldVersion, int newVersion);

  void onCreate();
}
