package com.stone.Tools.mzbanner.holder;

/**
 * Makes a new holder for each page of an MZBannerView.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
