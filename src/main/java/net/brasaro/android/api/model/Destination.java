/*
 * Serializable destination entity that holds airport, city, state and country identifiers plus
 * coordinates. Fields marked @PersistedColumn are flagged for the database layer. name, distance
 * and airportUnderParentCity carry no such annotation.
 */
package net.brasaro.android.api.model;

import com.solvito.android.database.Entity;
import com.solvito.android.database.PersistedColumn;

import java.io.Serializable;

public class Destination extends Entity implements Serializable
{
    private boolean airportUnderParentCity;

    static final long serialVersionUID = 100000001L;
    
	@PersistedColumn
    public String airportid;
	@PersistedColumn
    public String iatacityid;
	@PersistedColumn
    public String cityid;
	@PersistedColumn
    public int city;
    public String name;
	@PersistedColumn
    public String state;
	@PersistedColumn
    public int country;
    /**
     * Not annotated, unlike latitude and longitude.
     */
    public double distance;
	@PersistedColumn
    public double latitude;
	@PersistedColumn
    public double longitude;
	@PersistedColumn
    public int singleairportcity;
    
}
