/*
 * Holds one cookie's name, value, domain, path, port list and expiry in public final fields that
 * the constructor sets once. It gives them value equality and a readable debug string. equals and
 * hashCode cover the same six fields, so an instance can serve as a hash key as long as nobody
 * changes its ports array or expiry Date.
 */
package net.brasaro.android.api.model;

import java.util.Arrays;
import java.util.Date;

@SuppressWarnings("PMD.AvoidDuplicateLiterals")
public final class Cookie2 {

	public final String name;
	
	public final String value;
	
	public final int[] ports;
	
	public final String domain;
	
	public final String path;
	
	public final Date expiry;
	
	public Cookie2(String name, String value, String domain, String path, int[] ports, Date expiry) {
		this.domain = domain;
		this.name = name;
		this.value = value;
		this.ports = ports;
		this.expiry = expiry;
		this.path = path;
	}

	/**
	 * Writes the ports as a braced, comma-separated list. Ports {80, 443} give "{80, 443}", an
	 * empty array gives "{}", and a null array gives "{null}".
	 */
	private void appendPorts(StringBuffer buffer) {
		buffer.append("{");
		if (ports != null) {
			for (int i = 0; i < ports.length; i++) {
				buffer.append(String.valueOf(ports[i]));
				if (i != ports.length - 1) {
					buffer.append(", ");
				}
			}
		} else {
			buffer.append("null");
		}
		buffer.append("}");
	}
	
	@Override
	public boolean equals(Object o) {

		boolean eq = false;

		if (this == o) {
			eq = true;
		} else if (o != null && getClass() == o.getClass()) {
			
			final Cookie2 cookie = (Cookie2) o;
			// Every field must match, and a null field matches only null. Ports are compared
			// element by element with Arrays.equals, not by array identity.
			eq = (domain == null ? cookie.domain == null : domain.equals(cookie.domain))
			      && (expiry == null ? cookie.expiry == null : expiry.equals(cookie.expiry))
				  && (name == null ? cookie.name == null : name.equals(cookie.name)) 
				   && (path == null ? cookie.path == null : path.equals(cookie.path)) 
				   && (Arrays.equals(ports, cookie.ports))
				   && (value == null ? cookie.value == null : value.equals(cookie.value));
		}

		return eq;
	}

	@Override
	public int hashCode() {
		int result = name != null ? name.hashCode() : 0;
		result = 31 * result + (value != null ? value.hashCode() : 0);
		// Arrays.hashCode hashes the port contents, so two cookies that equals accepts also share
		// a hash code.
		result = 31 * result + (ports != null ? Arrays.hashCode(ports) : 0);
		result = 31 * result + (domain != null ? domain.hashCode() : 0);
		result = 31 * result + (expiry != null ? expiry.hashCode() : 0);
		result = 31 * result + (path != null ? path.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer();

		sb.append("k:").append(name);
		sb.append(", v:").append(value);
		sb.append(" (ports:");
		appendPorts(sb);
		sb.append(", domain:").append(domain);
		sb.append(", expiry:").append(expiry).append(")");

		return sb.toString();
	}

}
