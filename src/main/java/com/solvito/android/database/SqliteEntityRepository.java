/*
 * Reads entities of one class from SQLite: findAll has EntityQueryBuilder build the SELECT,
 * queryEntities runs it on a connection from the provider, and populateEntity copies each row onto
 * a fresh instance by reflection, matching column names to field names. The first instance read
 * for each oid is cached per repository; findById consults that cache first and clear empties it.
 * For a nearby search each entity gets a great-circle distance in whole kilometres and the list is
 * sorted by it. Eager-load settings in the structure config make populateEntity pull referenced
 * rows into the cache while mapping.
 */
package com.solvito.android.database;

import com.solvito.android.kksqlite.QueryResult;
import com.solvito.util.Logs;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.PlistReader;

final class SqliteEntityRepository<T extends Entity> implements EntityRepository<T>
{
	private static final String logTag = Logs.buildTag("sqlitedatabase", SqliteEntityRepository.class);	
	/**
	 * Static, so one loader serves every repository; each constructor hands it that repository's
	 * connection provider.
	 */
	private static final ExtraPropertiesLoader extraPropertiesLoader = new ExtraPropertiesLoader();

	private final ConnectionProvider connectionProvider;
	private final PlistReader config;
	private final PlistReader joinConfig;
	private final Class<T> entityClass;
	/**
	 * Later reads of an already cached oid return new objects but leave the cached entry in place.
	 */
	private final Map<Long, T> entityCache = new HashMap<Long, T>();
	private final Map<String, Map> tableColumns = new HashMap<String, Map>();
	private final EntityQueryBuilder queryBuilder = new EntityQueryBuilder();
	private final Set<String> tableNames;
	
	SqliteEntityRepository(ConnectionProvider connectionProvider, PlistReader entityStructureConfig, PlistReader entityJoinConfig, Class<T> entityClass)
	{
		this.connectionProvider = connectionProvider;
		this.config = entityStructureConfig;
		this.joinConfig = entityJoinConfig;
		this.entityClass = entityClass;
		
		extraPropertiesLoader.setConnectionSource(connectionProvider);
		
		// Each table name in the structure config maps to its columns entry, and the names are
		// also copied into tableNames.
		Map tables = entityStructureConfig.getDictionary("tables");
		for (String tableName : (Set<String>) tables.keySet())
		{
			((Map) tableColumns).put(tableName, ((Map) tables.get(tableName)).get("columns"));
		}
		tableNames = new HashSet(tables.keySet());
	}

	public final List<T> findAll(QueryFilter filter, QuerySpec hints, SqlExpression ordering)
	{
		Geo.LatLng location = null;
		if(hints != null && hints.isNearbySearch()){
			Point point = hints.getLocation();
			location = new Geo.LatLng(point.getLatitude(), point.getLongitude());
		}
		String query = queryBuilder.buildQuery(filter, hints, ordering, entityClass, joinConfig);
		return queryEntities(query, location);
	}

	public final T findFirst(QueryFilter filter, QuerySpec spec, SqlExpression preloadable)
	{
		// With a caller's spec every row it allows is read and mapped before the first is
		// returned; an empty result gives null.
		List<T> entities = findAll(filter, spec != null ? spec : new Sqlite3DatabaseOrder(1, 0), preloadable);
		return (entities == null || entities.size() == 0) ? null : entities.get(0);
	}
	
	private List<T> queryEntities(String sql, Geo.LatLng location)
	{
		List<T> resultEntities = new ArrayList<T>();
		QueryResult resultRows = null;
		try
		{
			resultRows = connectionProvider.getConnection().query(sql);
			while(!resultRows.isAtEnd())
			{
				try
				{
					// Needs an accessible no-argument constructor; rows whose instance cannot be
					// created are left out and the cursor still advances.
					T entity = entityClass.newInstance();
					populateEntity(entity, resultRows, location);
					resultEntities.add(entity);
					if(!entityCache.containsKey(entity.oid)){
						entityCache.put(entity.oid, entity);
					}
				}
				catch(InstantiationException e)
				{
					// rows whose entity cannot be created are skipped
				}
				catch(IllegalAccessException e)
				{
					// rows whose entity cannot be created are skipped
				}
				resultRows.moveToNext();
			}
			resultRows.close();
		}
		catch(com.solvito.android.kksqlite.Exception e)
		{
			// a failed query yields the entities read so far
		}
		// Sorts by the distance set in populateEntity, smallest first, only when a location was
		// given.
		if(location != null){
			Collections.sort(resultEntities, new DistanceComparator());
		}
		return resultEntities;
	}

	public final void clear()
	{
		entityCache.clear();
	}

	public final T findById(long oid, SqlExpression preLoadable)
	{
		// A cache miss queries by the entity's oid column, e.g. Place.oid = 42, and that query
		// itself adds the row to the cache.
		T entity = entityCache.get(oid);
		if(entity == null){
			entity = findFirst(new Sqlite3DatabaseFilter(this.entityClass.getSimpleName() + ".oid", "=", oid), null, preLoadable);
		}
		return entity;
	}
	
	
	private void populateEntity(T entity, QueryResult row, Geo.LatLng location) throws com.solvito.android.kksqlite.Exception{
		entity.oid = row.getLong("oid");
		entity.setLoader(extraPropertiesLoader);
		
		// If the row lacks a latitude or longitude column these stay infinite, the distance maths
		// yields NaN, and Math.round turns it into 0.
		double lat = Double.POSITIVE_INFINITY;
		double lon = Double.POSITIVE_INFINITY;
		String[] columnNames = row.getColumnNames();
		for (int i = 0; i < columnNames.length; i++) {
			String key = columnNames[i];
			// A setting at configuration.eager_load.<Class>.<column> treats the column value as an
			// oid and looks it up through findById in this same repository; any failure there is
			// ignored.
			String eagerLoad = this.config.getString("configuration.eager_load." + entityClass.getSimpleName() + "." + key);
			try {
				
				if(eagerLoad != null) {
					try {
						// loads the referenced entity into the cache
						findById(row.getLong(i), null);
					} catch(java.lang.Exception e) {
						// eager loading is best effort
					}
				}

				Field f = null;
				Class currentClass = entityClass;

				// Searches declared fields from the entity class upward, so private and inherited
				// fields match; columns without a matching field are skipped.
				while (f == null && !currentClass.equals(Object.class)) {
					try {
						f = currentClass.getDeclaredField(key);
					} catch (NoSuchFieldException e) {
						currentClass = currentClass.getSuperclass();
					}
				}

				if (f != null) {
					f.setAccessible(true);
					Class fieldType = f.getType();

					// Dates are read as epoch milliseconds; a NULL column gives a null Date.
					if (Date.class.equals(fieldType)) {
						if (row.isNull(key)) {
							f.set(entity, null);
						} else {
							f.set(entity, new Date(row.getLong(key)));
						}
					} else if (Integer.class.equals(fieldType) || Integer.TYPE.equals(fieldType)) {
						// Int and double values fall back to 0 when absent; field types other than
						// Date, int, long, double and String are left untouched.
						int value = row.getInt(row.getColumnIndex(key), 0);
						f.set(entity, value);
					} else if (Long.class.equals(fieldType) || Long.TYPE.equals(fieldType)) {
						f.set(entity,row.getLong(key));
					} else if (Double.class.equals(fieldType) || Double.TYPE.equals(fieldType)) {
						double value = row.getDouble(row.getColumnIndex(key), 0d);
						// Latitude and longitude, matched case-insensitively, are kept for the
						// distance step below.
						if("latitude".equalsIgnoreCase(key)){
							lat = value;
						}
						if("longitude".equalsIgnoreCase(key)){
							lon = value;
						}
						f.set(entity, value);
						f.set(entity, value);
					} else if (String.class.equals(fieldType)) {
						f.set(entity, row.isNull(key) ? null : row.getString(row.getColumnIndex(key)));
					}
				}
			} catch (IllegalAccessException e) {
				// inaccessible fields are left unset
			}
		}
		Geo.LatLng pos = new Geo.LatLng(lat, lon);

		if(location != null){
			try{
				// getField sees only public fields, inherited ones included; an entity without a
				// public distance field gets no distance.
				Field distanceField = entityClass.getField("distance");
				if(distanceField != null){
					distanceField.setAccessible(true);
					
					
					double lat1 = location.latitude;
					double lon1 = location.longitude;
					double lat2 = pos.latitude;
					double lon2 = pos.longitude;

					// Haversine formula with angles in radians: two points one degree of latitude
					// apart on one meridian give c ≈ 0.017453 and c·R ≈ 111.12, stored as 111.
					double R = 6366.707019; // km
					double dLat = ((lat1 / 180d * Math.PI) - (lat2 / 180d * Math.PI));
					double dLon = ((lon1 / 180d * Math.PI) - (lon2 / 180d * Math.PI));
					double a = Math.cos((lat1 / 180d * Math.PI)) * Math.cos((lat2 / 180d * Math.PI)) * Math.pow(Math.sin(dLon / 2d), 2d) + Math.pow(Math.sin(dLat / 2d), 2d);
					double c = 2d * Math.asin(Math.sqrt(a));
					double d = Math.round(c * R);
					
					String.format("lat1 %s, lon1 %s, lat2 %s, lon2 %s :: x= %s :: oid = %s",lat1, lon1, lat2, lon2, d, entity.oid);
					distanceField.set(entity, d);						
				}
			}catch (NoSuchFieldException e) {
				// entities without a distance field get none
			} catch (IllegalAccessException e) {
				// entities without an accessible distance field get none
			}
		}
		// Extra properties are loaded by oid only after the row's own fields are set.
		if(entity.isLoadExtra()){
			entity.setExtraProperties(extraPropertiesLoader.loadExtraProperties(entity.oid));
		}
	}
	
}
