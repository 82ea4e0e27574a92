/*
 * Paged list response with a total count, page size, a boxed success flag and an error message. It
 * also carries several sections as raw Strings: rows, three banner lists, a type list, a company
 * list, a news list, a hot list and a hardcover list. Nested static classes describe element
 * records for categories, hot entries, news, map markets, hardcover pictures and stone list
 * pictures. No field of DiaokeBean has any of those types, so converting a section string into
 * records is up to callers. Every member is a plain getter and setter pair with no validation.
 */
package com.stone.bean;

public class DiaokeBean {

    /**
     * Kept unparsed; nothing here checks its entry count against total or pageSize.
     */
    private String rows;




    private int total;// 总记录数
    private int pageSize;// 每页显示的记录数
    /**
     * Boxed Boolean, so it stays null until set; unboxing getState() into a boolean while null
     * throws NullPointerException.
     */
    private Boolean state;// 是否成功
    private String msg;// 错误信息

    /**
     * The three banner slots are independent Strings with no shared parsing here.
     */
    private String adList1;// 轮播图
    private String adList2;// 轮播图
    private String adList3;// 轮播图
    /**
     * An int stored beside the banner strings; nothing in this class ties its value to any of
     * them.
     */
    private int adListRow;

    /**
     * Raw String; GTypeList below has matching tpId and tpNm names for one category.
     */
    private String typeList;// 详细分类
    private String qiyeList;
    private String newsList;
    /**
     * Raw String; GhotAdd below describes one hot entry with reName and reNm.
     */
    private String hotAdd;
    /**
     * Raw String; HardCover below describes one hardcover picture record.
     */
    private String hardcoverList;

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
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

    /**
     * Returns the boxed value unchanged, null included, so check for null before unboxing.
     */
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

    public String getAdList3() {
        return adList3;
    }

    public void setAdList3(String adList3) {
        this.adList3 = adList3;
    }

    public String getTypeList() {
        return typeList;
    }

    public void setTypeList(String typeList) {
        this.typeList = typeList;
    }

    public String getQiyeList() {
        return qiyeList;
    }

    public void setQiyeList(String qiyeList) {
        this.qiyeList = qiyeList;
    }

    public String getNewsList() {
        return newsList;
    }

    public void setNewsList(String newsList) {
        this.newsList = newsList;
    }

    public String getHotAdd() {
        return hotAdd;
    }

    public void setHotAdd(String hotAdd) {
        this.hotAdd = hotAdd;
    }

    public String getHardcoverList() {
        return hardcoverList;
    }

    public void setHardcoverList(String hardcoverList) {
        this.hardcoverList = hardcoverList;
    }

    public int getAdListRow() {
        return adListRow;
    }

    public void setAdListRow(int adListRow) {
        this.adListRow = adListRow;
    }

    // 分类
    @SuppressWarnings("")
    public static class GTypeList {

        /**
         * Category record; an int id with a String name, an optional picture path and sort
         * position.
         */
        private int tpId;// 分类id
        private String tpNm;// 名称
        private String pic;
        private int sortId;
        private String spath;
        /**
         * By JavaBeans rules, getPId and setPId name the property PId, not pId, because its first
         * two letters are capitals.
         */
        private int PId;
        private String tpSubnm;
        /**
         * An int, not a boolean; it defaults to 0 when unset.
         */
        private int isCount;

        public String getTpNm() {
            return tpNm;
        }

        public void setTpNm(String tpNm) {
            this.tpNm = tpNm;
        }

        public int getTpId() {
            return tpId;
        }

        public void setTpId(int tpId) {
            this.tpId = tpId;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSpath() {
            return spath;
        }

        public void setSpath(String spath) {
            this.spath = spath;
        }

        public int getSortId() {
            return sortId;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        public String getTpSubnm() {
            return tpSubnm;
        }

        public void setTpSubnm(String tpSubnm) {
            this.tpSubnm = tpSubnm;
        }

        public int getPId() {
            return PId;
        }

        public void setPId(int PId) {
            this.PId = PId;
        }

        public int getIsCount() {
            return isCount;
        }

        public void setIsCount(int isCount) {
            this.isCount = isCount;
        }

    }

    @SuppressWarnings("")
    public static class GhotAdd {

        /**
         * reName and reNm are stored independently; setting one leaves the other unchanged.
         */
        private String reName;// 名称
        private String reNm;// 名称

        public String getReName() {
            return reName;
        }

        public void setReName(String reName) {
            this.reName = reName;
        }

        public String getReNm() {
            return reNm;
        }

        public void setReNm(String reNm) {
            this.reNm = reNm;
        }
    }

    @SuppressWarnings("")
    public static class GNewsList {

        /**
         * News record; id is an int while toId is a String, so the two cannot be compared without
         * conversion.
         */
        private int id;
        private String title;// 标题
        private String subTitle;// 副标题
        private String pic;// 封面
        private String addTime;// 时间
        /**
         * An int counter; a missing value reads as 0 rather than null.
         */
        private int clicks;// 浏览数
        private String content;
        private String source;

        /**
         * Int type code that defaults to 0 when unset.
         */
        private int isType ;

        private String toId ;
        /**
         * Stored as a String while isRz and subId are ints, so a check on isShow compares text,
         * not numbers.
         */
        private String isShow ;// 是否上架
        private int isRz ;// 是否认证
        private int subId ;// 小分类

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public int getIsType() {
            return isType;
        }

        public void setIsType(int isType) {
            this.isType = isType;
        }

        public String getToId() {
            return toId;
        }

        public void setToId(String toId) {
            this.toId = toId;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public int getIsRz() {
            return isRz;
        }

        public void setIsRz(int isRz) {
            this.isRz = isRz;
        }

        public int getSubId() {
            return subId;
        }

        public void setSubId(int subId) {
            this.subId = subId;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public int getClicks() {
            return clicks;
        }

        public void setClicks(int clicks) {
            this.clicks = clicks;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    // 市场地图
    @SuppressWarnings("")
    public static class GMapList {

        /**
         * Map market record; the int id is its only numeric field.
         */
        private int id;// 市场id
        private String mapNm;// 名字
        private String city;// 城市
        private String area;// 县市区
        /**
         * Distance kept as text; sorting these Strings directly puts "10" before "9".
         */
        private String juli;// 距离

        public String getJuli() {
            return juli;
        }

        public void setJuli(String juli) {
            this.juli = juli;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getMapNm() {
            return mapNm;
        }

        public void setMapNm(String mapNm) {
            this.mapNm = mapNm;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

    }

    // 精装
    @SuppressWarnings("")
    public static class HardCover {

        /**
         * Hardcover picture record; pic and smallPic are set separately, and nothing derives one
         * from the other.
         */
        private int id;
        private String pic;
        private String smallPic;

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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

    }

    @SuppressWarnings("")
    public static class StoneListPic {

        /**
         * tgId is kept apart from id; both are ints defaulting to 0.
         */
        private int tgId;
        private String pic;// 图片
        private String smallPic;// 小图
        /**
         * Three sizes of one image are stored in separate fields; each must be set on its own.
         */
        private String originalPic;// 原图

        private int id;
        /**
         * isXp, isTj and ispid are int values, not booleans, and default to 0.
         */
        private int isXp;
        private String pname;
        private int isTj;
        private int ispid;
        private String caddr;
        private String colour;// 颜色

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

        public int getTgId() {
            return tgId;
        }

        public void setTgId(int tgId) {
            this.tgId = tgId;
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

        public int getIsTj() {
            return isTj;
        }

        public void setIsTj(int isTj) {
            this.isTj = isTj;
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

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsXp() {
            return isXp;
        }

        public void setIsXp(int isXp) {
            this.isXp = isXp;
        }

    }
}
