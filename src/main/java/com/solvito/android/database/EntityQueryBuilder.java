/*
 * Builds a SQLite SELECT string for an entity class from an optional filter, query spec and
 * ordering. buildQuery gathers @PersistedColumn fields up the class hierarchy and every table that
 * the columns, ordering, spec column path and filter mention; buildFromClause turns that table set
 * into a FROM clause, using the plist join sets when there is more than one table. The WHERE
 * clause and then the spec's suffix follow.
 */
package com.solvito.android.database;

import com.solvito.android.keystone.KeystoneEntity;
import com.solvito.util.Logs;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.PlistReader;

class EntityQueryBuilder
{
	private static final String logTag = Logs.buildTag("sqlitedatabase", EntityQueryBuilder.class);	
	
	private final QueryHelper helper = new QueryHelper();
	private final Geo geo = new Geo();
	
	private final Set<String> distanceTokens = new HashSet<String>();
	
	EntityQueryBuilder(){
		distanceTokens.add("distance(");
		distanceTokens.add("distance (");
	}
	
	@SuppressWarnings("rawtypes")
	public final String buildQuery(QueryFilter filters, QuerySpec additionalhints, SqlExpression ordering, Class entityClass, PlistReader joinConfig)
	{
		StringBuilder sb = new StringBuilder("SELECT");
		
		Set<String> tables = new HashSet<String>();
		Field[] declaredFields;
		Class currentEntity = entityClass;
		boolean shouldComma = false;
		// Stops before Object, so inherited persisted fields are selected too, subclass fields
		// first.
		while (! currentEntity.equals(Object.class))
		{
			declaredFields = currentEntity.getDeclaredFields();
			for (Field declaredField : declaredFields)
			{
				if (hasAnnotation(declaredField, PersistedColumn.class))
				{
					if (shouldComma) sb.append(",");
					shouldComma = true;
					sb.append(" ");
					// Fields declared on the two base entity classes are qualified with the
					// concrete entity's name and add no table; a field declared on any other class
					// such as Place selects Place.field and adds table Place.
					if(Entity.class.equals(currentEntity) || KeystoneEntity.class.equals(currentEntity)) {
						sb.append(entityClass.getSimpleName());
					} else {
						sb.append(currentEntity.getSimpleName());
						tables.add(currentEntity.getSimpleName());
					}
					sb.append(".");
					sb.append(declaredField.getName());
				}
			}
			currentEntity = currentEntity.getSuperclass();
		}
		
		if(ordering != null){
			// The ordering becomes an extra selected column, and its table joins the set so the
			// FROM clause covers it.
			if (shouldComma) sb.append(",");
			sb.append(" ");
			sb.append(ordering.toSql());
			tables.add(ordering.getTableName());
		}
		
		if((additionalhints != null && additionalhints.isNearbySearch()))
		{
			Point location = additionalhints.getLocation();
			double lat = location.getLatitude();
			double lon = location.getLongitude();
			
			// Squared distance in degrees, with the longitude difference weighted by cos² of the
			// query latitude: at latitude 60 the weight is 0.25, so one degree of longitude counts
			// like half a degree of latitude.
			sb.append(", ");
			sb.append(String.format("(((%1$s - latitude) * (%1$s - latitude)) + ((%2$s - longitude) * (%2$s - longitude) * %3$s)) AS distance", lat, lon, Math.pow(Math.cos(Math.toRadians(lat)), 2)));
		}
		
		if(additionalhints != null && additionalhints.getColumnPath() != null){
			// For "MAX Place.rank" the space comes before the dot, giving Place; for "Place.rank"
			// or "Place.rank DESC" the text before the dot is used; a path without a dot adds no
			// table.
			int idx = additionalhints.getColumnPath().indexOf(" ");
			int idy = additionalhints.getColumnPath().indexOf(".");
			if(idx != -1 && idy != -1 && idx < idy){
				tables.add(additionalhints.getColumnPath().substring(idx + 1, idy));
			} else if(idy != -1) {
				tables.add(additionalhints.getColumnPath().substring(0, idy));
			}
		}

		if(filters != null) {
			tables.addAll(filters.getTableNames());
		}
		
		sb.append(buildFromClause(tables, joinConfig));
		
		if(filters != null) {
			sb.append(" WHERE ");
			sb.append(filters.getWhereClause());
		}
		
		if(additionalhints != null) {
			// Appended with no separator, so the suffix has to start with its own space.
			sb.append(additionalhints.getSuffix());
		}
		
		return sb.toString();
	}
	
	
	private String buildFromClause(Set<String> tables, PlistReader joinHints) {
		String from = "";
		String bestMatch = null;
		// Only strictly smaller sets replace the current best, so ties keep the first one in map
		// order; tables {A, B} with sets x=[A,B,C] and y=[A,B] pick y.
		int bestMatchNumber = 99999;
		
		if(tables.size() == 1){
			from = " FROM " + tables.iterator().next();
		} else {
			checkNotNull(joinHints, "joins");
			if(joinHints != null){
				// picks the smallest join set that contains every table
				Map<String, Object> joinMap = joinHints.getDictionary("join_sets");
				for(String joinName : joinMap.keySet()){
					List<String> hintTables = (List) joinMap.get(joinName);
					boolean setPassed = true;
					for(String table : tables){
						if(!hintTables.contains(table)){
							setPassed = false;
							break;
						}
					}
					if(setPassed && bestMatchNumber > hintTables.size()){
						bestMatchNumber = hintTables.size();
						bestMatch = joinName;
					}
				}
				
				checkNotNull(bestMatch, "bestMatch");
				
				from = " FROM " + joinHints.getString("join_strings." + bestMatch);
			}
		}
		
		return from;
	}
	
	
	private boolean hasAnnotation(Field field, Class<?> annotationClass)
	{
		Annotation[] declaredAnnotations = field.getAnnotations();
		for (Annotation annotation : declaredAnnotations)
		{
			if (annotation.annotationType().equals(annotationClass))
			{
				return true;
			}
		}
		return false;
	}
	
	
	private void checkNotNull(Object value, String key)
	{
		if (value == null)
		{
			String.format("%s was unexpectedly null. This indicates a problem.", key);
		}
	}
}
