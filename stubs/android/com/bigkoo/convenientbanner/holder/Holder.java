// Stand-in for the ConvenientBanner library's page holder (com.bigkoo:convenientbanner), which no
// registry here serves. Written from the app's callers.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page: createView builds the page's view once, UpdateUI binds the item at position.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
