/*
 * Stores the result of one combined search as a mutable holder: a Boolean state with a message,
 * paging values, one count per result category and one String payload per category, plus static
 * nested classes that each describe a single entry of one category. Every method is a plain getter
 * or setter, so nothing validates, converts or links values. No field of the outer class refers to
 * the nested classes. They refer only to each other: merchant holds ComPro items and its own
 * scmarket items, and Scmarket holds ZhuYe_ShiChang_TypeLogos items.
 */
package com.stone.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every int at 0 and every
 * String and the Boolean at null until setters run. A reader therefore cannot tell a count that
 * was never set from a real count of 0.
 */
public class SearchHistoryAllBean{
    /**
     * adList is kept as raw text, as are rows, scmarket, logistics, vr, map, products, merchant
     * and circle. None of these holds a nested type from below, so turning the text into entry
     * objects has to happen outside this class.
     */
    private String adList;
    /**
     * An unset value reads as 0, the no case of the scheme in the comment; values other than 0 and
     * 1 are stored without any check.
     */
    private int isShangQuan;//是否是商圈(0:否，1:是)
    /**
     * rows is text, unlike the int paging fields beside it, and no conversion happens here.
     */
    private String rows;
    /**
     * pageSize and total are independent ints with no relation enforced. For example, total 45
     * with pageSize 20 gives (45 + 20 - 1) / 20 = 3 pages in int arithmetic, and a pageSize of 0
     * would make that division throw ArithmeticException.
     */
    private int pageSize;
    private int total;
    /**
     * scmarketCount is set separately from the scmarket text, so the two may disagree, and 0 is
     * also what the count reads when never set.
     */
    private int scmarketCount;
    private String scmarket;
    private String logistics;
    /**
     * A Boolean wrapper rather than boolean, so it stays null when never set. Using getState()
     * directly as an if condition unboxes it and throws NullPointerException in that case, while
     * Boolean.TRUE.equals(getState()) yields false instead.
     */
    private Boolean state;
    private String msg;

    /**
     * Like scmarketCount, each count below is stored apart from its matching payload field
     * (productsCount with products, merchantCount with merchant, logisticsCount with logistics,
     * circleCount with circle, vrCount with vr, mapCount with map), and no setter updates the
     * other side.
     */
    private int productsCount;     //商品数量
    private int merchantCount;     //商家数量
    private int logisticsCount;    //物流数量
    private int circleCount;       //圈子数量
    private int vrCount;           //VR数量
    private String vr;
    private int mapCount;             //地图数量
    private String map;
    private String products;       //商品
    private String merchant;       //商家
    private String circle;

    public String getAdList() {
        return adList;
    }

    public void setAdList(String adList) {
        this.adList = adList;
    }

    public int getIsShangQuan() {
        return isShangQuan;
    }

    public void setIsShangQuan(int isShangQuan) {
        this.isShangQuan = isShangQuan;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getScmarketCount() {
        return scmarketCount;
    }

    public void setScmarketCount(int scmarketCount) {
        this.scmarketCount = scmarketCount;
    }

    public String getScmarket() {
        return scmarket;
    }

    public void setScmarket(String scmarket) {
        this.scmarket = scmarket;
    }

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public Boolean getState() {
        return state;
    }

    public void setState(Boolean state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getProductsCount() {
        return productsCount;
    }

    public void setProductsCount(int productsCount) {
        this.productsCount = productsCount;
    }

    public int getMerchantCount() {
        return merchantCount;
    }

    public void setMerchantCount(int merchantCount) {
        this.merchantCount = merchantCount;
    }

    public int getLogisticsCount() {
        return logisticsCount;
    }

    public void setLogisticsCount(int logisticsCount) {
        this.logisticsCount = logisticsCount;
    }

    public int getCircleCount() {
        return circleCount;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
    }

    public int getVrCount() {
        return vrCount;
    }

    public void setVrCount(int vrCount) {
        this.vrCount = vrCount;
    }

    public String getVr() {
        return vr;
    }

    public void setVr(String vr) {
        this.vr = vr;
    }

    public int getMapCount() {
        return mapCount;
    }

    public void setMapCount(int mapCount) {
        this.mapCount = mapCount;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    /**
     * 商品
     */
    public static class products {
        /**
         * Describes one product entry. rankingSort reads 0 when unset, which picks the first of
         * the two labels in the comment; any other value is stored without a check.
         */
        private int rankingSort; //0:显示“电”   1:显示“专”
        private String pname;
        private String caddr;
        private String oname;
        private int id;
        private int ispid;
        /**
         * An unset isTj or isXp reads as 0, which is the not-shown case of both comments, so a
         * flag that was never set hides the label.
         */
        private int isTj; //推荐标签  0:不显示  1:显示
        private int isXp; //显示新品logo  0:不显示
        /**
         * pic, smallPic and originalPic are three independent image strings. None is derived from
         * another, and any of them may be null when never set.
         */
        private String pic;
        private String smallPic;
        private String originalPic;
        private String tpNm;
        private String colour;
        /**
         * isGroup and groupCount are not checked against each other, so isGroup 0 with groupCount
         * 3 can be stored as is.
         */
        private int isGroup;//是否参加团购 0:没有 1:有
        private int scCount;//商品收藏总数
        /**
         * scCount and cjCount are plain ints kept as given; negative values are not rejected.
         */
        private int cjCount;//商品成交总数
        private int groupCount;//商品对应拼团数量

        public int getRankingSort() {
            return rankingSort;
        }

        public void setRankingSort(int rankingSort) {
            this.rankingSort = rankingSort;
        }

        public int getIsGroup() {
            return isGroup;
        }

        public void setIsGroup(int isGroup) {
            this.isGroup = isGroup;
        }

        public int getGroupCount() {
            return groupCount;
        }

        public void setGroupCount(int groupCount) {
            this.groupCount = groupCount;
        }

        public int getCjCount() {
            return cjCount;
        }

        public void setCjCount(int cjCount) {
            this.cjCount = cjCount;
        }

        public int getScCount() {
            return scCount;
        }

        public void setScCount(int scCount) {
            this.scCount = scCount;
        }

        public String getCaddr() {
            return caddr;
        }

        public void setCaddr(String caddr) {
            this.caddr = caddr;
        }

        public String getColour() {
            return colour;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

        public String getOname() {
            return oname;
        }

        public void setOname(String oname) {
            this.oname = oname;
        }

        public int getIspid() {
            return ispid;
        }

        public void setIspid(int ispid) {
            this.ispid = ispid;
        }

        public int getIsTj() {
            return isTj;
        }

        public void setIsTj(int isTj) {
            this.isTj = isTj;
        }

        public String getTpNm() {
            return tpNm;
        }

        public void setTpNm(String tpNm) {
            this.tpNm = tpNm;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public int getIsXp() {
            return isXp;
        }

        public void setIsXp(int isXp) {
            this.isXp = isXp;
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

        public String getOriginalPic() {
            return originalPic;
        }

        public void setOriginalPic(String originalPic) {
            this.originalPic = originalPic;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * 展会信息列表
     */
    public static class exhibition {
        /**
         * Describes one exhibition entry. exStime and exEtime are plain Strings, so
         * start-before-end is not checked and comparing them needs parsing first; zt is an int
         * stored without a range check.
         */
        private int exId;
        private String exNm;
        private String exAddress;
        private String exHead;
        private String exStime;
        private String exEtime;
        private int zt;

        public int getExId() {
            return exId;
        }

        public void setExId(int exId) {
            this.exId = exId;
        }

        public String getExNm() {
            return exNm;
        }

        public void setExNm(String exNm) {
            this.exNm = exNm;
        }

        public String getExAddress() {
            return exAddress;
        }

        public void setExAddress(String exAddress) {
            this.exAddress = exAddress;
        }

        public String getExHead() {
            return exHead;
        }

        public void setExHead(String exHead) {
            this.exHead = exHead;
        }

        public String getExStime() {
            return exStime;
        }

        public void setExStime(String exStime) {
            this.exStime = exStime;
        }

        public String getExEtime() {
            return exEtime;
        }

        public void setExEtime(String exEtime) {
            this.exEtime = exEtime;
        }

        public int getZt() {
            return zt;
        }

        public void setZt(int zt) {
            this.zt = zt;
        }
    }

    /**
     * Element type of merchant.comPro, carrying the pic and smallPic strings; nothing here ties
     * the two together.
     */
    public static class ComPro {
        private String pic;
        private String smallPic;

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * 商家
     */
    public static class merchant {
        /**
         * Describes one merchant entry and is the only nested class that nests further types,
         * through its comPro and scmarket lists.
         */
        private String product;
        private String headPic;//背景图
        private String regaddress;
        /**
         * isyear is a String while the other merchant flags are ints, so any test on it is a text
         * comparison that must allow for null.
         */
        private String isyear;
        private int idKey;     //用户Id(用于分享)
        private String merchantNm;
        private int isRz;
        private int tp;
        private int isCount;
        private String province;
        private String city;
        private String area;
        /**
         * latitude and longitude are Strings, so they must be parsed, for example with
         * Double.parseDouble, before any distance math. That parse throws NullPointerException on
         * null and NumberFormatException on non-numeric text.
         */
        private String latitude;//纬度
        private String longitude;//经度
        /**
         * Both list fields may be null when never set, which differs from an empty ArrayList, so
         * iterate only after a null check.
         */
        private ArrayList<ComPro> comPro;
        /**
         * The element type here resolves to merchant.scmarket, the two-field class declared inside
         * merchant, not the nested Scmarket class. Java names are case-sensitive, so the two are
         * separate types.
         */
        private ArrayList<scmarket> scmarket;
        private int rankingSort;
        private int templateId;

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public int getRankingSort() {
            return rankingSort;
        }

        public void setRankingSort(int rankingSort) {
            this.rankingSort = rankingSort;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getArea() { return area; }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public ArrayList<ComPro> getComPro() {
            return comPro;
        }

        public void setComPro(ArrayList<ComPro> comPro) {
            this.comPro = comPro;
        }

        /**
         * Writes the same comPro field as setComPro, so the two setters are aliases and whichever
         * runs last decides the list; there is no matching getDetails.
         */
        public void setDetails(ArrayList<ComPro> comPro) {
            this.comPro = comPro;
        }

        public String getIsyear() {
            return isyear;
        }

        public void setIsyear(String isyear) {
            this.isyear = isyear;
        }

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

        public int getIsRz() {
            return isRz;
        }

        public void setIsRz(int isRz) {
            this.isRz = isRz;
        }

        public int getTp() {
            return tp;
        }

        public void setTp(int tp) {
            this.tp = tp;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public String getRegaddress() {
            return regaddress;
        }

        public void setRegaddress(String regaddress) {
            this.regaddress = regaddress;
        }

        public int getIsCount() {
            return isCount;
        }

        public void setIsCount(int isCount) {
            this.isCount = isCount;
        }

        public ArrayList<scmarket> getScmarket() {
            return scmarket;
        }

        public void setScmarket(ArrayList<scmarket> scmarket) {
            this.scmarket = scmarket;
        }

        /**
         * Pairs a market id with an isTj flag. In this code it appears only as the element type of
         * merchant's scmarket list.
         */
        public static class scmarket {
            private int marketId;
            private int isTj;

            public int getMarketId() {
                return marketId;
            }

            public void setMarketId(int marketId) {
                this.marketId = marketId;
            }

            public int getIsTj() {
                return isTj;
            }

            public void setIsTj(int isTj) {
                this.isTj = isTj;
            }
        }
    }

    /**
     * 圈子
     */
    public static class circle {
        /**
         * Describes one circle post with its author and media. topicId and memberId are Integer
         * wrappers that stay null when unset, so assigning either to an int unboxes it and throws
         * NullPointerException.
         */
        private String topicContent;
        private Integer topicId;
        private Integer memberId;
        private String memberHead;
        private String topicTime; //帖子发布时间
        private String memberNm; //作者
        private String topicTitle;
        private int tp; //身份标识(0:普通、1:实采、2:电商、3:视频体验)
        private int isRz; //是否认证(0:否  1:是)
        /**
         * tpNm is stored apart from tp. Nothing derives one from the other, so the text and the
         * number can disagree.
         */
        private String tpNm; //身份类型
        /**
         * picList may be null when never set, which differs from an empty list.
         */
        private List<PicList> picList;
        /**
         * Although the comment describes a yes-or-no flag, the type is String, so a test on it is
         * a text comparison and null must be allowed for.
         */
        private String isTop;//是否是热点推荐
        private String videoUrl;//视频链接
        private String videoPic;//帖子封面

        public List<PicList> getPicList() {
            return picList;
        }

        public void setPicList(List<PicList> picList) {
            this.picList = picList;
        }

        public int getTp() {
            return tp;
        }

        public void setTp(int tp) {
            this.tp = tp;
        }

        public int getIsRz() {
            return isRz;
        }

        public void setIsRz(int isRz) {
            this.isRz = isRz;
        }

        public String getTpNm() {
            return tpNm;
        }

        public void setTpNm(String tpNm) {
            this.tpNm = tpNm;
        }

        public Integer getTopicId() {
            return topicId;
        }

        public void setTopicId(Integer topicId) {
            this.topicId = topicId;
        }

        public Integer getMemberId() {
            return memberId;
        }

        public void setMemberId(Integer memberId) {
            this.memberId = memberId;
        }

        public String getMemberHead() {
            return memberHead;
        }

        public void setMemberHead(String memberHead) {
            this.memberHead = memberHead;
        }

        public String getMemberNm() {
            return memberNm;
        }

        public void setMemberNm(String memberNm) {
            this.memberNm = memberNm;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public String getTopicTime() {
            return topicTime;
        }

        public void setTopicTime(String topicTime) {
            this.topicTime = topicTime;
        }

        public String getTopicContent() {
            return topicContent;
        }

        public void setTopicContent(String topicContent) {
            this.topicContent = topicContent;
        }

        public String getIsTop() {
            return isTop;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoPic() {
            return videoPic;
        }

        public void setVideoPic(String videoPic) {
            this.videoPic = videoPic;
        }
    }

    /**
     * 物流商
     */
    public static class logistics {
        /**
         * Describes one logistics provider. wlTel is a String, so a number keeps the leading zeros
         * and separators that an int would lose, while wlId is an int key.
         */
        private String wlTel;
        private String wlNm;
        /**
         * The comment uses 0 and 1, but the type is String, so a check must compare text, as in
         * "1".equals(isyear); a null value matches neither case.
         */
        private String isyear;//0就是否，1就是是
        private int wlId;
        private String headPic;
        private String address;//基地路径
        /**
         * An unset isTj reads as 0, the no case.
         */
        private int isTj; //0:否  1:是
        private String province;
        private String city;
        private String area;
        private String product;
        private int rankingSort;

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

        public String getWlNm() {
            return wlNm;
        }

        public void setWlNm(String wlNm) {
            this.wlNm = wlNm;
        }

        public int getWlId() {
            return wlId;
        }

        public void setWlId(int wlId) {
            this.wlId = wlId;
        }

        public String getWlTel() {
            return wlTel;
        }

        public void setWlTel(String wlTel) {
            this.wlTel = wlTel;
        }

        public String getIsyear() {
            return isyear;
        }

        public void setIsyear(String isyear) {
            this.isyear = isyear;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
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

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public int getRankingSort() {
            return rankingSort;
        }

        public void setRankingSort(int rankingSort) {
            this.rankingSort = rankingSort;
        }
    }

    /**
     * 市场
     */
    public static class Scmarket {
        /**
         * Describes one market entry, a type separate from merchant.scmarket. num and zdgm are
         * Strings, as are latitude and longitude, so numeric use needs parsing first and fails on
         * null or non-numeric text.
         */
        private String num;
        private String address;  //市场地址
        private String tpPic;
        private String tpNm;
        private int tpId;
        private String zdgm;
        private String province;
        private String latitude;
        private String longitude;
        private String city;
        private String area;
        /**
         * An unset isCount reads as 0, the not-favourited case.
         */
        private int isCount;  //是否被收藏 0:否   1:是
        /**
         * Each logo item carries its own tpId beside this market's tpId. No code here checks that
         * they match, and the list may be null when never set.
         */
        private List<ZhuYe_ShiChang_TypeLogos> scmarketTypeLogos;

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getTpPic() {
            return tpPic;
        }

        public void setTpPic(String tpPic) {
            this.tpPic = tpPic;
        }

        public int getIsCount() {
            return isCount;
        }

        public void setIsCount(int isCount) {
            this.isCount = isCount;
        }

        public int getTpId() {
            return tpId;
        }

        public void setTpId(int tpId) {
            this.tpId = tpId;
        }

        public String getTpNm() {
            return tpNm;
        }

        public List<ZhuYe_ShiChang_TypeLogos> getScmarketTypeLogos() {
            return scmarketTypeLogos;
        }

        public void setScmarketTypeLogos(List<ZhuYe_ShiChang_TypeLogos> scmarketTypeLogos) {
            this.scmarketTypeLogos = scmarketTypeLogos;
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
     * Element type of Scmarket.scmarketTypeLogos, pairing a logo image string with an int tpId.
     */
    public static class ZhuYe_ShiChang_TypeLogos {
        private String logoPic;
        private int tpId;

        public String getLogoPic() {
            return logoPic;
        }

        public void setLogoPic(String logoPic) {
            this.logoPic = logoPic;
        }

        public int getTpId() {
            return tpId;
        }

        public void setTpId(int tpId) {
            this.tpId = tpId;
        }
    }

    /**
     * Describes one VR entry. address, merchantNm, pic, smallPic, originalPic and url are
     * independent Strings, and no getter falls back to another when one is null.
     */
    public static class Vr {
        private String vrtitle;
        private String address; //地址
        private int id;
        /**
         * Values 0 and 1 share the video case, so a video check must accept both. An unset field
         * reads as 0, which also falls in the video case.
         */
        private int isType; //vr背景类型   0,1:视频,2:图片
        private String url;
        private String pic;
        //获取详细地址 的
        private String merchantNm;
        //VR背景原图
        private String originalPic;
        //VR背景缩略图
        private String smallPic;
        /**
         * addtime is a String, so ordering entries by it is a text comparison unless it is parsed.
         */
        private String addtime;//发布时间

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public String getMerchantNm() {
            return merchantNm;
        }

        public void setMerchantNm(String merchantNm) {
            this.merchantNm = merchantNm;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getIsType() {
            return isType;
        }

        public void setIsType(int isType) {
            this.isType = isType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVrtitle() {
            return vrtitle;
        }

        public void setVrtitle(String vrtitle) {
            this.vrtitle = vrtitle;
        }
    }

    /**
     * Describes one map entry. juli is a String, so sorting by it compares text, where "10" comes
     * before "9", unless it is parsed first.
     */
    public static class Map {
        private int id;
        private String mapNm;
        private String juli;
        private String province;
        private String city;
        /**
         * rankingSort reads 0 when unset, as in the other entry classes.
         */
        private int rankingSort;

        public int getRankingSort() {
            return rankingSort;
        }

        public void setRankingSort(int rankingSort) {
            this.rankingSort = rankingSort;
        }

        public String getMapNm() {
            return mapNm;
        }

        public void setMapNm(String mapNm) {
            this.mapNm = mapNm;
        }

        public String getJuli() {
            return juli;
        }

        public void setJuli(String juli) {
            this.juli = juli;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
