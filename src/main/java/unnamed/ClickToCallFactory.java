/*
 * Picks the click-to-call implementation from the store rules. For that market it returns the
 * inert variant below; otherwise it returns the HTTP-backed one, built from the task runner, host
 * and locale.
 */
package unnamed;

import net.brasaro.android.api.model.journeydetails.ItineraryOption;

public final class ClickToCallFactory {
    public static ClickToCall create(TaskRunner<Void, String> executor, String host, StoreRules storeRules, LocaleInfo marketInfo) {
        // Click-to-call is disabled for market type 5
        return storeRules.isMarketType(5) ? new NoOpClickToCall() : new HttpClickToCall(executor, host, marketInfo);
    }

    /**
     * Inert variant: request does nothing, and every status query reports false or null, but
     * getPhoneNumber still builds a number from the agent.
     */
    private static final class NoOpClickToCall implements ClickToCall {
        @Override
        public void request(ItineraryOption object) {
        }

        @Override
        public String getPhoneNumber(ItineraryOption object) {
            // Replaces each plus sign with 00, so +44 20 becomes 0044 20; a null agent or booking
            // number would throw NullPointerException.
            return object.getFirstAgent().getBookingNumber().replaceAll("\\+", "00");
        }

        @Override
        public boolean hasResponse(ItineraryOption object) {
            return false;
        }

        @Override
        public boolean isComplete(ItineraryOption object) {
            return false;
        }

        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public String getResponse(ItineraryOption object) {
            return null;
        }
    }
}
