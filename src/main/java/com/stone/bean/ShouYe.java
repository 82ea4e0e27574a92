/*
 * Holds one block of values as a plain mutable bean: the outer ShouYe keeps two int counts, a long
 * run of String fields, a Boolean state with a msg, and one MargazineLinks object, each read and
 * written through its own getter and setter. The static nested classes are separate beans in the
 * same style, and apart from MargazineLinks none of them is the type of an outer field. The fields
 * list1 to list6, listp, listm, lists, liste and news hold Strings, not instances of the nested
 * classes that share their names. No method validates, copies or derives anything, so the only
 * order that matters is that a getter reports the last value set, or the Java default if no setter
 * has run.
 */
package com.stone.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Every accessor here and in each nested class is a direct field read or write, so no getter can
 * throw or compute anything. A new instance reports 0 for each int field and null for each object
 * field until the matching setter runs.
 */
public class ShouYe {
	
	/**
	 * Both counts are declared in one statement and start at 0, so a stored 0 cannot be told apart
	 * from a value that was never set; the setters accept negatives too.
	 */
	private int marbleRow,graniteRow;
	/**
	 * This and the other String fields below start as null and take any text, including empty
	 * strings; no format or length is checked for any of them.
	 */
	private String adTel;
	private String caigouTel;
	private String newsType;
	private String serviceTel;
	private String qq;
	private String wechat;
	private String saleTel;
	private String qiyeVideo;
	private String chanquVr;
	private String qiyeVr;
	private String gongying;
	private String qiugou;
	private String zhaoshang;
	private String zhaopin;
	private String marbleAd;
	private String griateAd;
	private String topAd;
	private String news;
	/**
	 * Though named like collections, list1 to list6 and listp, listm, lists, liste are single
	 * Strings; no code in this class turns them into List1, Listp or the other nested types, so
	 * any such conversion must happen outside it.
	 */
	private String list1;
	private String listp;
	private String list2;
	private String listm;
	private String list3;
	private String lists;
	private String list4;
	private String liste;
	private String list5;
	private String list6;
	/**
	 * Being a boxed Boolean, state has three values: null until setState runs, then TRUE or FALSE.
	 * Unboxing it, as in if (bean.getState()), throws NullPointerException on an unset bean, so
	 * Boolean.TRUE.equals(bean.getState()) is the null-tolerant test.
	 */
	private Boolean state;
	/**
	 * msg is stored independently of state; nothing here ties a particular message to a particular
	 * state value or clears one when the other changes.
	 */
	private String msg;
	/**
	 * A single MargazineLinks reference, not a list; getLinks returns null until setLinks has been
	 * called.
	 */
	private MargazineLinks links;

    public String getListe() {
        return liste;
    }

    /**
     * Replaces any earlier value with the text given, null included; the text is kept as is and is
     * never parsed into a Liste.
     */
    public void setListe(String liste) {
        this.liste = liste;
    }



    public MargazineLinks getLinks() {
        return links;
    }

    /**
     * Keeps the caller's reference rather than a copy, so this bean and the caller share one
     * MargazineLinks object and later setUrl or setName calls on it show through getLinks.
     */
    public void setLinks(MargazineLinks links) {
        this.links = links;
    }

    /**
     * Being static, this class needs no enclosing ShouYe instance, so new ShouYe.MargazineLinks()
     * works on its own. It pairs one url with one name, and nothing requires either to be set.
     */
    public static class MargazineLinks {
        private String url;
        private String name;
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    public int getMarbleRow() {
        return marbleRow;
    }

    /**
     * Accepts any int, including zero and negatives; nothing in this bean bounds the value or
     * relates it to graniteRow.
     */
    public void setMarbleRow(int marbleRow) {
        this.marbleRow = marbleRow;
    }

    public int getGraniteRow() {
        return graniteRow;
    }

    public void setGraniteRow(int graniteRow) {
        this.graniteRow = graniteRow;
    }

    public String getAdTel() {
        return adTel;
    }

    public void setAdTel(String adTel) {
        this.adTel = adTel;
    }

    public String getCaigouTel() {
        return caigouTel;
    }

    public void setCaigouTel(String caigouTel) {
        this.caigouTel = caigouTel;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getSaleTel() {
        return saleTel;
    }

    public void setSaleTel(String saleTel) {
        this.saleTel = saleTel;
    }

    public String getQiyeVideo() {
        return qiyeVideo;
    }

    public void setQiyeVideo(String qiyeVideo) {
        this.qiyeVideo = qiyeVideo;
    }

    public String getChanquVr() {
        return chanquVr;
    }

    public void setChanquVr(String chanquVr) {
        this.chanquVr = chanquVr;
    }

    public String getQiyeVr() {
        return qiyeVr;
    }

    public void setQiyeVr(String qiyeVr) {
        this.qiyeVr = qiyeVr;
    }

    public String getGongying() {
        return gongying;
    }

    public void setGongying(String gongying) {
        this.gongying = gongying;
    }

    public String getQiugou() {
        return qiugou;
    }

    public void setQiugou(String qiugou) {
        this.qiugou = qiugou;
    }

    public String getZhaoshang() {
        return zhaoshang;
    }

    public void setZhaoshang(String zhaoshang) {
        this.zhaoshang = zhaoshang;
    }

    public String getZhaopin() {
        return zhaopin;
    }

    public void setZhaopin(String zhaopin) {
        this.zhaopin = zhaopin;
    }

    public String getMarbleAd() {
        return marbleAd;
    }

    public void setMarbleAd(String marbleAd) {
        this.marbleAd = marbleAd;
    }

    public String getGriateAd() {
        return griateAd;
    }

    /**
     * Following JavaBeans naming, this setter and getGriateAd expose a property spelled griateAd;
     * it is a separate field from marbleAd and changing one never touches the other.
     */
    public void setGriateAd(String griateAd) {
        this.griateAd = griateAd;
    }

    public String getTopAd() {
        return topAd;
    }

    public void setTopAd(String topAd) {
        this.topAd = topAd;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    /**
     * Holds topic, member and media fields for one item. topicId and memberId are boxed Integers
     * that stay null until set, while isRz and tp are primitive ints that read 0 when unset, so
     * the two groups need different checks for a missing value.
     */
    public static class List6 {
        public Integer getTopicId() {
            return topicId;
        }

        public void setTopicId(Integer topicId) {
            this.topicId = topicId;
        }

        /**
         * Declared after its accessors; Java allows fields anywhere in a class body, so this
         * placement, repeated in several nested classes below, does not change behaviour.
         */
        private Integer topicId;

        public Integer getMemberId() {
            return memberId;
        }

        public void setMemberId(Integer memberId) {
            this.memberId = memberId;
        }

        private Integer memberId;
        private String memberHead;
        private String memberNm;
        private String topicTitle;
        private String topicTime;
        private String topicContent;
        private int isRz;
        /**
         * isTop is a String while isRz beside it is an int, so the two flags are compared
         * differently: isTop with equals on text, isRz numerically.
         */
        private String isTop;
        /**
         * setPicList keeps the list object it is given rather than copying it, so adding to or
         * clearing that list afterwards changes what getPicList returns; null is stored as is.
         */
        private List<PicList> picList;
        /**
         * videoPic and videoUrl are independent Strings; either may be set without the other, and
         * nothing here requires them to appear together.
         */
        private String videoPic;
        private String videoUrl;
        private int tp;
        /**
         * tpNm is stored apart from tp; setting one never updates the other, so keeping them
         * consistent is up to the caller.
         */
        private String tpNm;

        public List<PicList> getPicList() {
            return picList;
        }

        public void setPicList(List<PicList> picList) {
            this.picList = picList;
        }

        public String getVideoPic() {
            return videoPic;
        }

        public void setVideoPic(String videoPic) {
            this.videoPic = videoPic;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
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

        public String getTpNm() {
            return tpNm;
        }

        public void setTpNm(String tpNm) {
            this.tpNm = tpNm;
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
    }

    /**
     * Returns the String field list6, whose type has no relation to the nested class List6 despite
     * the shared name.
     */
    public String getList6() {
        return list6;
    }

    public void setList6(String list6) {
        this.list6 = list6;
    }

    public Boolean getState() {
        return state;
    }

    /**
     * Accepts null as well as TRUE and FALSE; passing null puts the bean back in the unset state
     * described for the state field.
     */
    public void setState(Boolean state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getList1() {
        return list1;
    }

    public void setList1(String list1) {
        this.list1 = list1;
    }

    public String getListp() {
        return listp;
    }

    public void setListp(String listp) {
        this.listp = listp;
    }

    public String getList2() {
        return list2;
    }

    public void setList2(String list2) {
        this.list2 = list2;
    }

    public String getListm() {
        return listm;
    }

    public void setListm(String listm) {
        this.listm = listm;
    }

    public String getList3() {
        return list3;
    }

    public void setList3(String list3) {
        this.list3 = list3;
    }

    public String getLists() {
        return lists;
    }

    public void setLists(String lists) {
        this.lists = lists;
    }

    public String getList4() {
        return list4;
    }

    public void setList4(String list4) {
        this.list4 = list4;
    }

    public String getList5() {
        return list5;
    }

    public void setList5(String list5) {
        this.list5 = list5;
    }

    /**
     * id and isXp share one declaration. Every int member here reads 0 when unset, which is also a
     * storable value, so zero and never-set look alike; pic, smallPic and originalPic are three
     * independent Strings with no link enforced between them.
     */
    public static class Listp {
        private int id,isXp;
        private String colour;
        private String caddr;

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

        private int tgId;
        private String originalPic;
        private int ispid;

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

        private int isTj;
        private String pname;
        private String pic;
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

        public int getIsXp() {
            return isXp;
        }

        public void setIsXp(int isXp) {
            this.isXp = isXp;
        }
    }


    /**
     * List1, List3, List4 and List5 declare the same fourteen members with the same types, yet
     * they are unrelated classes with no shared supertype. An instance of one cannot be assigned
     * to a variable of another, and a member added to one does not appear in the rest.
     */
    public static class List5 {

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        private int templateId;
        private int mtp;

        public int getMtp() {
            return mtp;
        }

        public void setMtp(int mtp) {
            this.mtp = mtp;
        }

        public int getIsTj() {
            return isTj;
        }

        public void setIsTj(int isTj) {
            this.isTj = isTj;
        }

        public int getMarketId() {
            return marketId;
        }

        public void setMarketId(int marketId) {
            this.marketId = marketId;
        }

        private int isTj;
        private int marketId;
        private int adId, merchantId;
        private String pic;
        private String url;
        /**
         * mbNum is a String while heightNum, widthNum and pageNum are ints, so only mbNum can be
         * null; its text is never parsed to a number in this class.
         */
        private String mbNum;
        /**
         * Three ints in one declaration with no positivity or ratio check; an instance whose
         * setters never ran reports a width and height of 0 by 0.
         */
        private int heightNum, widthNum, pageNum;
        private int tp;
        public int getAdId() {
            return adId;
        }

        public void setAdId(int adId) {
            this.adId = adId;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMbNum() {
            return mbNum;
        }

        public void setMbNum(String mbNum) {
            this.mbNum = mbNum;
        }

        public int getHeightNum() {
            return heightNum;
        }

        public void setHeightNum(int heightNum) {
            this.heightNum = heightNum;
        }

        public int getWidthNum() {
            return widthNum;
        }

        public void setWidthNum(int widthNum) {
            this.widthNum = widthNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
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

        private int isRz;
    }
    /**
     * Same shape as List5; copying between the two means calling each getter and setter pair by
     * hand, since neither type extends the other.
     */
    public static class List4 {

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        private int templateId;
        private int mtp;

        public int getMtp() {
            return mtp;
        }

        public void setMtp(int mtp) {
            this.mtp = mtp;
        }

        public int getIsTj() {
            return isTj;
        }

        public void setIsTj(int isTj) {
            this.isTj = isTj;
        }

        public int getMarketId() {
            return marketId;
        }

        public void setMarketId(int marketId) {
            this.marketId = marketId;
        }

        private int isTj;
        private int marketId;
        private int adId, merchantId;
        private String pic;
        private String url;
        private String mbNum;
        private int heightNum, widthNum, pageNum;
        private int tp;
        public int getAdId() {
            return adId;
        }

        public void setAdId(int adId) {
            this.adId = adId;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMbNum() {
            return mbNum;
        }

        public void setMbNum(String mbNum) {
            this.mbNum = mbNum;
        }

        public int getHeightNum() {
            return heightNum;
        }

        public void setHeightNum(int heightNum) {
            this.heightNum = heightNum;
        }

        public int getWidthNum() {
            return widthNum;
        }

        public void setWidthNum(int widthNum) {
            this.widthNum = widthNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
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

        private int isRz;
    }

    /**
     * exId and zt are ints that read 0 when unset, while the five Strings prefixed ex start as
     * null.
     */
    public static class Liste {

        public int getExId() {
            return exId;
        }

        public void setExId(int exId) {
            this.exId = exId;
        }

        private int exId;
        public int getZt() {
            return zt;
        }

        public void setZt(int zt) {
            this.zt = zt;
        }

        private int zt;
        private String exNm;
        private String exHead;
        private String exAddress;
        /**
         * exStime and exEtime are plain Strings, so no date format is parsed and no ordering
         * between the two is checked; an exStime that sorts after exEtime is stored exactly as
         * given.
         */
        private String exStime;
        private String exEtime;



        public String getExNm() {
            return exNm;
        }

        public void setExNm(String exNm) {
            this.exNm = exNm;
        }

        public String getExHead() {
            return exHead;
        }

        public void setExHead(String exHead) {
            this.exHead = exHead;
        }

        public String getExAddress() {
            return exAddress;
        }

        public void setExAddress(String exAddress) {
            this.exAddress = exAddress;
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
    }

    /**
     * Member for member the same as List1, List4 and List5. Each getter returns the stored value
     * unchanged, so for example a templateId that was never set reads 0.
     */
    public static class List3 {

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }
        private int templateId;
        private int mtp;

        public int getMtp() {
            return mtp;
        }

        public void setMtp(int mtp) {
            this.mtp = mtp;
        }

        public int getIsTj() {
            return isTj;
        }

        public void setIsTj(int isTj) {
            this.isTj = isTj;
        }

        public int getMarketId() {
            return marketId;
        }

        public void setMarketId(int marketId) {
            this.marketId = marketId;
        }

        private int isTj;
        private int marketId;
        private int adId, merchantId;
        private String pic;
        private String url;
        private String mbNum;
        private int heightNum, widthNum, pageNum;
        private int tp;

        public int getAdId() {
            return adId;
        }

        public void setAdId(int adId) {
            this.adId = adId;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMbNum() {
            return mbNum;
        }

        public void setMbNum(String mbNum) {
            this.mbNum = mbNum;
        }

        public int getHeightNum() {
            return heightNum;
        }

        public void setHeightNum(int heightNum) {
            this.heightNum = heightNum;
        }

        public int getWidthNum() {
            return widthNum;
        }

        public void setWidthNum(int widthNum) {
            this.widthNum = widthNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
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

        private int isRz;
    }

    public static class Listm {
        /**
         * isyear is a String, unlike the int isRz declared below, so code reading it has to
         * compare text rather than numbers or booleans.
         */
        private String isyear;
        private String regaddress;
        private String merchantNm;
        private String headPic;
        private String product;
        /**
         * idKey is a primitive int, so it reads 0 on a fresh instance and can never be null.
         */
        private int idKey;
        private int isRz;
        /**
         * details and product are free text; no length limit or content check is applied when they
         * are set.
         */
        private String details;

        public String getIsyear() {
            return isyear;
        }

        public void setIsyear(String isyear) {
            this.isyear = isyear;
        }

        public String getRegaddress() {
            return regaddress;
        }

        public void setRegaddress(String regaddress) {
            this.regaddress = regaddress;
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

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public int getIdKey() {
            return idKey;
        }

        public void setIdKey(int idKey) {
            this.idKey = idKey;
        }

        public int getIsRz() {
            return isRz;
        }

        public void setIsRz(int isRz) {
            this.isRz = isRz;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }
    }
    /**
     * No outer field is typed ListVr, and no outer String carries its name. Throughout this class
     * each setter is placed before its getter and fields sit between the pairs, which has no
     * effect on behaviour.
     */
    public static class ListVr {


        private String address;

        private int id;

        private String merchantNm;

        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }

        private String smallPic;

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }
        public String getSmallPic() {
            return smallPic;
        }

        private String originalPic;

        public void setOriginalPic(String originalPic) {
            this.originalPic = originalPic;
        }
        public String getOriginalPic() {
            return originalPic;
        }

        private String pic;

        public void setPic(String pic) {
            this.pic = pic;
        }
        public String getPic() {
            return pic;
        }

        /**
         * isType is an int with no range check; any value, negatives included, is stored as given
         * and read back unchanged.
         */
        private int isType;

        public void setIsType(int isType) {
            this.isType = isType;
        }
        public int getIsType() {
            return isType;
        }

        private String url;

        public void setUrl(String url) {
            this.url = url;
        }
        public String getUrl() {
            return url;
        }

        public void setAddress(String address) {
            this.address = address;
        }
        public String getAddress() {
            return address;
        }

        public void setMerchantNm(String merchantNm) {
            this.merchantNm = merchantNm;
        }
        public String getMerchantNm() {
            return merchantNm;
        }

        private String vrtitle;

        public void setVrtitle(String vrtitle) {
            this.vrtitle = vrtitle;
        }
        public String getVrtitle() {
            return vrtitle;
        }

    }
    /**
     * Shares adId, merchantId, marketId, pic, url, mbNum, heightNum, widthNum, isRz, isTj, mtp and
     * templateId with List1, but has no pageNum or tp and adds merchantNm, keyWord and title, so
     * code written against List1 accessors cannot call getPageNum or getTp on it.
     */
    public static class List2 {

        private int adId, merchantId, marketId;
        private String merchantNm;
        private String pic;
        private String url;
        private String mbNum;
        private int heightNum, widthNum;
        private int isRz;
        private int isTj;
        private int mtp;

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        private int templateId;
        /**
         * keyWord and title share one declaration and both start as null until their setters run.
         */
        private String keyWord,title;

        public int getAdId() {
            return adId;
        }

        public void setAdId(int adId) {
            this.adId = adId;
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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMbNum() {
            return mbNum;
        }

        public void setMbNum(String mbNum) {
            this.mbNum = mbNum;
        }

        public int getHeightNum() {
            return heightNum;
        }

        public void setHeightNum(int heightNum) {
            this.heightNum = heightNum;
        }

        public int getWidthNum() {
            return widthNum;
        }

        public void setWidthNum(int widthNum) {
            this.widthNum = widthNum;
        }

        public int getIsRz() {
            return isRz;
        }

        public void setIsRz(int isRz) {
            this.isRz = isRz;
        }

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

        public int getMtp() {
            return mtp;
        }

        public void setMtp(int mtp) {
            this.mtp = mtp;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class Lists {

        private String address;
        /**
         * num and zdgm are held as Strings, not numbers, so they are neither parsed nor
         * range-checked here and may be null or empty.
         */
        private String num;
        private String zdgm;
        /**
         * Both Lists and each ScmarketTypeLogos element carry an int tpId; nothing here checks
         * that the logos held in the list share this object's tpId.
         */
        private int tpId;
        private String tpNm;
        /**
         * Typed as the concrete ArrayList rather than List, so setScmarketTypeLogos takes only an
         * ArrayList or a subclass of it. The setter keeps that very list, so later changes by the
         * caller show through the getter.
         */
        private ArrayList<ScmarketTypeLogos> scmarketTypeLogos;
        public ArrayList<ScmarketTypeLogos> getScmarketTypeLogos() {
            return scmarketTypeLogos;
        }

        public void setScmarketTypeLogos(ArrayList<ScmarketTypeLogos> scmarketTypeLogos) {
            this.scmarketTypeLogos = scmarketTypeLogos;
        }


        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public void setTpNm(String tpNm) {
            this.tpNm = tpNm;
        }

        public String getZdgm() {
            return zdgm;
        }

        public void setZdgm(String zdgm) {
            this.zdgm = zdgm;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
    public static class List1 {

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }
        private int templateId;

        public int getMtp() {
            return mtp;
        }

        public void setMtp(int mtp) {
            this.mtp = mtp;
        }

        public int getIsTj() {
            return isTj;
        }

        public void setIsTj(int isTj) {
            this.isTj = isTj;
        }

        public int getMarketId() {
            return marketId;
        }

        public void setMarketId(int marketId) {
            this.marketId = marketId;
        }

        private int isTj;
        private int marketId;
        private int mtp;
        private int adId, merchantId;
        private String pic;
        private String url;
        private String mbNum;
        /**
         * pageNum is a plain int like heightNum and widthNum; this bean only stores it and does no
         * paging or bounds checking itself.
         */
        private int heightNum, widthNum, pageNum;
        private int tp;
        public int getAdId() {
            return adId;
        }

        public void setAdId(int adId) {
            this.adId = adId;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMbNum() {
            return mbNum;
        }

        public void setMbNum(String mbNum) {
            this.mbNum = mbNum;
        }

        public int getHeightNum() {
            return heightNum;
        }

        public void setHeightNum(int heightNum) {
            this.heightNum = heightNum;
        }

        public int getWidthNum() {
            return widthNum;
        }

        public void setWidthNum(int widthNum) {
            this.widthNum = widthNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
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

        private int isRz;
    }

    /**
     * id, templateId, isRz and isType are ints that read 0 when unset. toId is a String, so unlike
     * the int id it can be null or hold non-numeric text.
     */
    public static class News {
        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        private int templateId;

        public int getIsRz() {
            return isRz;
        }

        public void setIsRz(int isRz) {
            this.isRz = isRz;
        }

        private int isRz;
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        private int id;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        private String content;

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        private String source;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        private String title;

        public int getIsType() {
            return isType;
        }

        public void setIsType(int isType) {
            this.isType = isType;
        }

        private int isType;

        public String getToId() {
            return toId;
        }

        public void setToId(String toId) {
            this.toId = toId;
        }

        private String toId;

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        /**
         * addTime is kept as an unparsed String, so ordering News objects by it with String
         * comparison is lexical, not chronological.
         */
        private String addTime;

    }
    /**
     * Element type of Lists.scmarketTypeLogos; each instance pairs one logoPic String with one int
     * tpId and nothing else.
     */
    public static class ScmarketTypeLogos {
        private String logoPic;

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

        /**
         * tpId reads 0 when setTpId has never been called, which cannot be told apart from a
         * stored 0.
         */
        private int tpId;
    }

}
