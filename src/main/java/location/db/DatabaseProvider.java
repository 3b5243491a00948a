/*
 * Keeps one LocationDatabase per name in a static map shared by every provider. The first open of
 * a name fixes its version, and later opens of that name return the cached instance whatever
 * version they pass.
 */
package location.db;

import java.util.HashMap;
import java.util.Map;

import app.storage.Database;
import app.storage.DatabaseFactory;

public class DatabaseProvider implements DatabaseFactory {
	
	public static Map<String,Database> databases = new HashMap<String, Database>() ;
	
	@Override
	public Database openDatabase(String name, int version) {
		if(databases.containsKey(name)) {
			return databases.get(name) ;
		}else{
			Database database = new LocationDatabase(name, version) ;
			databases.put(name, database) ;
			return database ;
		}
	}
}
