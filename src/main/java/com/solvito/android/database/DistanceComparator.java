package com.solvito.android.database;

import com.solvito.util.Logs;

import java.lang.reflect.Field;
import java.util.Comparator;

/**
 * Orders objects ascending by their public Double "distance" field, which is looked up on the
 * first argument's class.
 */
public class DistanceComparator implements Comparator<Object>{
	private static final String logTag = Logs.buildTag("sqlitedatabase", DistanceComparator.class);
	
	@Override
	public int compare(Object a, Object b) {
		int result = 0;
		try{
			Field distanceField = a.getClass().getField("distance");
			Double distAval = (Double)distanceField.get(a);
			Double distAvB = (Double)distanceField.get(b);
			
			// Equal distances compare as 0, so a stable sort keeps their query order.
			if(!distAvB.equals(distAval)){
				result = (distAval > distAvB) ? 1 : -1;
			}
		}catch (NoSuchFieldException e) {
			// items without a distance compare as equal
		}
		catch (IllegalAccessException e) {
			// items without an accessible distance compare as equal
		}
		return result;
	}
}
