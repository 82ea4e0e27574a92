// Stand-in for android-wheel's WheelView (kankan.wheel), which no registry here serves. Written
// from the app's callers: a vertical picker that scrolls through the adapter's items.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Shows visibleItems rows of the adapter with the current item in the middle band. Dragging or
 * flinging moves through the items and the wheel settles on the row nearest the band. Every
 * change of the current item, by scrolling or by setCurrentItem, is reported to the changing
 * listeners.
 */
public class WheelView extends View {
    private ArrayWheelAdapter<?> adapter;
    private int visibleItems = 5;
    private int currentItem;
    /** How far, in px, the rows are moved from their resting place; positive is downwards. */
    private int scrollOffset;
    private final ArrayList<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private int lastScrollerY;
    private boolean snapping;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(dp(1));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollRows((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollerY = 0;
                snapping = false;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        // This stub accepts only ArrayWheelAdapter and draws its items as plain text.
        // android-wheel instead takes any WheelViewAdapter and shows the item views that the
        // adapter supplies.
        this.adapter = adapter;
        scroller.forceFinished(true);
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Like android-wheel's (not cyclic), an index outside the adapter's items is ignored. */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= count()) {
            return;
        }
        scroller.forceFinished(true);
        scrollOffset = 0;
        changeCurrent(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void changeCurrent(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
            l.onChanged(this, old, index);
        }
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        int sp = adapter == null ? 18 : adapter.getTextSize();
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()) * 2.4f);
    }

    /** Moves the rows by dy px, stepping the current item whenever a row passes the middle. */
    private void scrollRows(int dy) {
        int h = itemHeight();
        int last = count() - 1;
        scrollOffset += dy;
        int index = currentItem;
        while (scrollOffset > h / 2 && index > 0) {
            index--;
            scrollOffset -= h;
        }
        while (scrollOffset < -h / 2 && index < last) {
            index++;
            scrollOffset += h;
        }
        if ((index == 0 && scrollOffset > 0) || (index >= last && scrollOffset < 0)) {
            scrollOffset = Math.max(-h / 2, Math.min(h / 2, scrollOffset));
        }
        changeCurrent(index);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return false;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            snap();
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled;
    }

    private void snap() {
        if (scrollOffset == 0) {
            return;
        }
        lastScrollerY = 0;
        snapping = true;
        scroller.startScroll(0, 0, 0, -scrollOffset, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollRows(y - lastScrollerY);
            lastScrollerY = y;
            if (scroller.isFinished()) {
                if (snapping) {
                    scrollOffset = 0;
                    snapping = false;
                } else {
                    snap();
                }
            }
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(dp(100), widthMeasureSpec);
        int height = resolveSize(itemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = itemHeight();
        float center = getHeight() / 2f;
        canvas.drawLine(0, center - h / 2f, getWidth(), center - h / 2f, linePaint);
        canvas.drawLine(0, center + h / 2f, getWidth(), center + h / 2f, linePaint);
        if (adapter == null) {
            return;
        }
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, adapter.getTextSize(), getResources().getDisplayMetrics()));
        int color = adapter.getTextColor();
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count()) {
                continue;
            }
            float rowCenter = center + i * h + scrollOffset;
            float distance = Math.min(1f, Math.abs(rowCenter - center) / (h * (half + 0.5f)));
            textPaint.setColor(color);
            textPaint.setAlpha((int) (255 * (1f - 0.8f * distance)));
            float baseline = rowCenter - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f, baseline, textPaint);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
