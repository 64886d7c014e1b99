package net.brasaro.android.ui;

/**
 * Display strings of one flight segment; missing values are empty strings.
 */
public final class SegmentDisplayInfo {
    public final String departureTime;
    public final String arrivalTime;
    public final String origin;
    public final String destination;
    public final String duration;
    public final String daysBetween;
    public final String flightInfo;
    public final String logoUrl;

    /**
     * Callers pass empty strings rather than null, which getSummary relies on.
     */
    public SegmentDisplayInfo(String departureTime, String arrivalTime, String origin, String destination,
            String duration, String daysBetween, String flightInfo, String logoUrl) {
        this.departureTime = departureTime;
        this.arrivalTime = arrivalTime;
        this.origin = origin;
        this.destination = destination;
        this.duration = duration;
        this.daysBetween = daysBetween;
        this.flightInfo = flightInfo;
        this.logoUrl = logoUrl;
    }

    /**
     * The longer of the two times, which sets the width of the time column.
     */
    public final String getSummary() {
        // Example: "9:05" and "10:40" give "10:40". When the lengths are equal, the departure time
        // wins.
        return arrivalTime.length() > departureTime.length() ? arrivalTime : departureTime;
    }
}
