/*
 * Turns a journey search result into the display state of an updating panel: up to three agent
 * names with matching visibilities, plus an overflow label for the remaining options. Names come
 * from the first agent of each itinerary option, and options without one are skipped.
 */
package net.brasaro.android.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.brasaro.android.R;
import net.brasaro.android.api.delegates.Func1;
import net.brasaro.android.api.model.journeydetails.ItineraryOption;
import net.brasaro.android.api.model.routedate.Agent;
import net.brasaro.android.api.searchresults.JourneySearchResult;

public final class JourneyUpdateStateBuilder {
    private final Func1<Integer, String> stringResolver;

    public JourneyUpdateStateBuilder(Func1<Integer, String> stringResolver) {
        this.stringResolver = stringResolver;
    }

    public final JourneyUpdateInfo buildUpdateInfo(JourneySearchResult journeySearchResult) {
        JourneyUpdateInfo updateInfo = new JourneyUpdateInfo();
        List<ItineraryOption> itineraryOptions = journeySearchResult.getItineraryOptions();
        // The capacity is the option count; the list ends up shorter when some options have no
        // first agent.
        List<String> agents = new ArrayList<>(itineraryOptions.size());

        for (ItineraryOption option : itineraryOptions) {
            Agent agent = option.getFirstAgent();
            if (agent != null) {
                agents.add(agent.getName());
            }
        }

        // Example: agent names [A, B] give first A, second B and third "", with visibilities
        // VISIBLE, VISIBLE and GONE.
        updateInfo.firstAgentName = agents.size() > 0 ? agents.get(0) : "";
        updateInfo.secondAgentName = agents.size() > 1 ? agents.get(1) : "";
        updateInfo.thirdAgentName = agents.size() > 2 ? agents.get(2) : "";

        updateInfo.firstAgentVisibility = agents.size() > 0 ? View.VISIBLE : View.GONE;
        updateInfo.secondAgentVisibility = agents.size() > 1 ? View.VISIBLE : View.GONE;
        updateInfo.thirdAgentVisibility = agents.size() > 2 ? View.VISIBLE : View.GONE;

        updateInfo.updatingText = String.format(stringResolver.call(R.string.journey_updating),
                "");
        // The overflow uses the option count, not the agent count: 5 options, one of them without
        // an agent, give three names and a visible "others" label with 2.
        updateInfo.otherAgentsVisibility = itineraryOptions.size() > 3 ? View.VISIBLE : View.GONE;
        // With three or fewer options the count passed is zero or negative, and the label is GONE
        // in that case.
        updateInfo.otherAgentsText = String.format(stringResolver.call(R.string.journey_update_others),
                itineraryOptions.size() - 3);

        return updateInfo;
    }
}
