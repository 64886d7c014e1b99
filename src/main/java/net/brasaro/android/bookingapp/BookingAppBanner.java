/*
 * Fetches, holds and displays one promotional booking-app banner for an itinerary. load requests
 * ad JSON for the itinerary's first agent and copies the parsed text fields into this object. It
 * then fetches an image sized for the screen density into the shared image field. show inflates a
 * ViewStub and fills it only when isReady reports both the ready flag and a decoded bitmap.
 * writeToParcel and the private Parcel constructor carry the text, flags and bitmap across
 * Activity state in one fixed field order.
 */
package net.brasaro.android.bookingapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvito.android.ui.AutoResizeTextView;
import com.solvito.util.Logs;
import com.solvito.util.StreamUtils;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Random;

import net.brasaro.android.AppSettings;
import net.brasaro.android.R;
import net.brasaro.android.StringCallback;
import net.brasaro.android.ads.AdConfig;
import net.brasaro.android.analytics.Analytics;
import net.brasaro.android.api.model.journeydetails.ItineraryOption;
import net.brasaro.android.api.model.routedate.Agent;
import net.brasaro.android.api.remoteconfig.StringDownloadResult;

import org.codehaus.jackson.map.ObjectMapper;

import unnamed.AdEligibility;
import unnamed.AnalyticsTracker;
import unnamed.BookingAppResponse;
import unnamed.CachedStreamLoader;
import unnamed.ConditionalStringDownloader;
import unnamed.HttpClientImpl;
import unnamed.ResponseParser;
import unnamed.StoreRules;
import unnamed.StreamCallback;
import unnamed.TaskCallback;
import unnamed.TaskRunner;

public class BookingAppBanner implements Parcelable, AnalyticsTracker {
    public static final String TAG = Logs.buildTag("skyscanner", BookingAppBanner.class);

    /**
     * Seeded from the current time; supplies the random c query value appended to each ad request.
     */
    final Random random = new Random(new Date().getTime());

    String title = "";

    String appId = "";

    String clickUrl = "";

    String description = "";

    String buttonText = "";

    boolean appInstalled = false;

    /**
     * Set only after an ad response has been applied, and load clears it before a new request.
     * isReady also needs image, so a failed decode keeps the banner hidden.
     */
    boolean imageReady = false;

    Bitmap image = null;

    /**
     * The option the current content was requested for; it is not written to the parcel, so a
     * banner rebuilt from a parcel holds null here.
     */
    private ItineraryOption itineraryOption;

    public BookingAppBanner() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    private BookingAppBanner(Parcel in) {
        appId = in.readString();
        clickUrl = in.readString();
        title = in.readString();
        description = in.readString();
        buttonText = in.readString();
        appInstalled = in.readByte() != 0;
        imageReady = in.readByte() != 0;
        image = in.readParcelable(ClassLoader.getSystemClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(clickUrl);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(buttonText);
        dest.writeByte((byte) (appInstalled ? 1 : 0));
        dest.writeByte((byte) (imageReady ? 1 : 0));
        dest.writeParcelable(image, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookingAppBanner> CREATOR = new Creator<BookingAppBanner>() {
        @Override
        public BookingAppBanner createFromParcel(Parcel in) {
            return new BookingAppBanner(in);
        }

        @Override
        public BookingAppBanner[] newArray(int size) {
            return new BookingAppBanner[size];
        }
    };

    /**
     * Does nothing unless isReady. A ViewStub can be inflated only once, so each stub should be
     * passed here a single time. The button hands appId to the callback when appInstalled is set,
     * and otherwise opens clickUrl with an ACTION_VIEW intent.
     */
    public void show(ViewStub stub, final Context context, final StringCallback callback) {
        if (isReady()) {
            View inflatedStub = stub.inflate();

            ImageView imageView = (ImageView) inflatedStub.findViewById(R.id.booking_image);
            AutoResizeTextView name = (AutoResizeTextView) inflatedStub.findViewById(R.id.booking_name);
            TextView descriptionTextView = (TextView) inflatedStub.findViewById(R.id.booking_description);
            TextView button = (TextView) inflatedStub.findViewById(R.id.booking_install_button);

            imageView.setImageBitmap(image);
            name.setText(title);
            descriptionTextView.setText(description);
            button.setText(buttonText);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (appInstalled) {
                        callback.notifyString(appId);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(clickUrl));
                        context.startActivity(intent);
                    }
                }
            });
            // Bounds the auto-resized title between 2 and the size AdEligibility.dpToPx returns
            // for 10 in this context.
            name.getResizer().setMinTextSize(2);
            name.getResizer().setMaxTextSize(AdEligibility.dpToPx(10, context));
        }

    }

    public boolean isReady() {
        return imageReady && image != null;
    }

    public void load(final ItineraryOption option, final Activity activity, StringCallback callback, AdConfig adConfig, TaskRunner<Void, BookingAppResponse> taskRunner, StoreRules storeRules) {
        // No request is made when storeRules reports market type 5 or when adConfig has ads
        // disabled.
        boolean securePhoneStore = storeRules.isMarketType(5);

        if (!securePhoneStore && adConfig.isAdsEnabled()) {
            // A ready banner for an equal option is kept as is. Otherwise the flag, appId and
            // clickUrl are cleared so show stays idle until new content arrives, while title,
            // description and image keep their old values until replaced.
            if ((!isReady() || !option.equals(itineraryOption))) {
                imageReady = false;
                appId = "";
                clickUrl = "";
                itineraryOption = option;
                taskRunner.execute(new TaskCallback() {
                    // Kept on the callback so the failure branch of onPostExecute can report the
                    // exact URL requested.
                    private String adUrl;

                    @Override
                    public Object doInBackground(Object[] param) {
                        String language = AppSettings.getInstance().getLanguage2();
                        String country = AppSettings.getInstance().getCountry2();

                        Agent agent = option.getFirstAgent();

                        // The t parameter is one encoded string, so its inner & and = do not split
                        // into separate query parameters, and a null agent yields an empty
                        // provider. The c value is nextInt(900000000)+100000000, always nine
                        // digits: 0 gives 100000000 and 899999999 gives 999999999.
                        adUrl = "http://pubads.g.doubleclick.net/gampad/adx?sz=175x175&iu=YOUR_NETWORK_CODE/apps/android/flights/booking_panel"
                                + String.format("&t=%s", Uri.encode(String.format("provider=%s&lang=%s&country=%s", agent != null ? agent.getId() : "", language, country)))
                                + String.format("&c=%d", random.nextInt(900000000) + 100000000);

                        StringDownloadResult stringDownloadResult = new ConditionalStringDownloader(new HttpClientImpl()).download(new Date(0), adUrl);
                        return new ResponseParser(new ObjectMapper().getJsonFactory()).parse(stringDownloadResult.value);
                    }

                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public void onPostExecute(Object param) {
                        BookingAppResponse response = (BookingAppResponse) param;
                        // Compared by reference to the EMPTY sentinel; any other response replaces
                        // the text fields and starts the image fetch.
                        if (response != BookingAppResponse.EMPTY) {
                            title = response.title;
                            description = response.description;
                            appId = response.appId;
                            clickUrl = response.clickUrl;
                            Uri imageUrl;
                            // Screens at or above DENSITY_XHIGH (320 dpi) get the large image: a
                            // 480 dpi device loads largeImageUrl, a 240 dpi one smallImageUrl.
                            if (AdEligibility.getDisplayMetrics(activity).densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
                                imageUrl = Uri.parse(response.largeImageUrl);
                            } else {
                                imageUrl = Uri.parse(response.smallImageUrl);
                            }

                            CachedStreamLoader.getInstance().load(imageUrl, activity.getWindow().getDecorView().getHandler(), new StreamCallback() {

                                @Override
                                public void onStreamLoaded(InputStream result) {
                                    try {
                                        // Rewinds to the start when the stream supports it, so a
                                        // cached stream that was already read is decoded in full.
                                        result.reset();
                                    } catch (IOException e) {
                                        // the stream is decoded from its current position
                                    }
                                    image = BitmapFactoryInstrumentation.decodeStream(result);
                                    // Closed after decoding, whether or not a bitmap came out.
                                    StreamUtils.closeQuietly(result);
                                    if (image == null) {
                                        Logs.warn(TAG, "Failed to decode image stream into bitmap");
                                    }
                                }

                                @Override
                                public void onError(int result) {
                                    // a failed image download leaves the banner hidden
                                }
                            });

                            // marks the banner as ready once the queued background work has run
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    // The flag turns true whether or not the image callback
                                    // succeeded; isReady still returns false while image is null.
                                    imageReady = true;
                                }
                            }.execute();

                        } else {
                            // An EMPTY response is tracked with the request URL and leaves the
                            // banner unready.
                            Analytics.track("BookingApp", "Failure", adUrl);
                        }

                    }
                }, new Void[0]);
            }
        }

    }

}
