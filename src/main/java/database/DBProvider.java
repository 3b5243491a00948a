/*
 * Manages one database file named from the channel code plus "_uptunnel.db" through a lazily
 * created singleton whose constructor opens the file and installs a lifecycle listener. Each data
 * method forwards to the database. When the table is missing, the method logs the error, tries to
 * recreate the tables and returns an empty result (0 or null) without repeating the operation.
 * Tables are created from the creation and upgrade callbacks and from these recovery paths.
 */
package database;

import app.columns.TableSchemas;
import app.core.ServiceRegistry;
import app.storage.Database;
import app.storage.DatabaseListener;
import app.storage.RecordCursor;
import app.storage.RecordValues;
import com.amap.location.support.db.TableNotExistException;
import device.SdkConfig;
import java.util.List;
import logging.Logger2;

public class DBProvider {
   public static volatile DBProvider instance;
   public static Object lock = new Object();
   public Database db;
   /**
    * Counts recovery attempts caused by missing tables. Nothing here resets it, so this path runs
    * createTables at most three times over the instance's life.
    */
   public int retryCount;

   /**
    * Returns the number of deleted rows. It also returns 0 when the table was missing, so a caller
    * cannot tell that case from a delete that matched nothing.
    */
   public int delete(String tableName, String where, String[] args) {
      try {
         return this.db.deleteRows(tableName, where, args);
      } catch (TableNotExistException e) {
         Logger2.logError("DBProvider", e.getMessage(), e);
         this.retryCreateTables();
         return 0;
      }
   }

   public int update(String tableName, RecordValues values, String where, String[] args) {
      try {
         return this.db.update(tableName, values, where, args);
      } catch (TableNotExistException e) {
         Logger2.logError("DBProvider", e.getMessage(), e);
         this.retryCreateTables();
         return 0;
      }
   }

   /**
    * Caps the missing-table recovery: the first three errors each run createTables, and later ones
    * are only logged. For example, once retryCount reaches 3 the check fails for good.
    */
   public final void retryCreateTables() {
      if (this.retryCount < 3) {
         ++this.retryCount;
         this.createTables();
      }
   }

   public long count(String tableName) {
      try {
         return this.db.countRows(tableName);
      } catch (TableNotExistException e) {
         Logger2.logError("DBProvider", e.getMessage(), e);
         this.retryCreateTables();
         return 0L;
      }
   }

   public long insert(String tableName, RecordValues values) {
      try {
         return this.db.insert(tableName, values);
      } catch (TableNotExistException e) {
         Logger2.logError("DBProvider", e.getMessage(), e);
         this.retryCreateTables();
         return 0L;
      }
   }

   /**
    * Returns null rather than an empty cursor when the table is missing, so callers must check for
    * null before reading.
    */
   public RecordCursor query(String tableName, String[] projection, String where, String[] args, String groupBy, String sortOrder) {
      try {
         return this.db.queryColumns(tableName, projection, where, args, groupBy, sortOrder);
      } catch (TableNotExistException e) {
         Logger2.logError("DBProvider", e.getMessage(), e);
         this.retryCreateTables();
         return null;
      }
   }

   /**
    * When the table is missing the whole batch is dropped; it is not inserted again after the
    * tables are recreated.
    */
   public <T> void insertAll(String tableName, List<T> datas) {
      try {
         this.db.insertBatch(tableName, datas);
      } catch (TableNotExistException e) {
         Logger2.logError("DBProvider", e.getMessage(), e);
         this.retryCreateTables();
      }
   }

   public RecordCursor queryWhere(String tableName, String where, String[] args) {
      try {
         return this.db.query(tableName, where, args);
      } catch (TableNotExistException e) {
         Logger2.logError("DBProvider", e.getMessage(), e);
         this.retryCreateTables();
         return null;
      }
   }

   /**
    * 创建并打开数据库
    */
   public void openDatabase() {
      // Building the name from the channel code gives each channel its own database file.
      this.db = ServiceRegistry.getClock().createDatabase(SdkConfig.getChannelCode() + "_uptunnel.db", 2);
      // Creation and upgrade both lead to createTables through onDbReady, while a downgrade does
      // nothing.
      this.db.setLifecycleListener(new DatabaseListener() {
         @Override
         public void onCreate() {
            DBProvider.onDbReady(DBProvider.this);
         }

         @Override
         public void onUpgrade(int oldVersion, int newVersion) {
            DBProvider.onDbReady(DBProvider.this);
         }

         @Override
         public void onDowngrade(int oldVersion, int newVersion) {
            //  降级

         }
      });

   }

   /**
    * Passes the raw statement to createTable. There is no null check on db here, so the database
    * must already be open.
    */
   public void execSql(String sql) {
      this.db.createTable(sql);
   }

   /**
    * 创建表
    */
   public final synchronized void createTables() {
      // The method is synchronized, so recovery calls and lifecycle callbacks cannot create tables
      // at the same time. If the database was never opened it returns quietly.
      try {
         if (this.db == null) {
            return;
         }

         // The count table is defined inline, and the other four take their statements from
         // TableSchemas. An exception stops the remaining statements and is only logged, so a
         // failure on one table skips the tables after it.
         this.db.createTable(
                 "create table if not exists count (ID integer PRIMARY KEY AUTOINCREMENT NOT NULL, type integer, value integer, time long)");
         this.db.createTable(TableSchemas.createTableSql("event"));
         this.db.createTable(TableSchemas.createTableSql("key_log"));
         this.db.createTable(TableSchemas.createTableSql("log"));
         this.db.createTable(TableSchemas.createTableSql("data_block"));
      } catch (Exception e) {
         Logger2.logError("DBProvider", "create uptunnel table error:", e);
      }
   }


   /**
    * Uses double-checked locking on lock together with the volatile field. If the constructor
    * throws, the error is logged and null is returned, and the next call tries to create the
    * instance again.
    */
   public static DBProvider getInstance() {
      try {
         if (instance == null) {
            synchronized (lock) {
               if (instance == null) {
                  instance = new DBProvider();
               }
            }
         }
      } catch (Throwable e) {
         Logger2.logError("DBProvider", "uptunnel database error:", e);
      }

      return instance;
   }

   /**
    * 数据库创建完成
    */
   public static void onDbReady(DBProvider provider) {
      provider.createTables();
   }


   /**
    * Opening happens in the constructor, so the first call to getInstance creates the database and
    * its listener.
    */
   public DBProvider() {
      this.openDatabase();
   }
}
