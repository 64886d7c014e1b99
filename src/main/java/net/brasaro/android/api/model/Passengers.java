/*
 * Holds the adult, child and infant counts for a search, with value equality over the three
 * counts; the no-argument constructor gives one adult and no children or infants.
 */
package net.brasaro.android.api.model;

import java.io.Serializable;

public class Passengers implements Serializable {
	
	private static final long serialVersionUID = -1062042676153700061L;
	private int adult;
	private int child;
	private int infant;
	
	public Passengers() {
		this(1, 0, 0);
	}

	public Passengers(int adult, int child, int infant) {
		super();
		this.adult = adult;
		this.child = child;
		this.infant = infant;
	}
	
	public Passengers(Passengers clone) {
		// Copies the three counts; clone must not be null.
		this.adult = clone.adult;
		this.child = clone.child;
		this.infant = clone.infant;
	}

	public final int getAdult() {
		return adult;
	}

	public final void setAdult(int adult) {
		this.adult = adult;
	}

	public final int getChild() {
		return child;
	}

	public final void setChild(int child) {
		this.child = child;
	}

	public final int getInfant() {
		return infant;
	}

	public final void setInfant(int infant) {
		this.infant = infant;
	}
	
    @Override
    public String toString(){
	      // Example: 2 adults, 1 child and no infants print as P{2,1,0}.
	      return "P{" +adult + "," + child + "," + infant + "}";
	  }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if ((obj == null) || (obj.getClass() != this.getClass()))
            return false;
        Passengers passengers = (Passengers) obj;
        return (this.equalsPassengers(passengers));
    }
    
    public final boolean equalsPassengers(Passengers aPassengers)
    {
        // Null-safe comparison of the three counts, which equals also uses after its class check.
        if (this == aPassengers) return true;
        if (aPassengers == null) return false;

        // Evaluate each member.
        if(this.adult != aPassengers.adult) return false;
        if(this.child != aPassengers.child) return false;
        if(this.infant != aPassengers.infant) return false;
        
        // All members match up
        return (((this.adult == aPassengers.adult) && (this.child == aPassengers.child) && (this.infant == aPassengers.infant)));

    }

    @Override
    public int hashCode() {
        // Weights the counts by 100, 10 and 1, so (2,1,0) gives 210; counts of 10 or more can
        // collide, as (1,0,10) and (1,1,0) both give 110, which is allowed because equals still
        // tells them apart.
        return this.adult * 100 + this.child * 10 + this.infant;
    }
}
