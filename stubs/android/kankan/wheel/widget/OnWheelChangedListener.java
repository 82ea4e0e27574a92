// Stand-in for android-wheel's change listener (kankan.wheel), which no registry here serves.
// Written from the app's callers.
package kankan.wheel.widget;

/**
 * Told when the wheel's current item changes from oldValue to newValue.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
