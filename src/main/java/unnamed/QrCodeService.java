package unnamed;

/**
 * Renders a URL as a QR code bitmap and hands it to a callback.
 */
public interface QrCodeService {

    void generateQrCode(String qrCodeUrl, Callback callback);

    interface Callback {
        /**
         * Receives the rendered code for the URL given to generateQrCode.
         */
        void onBitmap(BitmapHolder bitmap);
    }
}
