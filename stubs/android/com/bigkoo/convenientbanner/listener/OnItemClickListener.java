// Stand-in for the ConvenientBanner library's click listener (com.bigkoo:convenientbanner), which
// no registry here serves. Written from the app's callers.
package com.bigkoo.convenientbanner.listener;

/**
 * Told the index, in the list given to setPages, of the banner page that was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
