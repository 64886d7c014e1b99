/*
 * Runs history requests through the task runner and reports their outcome to callbacks. fetchAll
 * parses the JSON history into maps, adds place names to hotel trips, and hands the items, a
 * download error and a login error to the history callback. The delete, clear and query operations
 * only forward the login error to an auth handler. Each task object keeps its results in its own
 * fields, and onPostExecute reports whatever the background step left there. query flattens its
 * map, and the query task turns it into a sorted key=value string before calling the API.
 */
package net.brasaro.social;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.solvito.util.StreamUtils;

import net.brasaro.social.errors.AuthenticationLoginError;
import net.brasaro.social.errors.OrchestrationDownloadError;

import org.apache.http.StatusLine;

import unnamed.AuthErrorHandler;
import unnamed.HistoryCallback;
import unnamed.TaskCallback;
import unnamed.TaskRunner;
import org.codehaus.jackson.type.TypeReference;

final class HistoryLoader implements HistoryLoaderContract {
	
	private final HistoryApi historyApi;
	private final TaskRunner<Void, Void> taskRunner;
	/**
	 * Trip keys whose values are place ids. Each key that is present gets a sibling key with the
	 * suffix Name, holding the looked-up name.
	 */
	private final String[] placeKeys = new String[]{"Place", "PickUpPlace", "DropOffPlace"};
	
	public HistoryLoader(final HistoryApi historyApi, final TaskRunner<Void, Void> taskRunner) {
		this.historyApi = historyApi;
		this.taskRunner = taskRunner;
	}
	
	@Override
	public void fetchAll(final HistoryCallback callback) {

        final TaskCallback c = new TaskCallback() {
			// Filled by the background step and handed to the callback. It is cleared if reading
			// fails, so no partial list is reported.
			final List<Map<String, Object>> items = new LinkedList<Map<String, Object>>();
			// One-element holders that the background step writes and onPostExecute reads.
			final OrchestrationDownloadError[] downloadError = new OrchestrationDownloadError[1];
			final AuthenticationLoginError[] loginError = new AuthenticationLoginError[1];
			
			@Override
			public void onPreExecute() {}

			@Override
			public Object doInBackground(final Object[] args) {
				return fetch((Void[]) args);
			}
			
			private Void fetch(final Void... args) {
				InputStream stream = null;
				try {
					final ApiResponse result = historyApi.fetchAll();
					// The login error is recorded before any other check, so it reaches the
					// callback even when there is no response.
					loginError[0] = result.error;
					// A null response means the request threw before getting one, and it is
					// reported as NoConnection.
					if (result.response == null) {
						downloadError[0] = OrchestrationDownloadError.NoConnection;
						return null;
					}
					final StatusLine statusLine = result.response.getStatusLine();
					final int statusCode = statusLine.getStatusCode();
					String.format("Status code : %d", statusCode);
					String.format("Status      : %s", statusLine.getReasonPhrase());
					// A 200 parses the body, a 503 maps to ServerError, and any other code maps to
					// Unrecognised.
					switch (statusCode) {
						case HttpURLConnection.HTTP_OK: 
							stream = result.response.getEntity().getContent();
							final String json = StreamUtils.readString(stream);
							String.format("History     : %s", json);
							final org.codehaus.jackson.map.ObjectMapper objectMapper = new org.codehaus.jackson.map.ObjectMapper();
							final org.codehaus.jackson.JsonFactory reader = objectMapper.getJsonFactory();
				            final TypeReference<HashMap<String,Object>> typeRef = new TypeReference<HashMap<String,Object>>() {};
				            final org.codehaus.jackson.JsonNode root = reader.createJsonParser(json).readValueAsTree();
				            //check if anonymous
				            if (root.get("IsAnonymous").getBooleanValue()) {
				            	downloadError[0] = OrchestrationDownloadError.NotLoggedIn;
				            	return null;
				            }
				            // Place names are read first so the hotel trips below can resolve ids
				            // to names.
				            final Map<String, String> placeNames = readPlaceNames(root, objectMapper);
				            final org.codehaus.jackson.JsonNode historyItems = root.get("HistoryItems");
				            if (historyItems != null) {
					            for (final org.codehaus.jackson.JsonNode historyItem : historyItems) {
					            	final Map<String, Object> item = objectMapper.readValue(historyItem, typeRef);
					            	final Map<String, Object> trip = (Map<String, Object>) item.get("TripItem");
					            	// Only hotel trips get names. Example: a trip with Place 42
					            	// and a Places entry with Id 42 and Name Rome gains PlaceName
					            	// Rome. An id missing from Places stores null.
					            	if ("Hotels".equals(trip.get("GeoServiceType"))) {
				            			for (final String key : placeKeys) {
				            				if (trip.containsKey(key)) {
				            					final String id = trip.get(key).toString();
				            					trip.put(key + "Name", placeNames.get(id));
				            				}
				            			}
					            	}
					            	items.add(item);
					            }
				            }
				            // None is set only after every item has parsed. An IOException
				            // mid-parse is reported as NoConnection with an empty item list.
				            downloadError[0] = OrchestrationDownloadError.None;
				        	break;
						case HttpURLConnection.HTTP_UNAVAILABLE: 
							downloadError[0] = OrchestrationDownloadError.ServerError;
							break;
						default: 
			                String.format("Unexpected error from server: %s", statusCode);
			                downloadError[0] = OrchestrationDownloadError.Unrecognised;
					}
				} catch (final IOException e) {
					// Drops the items parsed before the failure.
					items.clear();
					downloadError[0] = OrchestrationDownloadError.NoConnection;
		        } finally {
		            // Runs on every path. The stream is still null unless a 200 body was opened.
		            StreamUtils.closeQuietly(stream);
		        }
				return null;
			}
			
			@Override
			public void onPostExecute(final Object result) {
				// Called with whatever state run left.
				callback.onHistory(downloadError[0], loginError[0], items);
			}
			
			// Builds an id-to-name map from the top-level Places array, using toString of each Id
			// and Name. A repeated Id keeps the last name, and a missing Places array gives an
			// empty map.
			private Map<String, String> readPlaceNames(final org.codehaus.jackson.JsonNode root, final org.codehaus.jackson.map.ObjectMapper objectMapper) throws IOException {
				final Map<String, String> placeNames = new HashMap<String, String>();
				final org.codehaus.jackson.JsonNode places = root.get("Places");
				if (places != null) {
	            	for (final org.codehaus.jackson.JsonNode place : places) {
	            		final Map<String, Object> location = objectMapper.readValue(place, new TypeReference<HashMap<String,Object>>() {});
	            		placeNames.put(location.get("Id").toString(), location.get("Name").toString());
	            	}
				}
				return placeNames;
			}
        };
        // The tasks take no arguments, so an empty array is passed.
        Void[] voidArray = new Void[0];
        taskRunner.execute(c, voidArray);

	}
	
	@Override
	public void deleteItem(final String id, final AuthErrorHandler callback) {
        // FetchItemTask sends the delete request for this id.
        final TaskCallback c = new FetchItemTask(id, callback);
        Void[] voidArray = new Void[0];
        taskRunner.execute(c, voidArray);
	}
	
	@Override
	public void clearAll(final AuthErrorHandler callback) {
        // FetchAllTask sends the clear-all request.
        final TaskCallback c = new FetchAllTask(callback);
        Void[] voidArray = new Void[0];
        taskRunner.execute(c, voidArray);
	}
	
	@Override
	public void query(final Map<String, Object> query, final AuthErrorHandler callback) {
		// Flattens one level: entries whose value is a Map are merged in and other entries are
		// kept. Example: {a=1, f={b=2}} gives {a=1, b=2}. On a key clash the later write wins,
		// following the input map's iteration order.
		final Map<String, Object> params = new HashMap<String, Object>();
		for (final String key : query.keySet()) {
			final Object value = query.get(key);
			if (value instanceof Map) {
				params.putAll((Map<String, Object>) value);
			} else {
				params.put(key, value);
			}
		}
        // The caller's callback receives the auth error of the query.
        final TaskCallback c = new QueryTask(params, callback);
        Void[] voidArray = new Void[0];
        taskRunner.execute(c, voidArray);
	}
	
	/**
	 * Deletes one item and reports its login error to the handler from inside doInBackground, not
	 * onPostExecute. A null handler skips the report.
	 */
	private final class FetchItemTask implements TaskCallback {
		private final AuthErrorHandler callback;
		private final String itemId;
		
		public FetchItemTask(final String itemId, final AuthErrorHandler callback) {
			this.itemId = itemId;
			this.callback = callback;
		}

		@Override
		public void onPreExecute() {}

		@Override
		public Object doInBackground(final Object[] args) {
			final ApiResponse result = historyApi.deleteItem(itemId);
			if (callback != null) {
				callback.onAuthError(result.error);
			}
			return null;
		}

		@Override
		public void onPostExecute(final Object result) {}
	}
	
	/**
	 * Clears all history and reports the login error from the background step, as FetchItemTask
	 * does.
	 */
	private final class FetchAllTask implements TaskCallback {
		private final AuthErrorHandler callback;
		
		public FetchAllTask(final AuthErrorHandler callback) {
			this.callback = callback;
		}

		@Override
		public void onPreExecute() {}

		@Override
		public Object doInBackground(final Object[] args) {
			final ApiResponse result = historyApi.clearAll();
			if (callback != null) {
				callback.onAuthError(result.error);
			}
			return null;
		}

		@Override
		public void onPostExecute(final Object result) {}
	}
	
	/**
	 * Fetches with a query string built from params. It reports the login error in onPostExecute,
	 * reading the response that doInBackground stored.
	 */
	private final class QueryTask implements TaskCallback {
		private final AuthErrorHandler callback;
		private ApiResponse response;
		private final Map<String, Object> params;
		
		public QueryTask(final Map<String, Object> params, final AuthErrorHandler callback) {
			this.params = params;
			this.callback = callback;
		}

		@Override
		public void onPreExecute() {}

		@Override
		public Object doInBackground(final Object[] args) {
			final StringBuilder builder = new StringBuilder();
			// Sorting makes the string independent of map order. Example: {b=2, a=1} becomes
			// a=1&b=2.
			final List<String> keys = new ArrayList<String>(params.keySet());
			Collections.sort(keys);
			for (final String key : keys) {
				builder.append(key);
				builder.append("=");
				builder.append(params.get(key));
				builder.append("&");
			}
			// Removes the trailing ampersand. Empty params give an empty string.
			if (builder.length() > 0) {
				builder.deleteCharAt(builder.length() - 1);
			}
			response = historyApi.fetchItem(builder.toString());
			return null;
		}

		@Override
		public void onPostExecute(final Object result) {
			if (callback != null) {
				callback.onAuthError(response.error);
			}
		}
	}
}
