package com.stone.shouye;

import android.view.View;

/**
 * Click listener type used by the home-page adapters in this package; a plain View click listener.
 */
public interface OnClickListener extends View.OnClickListener {
}
