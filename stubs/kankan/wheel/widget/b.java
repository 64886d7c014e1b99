// Stand-in for the wheel widget's change listener (kankan.wheel.widget.b), named as the code calls it.
package kankan.wheel.widget;

/**
 * Told when a wheel's current item changes.
 */
public interface b {
    void a(WheelView wheel);
}
