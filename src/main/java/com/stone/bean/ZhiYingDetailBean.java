/*
 * Groups one detail reply into nested parts: Details for the item itself, Receiver for an address
 * and Merchant for the seller. Details in turn holds lists of PicList, SpecList, StoneList and
 * VrList entries. Every getter returns the stored reference and every setter stores the given one
 * without copying, so objects read out can be changed in place and the change shows in the bean.
 * Parts and lists are null until set, so readers must check them before walking them.
 */
package com.stone.bean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Reply of queryWebAppShopDetail: one shop item, the user's receiver address and the merchant.
 */
public class ZhiYingDetailBean {
    private boolean state;
    private String msg;
    private String loadurl;
    private String telInfo;
    /**
     * Null until setDetails runs. Most item data sits behind this reference, so check it before
     * reaching into any of its lists.
     */
    private Details details;
    /**
     * A new Receiver has id 0 and null Strings, so a non-null reference alone does not show that
     * its fields were filled.
     */
    private Receiver receiver;
    private Merchant merchant;
    private String goodsTj;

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

    public String getLoadurl() {
        return loadurl;
    }

    public void setLoadurl(String loadurl) {
        this.loadurl = loadurl;
    }

    public String getTelInfo() {
        return telInfo;
    }

    public void setTelInfo(String telInfo) {
        this.telInfo = telInfo;
    }

    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    public Receiver getReceiver() {
        return receiver;
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public String getGoodsTj() {
        return goodsTj;
    }

    public void setGoodsTj(String goodsTj) {
        this.goodsTj = goodsTj;
    }

    /**
     * The item record. Counted or id values (inventory, clicks, isVideo, merchantId) are ints that
     * default to 0, while price, point and status are text.
     */
    public static class Details {
        private int id;
        private String goodsName;
        private String tpNm;
        /**
         * price is a String while marketPrice is a BigDecimal. Comparing them needs new
         * BigDecimal(price), which throws NumberFormatException on non-numeric text and
         * NullPointerException on null.
         */
        private String price;
        /**
         * BigDecimal equality includes scale: 12.0 and 12.00 are not equals, but compareTo returns
         * 0 for them. Use compareTo when testing price values.
         */
        private BigDecimal marketPrice;
        private String unit;
        /**
         * Reads 0 both when it was never set and when it was set to 0, so the two cases cannot be
         * told apart from this field alone.
         */
        private int inventory;
        private String point;
        private String remo;
        private int clicks;
        private String status;
        private String smallPic;
        /**
         * Stored separately from videoUrl, and nothing here keeps the flag and the URL in
         * agreement, so either can be set without the other.
         */
        private int isVideo;
        private String videoUrl;
        private int merchantId;
        /**
         * The list fields are declared as the concrete ArrayList type, so the setters accept only
         * an ArrayList. A List made by Arrays.asList or List.of has to be wrapped in new
         * ArrayList<>(...) first.
         */
        private ArrayList<PicList> picList;
        private ArrayList<SpecList> specList;
        private ArrayList<StoneList> stoneList;
        private ArrayList<VrList> vrList;
        /**
         * Text held apart from specList; nothing here derives one from the other.
         */
        private String specItem;
        private String attributes;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getTpNm() {
            return tpNm;
        }

        public void setTpNm(String tpNm) {
            this.tpNm = tpNm;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public BigDecimal getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(BigDecimal marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getInventory() {
            return inventory;
        }

        public void setInventory(int inventory) {
            this.inventory = inventory;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getRemo() {
            return remo;
        }

        public void setRemo(String remo) {
            this.remo = remo;
        }

        public int getClicks() {
            return clicks;
        }

        public void setClicks(int clicks) {
            this.clicks = clicks;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }

        public int getIsVideo() {
            return isVideo;
        }

        public void setIsVideo(int isVideo) {
            this.isVideo = isVideo;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * changes this Details.
         */
        public ArrayList<PicList> getPicList() {
            return picList;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list also
         * show here.
         */
        public void setPicList(ArrayList<PicList> picList) {
            this.picList = picList;
        }

        public ArrayList<SpecList> getSpecList() {
            return specList;
        }

        public void setSpecList(ArrayList<SpecList> specList) {
            this.specList = specList;
        }

        public ArrayList<StoneList> getStoneList() {
            return stoneList;
        }

        public void setStoneList(ArrayList<StoneList> stoneList) {
            this.stoneList = stoneList;
        }

        public ArrayList<VrList> getVrList() {
            return vrList;
        }

        public void setVrList(ArrayList<VrList> vrList) {
            this.vrList = vrList;
        }

        public String getSpecItem() {
            return specItem;
        }

        public void setSpecItem(String specItem) {
            this.specItem = specItem;
        }

        public String getAttributes() {
            return attributes;
        }

        public void setAttributes(String attributes) {
            this.attributes = attributes;
        }
    }

    /**
     * A seller summary with idKey 0 and null text until set. It is a different class from
     * UserInformation.merchant, although the two share some field names.
     */
    public static class Merchant {
        private int idKey;
        private String merchantNm;
        private String headPic;

        public int getIdKey() {
            return idKey;
        }

        public void setIdKey(int idKey) {
            this.idKey = idKey;
        }

        public String getMerchantNm() {
            return merchantNm;
        }

        public void setMerchantNm(String merchantNm) {
            this.merchantNm = merchantNm;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }
    }

    /**
     * One picture entry with two picture paths and a name. pic and originalPic are set separately,
     * so either can be null while the other is filled.
     */
    public static class PicList {
        private String pic;
        private String originalPic;
        private String pname;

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

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }
    }

    /**
     * The address parts are separate Strings. Joining them for display must handle nulls, because
     * string concatenation turns null into the text "null".
     */
    public static class Receiver {
        private int id;
        private String receiverAddress;
        private String receiverArea;
        private String receiverCity;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public String getReceiverArea() {
            return receiverArea;
        }

        public void setReceiverArea(String receiverArea) {
            this.receiverArea = receiverArea;
        }

        public String getReceiverCity() {
            return receiverCity;
        }

        public void setReceiverCity(String receiverCity) {
            this.receiverCity = receiverCity;
        }
    }

    /**
     * One variant of the item, with its own price text and int inventory kept apart from
     * Details.price and Details.inventory. Nothing here sums or syncs them: two variants with
     * inventory 3 and 4 leave Details.inventory at whatever was set, not 7.
     */
    public static class SpecList {
        private int id;
        private String goodsTitle;
        private String specValue;
        private String price;
        private int inventory;
        private String smallPic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public void setGoodsTitle(String goodsTitle) {
            this.goodsTitle = goodsTitle;
        }

        public String getSpecValue() {
            return specValue;
        }

        public void setSpecValue(String specValue) {
            this.specValue = specValue;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getInventory() {
            return inventory;
        }

        public void setInventory(int inventory) {
            this.inventory = inventory;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }
    }

    /**
     * One entry with an id, a name and a small picture; id reads 0 until set.
     */
    public static class StoneList {
        private int id;
        private String pname;
        private String smallPic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }
    }

    /**
     * One VR entry with title, picture and url text plus an int isType, which reads 0 when unset
     * and can hold any int value.
     */
    public static class VrList {
        private int id;
        private String vrtitle;
        private String smallPic;
        private String url;
        private int isType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVrtitle() {
            return vrtitle;
        }

        public void setVrtitle(String vrtitle) {
            this.vrtitle = vrtitle;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIsType() {
            return isType;
        }

        public void setIsType(int isType) {
            this.isType = isType;
        }
    }
}
