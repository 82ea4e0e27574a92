/*
 * Holds a status flag, a message and two nested records, a detail and a merchant, each null until
 * set. The detail in turn owns two typed lists, one of pictures and one of stones, so reading a
 * stone goes from the reply to detail and then to stoneList. All types are plain fields with
 * accessors and do no checks or conversion.
 */
package com.stone.bean;

import java.util.List;

/**
 * Reply of queryWebAppHardCoverDetail: one decoration case and its merchant.
 */
public class JingZhuangDetailsBean {
    private boolean state;
    private String msg;
    private Detail detail;
    /**
     * The field is named mer while its type is Merchant, so the accessors are getMer and setMer.
     */
    private Merchant mer;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public Merchant getMer() {
        return mer;
    }

    public void setMer(Merchant mer) {
        this.mer = mer;
    }

    /**
     * Carries its own merchantId and merchantNm, apart from the separate mer record, so these can
     * be read without touching Merchant. Nothing here ties merchantId to the fields of mer.
     */
    public static class Detail {
        private int id;
        private String hname;
        private String pic;
        /**
         * The two picture strings pic and originalPic sit side by side, the same pairing used by
         * each entry of picList.
         */
        private String originalPic;
        private int ispid;
        private int merchantId;
        private String merchantNm;
        /**
         * The date, colour, style and type are all kept as strings, so no date parsing or value
         * check happens in this class.
         */
        private String addDate;
        private String colour;
        private String remo;
        private String styleNm;
        private String tpNm;
        /**
         * Both lists are null, not empty, until set, so iterate only after a null check.
         */
        private List<SysHardcoverPic> picList;
        private List<SysHardcoverStone> stoneList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHname() {
            return hname;
        }

        public void setHname(String hname) {
            this.hname = hname;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getOriginalPic() {
            return originalPic;
        }

        public void setOriginalPic(String originalPic) {
            this.originalPic = originalPic;
        }

        public int getIspid() {
            return ispid;
        }

        public void setIspid(int ispid) {
            this.ispid = ispid;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public String getMerchantNm() {
            return merchantNm;
        }

        public void setMerchantNm(String merchantNm) {
            this.merchantNm = merchantNm;
        }

        public String getAddDate() {
            return addDate;
        }

        public void setAddDate(String addDate) {
            this.addDate = addDate;
        }

        public String getColour() {
            return colour;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

        public String getRemo() {
            return remo;
        }

        public void setRemo(String remo) {
            this.remo = remo;
        }

        public String getStyleNm() {
            return styleNm;
        }

        public void setStyleNm(String styleNm) {
            this.styleNm = styleNm;
        }

        public String getTpNm() {
            return tpNm;
        }

        public void setTpNm(String tpNm) {
            this.tpNm = tpNm;
        }

        public List<SysHardcoverPic> getPicList() {
            return picList;
        }

        public void setPicList(List<SysHardcoverPic> picList) {
            this.picList = picList;
        }

        public List<SysHardcoverStone> getStoneList() {
            return stoneList;
        }

        public void setStoneList(List<SysHardcoverStone> stoneList) {
            this.stoneList = stoneList;
        }
    }

    /**
     * A different class from GYSRuZhuBean.Merchant and from MagazineDetailBean.MagazineMerchant.
     * It holds an id, a head picture and three int fields, all defaulting to 0 when unset.
     */
    public static class Merchant {
        private int idKey;
        private String headPic;
        private int isRz;
        private int templateId;
        private int tp;

        public int getIdKey() {
            return idKey;
        }

        public void setIdKey(int idKey) {
            this.idKey = idKey;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public int getIsRz() {
            return isRz;
        }

        public void setIsRz(int isRz) {
            this.isRz = isRz;
        }

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public int getTp() {
            return tp;
        }

        public void setTp(int tp) {
            this.tp = tp;
        }
    }

    /**
     * Not the same type as JingZhuangStoneAndPic.SysHardcoverPic, because this one has only pic
     * and originalPic. Values cannot be passed between the two without copying field by field.
     */
    public static class SysHardcoverPic {
        private String pic;
        private String originalPic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getOriginalPic() {
            return originalPic;
        }

        public void setOriginalPic(String originalPic) {
            this.originalPic = originalPic;
        }
    }

    /**
     * Also distinct from JingZhuangStoneAndPic.SysHardcoverStone, which lacks the pic field this
     * one carries.
     */
    public static class SysHardcoverStone {
        private int pid;
        private String pname;
        private String pic;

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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
