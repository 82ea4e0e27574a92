/*
 * Holds a status flag and two typed lists, stones and pictures, each made of a nested record of
 * strings and ids. Unlike most sibling replies it has no message field, so there is no getMsg
 * here.
 */
package com.stone.bean;

import java.util.List;

/**
 * Reply of queryWebMerHardCoverStoneOrPicList: stones and pictures of a case being edited.
 */
public class JingZhuangStoneAndPic {
    private boolean state;
    /**
     * Both lists stay null until set, so an absent list and an empty one are separate states to
     * check.
     */
    private List<SysHardcoverStone> stoneList;
    private List<SysHardcoverPic> picList;

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public List<SysHardcoverStone> getStoneList() {
        return stoneList;
    }

    public void setStoneList(List<SysHardcoverStone> stoneList) {
        this.stoneList = stoneList;
    }

    public List<SysHardcoverPic> getPicList() {
        return picList;
    }

    public void setPicList(List<SysHardcoverPic> picList) {
        this.picList = picList;
    }

    /**
     * Carries four picture strings (pic, smallPic, originalPic and oldpic), and is a different
     * type from the two-field JingZhuangDetailsBean.SysHardcoverPic.
     */
    public static class SysHardcoverPic {
        private String pic;
        private String smallPic;
        private String originalPic;
        private String oldpic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }

        public String getOriginalPic() {
            return originalPic;
        }

        public void setOriginalPic(String originalPic) {
            this.originalPic = originalPic;
        }

        public String getOldpic() {
            return oldpic;
        }

        public void setOldpic(String oldpic) {
            this.oldpic = oldpic;
        }
    }

    /**
     * Holds only an id and a name, with no picture, unlike the same-named stone type in
     * JingZhuangDetailsBean.
     */
    public static class SysHardcoverStone {
        private int pid;
        private String pname;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }
    }
}
