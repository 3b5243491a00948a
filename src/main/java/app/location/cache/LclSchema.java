package app.location.cache;

import app.storage.Database;

public class LclSchema {

    public static void createTable(Database db) {
        // Column names here must match OfflineLocationDb.COLUMNS, whose order fixes the cursor
        // indexes read there.
        db.createTable("CREATE TABLE IF NOT EXISTS "
                + "LCL"
                + " ( "
                + "id LONG PRIMARY KEY, main INTEGER, lat INTEGER, lng INTEGER, acc INTEGER, conf INTEGER, nb VARCHAR, timestamp LONG, frequency INTEGER DEFAULT 0);");
    }
}
