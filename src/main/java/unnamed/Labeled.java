/*
 * Anything that can supply a text label.
 */
package unnamed;

public interface Labeled
{
	String getLabel();
}
