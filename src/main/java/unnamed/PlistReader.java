/*
 * Parses an XML property list into nested maps and lists, then reads values by dotted key paths.
 * parsePlist clears the values map, fills it in place and returns that same map. The getters cast
 * the looked-up value, so a value of another type throws ClassCastException. Any parse failure,
 * including a non-numeric integer, is printed and ends parsing with the values read so far.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class PlistReader {
	protected Map<String, Object> values = new HashMap<String, Object>();

	public final String getString(final String key) {
		return (String) lookup(key);
	}

	public final Integer getInteger(final String key) {
		return (Integer) lookup(key);
	}

	public final Boolean getBoolean(final String key) {
		return (Boolean) lookup(key);
	}

	@SuppressWarnings("unchecked")
	public final Map<String, Object> getDictionary(final String key) {
		return (Map<String, Object>) lookup(key);
	}

	@SuppressWarnings("unchecked")
	public final Map<String, Object> parsePlist(InputStream data) {
		this.values.clear();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory
					.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(data, null);

			int eventType = xpp.getEventType();

			boolean done = false;

			// Holds the most recent key text and is never reset, so it names where the next value,
			// dictionary or array is stored.
			String key = null;

			// Only one array is tracked: a nested array replaces array and arrayDepth, and closing
			// any array clears both.
			ArrayList<Object> array = null;
			int arrayDepth = 0;
			Map<String, Object> currentDictionary = null;
			boolean readingArray = false;
			Stack<Map<String, Object>> dictionaryStack = new Stack<Map<String, Object>>();
			while (eventType != XmlPullParser.END_DOCUMENT && !done) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tagName = xpp.getName();

					if (tagName.equalsIgnoreCase("dict")) {
						// A dict seen before any key is the root and reuses values. Later dicts
						// are new maps, added to the open array or stored under the current key,
						// with the parent pushed so the matching end tag can restore it.
						if (key == null) {
							currentDictionary = values;
							currentDictionary.clear();
						} else if (readingArray) {
							Map<String, Object> newDict = new HashMap<String, Object>();
							array.add(newDict);
							dictionaryStack.push(currentDictionary);
							currentDictionary = newDict;
						} else {
							Map<String, Object> newDict = new HashMap<String, Object>();
							currentDictionary.put(key, newDict);
							dictionaryStack.push(currentDictionary);
							currentDictionary = newDict;
						}
					} else if (tagName.equalsIgnoreCase("key")) {
						key = xpp.nextText();
					} else if (tagName.equalsIgnoreCase("integer")) {
						// Integers and booleans that are direct children of the array are appended;
						// others go to the current dictionary.
						if (readingArray && xpp.getDepth() == arrayDepth + 1) {
							array.add(new Integer(xpp.nextText()));
						} else {
							currentDictionary.put(key, new Integer(xpp.nextText()));
						}
					} else if (tagName.equalsIgnoreCase("false")) {
						if (readingArray && xpp.getDepth() == arrayDepth + 1) {
							array.add(Boolean.FALSE);
						} else {
							currentDictionary.put(key, Boolean.FALSE);
						}
					} else if (tagName.equalsIgnoreCase("true")) {
						if (readingArray && xpp.getDepth() == arrayDepth + 1) {
							array.add(Boolean.TRUE);
						} else {
							currentDictionary.put(key, Boolean.TRUE);
						}
					} else if (tagName.equalsIgnoreCase("string")) {
						if (readingArray && xpp.getDepth() == arrayDepth + 1) {
							array.add(xpp.nextText());
						} else {
							currentDictionary.put(key, xpp.nextText());
						}
					} else if (tagName.equalsIgnoreCase("array")) {
						array = new ArrayList<Object>();
						currentDictionary.put(key, array);
						// Checking against this depth keeps scalars inside a dict within the array
						// out of the list, because they sit deeper. In an array holding a dict
						// with key k and string s, the string lands in the dict.
						arrayDepth = xpp.getDepth();
						readingArray = true;
					}

					break;

				case XmlPullParser.END_TAG:
					String endTag = xpp.getName();

					if (endTag.equalsIgnoreCase("dict")) {
						// The root dict's end tag finds the stack empty and leaves
						// currentDictionary as it is.
						if (!dictionaryStack.empty()) {
							currentDictionary = dictionaryStack.pop();

						}
					} else if (endTag.equalsIgnoreCase("array")) {
						readingArray = false;
						array = null;
					} else if (endTag.equalsIgnoreCase("plist")) {
						done = true;
					}
					break;

				default:
					break;
				}
				eventType = xpp.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return values;
	}

	private Object lookup(String key) {
		// A dotted key walks nested dictionaries: with {a:{b:{c:5}}}, "a.b.c" gives 5 and a
		// missing step gives null. A step whose value is not a map ends the walk and returns that
		// value, so "a.b" gives a's string when a is a string.
		String[] keys = key.split("\\.");
		Object result = null;

		if (keys.length > 1) {
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) this.values;

			for (int keyIdx = 0; keyIdx < keys.length; ++keyIdx) {
				result = map.get(keys[keyIdx]);

				if (!(result instanceof HashMap)) {
					break;
				} else {
					@SuppressWarnings("unchecked")
					HashMap<String, Object> mapFromResult = (HashMap<String, Object>) result;
					map = mapFromResult;
				}
			}
		} else {
			result = this.values.get(key);
		}

		return result;
	}
}
