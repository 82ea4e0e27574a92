// Stand-in for the ConvenientBanner library's holder factory (com.bigkoo:convenientbanner), which
// no registry here serves. Written from the app's callers.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes a new Holder for each banner page.
 */
public interface CBViewHolderCreator<VH extends Holder<?>> {
    VH createHolder();
}
