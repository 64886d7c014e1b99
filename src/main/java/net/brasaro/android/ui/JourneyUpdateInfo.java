package net.brasaro.android.ui;

/**
 * Texts and visibilities of the journey loading view: the agents being asked and how many others.
 */
public final class JourneyUpdateInfo {
    /**
     * A mutable holder. Each visibility field goes with the text field of the same name.
     */
    public String updatingText;
    public String firstAgentName;
    public String secondAgentName;
    public String thirdAgentName;
    public int firstAgentVisibility;
    public int secondAgentVisibility;
    public int thirdAgentVisibility;
    public String otherAgentsText;
    public int otherAgentsVisibility;
}
