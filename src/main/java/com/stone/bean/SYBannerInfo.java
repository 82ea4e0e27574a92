/*
 * Groups ten public, freely writable fields that the single constructor fills in one call; since
 * there is no no-argument constructor, every instance needs all ten values.
 */
package com.stone.bean;

public class SYBannerInfo {
    public int w;
    public int h;
    public int pos;
    public String imgId;
    public String wangzhi;
    public int qiyeId;
    public int leibie;
    public int isTj;
    public int marketId;
    public int mtp;

    /**
     * The parameters put marketId before isTj, the reverse of the field order, so passing the
     * arguments in field order silently swaps those two ints.
     */
    public SYBannerInfo(int w, int h, int pos, String imgId, String wangzhi, int qiyeId, int leibie, int marketId, int isTj, int mtp) {
        this.w = w;
        this.h = h;
        this.pos = pos;
        this.imgId = imgId;
        this.wangzhi = wangzhi;
        this.qiyeId = qiyeId;
        this.leibie = leibie;
        this.isTj = isTj;
        this.marketId = marketId;
        this.mtp = mtp;
    }
}
