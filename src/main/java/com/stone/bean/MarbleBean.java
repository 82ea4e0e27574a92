/*
 * Holds one paged reply for the marble home page and its stone lists: a status flag, a message,
 * paging counts, and several list sections. Each section is kept as a single String, not as typed
 * items. The nested static classes give the shape of single entries (book entries with their
 * pictures, type tiles, hardcover pictures and stone pictures), but no field of the outer class
 * refers to them, so a caller must turn each String section into those items itself. Every member
 * is a plain field with an unchecked getter and setter, so an object can be filled in any order.
 */
package com.stone.bean;

import java.util.List;

/**
 * Composite reply of queryAppWebMarbleHome, also used for the stone lists of
 * queryAppWebPositionStoneByColor and queryWebAppStoneXpList.
 */
public class MarbleBean {
    /**
     * Primitive boolean, so an object that was never filled in reads false rather than null.
     */
    private boolean state;
    private String msg;
    /**
     * total and pageSize are primitives: a missing value reads 0, which cannot be told apart from
     * a real zero.
     */
    private int total;
    private int pageSize;
    /**
     * rows and each list field below hold a whole section as one String. Each is null until set,
     * so a reader must handle an absent section before parsing it.
     */
    private String rows;
    private String adList1;
    private String adList2;
    /**
     * adListRow sits beside the two ad sections, but no code here ties it to their contents. It
     * reads 0 when unset.
     */
    private int adListRow;
    private String stoneList;
    private String typeList;
    private String hardcoverList;
    private String bookList;
    private String discountList;
    private String qiyeList;

    public boolean getState() {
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getAdList1() {
        return adList1;
    }

    public void setAdList1(String adList1) {
        this.adList1 = adList1;
    }

    public String getAdList2() {
        return adList2;
    }

    public void setAdList2(String adList2) {
        this.adList2 = adList2;
    }

    public int getAdListRow() {
        return adListRow;
    }

    public void setAdListRow(int adListRow) {
        this.adListRow = adListRow;
    }

    public String getStoneList() {
        return stoneList;
    }

    public void setStoneList(String stoneList) {
        this.stoneList = stoneList;
    }

    public String getTypeList() {
        return typeList;
    }

    public void setTypeList(String typeList) {
        this.typeList = typeList;
    }

    public String getHardcoverList() {
        return hardcoverList;
    }

    public void setHardcoverList(String hardcoverList) {
        this.hardcoverList = hardcoverList;
    }

    public String getBookList() {
        return bookList;
    }

    public void setBookList(String bookList) {
        this.bookList = bookList;
    }

    public String getDiscountList() {
        return discountList;
    }

    public void setDiscountList(String discountList) {
        this.discountList = discountList;
    }

    public String getQiyeList() {
        return qiyeList;
    }

    public void setQiyeList(String qiyeList) {
        this.qiyeList = qiyeList;
    }

    /**
     * One book entry. Unlike the outer sections, its pictures are a typed List of BookPic items
     * rather than a String.
     */
    public static class BookList {
        /**
         * merchantId is an int here, while PoastList keeps its merchantId as a String, so matching
         * the two needs a conversion.
         */
        private int merchantId;
        private String merchantNm;
        private String product;
        private String pic;
        private String smallPic;
        /**
         * isRz, mtp and templateId are ints with no range checks, and each reads 0 when unset.
         */
        private int isRz;
        private int mtp;
        private int templateId;
        /**
         * Null until set. setBookPic stores the given list itself, not a copy, so later changes
         * made through either reference are seen by both.
         */
        private List<BookPic> bookPic;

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

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }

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

        public int getIsRz() {
            return isRz;
        }

        public void setIsRz(int isRz) {
            this.isRz = isRz;
        }

        public int getMtp() {
            return mtp;
        }

        public void setMtp(int mtp) {
            this.mtp = mtp;
        }

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public List<BookPic> getBookPic() {
            return bookPic;
        }

        public void setBookPic(List<BookPic> bookPic) {
            this.bookPic = bookPic;
        }
    }

    /**
     * One picture of a book entry, pairing pic with originalPic and a name. All three are null
     * until set.
     */
    public static class BookPic {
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
     * A type entry made of just a name and a picture.
     */
    public static class GTypeList {
        private String tpNm;
        private String pic;

        public String getTpNm() {
            return tpNm;
        }

        public void setTpNm(String tpNm) {
            this.tpNm = tpNm;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * Wraps a single picture string, which is null until set.
     */
    public static class HardCover {
        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * One stone entry for the stone-list sections. id is an int that reads 0 when unset, and the
     * four strings read null.
     */
    public static class StoneListPic {
        private int id;
        private String pname;
        private String smallPic;
        private String colour;
        private String caddr;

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

        public String getColour() {
            return colour;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

        public String getCaddr() {
            return caddr;
        }

        public void setCaddr(String caddr) {
            this.caddr = caddr;
        }
    }

    public static class TopicList {
    }
}
