/*
 * Implements the app's Database interface over an Android SQLiteDatabase opened through a nested
 * SQLiteOpenHelper. The database field stays null until setLifecycleListener stores the listener
 * and calls getWritableDatabase. The helper's create, upgrade and downgrade callbacks assign the
 * field before they call the listener. Most operations first check isDatabaseReady and return -1,
 * null or nothing when it fails. SQL errors go to handleError, which logs them, sets a disk-full
 * flag, or raises TableNotExistException. Record values become ContentValues, and batch inserts
 * map fields that carry Column to statement positions by reflection.
 */
package location.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.amap.location.support.db.TableNotExistException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import com.amap.location.support.db.annotation.Column;
import app.storage.Database;
import app.storage.DatabaseListener;
import app.storage.RecordCursor;
import app.storage.RecordValues;

import device2.AppContext;

import logging.Logger2;

public class LocationDatabase implements Database {

	/**
	 * Null until setLifecycleListener or an open-helper callback assigns it; isDatabaseReady
	 * guards most operations against that state and against a closed database.
	 */
	public SQLiteDatabase database ;

	/**
	 * Set by the first SQLiteFullException so that later full-disk errors return from handleError
	 * without logging; nothing in this class clears it.
	 */
	public volatile boolean diskFull = false; // 内存不足

	public OpenHelper helper ;
	
	public LocationDatabase(String name, int version) {
		helper = new OpenHelper(this, name, version) ;
	}

	@Override
	public void reset() {
		try{
			// Only opens a transaction, which stays open until endTransaction marks it successful
			// and ends it.
			if(isDatabaseReady())
				database.beginTransaction(); 
		}catch (Exception e){
			Logger2.logError("LocationDbHelper", e) ;
		}
	}

	@Override
	public void createTable(String sql) {
		try{
			if(isDatabaseReady())
				database.execSQL(sql) ;
		}catch (Exception e){
			try {
				// Errors here never reach the caller: a missing-table exception from handleError
				// is discarded, and other errors are only logged.
				handleError(e, null);
			} catch (TableNotExistException e1) {
				
			}
		}
	}

	@Override
	public RecordCursor query(String tableName, String sql, String[] ord) throws TableNotExistException {
		try{
			if(isDatabaseReady()){
				// ord holds the arguments for the ? placeholders in sql; the returned CursorProxy
				// holds the open cursor, and the caller must close it.
				Cursor cursor = database.rawQuery(sql, ord) ;
				return new CursorProxy(cursor) ;
			}
		}catch (Exception e){
			// Only a missing table is rethrown, as TableNotExistException; other failures fall
			// through to the null return.
			handleError(e, tableName);
		}
		return null ;
	}

	@Override
	public int update(String tableName, RecordValues contentValues, String whereClause, String[] whereArgs) throws TableNotExistException {
		try{
			if(isDatabaseReady())
				return database.update(tableName, toContentValues(contentValues), whereClause, whereArgs) ;
		}catch (Exception e){
			handleError(e, tableName);
		}
		// -1 means the database was not ready or the update threw; a successful update returns the
		// affected row count, which can be 0.
		return -1 ;
	}

	@Override
	public void endTransaction() {
		try{
			if(isDatabaseReady()) {
				// The transaction is always marked successful before it ends, so this method
				// commits and never rolls back.
				database.setTransactionSuccessful() ;
				database.endTransaction();
			}
		}catch (Exception e){
			Logger2.logError("LocationDbHelper", e) ;
		}
	}

	@Override
	public void beginTransaction() {
		try{
			if(isDatabaseReady())
				database.beginTransaction();
		}catch (Exception e){
			Logger2.logError("LocationDbHelper", e);
		}
	}

	@Override
	public void dropTable(String tableName) {
		try{
			if(isDatabaseReady())
				database.execSQL("DROP TABLE IF EXISTS " + tableName); ;
		}catch (Exception e){
			try {
				handleError(e, tableName);
			} catch (Exception e1) {
			}
		}
	}

	@Override
	@SuppressWarnings({"rawtypes"})
	public <T> void insertBatch(String tableName, List<T> datas) throws TableNotExistException {
		// A null or empty list returns before any SQL runs. The first element's class supplies the
		// columns for every row, so all elements should share that class.
		if(datas == null || datas.size() == 0) {return ;}
		try{
			String sql = buildInsertSql(tableName, columnsByIndex(((T)datas.get(0)).getClass()));
			
			database.beginTransaction();
			
			// The statement is compiled once and reused for every row. bindRow catches its own
			// errors, so a row that fails to bind or insert is logged and skipped while the other
			// rows still commit.
			SQLiteStatement sqLiteStatement = database.compileStatement(sql);
			for(T t : datas){
				bindRow(sqLiteStatement, t);
			}
			database.setTransactionSuccessful();
		}catch (Exception e){
			handleError(e, tableName);
		} finally {
			// endTransaction runs whether or not setTransactionSuccessful was reached, so an
			// exception before that point rolls back every row of the batch.
			if(database != null) {
				try {
					database.endTransaction();
				}catch (Exception e){
					Logger2.logError("LocationDbHelper", e);
				}
			}
		}
	}

	@Override
	public long insertWithConflict(String tableName, String nullColumnHack, RecordValues customValues, int insertOrReplace) throws TableNotExistException {
		try{
			if(isDatabaseReady())
				return database.insertWithOnConflict(tableName, nullColumnHack, toContentValues(customValues), insertOrReplace); ;
		}catch (Exception e){
			handleError(e, tableName);
		}
		return -1L ;
	}

	@Override
	public long countRows(String tableName) throws TableNotExistException {
		Cursor cursor = null ;
		try {
			if(isDatabaseReady()) {
				// A count query always yields exactly one row, so column 0 of the first row is the
				// total; the finally block closes the cursor on every path.
				cursor = database.rawQuery("select count(*) from " + tableName, null);
				cursor.moveToFirst();
				return cursor.getLong(0);
			}
		}catch (Exception e){
			handleError(e, tableName);
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return -1L ;
	}

	@Override
	public RecordCursor queryColumns(String tableName, String[] cloums, String whereClause, String[] args, String orderBy, String limit) throws TableNotExistException {
		try{
			if(isDatabaseReady()){
				// groupBy and having are null; limit is the SQL LIMIT text, for example "10".
				Cursor cursor = database.query(tableName, cloums, whereClause, args, null, null, orderBy, limit);
				return new CursorProxy(cursor) ;
			}
		}catch(Exception e){
			handleError(e, tableName);
		}
		return null ;
	}

	@Override
	public void setLifecycleListener(DatabaseListener callback) {
		try {
			helper.setCallback(callback);
			// The listener must be stored before opening, because getWritableDatabase can call the
			// helper callbacks, and those call the listener. A failed open is only logged, so
			// later calls see isDatabaseReady fail unless a callback already assigned the field.
			database = helper.getWritableDatabase() ;
		}catch (Exception e){
			Logger2.logWarning("LocationDbHelper", "数据库打开失败", e);
		}
	}

	@Override
	public void truncateTable(String sql) {
		try{
			// Runs the caller's complete SQL statement; every error, a missing table included, is
			// swallowed after handleError.
			if(isDatabaseReady())
				database.execSQL(sql) ;
		}catch (Exception e){
			try {
				handleError(e, null);
			 } catch (Exception e1) {
			 }
		}
	}

	@Override
	public int deleteRows(String tableName, String cond, String[] args) {
		try{
			if(isDatabaseReady())
				return database.delete(tableName, cond, args) ;
		}catch (Exception e){
			try {
				handleError(e, tableName);
			} catch (Exception e1) {
			}
		}
		// Unlike the other writes, this never throws TableNotExistException; -1 stands for any
		// failure or an unavailable database.
		return -1 ;
	}

	@Override
	public long insert(String tableName, RecordValues contentValues) throws TableNotExistException {
		try{
			if(isDatabaseReady())
				return database.insert(tableName, null, toContentValues(contentValues)) ;
		}catch (Exception e){
			handleError(e, tableName);
		}
		return -1L ;
	}

	/**
	 * Forwards SQLiteOpenHelper lifecycle events to the listener after pointing the outer database
	 * field at the database being created or migrated. Listener code that calls createTable or
	 * dropTable therefore works while the open is still in progress. Exceptions from the listener,
	 * including one from a callback that was never set, are logged and do not fail the open.
	 */
	public static class OpenHelper extends SQLiteOpenHelper {
		public DatabaseListener callback ;
		public LocationDatabase helper ;
		
		public OpenHelper(LocationDatabase db, String name, int version) {
			// Constructing the helper does not open the file; opening waits until
			// getWritableDatabase is called in setLifecycleListener.
			super(AppContext.getContext(), name, null, version);
			this.helper = db ;
		}

		public void setCallback(DatabaseListener callback){
			this.callback = callback ;
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			try{
				helper.setDatabase(db) ;
				callback.onCreate();
			}catch (Exception e){
				Logger2.logWarning("LocationDbHelper", Logger2.getStackTrace(e)) ;
			}
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			try{
				helper.setDatabase(db) ;
				callback.onDowngrade(oldVersion, newVersion);
			}catch (Exception e){
				Logger2.logWarning("LocationDbHelper", Logger2.getStackTrace(e)) ;
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			try{
				helper.setDatabase(db) ;
				callback.onUpgrade(oldVersion, newVersion);
			}catch (Exception e){
				Logger2.logWarning("LocationDbHelper", Logger2.getStackTrace(e)) ;
			}
		}
	}

	@SuppressWarnings("unchecked")
	public final ContentValues toContentValues(RecordValues recordValue){  
		ContentValues originalValues = null ;
		try{
			// This first tries ContentValues' non-public constructor that takes a HashMap, passing
			// the RecordValues map to it. If the reflective call throws, the catch block rebuilds
			// the values one entry at a time.
			Constructor<ContentValues> construct = ContentValues.class.getDeclaredConstructor(HashMap.class) ;
			construct.setAccessible(true) ;
			originalValues = construct.newInstance(recordValue.values) ;
		}catch (Exception e){
			Logger2.logError("LocationDbHelper", e) ;
			try {
				originalValues = new ContentValues() ;
				for(String key : recordValue.values.keySet()){
					// The fallback drops null entries and any value whose simple class name
					// matches no case, for example a Character.
					if(recordValue.values.get(key)==null) continue ;
					switch (recordValue.values.get(key).getClass().getSimpleName()) {
					case "String":
						originalValues.put(key, (String) recordValue.values.get(key)) ;
						break;
					case "Integer":
						originalValues.put(key, (Integer) recordValue.values.get(key));
						break ;
					case  "Byte":
						originalValues.put(key, (Byte) recordValue.values.get(key));
						break ;
					case "Short":
						originalValues.put(key, (Short) recordValue.values.get(key));
						break ;
					case "Float":
						originalValues.put(key, (Float) recordValue.values.get(key));
						break ;
					case "Long":
						originalValues.put(key, (Long) recordValue.values.get(key));
						break ;
					case "Double":
						originalValues.put(key, (Double) recordValue.values.get(key));
						break;
					case "Boolean":
						originalValues.put(key, (Boolean) recordValue.values.get(key));
						break ;
					case "byte[]" :
						originalValues.put(key, (byte[]) recordValue.values.get(key)); 
						break;
					}
				}
			} catch (Exception e1) {
				Logger2.logWarning("LocationDbHelper", Logger2.getStackTrace(e1)) ;
			}
		}
		return originalValues;  
	}
	
	/**
	 * TreeMap iterates in ascending index order, so the columns follow the Column indexes.
	 * Example: {1:"a", 2:"b"} with table t gives "insert into t(a,b) values (?,?)".
	 */
	public final String buildInsertSql(String tableName, TreeMap<Integer,String> maps){
		StringBuffer insertSql = new StringBuffer() ;
		try{
			StringBuffer valueSql = new StringBuffer() ;
			insertSql.append("insert into ") ;
			insertSql.append(tableName) ;
			insertSql.append("(") ;
			for(String column : maps.values()){
				insertSql.append(column).append(",") ;
				valueSql.append("?,") ;
			}
			// These calls remove the trailing commas. With an empty map, the first call removes
			// the "(" and the second throws, so the result logged and returned is just "insert
			// into " plus the table name.
			insertSql.deleteCharAt(insertSql.length() - 1) ;
			valueSql.deleteCharAt(valueSql.length() - 1) ;
			insertSql.append(") values (") ;
			insertSql.append(valueSql) ;
			insertSql.append(")") ;
		}catch (Exception e){
			Logger2.logError("LocationDbHelper", e) ;
		}
		return insertSql.toString() ;
	}
	
	/**
	 * Only fields carrying Column become columns. Equal indexes keep the last name seen.
	 */
	public final TreeMap<Integer,String> columnsByIndex(@SuppressWarnings("rawtypes") Class clazz){
		TreeMap<Integer, String> maps = new TreeMap<Integer, String>() ;
		try{
			boolean check = false ;
			// getDeclaredFields lists only fields declared on this class, so annotated fields of a
			// superclass are not columns.
			Field[] fields = clazz.getDeclaredFields() ;
			for(Field field : fields){
				Column column = (Column) field.getAnnotation(Column.class) ;
				if(column != null){
					maps.put(column.index(), column.name()) ;
					check = true;
				}
			}
			if(!check)
				Logger2.logWarning("LocationDbHelper", "批量插入数据需要使用Column注解") ;
		}catch(Exception e){
			Logger2.logError("LocationDbHelper", e) ;
		}
		return maps ;
	}

	public void setDatabase(SQLiteDatabase db) {
		this.database = db ;
	}
	
	/**
	 * Binds each field that carries Column at its index and then runs the insert. The statement
	 * comes from buildInsertSql, whose placeholders follow ascending index order, so the indexes
	 * must be 1, 2, 3 and so on; indexes 1 and 3 would bind position 3 of a two-placeholder
	 * statement and fail.
	 */
	public final <T> void bindRow(SQLiteStatement sqLiteStatement, T t){
		if(t == null) return ;
		try{
			Field[] fields = t.getClass().getDeclaredFields() ;
			for(Field field : fields) {
				field.setAccessible(true);
				Column column = (Column) field.getAnnotation(Column.class) ;
				if(column == null) continue ;
				// The Column index is used directly as the statement bind position, and
				// SQLite bind positions start at 1.
				int index = column.index() ;
				Object object = field.get(t) ;

				// The switch uses the declared field type. Whole-number types go through their
				// decimal text, so an int 42 binds as the long 42, and fields of other types, such
				// as char, bind nothing.
				switch (field.getType().getSimpleName()) {
				case "String":
					sqLiteStatement.bindString(index, (String) object);
					break;
				case "Integer":
				case "int":
				case  "Byte":
				case "byte":
				case "Short":
				case "short":
				case "Long":
				case "long":
					sqLiteStatement.bindLong(index, Long.parseLong(object.toString()));
					break ;
				case "Float":
				case "float":
				case "Double":
				case "double":
					sqLiteStatement.bindDouble(index, Double.parseDouble(object.toString()));
					break;
				case "Boolean":
				case "boolean":
					sqLiteStatement.bindLong(index, (Boolean) object ? 1 : 0);
					break ;
				case "Byte[]" :
				case "byte[]" :
					sqLiteStatement.bindBlob(index, (byte[]) object);
					break;
				}
			}
			// Any exception, including one from a null wrapper or string value, is logged and this
			// row is not inserted; the caller is not told.
			sqLiteStatement.executeInsert();

		}catch(Exception e){
			Logger2.logError("LocationDbHelper", e) ;
		}

	}

	/**
	 * A full disk is logged once and then ignored through diskFull. An SQLiteException whose
	 * message contains "no such table" is logged and rethrown as TableNotExistException with the
	 * given name. Any other error is only logged.
	 */
	public final void handleError(Exception e, String tableName) throws TableNotExistException {
		if (e instanceof SQLiteFullException) {
			if (diskFull) {
				return;
			}
			diskFull = true;
		} else if (e instanceof SQLiteException && e.getMessage().contains("no such table")) {
			Logger2.logError("LocationDbHelper", e);
			throw new TableNotExistException(tableName);
		}
		Logger2.logError("LocationDbHelper", e);
	}
	
    /**
     * 数据库是否可用
     */
	public final boolean isDatabaseReady(){
		try{
			if(database == null) {
				// The warning carries the stack trace of a new exception, so the log shows which
				// caller found the database null or closed.
				Logger2.logWarning("LocationDbHelper", Logger2.getStackTrace(new Exception("database is null"))); 
				return false ;
			}
			if(!database.isOpen()) {
				Logger2.logWarning("LocationDbHelper", Logger2.getStackTrace(new Exception("database not open"))); 
				return false ;
			}
		}catch(Exception e){
			return false ;
		}
		return true ;
	}
}
