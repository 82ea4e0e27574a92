// Stand-in for NotchLib's notch interface (com.smarx.notchlib), which no registry here serves.
// Written from the app's callers.
package com.smarx.notchlib;

import android.app.Activity;
import android.graphics.Rect;

import java.util.List;

/**
 * Lets an activity draw into the display cutout and reports where the cutout is.
 */
public interface INotchScreen {

    void setDisplayInNotch(Activity activity);

    void getNotchInfo(Activity activity, NotchScreenCallback callback);

    /** What the display cutout covers: hasNotch, and one rect (in window px) per cutout. */
    class NotchScreenInfo {
        public boolean hasNotch;
        public List<Rect> notchRects;
    }

    interface NotchScreenCallback {
        void onResult(NotchScreenInfo notchScreenInfo);
    }
}
