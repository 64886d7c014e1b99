package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.HttpStatus;

import com.solvito.util.Logs;
import com.solvito.util.StreamUtils;

import net.brasaro.android.api.delegates.Func1;
import net.brasaro.android.api.remoteconfig.ConfigDownloader;
import net.brasaro.android.api.remoteconfig.StringDownloadResult;

/**
 * This is an implementation of ConfigDownloader that only returns the content
 * if it is newer than the timestamp passed to the download method. It relies on the
 * remote service returning a 304 as the status code for the content we were passed is
 * not newer than it has.
 */
public final class ConditionalStringDownloader implements ConfigDownloader {
    private static final String TAG = Logs.buildTag("Skyscanner", ConditionalStringDownloader.class);

    /**
     * Maps an HTTP status to the handler that builds the result. Only 200 and 304 are handled;
     * every other status falls through to Failure.
     */
    private static final Map<Integer, Func1<HttpConnection, StringDownloadResult>> RESPONSE_HANDLERS;

    static {
        RESPONSE_HANDLERS = new HashMap<Integer, Func1<HttpConnection, StringDownloadResult>>();

        RESPONSE_HANDLERS.put(HttpStatus.SC_OK, new SuccessResponseHandler());
        RESPONSE_HANDLERS.put(HttpStatus.SC_NOT_MODIFIED, new NotModifiedResponseHandler());
    }

    /**
     * Opens the connection for each download call.
     */
    private final HttpConnectionFactory client;

    public ConditionalStringDownloader(HttpConnectionFactory client) {
        this.client = client;
    }

    @Override
    public final StringDownloadResult download(Date timestamp, String uri) {
        StringDownloadResult result = new StringDownloadResult("", StringDownloadResult.Status.Failure);
        try {
            HttpConnection request = client.open(uri);
            // A new SimpleDateFormat is built per call, so no formatter is shared across threads.
            // Day and month names are the English ones an HTTP date has, whatever the app's
            // language; the time zone is GMT, as an HTTP date requires.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            request.setRequestHeader("If-Modified-Since", dateFormat.format(timestamp));

            // Reading the response code sends the request, so the header must be set before this
            // line.
            int status = request.getResponseCode();

            if (RESPONSE_HANDLERS.containsKey(status))
            {
                // The handler is looked up by status, so a new status can be supported by adding
                // an entry to RESPONSE_HANDLERS.
                result = RESPONSE_HANDLERS.get(status).call(request);
            }
        }
        catch (IOException e)
        {
            // the failure result is returned
        }
        return result;
    }

    /**
     * Handles 200: the body becomes the content with Success status.
     */
    private static final class SuccessResponseHandler implements Func1<HttpConnection,StringDownloadResult>
    {
        @Override
        public final StringDownloadResult call(HttpConnection request) {
            return downloadResponse(request);
        }

        /**
         * A read error after a 200 still gives Failure with empty content. The stream is closed in
         * every case, including when getInputStream throws and stream is still null.
         */
        private StringDownloadResult downloadResponse(HttpConnection request) {
            InputStream stream = null;

            StringDownloadResult result;
            try {
                stream = request.getInputStream();
                result = new StringDownloadResult(StreamUtils.readString(stream), StringDownloadResult.Status.Success);
            } catch (IOException e) {
                result = new StringDownloadResult("", StringDownloadResult.Status.Failure);
            } finally {
                StreamUtils.closeQuietly(stream);
            }
            return result;
        }
    }

    /**
     * Handles 304: the content is empty and the caller keeps its current copy.
     */
    private static final class NotModifiedResponseHandler implements Func1<HttpConnection,StringDownloadResult>
    {
        @Override
        public final StringDownloadResult call(HttpConnection request) {
            return new StringDownloadResult("", StringDownloadResult.Status.NotModified);
        }
    }
}
