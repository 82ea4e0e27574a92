// Stand-in for android-wheel's array adapter (kankan.wheel), which no registry here serves.
// Written from the app's callers.
package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * The items of a WheelView, shown as their toString() text in the given size and colour.
 */
public class ArrayWheelAdapter<T> {
    private final Context context;
    private final T[] items;
    private int textSize = 18;
    private int textColor = 0xFF585858;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    /** Text size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** The app passes a colour resource id (R.color.x), which is resolved here. */
    public void setTextColor(int colorRes) {
        this.textColor = context.getResources().getColor(colorRes);
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        T item = items[index];
        return item == null ? "" : item.toString();
    }
}
