/*
 * Labelled formatter that renders a float as metric or imperial text, optionally tiny.
 */
package net.brasaro.android;

public interface ValueFormatter {
	String getLabel();
	
	String formatValue(float value, boolean isSystemOfMeasurementMetric, boolean tinyString);
	
}
