// Stand-in for FlycoTabLayout's tab entry (com.flyco.tablayout:FlycoTabLayout_Lib), which no
// registry here serves. Written from the app's callers.
package com.flyco.tablayout.listener;

/**
 * One tab of a CommonTabLayout: its title and the icons (drawable ids, 0 for none) shown when it
 * is selected and when it is not.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
