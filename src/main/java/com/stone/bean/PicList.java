/*
 * Holds the two image strings of one post picture, a full one and a mini one, each null until set.
 */
package com.stone.bean;

/**
 * One picture of a circle post.
 */
public class PicList {
    private String pic;
    private String picMini;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPicMini() {
        return picMini;
    }

    public void setPicMini(String picMini) {
        this.picMini = picMini;
    }
}
