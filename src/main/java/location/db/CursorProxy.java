/*
 * Wraps an Android Cursor behind the RecordCursor interface so that calls on a closed cursor, or
 * calls that throw, are logged instead of propagated. Each method first checks isClosed and then
 * delegates. On a closed cursor or any exception it returns a fallback: null for blobs and
 * strings, false for moves and isAfterLast, and 0 for ints, longs, counts and column indexes.
 */
package location.db;

import android.database.Cursor;

import app.storage.RecordCursor;

import logging.Logger2;

public class CursorProxy implements RecordCursor {
	
	/**
	 * A null cursor makes the isClosed check throw, so every call logs and returns its fallback
	 * value.
	 */
	public Cursor cursor ;
	
	public CursorProxy(Cursor cursor) {
		this.cursor = cursor ;
	}
	
	@Override
	public byte[] getBlob(int columnIndex) {
		try{
			if(!cursor.isClosed())
				return cursor.getBlob(columnIndex) ;
		}catch(Exception e){
			Logger2.logError("CursorProxy", e) ;
		}
		return null ;
	}

	@Override
	public boolean moveToFirst() {
		try{
			if(!cursor.isClosed()) 
				return cursor.moveToFirst() ;
		}catch (Exception e){
			Logger2.logError("CursorProxy", e) ;
		}
		return false ;
	}

	@Override
	public int getInt(int columnIndex) {
		try{
			if(!cursor.isClosed())
				return cursor.getInt(columnIndex) ;
		}catch (Exception e){
			Logger2.logError("CursorProxy", e) ;
		}
		return 0;
	}

	@Override
	public long getLong(int columnIndex) {
		try{
			if(!cursor.isClosed())
				return cursor.getLong(columnIndex) ;
		}catch (Exception e){
			Logger2.logError("CursorProxy", e) ;
		}
		return 0L ;
	}

	@Override
	public String getString(int columnIndex) {
		try{
			if(!cursor.isClosed())
				return cursor.getString(columnIndex) ;
		}catch (Exception e){
			Logger2.logError("CursorProxy", e) ;
		}
		return null ;
	}

	@Override
	public int getColumnIndex(String columnName) {
		try{
			if(!cursor.isClosed())
				return cursor.getColumnIndex(columnName) ;
		}catch (Exception e){
			Logger2.logError("CursorProxy", e) ;
		}
		// This 0 cannot be told apart from a real first column, while a name the open cursor lacks
		// still gets Cursor's own -1.
		return 0 ;
	}

	@Override
	public int getCount() {
		try{
			if(!cursor.isClosed())
				 return cursor.getCount() ;
		}catch (Exception e){
			Logger2.logError("CursorProxy", e) ;
		}
		return 0 ;
	}

	@Override
	public boolean moveToNext() {
		try{
			if(!cursor.isClosed())
				return cursor.moveToNext() ;
		}catch (Exception e){
			Logger2.logError("CursorProxy", e) ;
		}
		return false ;
	}

	@Override
	public boolean isAfterLast() {
		try{
			if(!cursor.isClosed())
				return cursor.isAfterLast() ;
		}catch (Exception e){
			Logger2.logError("CursorProxy", e) ;
		}
		return false ;
	}

	@Override
	public void close() {
		try{
			// Already closed cursors are skipped, so close can be called more than once without
			// reaching the cursor.
			if(!cursor.isClosed())
				cursor.close() ;
		}catch (Exception e){
			Logger2.logError("CursorProxy", e) ;
		}
	}
}
