// Stand-in for FlycoTabLayout's tab listener (com.flyco.tablayout:FlycoTabLayout_Lib), which no
// registry here serves. Written from the app's callers.
package com.flyco.tablayout.listener;

/**
 * onTabSelect for a newly selected tab, onTabReselect when the selected tab is tapped again.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
