/*
 * Carries a list of category items, each holding an int id, post and user totals, a text sort key
 * and two image strings. It adds only that list to BaseBean and has no logic.
 */
package com.stone.bean;

import java.util.ArrayList;

/**
 * 品类分类
 */
public class ShiCaiQuanTypeBean extends BaseBean {


    /**
     * Java serialization reads this as the class version; changing it makes instances serialized
     * under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 4474465099415957768L;
    /**
     * May be null when never set, which differs from an empty list.
     */
    private ArrayList<ShiCaiQuanTypeItem> list;

    public ArrayList<ShiCaiQuanTypeItem> getList() {
        return list;
    }

    public void setList(ArrayList<ShiCaiQuanTypeItem> list) {
        this.list = list;
    }

    public static class ShiCaiQuanTypeItem {
        private int tpId; //类别ID
        private int topicNum; //总积：帖子总数量（个
        private int mbNum; //用户积：在标签内发布帖子的用户数量
        private String oldPic; //选中状态图片
        /**
         * sortId is a String, so ordering by it is textual, with "10" before "2", unless parsed
         * first.
         */
        private String sortId; //编号
        private String tpNm; //标题
        private String tpPic; //未选中状态图片


        public int getTpId() {
            return tpId;
        }

        public void setTpId(int tpId) {
            this.tpId = tpId;
        }

        public int getTopicNum() {
            return topicNum;
        }

        public void setTopicNum(int topicNum) {
            this.topicNum = topicNum;
        }

        public int getMbNum() {
            return mbNum;
        }

        public void setMbNum(int mbNum) {
            this.mbNum = mbNum;
        }

        public String getOldPic() {
            return oldPic;
        }

        public void setOldPic(String oldPic) {
            this.oldPic = oldPic;
        }

        public String getSortId() {
            return sortId;
        }

        public void setSortId(String sortId) {
            this.sortId = sortId;
        }

        public String getTpNm() {
            return tpNm;
        }

        public void setTpNm(String tpNm) {
            this.tpNm = tpNm;
        }

        public String getTpPic() {
            return tpPic;
        }

        public void setTpPic(String tpPic) {
            this.tpPic = tpPic;
        }

    }
}
