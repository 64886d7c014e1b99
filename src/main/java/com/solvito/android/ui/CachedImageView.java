package com.solvito.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import com.solvito.android.storage.FetcherFactory;
import com.solvito.android.storage.UriFetcher;
import com.solvito.android.ui.views.ImageSetter;
import com.solvito.android.ui.views.ImageSetters;
import com.solvito.util.Logs;
import com.solvito.util.StreamUtils;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import unnamed.AdEligibility;
import unnamed.CacheFactory;
import unnamed.CachedStreamLoader;
import unnamed.DownloadHelper;
import unnamed.StreamCallback;
import unnamed.TaskCallback;
import unnamed.TaskRunner;

/**
 * Displays image content from a remote source with on-device file caching to
 * minimize unnecessary traffic.
 * <p/>
 * This class uses Android's {@link ViewSwitcher} to show either a spinner or
 * content (which could be an image or an error or blank). You should not
 * create sub-views or attempt to use this as a {@link ViewGroup}.
 * <p/>
 * When you're done with it, you should remove it from the view hierarchy and
 * null any references to it, to allow the GC to clean up resources associated
 * with it (the internal loader holds references to views).
 */
public class CachedImageView extends ViewSwitcher {
    /**
     * Log tag for this view, built from the class name and the class itself.
     */
    static final String TAG = Logs.buildTag("CachedImageView", CachedImageView.class);

    /**
     * Shared by every instance and created lazily in getOrCreateLoader, so each view reuses one
     * download cache instead of opening its own.
     */
    private static CachedStreamLoader sharedLoader;
    static TaskRunner<InputStream, Bitmap> bitmapDecoder;
    /**
     * Creates the shared decoder once per process with four worker threads. Only the first
     * caller's handler is kept, so results are always posted to that handler, whichever view later
     * runs a task.
     */
    private static synchronized void initDecoder(Handler responseHandler) {
        if (bitmapDecoder == null) {
            ScheduledExecutorService execService = Executors.newScheduledThreadPool(4);
            bitmapDecoder = new TaskRunnerExecServiceBasedImpl<InputStream, Bitmap>(execService,
                    responseHandler);
        }
    }

    ImageView imageView;
    private Handler handler = new Handler();
    private Drawable placeholder;

    private ProgressBar spinner;
    private boolean showSpinner = true;

    private String remoteUrl;
    private int desiredSizePx = -1;
    private UriFetcher cacheHitStrategy = FetcherFactory.createFetcher();

    ImageSetter renderStrategy =  ImageSetters.createDirectSetter();
    private StreamCallback currentCallback;

    public CachedImageView(final Context context) {
        super(context);
        init(context);
    }

    public CachedImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Customise how the final file is read after being downloaded.
     *
     * @param fetchStrat A {@link UriFetcher} implementation.
     */
    public void setCacheHitStrategy(UriFetcher fetchStrat) {
        cacheHitStrategy = fetchStrat;
    }

    /**
     * Customise how the image is applied to a view. You may wish to provide
     * your own implementation, or simply use one from
     * {@link ImageSetters}.
     *
     * @param render A {@link ImageSetter} implementation.
     */
    public void setRenderStrategy(ImageSetter render) {
        this.renderStrategy = render;
    }

    /**
     * Sets the desired size in pixels for scaled images; -1 by default.
     *
     * @param desiredImageSize The desired image size in pixels.
     */
    public void setDesiredScaledImageSizeInPx(int desiredImageSize) {
        desiredSizePx = desiredImageSize;
    }

    /**
     * Creates the {@link ImageView} used internally by this view. You can
     * override this method to return a subclass or an instance of a different
     * view altogether. Default: returns a {@link DarkenableImageView} (not
     * part of SDK).
     *
     * Note that this view MUST extend {@link ImageView}.
     *
     * @param context The current application UI context.
     * @return The {@link ImageView} that shows the image content.
     */
    protected ImageView createImageView(Context context) {
        return new DarkenableImageView(context);
    }

    // ======================================================================
    // PRIVATE HELPERS
    // ======================================================================

    private void init(final Context context) {
        // Called before any view is built so the static decoder exists before setRemoteUrl can be
        // called.
        initDecoder(new Handler());

        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);

        // The spinner defaults to 24dp square, converted to pixels for this screen's density.
        setSpinnerSize(AdEligibility.dipToPixels(24, getContext()));

        imageView = createImageView(context);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The image view must sit at index 1 and the spinner at index 0, because showImage and
        // setRemoteUrl switch between children by those indexes.
        addView(imageView, 1, lp);

        // Loads the default placeholder, so placeholder is never null after construction.
        setPlaceholder(null);
        showImage();
    }

    /**
     * Sets the size of the spinner. The spinner is size x size pixels.
     *
     * @param size The width and height of the spinner in pixels.
     */
    public void setSpinnerSize(int size) {
        // Removing the spinner first lets this run again without adding it twice; index 0 keeps it
        // as the loading child.
        removeView(spinner);
        FrameLayout.LayoutParams spinnerParams = new FrameLayout.LayoutParams(
                size, size);
        spinnerParams.gravity = Gravity.CENTER;
        addView(spinner, 0, spinnerParams);
    }

    /**
     * Sets whether this view should darken when touched.
     *
     * @param darken <code>true</code> to enable darkening on touch, or
     *               <code>false</code> to disable it.
     */
    public void setDarkenOnTouch(boolean darken) {
        // Requires the use of the built-in ImageView class
        if (imageView instanceof DarkenableImageView) {
            ((DarkenableImageView)imageView).setDarkenOnTouch(darken);
        }
    }

    /**
     * Hides the loading spinner.
     */
    public final void hideSpinner() {
        spinner.setVisibility(INVISIBLE);
    }

    /**
     * Sets a placeholder that will be displayed when there is no image or
     * the download fails.
     *
     * @param image A {@link Drawable}, or <code>null</code> to use the
     *              default placeholder.
     */
    public void setPlaceholder(final Drawable image) {
        // Null falls back to the built-in placeholder resource instead of clearing the
        // placeholder.
        if (image == null) {
            placeholder = getResources().getDrawable(R.drawable.image_placeholder);
        } else {
            placeholder = image;
        }
    }

    /**
     * Change how the image should be scaled. See {@link ImageView} for
     * possible values.
     *
     * @param scaleType The {@link ImageView.ScaleType} to use.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    /**
     * Load an image file from resources or memory. This will override any
     * remote URL you've loaded into this image view.
     *
     * @param drawable A drawable to display.
     */
    public void setImageDrawable(final Drawable drawable) {
        // Clearing the URL first makes any download still in flight fail its isCurrentUrl check,
        // so it cannot overwrite this drawable later.
        setRemoteUrl(null);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Loads an image file from resources by ID. This will override any
     * remote URL you've loaded into this image view.
     *
     * @param resId A resource ID for a local drawable.
     */
    public void setImageResource(final int resId) {
        setRemoteUrl(null);
        imageView.setImageResource(resId);
    }

    /**
     * Sets whether or not we should show a spinner while loading the image
     * content. Setting false has the side effect of immediately showing the
     * image view and hiding the spinner.
     *
     * @param showSpinner <code>true</code> to show a spinner when loading an
     *                    image.
     */
    public void setShowSpinner(final boolean showSpinner) {
        this.showSpinner = showSpinner;
        if (!showSpinner) {
            showImage();
        }
    }

    /**
     * Replaces the {@link ImageView} in this {@link CachedImageView} with the
     * placeholder drawable. Subclasses may use this method to show an error
     * placeholder image, instead of the one that's been set.
     */
    public final void resetToPlaceholder() {
        imageView.setImageDrawable(placeholder);
        showImage();
    }

    /**
     * Child 1 is the image view added in init.
     */
    private void showImage() {
        spinner.setVisibility(INVISIBLE);
        setDisplayedChild(1);
    }

    /**
     * Sets an URL which can be used to retrieve an image's data. Image will be
     * read from an on-device cache if available, otherwise its downloaded from
     * the given URL and cached for next time.
     *
     * @param url The fully qualified URL of the image to load, or
     *            <code>null</code> to show the placeholder.
     */
    public synchronized void setRemoteUrl(final String url) {
        // Compare against the old URL before remoteUrl is overwritten; a repeat of the same URL
        // starts no new load.
        boolean urlChanged = !isCurrentUrl(url);
        final String lastUrl = remoteUrl;
        remoteUrl = url;

        // Null always resets to the placeholder and starts no download. Any pending callback then
        // finds no current URL and does nothing.
        if (url == null) {
            renderStrategy.clear(imageView);
            imageView.setImageDrawable(placeholder);
            showImage();
            return;
        }

        if (urlChanged) {
            CachedStreamLoader imageLoader = getImageLoader();

            if (showSpinner) {
                spinner.setVisibility(VISIBLE);
                // Child 0 is the spinner added in setSpinnerSize.
                setDisplayedChild(0);
            } else {
                imageView.setImageDrawable(placeholder);
            }

            // The previous callback is handed to DownloadHelper along with its URL before
            // currentCallback is replaced.
            if (lastUrl != null) {
                DownloadHelper.registerCallback(Uri.parse(lastUrl), currentCallback);
            }

            final Uri imageUri = Uri.parse(url);

            // Every check here compares against the url captured for this request, so a stale
            // result is dropped once the view has moved on to another URL.
            currentCallback = new StreamCallback() {
                @Override
                public void onStreamLoaded(InputStream data) {
                    // Skips decoding when the URL changed while the stream was loading.
                    if (isCurrentUrl(url)) {

                        // Switch from whatever thread we're now in to a
                        // background context where we can safely do work.
                        TaskCallback<InputStream, Bitmap> taskCallback = new TaskCallback<InputStream, Bitmap>() {

                            @Override
                            public void onCancelled() {
                                // NOOP
                            }

                            @Override
                            public Bitmap doInBackground(InputStream... params) {
                                // A failed decode leaves res null, and onPostExecute shows the
                                // placeholder.
                                Bitmap res = null;
                                InputStream data = null;
                                try {
                                    data = params[0];

                                    res = BitmapFactoryInstrumentation.decodeStream(data);

                                } catch (Exception e) {
                                    // Undecodable data leaves the result null.
                                } finally {
                                    // The stream is always closed here, after a failed decode too,
                                    // because the stream belongs to this task.
                                    StreamUtils.closeQuietly(data);
                                }

                                return res;
                            }

                            @Override
                            public void onPostExecute(Bitmap result) {
                                // Do we still want this?
                                if (isCurrentUrl(url)) {
                                    if (result != null) {
                                        renderStrategy.show(result, imageView);
                                        showImage();
                                    } else {
                                        // A null bitmap goes down the same error path as a failed
                                        // download; the code passed is 0.
                                        onError(0);
                                    }
                                }
                            }
                        };
                        bitmapDecoder.execute(taskCallback, new InputStream[]{data});
                    } else {
                        StreamUtils.closeQuietly(data);
                    }
                }

                @Override
                public void onError(int code) {
                    if (isCurrentUrl(url)) {
                        resetToPlaceholder();
                    }
                }
            };

            // Results arrive through this view's handler.
            imageLoader.loadFromSource(imageUri, handler, currentCallback, cacheHitStrategy, false);
        }
    }

    private synchronized String getRemoteUrl() {
        return remoteUrl;
    }

    /**
     * A null current URL never matches, so every callback is dropped after setRemoteUrl(null).
     */
    private boolean isCurrentUrl(String referenceUrl) {
        final String remoteUrl = getRemoteUrl();
        return (remoteUrl != null && remoteUrl.equals(referenceUrl));
    }

    protected CachedStreamLoader getImageLoader() {
        // Passes the application context, because the shared loader outlives any one view and must
        // not keep an activity alive.
        return getOrCreateLoader(getContext().getApplicationContext());
    }

    /**
     * Synchronized so two views built at the same moment cannot create two loaders. Subclasses may
     * override getImageLoader to use a different loader.
     */
    private synchronized CachedStreamLoader getOrCreateLoader(final Context ctx) {
        if (sharedLoader == null) {
            sharedLoader = new CachedStreamLoader(new CacheFactory(ctx));
        }

        return sharedLoader;
    }

    /**
     * Although this is the best way to set the image's width, the parent Layout
     * can still override this.
     */
    @Override
    public void setMinimumWidth(final int width) {
        super.setMinimumWidth(width);
        imageView.setMinimumWidth(width);
    }

    /**
     * Although this is the best way to set the image's height, the parent
     * Layout can still override this.
     */
    @Override
    public void setMinimumHeight(final int height) {
        super.setMinimumHeight(height);
        imageView.setMinimumHeight(height);
    }

    /**
     * Draws a half-transparent black layer over the image while it is pressed, if darkening is on.
     */
    private static final class DarkenableImageView extends ImageView {
        private boolean pressed = false;
        private boolean darkenOnTouch;

        public DarkenableImageView(final Context context) {
            super(context);
        }

        public final void setDarkenOnTouch(boolean darkenOnTouch) {
            this.darkenOnTouch = darkenOnTouch;
        }

        @Override
        protected final void onDraw(final Canvas canvas) {
            super.onDraw(canvas);
            if (pressed && darkenOnTouch) {
                Paint darken = new Paint();
                Rect dstRect = new Rect();

                dstRect.left = 0;
                dstRect.top = 0;
                dstRect.right = canvas.getWidth();
                dstRect.bottom = canvas.getHeight();

                // 0x80000000 is black with alpha 0x80, which is about 50% opacity.
                darken.setColor(0x80000000);
                canvas.drawRect(dstRect, darken);
            }
        }

        @Override
        public final boolean onTouchEvent(final MotionEvent event) {
            // Touches are consumed here, so a click is forwarded to the parent on release instead
            // of running this view's own click handling.
            if (darkenOnTouch) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        pressed = true;
                        invalidate();
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        pressed = false;
                        invalidate();
                        ((View) getParent()).performClick();
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        pressed = false;
                        invalidate();
                        return true;
                }
            }
            // Only handled these cases, return base implementation.
            return super.onTouchEvent(event);
        }
    }
}
