package unnamed;

/**
 * Factory for the single journey view an activity shows.
 */
public interface JourneyViewFactory {

	JourneyChinaView createJourneyView();
}
