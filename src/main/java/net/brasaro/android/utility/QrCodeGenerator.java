/*
 * Encodes a URL as a QR code in the background and passes the resulting bitmap to a callback.
 * generateQrCode wraps the callback and bitmap creator in a QrCodeTask and hands it to the
 * TaskRunner with the URL as its only parameter. The task draws the zxing BitMatrix pixel by pixel
 * in doInBackground, then reports the bitmap in onPostExecute. A blank URL, a missing bitmap
 * creator, or an encoding failure before the bitmap is made yields a null result, and the callback
 * is not called.
 */
package net.brasaro.android.utility;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.solvito.util.Logs;

import com.google.zxing.qrcode.QRCodeWriter;
import unnamed.BitmapCreator;
import unnamed.BitmapHolder;
import unnamed.QrCodeService;
import com.solvito.util.StringUtils;
import unnamed.TaskCallback;
import unnamed.TaskRunner;

/**
 * Generates a qr code and hands it off for rendering
 */
public class QrCodeGenerator implements QrCodeService {
    private static final String tag = Logs.buildTag("QRCode", QrCodeGenerator.class);
    private final BitmapCreator bitmapFactory;
    /**
     * Runs tasks that take String parameters and produce BitmapHolder results.
     */
    private final TaskRunner<String, BitmapHolder> executor;

    public QrCodeGenerator(BitmapCreator bitmapFactory, TaskRunner<String, BitmapHolder> executor) {
        this.bitmapFactory = bitmapFactory;
        this.executor = executor;
    }

    @Override
    public void generateQrCode(String qrCodeUrl, final Callback callback) {
        final TaskCallback task = new QrCodeTask(callback, bitmapFactory);
        executor.execute(task, new String[]{qrCodeUrl});
    }

    private static final class QrCodeTask implements TaskCallback<String, BitmapHolder> {
        private final Callback callback;
        private final BitmapCreator bitmapFactory;

        public QrCodeTask(Callback callback, BitmapCreator bitmapFactory) {
            this.callback = callback;
            this.bitmapFactory = bitmapFactory;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public BitmapHolder doInBackground(String... params) {
            // Only the first parameter is read; generateQrCode always passes a one-element array.
            final String url = params[0];
            BitmapHolder bitmap = null;
            QRCodeWriter job = new QRCodeWriter();
            if (!StringUtils.isBlank(url) && bitmapFactory != null) {
                try {
                    final BitMatrix result = job
                            .encode(url, BarcodeFormat.QR_CODE, 600, 600);
                    final int height = result.getHeight();
                    final int width = result.getWidth();
                    bitmap = bitmapFactory.createBitmap(width, height);
                    int c;

                    // Pixels are written one at a time; a 600 by 600 matrix takes 360,000 setPixel
                    // calls.
                    for (int i = 0; i < width; i++) {
                        for (int j = 0; j < height; j++) {
                            // Setting 1s as black and 0s as white
                            final boolean m = result.get(i, j);
                            // Opaque black ARGB for set modules, opaque white for the rest.
                            c = (m) ? 0xff000000 : 0xffffffff;
                            bitmap.bitmap.setPixel(i, j, c);
                        }
                    }
                    final String tag = QrCodeGenerator.tag;

                } catch (Exception e) {
                    final String tag = QrCodeGenerator.tag;
                }
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(BitmapHolder result) {
            // A null result is not passed on, so in that case the callback never hears back.
            if (callback != null && result != null) {
                callback.onBitmap(result);
            }
        }

    }
}
