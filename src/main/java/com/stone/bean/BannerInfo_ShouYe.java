package com.stone.bean;

/**
 * @des  轮播图信息的实体类
 */
public class BannerInfo_ShouYe {
    public int w;//图片的宽
    public int h;//图片的高
    public int pos;//图片的位置

    /**
     * An int ID here, unlike the String link in BannerInfo.
     */
    public int imgId; //图片ID

    public BannerInfo_ShouYe(int w, int h, int p, int i) {//构造方法名 和类名相同构造赋值
        this.w = w;
        this.h = h;
        pos = p;
        imgId = i;
    }
}
