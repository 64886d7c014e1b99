/*
 * Collects per-result metadata: session and search identity, URL values, and lookup maps of agents
 * and carriers keyed by id. Adding a carrier also records its name in an ordered airline-name set.
 * Callers read that set as a copy, while the maps are returned live.
 */
package net.brasaro.android.api.searchresults;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.routedate.Agent;
import net.brasaro.android.api.model.routedate.Carrier;

public class SearchResultMetadata implements Serializable {

    private static final long serialVersionUID = -4954129737793128409L;

    private String sessionId;
    private Search search;
    private String deepLinkUrl;
    private String carrierImageBaseUrl;
    private String agentImageBaseUrl;
    /**
     * Keyed by Agent.getId(); adding a second agent with the same id replaces the first.
     */
    private Map<String, Agent> agents = new HashMap<String, Agent>();
    private Map<String, Carrier> carriers = new HashMap<String, Carrier>();
    /**
     * LinkedHashSet keeps names in first-insertion order and drops duplicates.
     */
    private Set<String> airlines = new LinkedHashSet<String>();

    public final String getSessionId() {
        return sessionId;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final Search getSearch() {
        return search;
    }

    public final void setSearch(Search search) {
        this.search = search;
    }

    public final String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public final void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public final String getCarrierImageBaseUrl() {
        return carrierImageBaseUrl;
    }

    public final void setCarrierImageBaseUrl(String carrierImageBaseUrl) {
        this.carrierImageBaseUrl = carrierImageBaseUrl;
    }

    public final String getAgentImageBaseUrl() {
        return agentImageBaseUrl;
    }

    public final void setAgentImageBaseUrl(String agentImageBaseUrl) {
        this.agentImageBaseUrl = agentImageBaseUrl;
    }

    public final Map<String, Carrier> getCarriers() {
        return carriers;
    }

    /**
     * Updates two structures: the carrier map by id and the airline-name set, so names of carriers
     * added here also appear in getAirlines. A null carrier throws NullPointerException at getId.
     */
    public final void addCarrier(Carrier carrier) {
        this.carriers.put(carrier.getId(), carrier);
        addAirline(carrier.getName());
    }

    public final Map<String, Agent> getAgents() {
        return agents;
    }

    public final void addAgent(Agent agent) {
        this.agents.put(agent.getId(), agent);
    }

    public final Set<String> getAirlines() {
        // Returns a new set, so changes by the caller do not reach this metadata.
        return new LinkedHashSet<String>(airlines);
    }

    public final void addAirline(String airlineName) {
        this.airlines.add(airlineName);
    }
}
