/*
 * Holds an agent's price quote, with the date it was requested; equality and hashCode depend only
 * on the quote id.
 */
package net.brasaro.android.api.model.routedate;

import java.io.Serializable;
import java.util.Date;

public class Quote implements Serializable {
  private static final long serialVersionUID = 6096788998968886035L;

  Agent agent;
  String id;
  Date requestDate;
  float price;


  public Quote(String id, Agent agent, Date requestDate, float price) {
    this.id = id;
    this.agent = agent;
    this.requestDate = requestDate;
    this.price = price;
  }

  public final String getId() {
    return id;
  }

  public final Agent getAgent() {
    return agent;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    Quote quote = (Quote) o;

    // Two quotes with the same id are equal whatever their price, agent or date.
    if (id != null ? !id.equals(quote.id) : quote.id != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return id != null ? id.hashCode() : 0;
  }
}
