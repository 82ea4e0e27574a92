package com.stone.bean;

/**
 * @des  轮播图信息的实体类
 */
public class BannerInfo {
    public int w;//图片的宽
    public int h;//图片的高
    public int pos;//图片的位置
    public int isTj;//是否店铺推荐
    public String imgId; //图片链接
    public String wangzhi; //点进去网址
    public int leibie; //类型
    public int qiyeId; //企业ID
    public int marketId;//市场ID
    public int mtp; //来源

    /**
     * Argument order differs from field order: q sets qiyeId, lb sets leibie, mi sets marketId, tj
     * sets isTj, m sets mtp.
     */
    public BannerInfo(int w, int h, int p, String i, String u, int q, int lb, int mi, int tj, int m) {//构造方法名 和类名相同构造赋值
        this.w = w;
        this.h = h;
        pos = p;
        imgId = i;
        wangzhi = u;
        qiyeId = q;
        leibie = lb;
        marketId = mi;
        mtp = m;
        isTj= tj;
    }
}
