/*
 * Contract for a per-option call service: request starts work for the option's first agent, and
 * the other methods report its progress, its response and a dialable phone number.
 */
package unnamed;

import net.brasaro.android.api.model.journeydetails.ItineraryOption;

public interface ClickToCall {
    public void request(ItineraryOption option);
    public boolean isEnabled();
    public boolean isComplete(ItineraryOption option);
    public String getResponse(ItineraryOption option);
    public boolean hasResponse(ItineraryOption option);
    public String getPhoneNumber(ItineraryOption option);
}
