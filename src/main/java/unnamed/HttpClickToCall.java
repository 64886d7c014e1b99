/*
 * Asks an ad server for a call response for an itinerary option's first agent, at most once per
 * agent id, and caches the outcome in pendingCalls. request stores an incomplete CallState with
 * the dialable number, then runs an HTTP GET on the task runner. When that finishes, it replaces
 * the entry with a completed state holding the parsed callResponse or an empty string.
 * getPhoneNumber and getResponse dereference the entry directly, so request must run first for
 * that agent; isComplete and hasResponse return false instead.
 */
package unnamed;

import com.newrelic.agent.android.instrumentation.HttpInstrumentation;

import com.solvito.util.Logs;
import com.solvito.util.StreamUtils;

import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.brasaro.android.api.model.journeydetails.ItineraryOption;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

class HttpClickToCall implements ClickToCall {
    private final String logTag = Logs.buildTag("skyscanner", HttpClickToCall.class);
    private final String adUrl;
    private final LocaleInfo marketInfo;
    private final TaskRunner<Void, String> executor;
    /**
     * pendingCalls is written from request and from the background task, so it is a concurrent
     * map; requestedIds is used only inside the synchronized request.
     */
    private final Map<String, CallState> pendingCalls = new ConcurrentHashMap<>();
    private final Set<String> requestedIds = new HashSet<>();

    public HttpClickToCall(TaskRunner<Void, String> executor, String adDomain, LocaleInfo marketInfo) {
        this.executor = executor;
        // Base ad request URL; request appends the encoded payload as parameter t and a random
        // cache buster as parameter c.
        this.adUrl = "https://" + adDomain + "/gampad/adx?sz=175x175&iu=/NETWORK_CODE/apps/android/flights/click_to_call";
        this.marketInfo = marketInfo;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final String getPhoneNumber(ItineraryOption option) {
        return pendingCalls.get(option.getFirstAgent().getId()).phoneNumber;
    }

    @Override
    public final String getResponse(ItineraryOption option) {
        return pendingCalls.get(option.getFirstAgent().getId()).response;
    }

    @Override
    public final boolean isComplete(ItineraryOption option) {
        final CallState call = pendingCalls.get(option.getFirstAgent().getId());
        return call != null && call.completed;
    }

    @Override
    public final boolean hasResponse(ItineraryOption option) {
        final CallState call = pendingCalls.get(option.getFirstAgent().getId());
        // False for agents never requested; otherwise StringUtils.isBlank decides on the stored
        // response. That response starts as an empty string and stays so after any failure.
        return call != null && !com.solvito.util.StringUtils.isBlank(call.response);
    }

    /**
     * Synchronized so the contains-then-add on requestedIds and the first put happen as one step.
     * A second request for the same agent id does nothing, even after the first has finished or
     * failed.
     */
    @Override
    public final synchronized void request(final ItineraryOption option) {
        if (!requestedIds.contains(option.getFirstAgent().getId())) {
            requestedIds.add(option.getFirstAgent().getId());
            // Same plus-to-00 conversion as the inert variant, so +33 becomes 0033.
            final String phoneNumber = option.getFirstAgent().getBookingNumber().replaceAll("\\+","00");
            // Publishing the incomplete state first lets getPhoneNumber and getResponse succeed
            // while the download runs.
            pendingCalls.put(option.getFirstAgent().getId(), new CallState(phoneNumber, "", false));
            executor.execute(new TaskCallback<Void, String>() {
                @Override
                public void onPreExecute() { }

                @Override
                public String doInBackground(Void... params) {
                    HttpEntity entity = null;
                    InputStreamReader in = null;
                    StringWriter out = null;
                    String callResponse = "";

                    final HttpClient client = HttpClientFactory.createClient();

                    HttpParams clientParams = client.getParams();

                    // Connect and read timeouts are both 5000 ms; a read timeout arrives as
                    // SocketTimeoutException and is tracked as a timeout.
                    clientParams.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
                    clientParams.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);

                    try {
                        // Builds the payload; a price of 12.5 is written as 12.50, and a zero
                        // price as 0.00 directly. %.2f follows the default locale, so the decimal
                        // separator can vary.
                        final String data = String.format("AgentID=%s&PhoneNumber=%s&Price=%s&Currency=%s&BillingCountry=%s&Language=%s",
                                option.getFirstAgent().getId(),
                                phoneNumber,
                                option.getTotalPrice() != 0 ? String.format("%.2f", option.getTotalPrice()) : "0.00",
                                marketInfo.getMarket(),
                                marketInfo.getCountry2(),
                                marketInfo.getLanguage2());

                        // nextInt(900000000) ranges from 0 to 899999999, so the value always has
                        // nine digits, from 100000000 to 999999999.
                        final long cacheBuster = 100000000 + new Random(new Date().getTime()).nextInt(900000000);
                        // The whole payload, including its & and = separators, is encoded into the
                        // single value of parameter t.
                        final String encodedData = URLEncoder.encode(data, "UTF-8");

                        final String createCallRequest = String.format("%s&t=%s&c=%s", adUrl, encodedData, cacheBuster);

                        final HttpGet get = new HttpGet(createCallRequest);

                        // client is declared as HttpClient, so the instrumented execute path is
                        // the one taken.
                        final HttpResponse httpResponse = client instanceof HttpClient ? HttpInstrumentation.execute((HttpClient) client, get) : client.execute(get);

                        if (httpResponse != null) {
                            // Any status other than 200 is tracked as a failure and leaves
                            // callResponse empty.
                            if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                                AppTracker.getInstance().track(AnalyticsEvent.create("BookingPanel", "ClickToCallFailure", "Failure"));
                            } else {
                                entity = httpResponse.getEntity();
                                in = new InputStreamReader(entity.getContent());

                                out = new StringWriter();

                                StreamUtils.copy(in, out);

                                final String response = out.toString();

                                callResponse = new JSONObject(response).getString("callResponse");
                            }
                        }
                    } catch (SocketTimeoutException ex) {
                        String tag = logTag;
                        AppTracker.getInstance().track(AnalyticsEvent.create("BookingPanel", "ClickToCallTimeout", "Timeout"));
                    } catch (JSONException ex) {
                        String tag = logTag;
                        // Reached when the body is not JSON or has no callResponse string; it is
                        // tracked the same way as a non-200 status.
                        AppTracker.getInstance().track(AnalyticsEvent.create("BookingPanel", "ClickToCallFailure", "Failure"));
                    } catch (Exception ex) {
                        // Any other exception, such as an IO failure, is dropped without tracking
                        // and leaves the response empty.
                        String tag = logTag;
                    } finally {
                        // Closing the reader also closes the entity's content stream beneath it;
                        // both closes run on every path.
                        StreamUtils.closeQuietly(in);
                        StreamUtils.closeQuietly(out);
                    }

                    // Runs on every path, so the entry always becomes completed, with callResponse
                    // empty unless the body parsed.
                    pendingCalls.put(option.getFirstAgent().getId(), new CallState(phoneNumber, callResponse, true));

                    // onPostExecute ignores this value; readers get the result from pendingCalls
                    // instead.
                    return callResponse;
                }

                @Override
                public void onPostExecute(String result) { }
            }, new Void[0]);
        }
    }

    /**
     * Immutable snapshot of one agent's call; updates replace the whole object in the map, so
     * readers never see a half-written state.
     */
    private static final class CallState {
        final String phoneNumber;
        final String response;
        final boolean completed;

        private CallState(final String phoneNumber, final String response, final boolean completed) {
            this.phoneNumber = phoneNumber;
            this.response = response;
            this.completed = completed;
        }
    }
}
