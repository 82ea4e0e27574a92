/*
 * Carries a page of favorites: state and msg for the outcome, total and pageSize for paging, and
 * rows as raw text. The nested Rows type models one favorite as an int isType next to six object
 * fields, Product, Merchant, Market, MarketType, Discount and Goods, each a separate static class
 * with its own fields. All accessors store and return values unchanged, and nothing in the class
 * checks that isType agrees with which object is set.
 */
package com.stone.bean;

/**
 * Paged favorites of queryWebAppFavorites; each row fills the object matching its isType.
 */
public class FavoriteBeans {
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * rows is a String; this class stores it verbatim and never builds Rows instances from it.
     */
    private String rows;

    /**
     * isState uses the JavaBeans boolean getter form; a new instance reports false.
     */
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

    public static class Rows {
        /**
         * isType is a plain int with default 0; the setter accepts any value, and no code here
         * picks one of the six objects from it.
         */
        private int isType;
        /**
         * The six object fields are independent and each stays null until its setter runs, so a
         * reader should null-check the one it expects instead of assuming it is present.
         */
        private Product product;
        private Merchant merchant;
        private Market market;
        private MarketType marketType;
        private Discount discount;
        /**
         * Because the nested classes are static members of Rows, outside code refers to them as
         * FavoriteBeans.Rows.Product and so on, and can build them without a Rows instance.
         */
        private Goods goods;

        public int getIsType() {
            return isType;
        }

        public void setIsType(int isType) {
            this.isType = isType;
        }

        public Product getProduct() {
            return product;
        }

        public void setProduct(Product product) {
            this.product = product;
        }

        public Merchant getMerchant() {
            return merchant;
        }

        public void setMerchant(Merchant merchant) {
            this.merchant = merchant;
        }

        public Market getMarket() {
            return market;
        }

        public void setMarket(Market market) {
            this.market = market;
        }

        public MarketType getMarketType() {
            return marketType;
        }

        public void setMarketType(MarketType marketType) {
            this.marketType = marketType;
        }

        public Discount getDiscount() {
            return discount;
        }

        public void setDiscount(Discount discount) {
            this.discount = discount;
        }

        public Goods getGoods() {
            return goods;
        }

        public void setGoods(Goods goods) {
            this.goods = goods;
        }

        /**
         * Holds an id, pname, a smallPic string and tpNm; it shares pname and smallPic with
         * Discount but is a separate class, so the two cannot stand in for each other.
         */
        public static class Product {
            private int id;
            private String pname;
            private String smallPic;
            private String tpNm;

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

            public String getTpNm() {
                return tpNm;
            }

            public void setTpNm(String tpNm) {
                this.tpNm = tpNm;
            }
        }

        /**
         * Identified by idKey rather than id, as DescribeStoneBeans_Rows also is; it adds
         * province, city and area text and the int fields isRz, templateId and tp.
         */
        public static class Merchant {
            private int idKey;
            private String merchantNm;
            private String product;
            private String province;
            private String city;
            private String area;
            private int isRz;
            private int templateId;
            /**
             * tp is an int with no enforced range; this bean stores whatever value it receives.
             */
            private int tp;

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

            public String getProduct() {
                return product;
            }

            public void setProduct(String product) {
                this.product = product;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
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
         * Keyed by marketId and carries a single address string rather than the split province,
         * city and area fields of Merchant.
         */
        public static class Market {
            private int marketId;
            private String marketNm;
            private String product;
            private String address;
            private int isTj;

            public int getMarketId() {
                return marketId;
            }

            public void setMarketId(int marketId) {
                this.marketId = marketId;
            }

            public String getMarketNm() {
                return marketNm;
            }

            public void setMarketNm(String marketNm) {
                this.marketNm = marketNm;
            }

            public String getProduct() {
                return product;
            }

            public void setProduct(String product) {
                this.product = product;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getIsTj() {
                return isTj;
            }

            public void setIsTj(int isTj) {
                this.isTj = isTj;
            }
        }

        /**
         * Keyed by tpId; num and zdgm are Strings, so even numeric-looking values stay text until
         * a caller parses them.
         */
        public static class MarketType {
            private int tpId;
            private String tpNm;
            private String address;
            private String num;
            private String zdgm;

            public int getTpId() {
                return tpId;
            }

            public void setTpId(int tpId) {
                this.tpId = tpId;
            }

            public String getTpNm() {
                return tpNm;
            }

            public void setTpNm(String tpNm) {
                this.tpNm = tpNm;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getZdgm() {
                return zdgm;
            }

            public void setZdgm(String zdgm) {
                this.zdgm = zdgm;
            }
        }

        /**
         * Discount and Goods both carry price as a String, so amounts keep the server's formatting
         * and no arithmetic is done here; Discount names its item with pname.
         */
        public static class Discount {
            private int id;
            private String pname;
            private String price;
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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getSmallPic() {
                return smallPic;
            }

            public void setSmallPic(String smallPic) {
                this.smallPic = smallPic;
            }
        }

        /**
         * Names its item with goodsName, the same field name that ExchangePrizesDetailBean.Details
         * uses, while Discount uses pname.
         */
        public static class Goods {
            private int id;
            private String goodsName;
            private String price;
            private String smallPic;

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getSmallPic() {
                return smallPic;
            }

            public void setSmallPic(String smallPic) {
                this.smallPic = smallPic;
            }
        }
    }
}
