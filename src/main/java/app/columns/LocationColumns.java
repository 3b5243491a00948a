/*
 * Holds the fixed, four-entry header row for a table of location records.
 */
package app.columns;

public class LocationColumns {
    /**
     * 表格列名
     */
    public static final String[] NAMES = {
            "ID",
            "type",
            "time",
            "value",
    };
}
