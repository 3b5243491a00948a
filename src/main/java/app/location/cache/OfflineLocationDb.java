package app.location.cache;

import android.database.sqlite.SQLiteDatabase;

import com.amap.location.support.db.TableNotExistException;

import config.TrimConfig;
import app.core.ServiceRegistry;
import logging.Logger2;
import model.LocationEntry;
import app.storage.Database;
import app.storage.DatabaseListener;
import app.storage.RecordCursor;
import app.storage.RecordValues;
import app.util.LocationUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Offline location cache over the LCL table in "lowLocation.db"; rows are keyed by id and carry a
 * frequency counter and a timestamp in seconds.
 */
public class OfflineLocationDb {

    static final String TABLE_NAME = "LCL";

    /**
     * Order matters: queryLocations reads these by position, id at 0 through timestamp at 7.
     */
    public static final String[] COLUMNS = { "id", "main", "lat", "lng", "acc", "conf", "nb", "timestamp",
            "frequency" };
    public static volatile OfflineLocationDb sInstance;
    public Database database;
    /**
     * Counts table-creation retries; it is never reset, so at most three retries happen per
     * instance.
     */
    public int retryCount;

    /**
     * Writers take only the read lock, so they do not exclude each other; no code here takes the
     * write lock.
     */
    public ReadWriteLock lock;

    public OfflineLocationDb() {
        // Version 2 is passed to the provider; both onCreate and onUpgrade just create the table
        // if it is missing, so no data is migrated.
        database = ServiceRegistry.getDatabaseProvider()
                .openDatabase("lowLocation.db", 2);
        database.setLifecycleListener(new DatabaseListener() {
            @Override
            public void onDowngrade(int oldVersion, int newVersion) {
            }

            @Override
            public void onUpgrade(int oldVersion, int newVersion) {
                ensureTable();
            }

            @Override
            public void onCreate() {
                ensureTable();
            }
        });
        this.lock = new ReentrantReadWriteLock();
    }

    /**
     * Double-checked locking; sInstance is volatile so other threads never see a partly built
     * instance.
     */
    public static OfflineLocationDb getInstance() {
        if (sInstance == null) {
            synchronized (OfflineLocationDb.class) {
                if (sInstance == null) {
                    sInstance = new OfflineLocationDb();
                }
            }
        }
        return sInstance;
    }

    /**
     * ids is a comma-separated id list pasted into the SQL as is, e.g. "12,34"; an entry is
     * returned only when its confidence reaches minValue.
     */
    public List<LocationEntry> queryLocations(String ids, List<Long> conditionIds, int minValue) {
        List<LocationEntry> result = new ArrayList<>();
        RecordCursor cursor = null;
        try {
            database.beginTransaction();
            cursor = database.queryColumns(TABLE_NAME, COLUMNS, "id IN (" + ids + ")", null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long id = cursor.getLong(0);
                    boolean main = cursor.getInt(1) == 1;
                    int lat = cursor.getInt(2);
                    int lng = cursor.getInt(3);
                    int acc = cursor.getInt(4);
                    // A main row always counts as confidence 100, whatever conf holds.
                    int conf = main ? 100 : cursor.getInt(5);

                    String nb = cursor.getString(6);
                    long timestamp = cursor.getLong(7);

                    // A neighbour list containing one of the given ids counts as full confidence
                    if (conf < 100
                            && conditionIds != null && conditionIds.size() > 0
                            && !LocationUtils.isEmpty(nb)) {
                        for (Long conditionId : conditionIds) {
                            // A whole id only: 12 does not match a neighbour list holding 123.
                            if (nb.matches("(?s).*(?<!\\d)" + conditionId + "(?!\\d).*")) {
                                conf = 100;
                                break;
                            }
                        }
                    }
                    if (conf >= minValue) {
                        result.add(new LocationEntry(main, true, id, lat, lng, acc, conf, nb,
                                timestamp));
                    }
                    cursor.moveToNext();
                }
            }

            database.setTransactionSuccessful();
        } catch (TableNotExistException e1) {
            retryTableCreation();
        } catch (Throwable th) {
            Logger2.logError("MiniOfflineDatabase", Logger2.getStackTraceString(th));
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                database.endTransaction();
            } catch (Throwable th) {
                Logger2.logException(th);
            }
        }
        // Runs even when the query failed, so the rows still get a frequency bump and a fresh
        // timestamp.
        increaseFrequency(ids);
        return result;
    }

    /**
     * Clears and refills the shared values object; frequency is left out so new rows take the
     * column default of 0.
     */
    public final RecordValues putEntry(RecordValues values, LocationEntry locationEntry) {
        values.clear();
        values.putLong("id", locationEntry.id);
        values.putInteger("main", locationEntry.main ? 1 : 0);
        values.putInteger("lat", locationEntry.lat);
        values.putInteger("lng", locationEntry.lng);
        values.putInteger("acc", locationEntry.acc);
        values.putInteger("conf", locationEntry.conf);
        values.putString("nb", locationEntry.nb);
        values.putLong("timestamp", locationEntry.timestamp);
        return values;
    }

    /**
     * Marks every listed row as used: frequency goes up by one and timestamp becomes the current
     * time in seconds, which keeps them from trimming and expiry.
     */
    public final void increaseFrequency(String ids) {
        if (LocationUtils.isEmpty(ids)) {
            return;
        }
        final StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("update ").append(TABLE_NAME).append(" set ")
                .append("frequency").append(" = ")
                .append("frequency").append(" + 1 , ")
                .append("timestamp").append(" = ")
                .append(ServiceRegistry.getTracker().currentTimeMillis() / 1000L).append(" where ")
                .append("id").append(" in (").append(ids).append(")");

        lock.readLock().lock();
        try {
            database.executeUpdate(sqlBuilder.toString());
        } catch (Throwable th) {
            Logger2.logError("MiniOfflineDatabase", Logger2.getStackTraceString(th));
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Sets found on the entries already present in the table, so saveEntries updates them instead
     * of inserting.
     */
    public void markFound(String ids, Map<Long, LocationEntry> entries) {
        RecordCursor cursor = null;
        try {
            database.beginTransaction();
            cursor = database.queryColumns(TABLE_NAME, COLUMNS, "id IN (" + ids + ")",
                    null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long id = cursor.getLong(0);

                    LocationEntry entry = entries.get(id);
                    if (entry != null) {
                        entry.found = true;
                    }
                    cursor.moveToNext();
                }
            }

            database.setTransactionSuccessful();
        } catch (TableNotExistException e1) {
            retryTableCreation();
        } catch (Throwable th) {
            Logger2.logError("MiniOfflineDatabase", Logger2.getStackTraceString(th));
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                database.endTransaction();
            } catch (Throwable th) {
                Logger2.logException(th);
            }
        }
    }

    /**
     * lf true keeps an existing row with the same id; false overwrites it.
     */
    public final void insertRow(String str, RecordValues values, boolean lf) {
        try {
            if (lf) {
                database.insertWithConflict(str, null, values,
                        SQLiteDatabase.CONFLICT_IGNORE);
            } else {
                database.insertWithConflict(str, null, values,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (TableNotExistException e) {
            retryTableCreation();
        }
    }

    /**
     * Found entries are updated in place, the others inserted, all in one transaction; one failure
     * rolls back the whole batch.
     */
    public void saveEntries(Map<Long, LocationEntry> entries) {
        if (entries == null || entries.size() <= 0) {
            return;
        }
        // Refreshes the tracker before the batch, presumably so its clock is current.
        ServiceRegistry.getTracker().refresh();
        Iterator<Map.Entry<Long, LocationEntry>> iterator = entries.entrySet().iterator();
        RecordValues values = new RecordValues();

        lock.readLock().lock();
        try {
            database.beginTransaction();
            while (iterator.hasNext()) {
                Map.Entry<Long, LocationEntry> pair = iterator.next();
                LocationEntry entry = pair.getValue();
                if (entry == null) {
                    continue;
                }
                // The update only applies when the stored confidence is not higher than the new
                // one, so a better cached fix is never downgraded; nb is left unchanged.
                if (entry.found) {
                    database.executeUpdate("update " + TABLE_NAME + " set "
                            + "main" + " =  "
                            + (entry.main ? 1 : 0) + " , "
                            + "lat" + " =  " + entry.lat
                            + " , " + "lng" + " =  "
                            + entry.lng + " , " + "acc"
                            + " =  " + entry.acc + " , "
                            + "conf" + " =  " + entry.conf
                            + " , " + "timestamp" + " =  "
                            + entry.timestamp + " , "
                            + "frequency" + " = "
                            + "frequency" + " +1" + " where "
                            + "id" + " = " + entry.id + " and "
                            + "conf" + " <= " + entry.conf);
                } else {
                    // The insert ignores conflicts, so an id that exists but was not marked found
                    // keeps its old row.
                    insertRow(TABLE_NAME, putEntry(values, entry), true);
                }
            }
            database.setTransactionSuccessful();
        } catch (Throwable th) {
            Logger2.logError("MiniOfflineDatabase", Logger2.getStackTraceString(th));
        } finally {
            try {
                database.endTransaction();
            } catch (Throwable e) {
                Logger2.logException(e);
            }
            lock.readLock().unlock();
        }
    }

    /**
     * Keeps the newest TrimConfig.maxRows rows, ranked by timestamp then frequency; LIMIT n, -1
     * selects every row after the first n, e.g. with 1000 kept, rows 1001 and on are deleted one
     * by one.
     */
    public void trimOldEntries() {
        RecordCursor cursor = null;
        try {
            database.beginTransaction();
            cursor = database.queryColumns(TABLE_NAME, new String[]{"id"}, null, null,
                    "timestamp" + " DESC," + "frequency" + " DESC"
                            + " LIMIT " + TrimConfig.maxRows + ", -1", null);

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long id = cursor.getLong(0);
                    database.deleteRows(TABLE_NAME, "id" + "=?",
                            new String[]{String.valueOf(id)});
                    cursor.moveToNext();
                }
            }

            database.setTransactionSuccessful();
        } catch (TableNotExistException e) {
            retryTableCreation();
        } catch (Throwable th) {
            Logger2.logError("MiniOfflineDatabase", Logger2.getStackTraceString(th));
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                database.endTransaction();
            } catch (Throwable th) {
                Logger2.logError("MiniOfflineDatabase", Logger2.getStackTraceString(th));
            }
        }
    }

    /**
     * Deletes rows whose timestamp in seconds is older than now minus TrimConfig.maxAgeSeconds.
     */
    public void deleteExpired() {
        try {
            database.beginTransaction();
            long time = ServiceRegistry.getTracker().currentTimeMillis() / 1000L - TrimConfig.maxAgeSeconds;
            database.deleteRows(TABLE_NAME, "timestamp" + "<?",
                    new String[]{String.valueOf(time)});
            database.setTransactionSuccessful();
        } catch (TableNotExistException e) {
            retryTableCreation();
        } catch (Throwable th) {
            Logger2.logError("MiniOfflineDatabase", Logger2.getStackTraceString(th));
        } finally {
            try {
                database.endTransaction();
            } catch (Throwable e) {
                Logger2.logException(e);
            }
        }
    }

    /**
     * A failure is logged and swallowed, so callers continue even when the table could not be
     * made.
     */
    public final void ensureTable() {
        try {
            Database db = database;
            if (db != null) {
                LclSchema.createTable(db);
            }
        } catch (Exception e) {
            Logger2.logError("MiniOfflineDatabase", Logger2.getStackTraceString(e));
        }
    }

    /**
     * Called when a query finds no table; the table is recreated at most three times for the life
     * of this instance.
     */
    public final void retryTableCreation() {
        if (retryCount < 3) {
            retryCount++;
            ensureTable();
        }
    }
}
