/*
 * Lets presenters subscribe to lifecycle callbacks without reaching the dispatcher itself.
 */
package unnamed;

public interface LifecycleListenerRegistry
{
    void addListener(ActivityCallbacks listener);
}
