/*
 * Holds one account's data: a state flag with msg, user identity and contact fields, token, ImName
 * and ImPwd, merchant and market data, and many int flags and counters. Each field has a plain
 * getter and setter with no validation or copying, so the value set is the value read back.
 * Because ints start at 0, a fresh instance reads as code 0 for every int field until it is set.
 * It implements Serializable with a fixed serialVersionUID so that whole instances can be written
 * and read back.
 */
package com.stone.bean;

import java.io.Serializable;

public class InfoBeans implements Serializable {
	/**
	 * A fixed value keeps adding a field compatible, since the new field reads back as its default
	 * from older data; changing a field's type is still incompatible and makes reading older data
	 * fail.
	 */
	private static final long serialVersionUID = -794116309924606926L;
	/**
	 * This is a primitive, so unlike the Boolean state in the other beans it is never null; it
	 * defaults to false and is read through isState() rather than getState().
	 */
	private boolean state;
	private String msg;
	/**
	 * No field is transient, so every value, including token and ImName, is written when an
	 * instance is serialized.
	 */
	private int usrId;
	private String usrNo;
	private String usrName;
	private String usrHead;
	private String usrTel;

	private String token;
	private String ImName;
	private String ImPwd;
	/**
	 * Declared as a String even though a nested MarketList class exists; inside expressions such
	 * as setMarketList the name resolves to this field, and nothing here parses it into MarketList
	 * entries or ties it to MarketCount.
	 */
	private String MarketList;
	private int MarketCount;
	/**
	 * This field reads 0 before setMerchantTp runs, and 0 is not one of the listed codes 1 to 5.
	 */
	private int merchantTp;// 签约类型[1普通会员，2销售经理，3销售经理助理 4总监，5经理助理]
	/**
	 * With the int default of 0, an instance whose isTj, isSh, isChongfa and ptTp are never set
	 * reads, per their comments, as not recommended, reviewable, not repeated and merchant.
	 */
	private int isTj;// 是否推荐0不1推荐
	private String marketNm;// 市场名称
	private int isRz;// 是否认证
	private String merchantNm;// 公司名称
	private int marketId;
	private int merchantID;
	private String serviceTel;
	private String headpic;// 网管头像
	private String product;
	/**
	 * Because this is a String, the 0 code in its comment is the text "0": comparing it with the
	 * int 0, or with == instead of equals, does not test that content, and the field is null until
	 * it is set.
	 */
	private String isLoginType;// 0为手机号密码登录
	private String usrBgPic;// 背景图
	private int isDelete;// 是否删除
	private int allType;// 一，二，三级分类总数
	private int wlFuwu;// 物流服务
	private int wlLuxian;// 物流路线
	/**
	 * Among the md fields only this one lists its codes 0, 1 and 2; the comments on the other md
	 * and qy flags give no codes, so this class does not fix their values.
	 */
	private int mdChanpinpt;// 名片产品权限[0不打开，1打开，2关闭]
	private int mdTujipt;// 名片图集权限
	private int mdBannerpt;// 名片banner
	private int mdLianxipt;// 名片联系方式权限
	private int mdChanpinrz;// 名片产品认证
	private int mdTujirz;// 名片图集认证
	private int mdBannerrz;// 名片banner认证
	private int mdLianxirz;// 名片联系方式
	/**
	 * A plain stored count; no method here increments or resets it.
	 */
	private int mdCount;// 名片次数
	private int qyXiangcefenlei;// 相册分类
	private int qyBancaifenlei;// 板材分类
	private int qyDingwei;// 企业产品定位地区
	private int qyLianxi;// 企业
	private int qyBanner;// 企业
	private int qyXiangce;// 企业
	private int qyChanpin;// 企业
	private int qyBancai;// 企业

	private int isSh;// 0可审核1不可
	private int video;
	private int appTemplate;
	private String tips;
	private String license;
	private String identity1;
	private String identity2;
	private int qzPic;
	private int qyTejia;
	private int isChongfa;// 电话是否重复登录[0不重复1重复]
	private int isLianxi;
	private int qyJingzhuang;// 精装板图
	private int messageBadge;
	private int qyBaojia;
	private String ptId;
	private int ptTp;// 是否是平台账号（0商家；1平台）

	private String evalid;

	public String getEvalid() {
		return evalid;
	}

	public void setEvalid(String evalid) {
		this.evalid = evalid;
	}

	public String getPtId() {
		return ptId;
	}

	public void setPtId(String ptId) {
		this.ptId = ptId;
	}

	public int getPtTp() {
		return ptTp;
	}

	public void setPtTp(int ptTp) {
		this.ptTp = ptTp;
	}

	public int getMessageBadge() {
		return messageBadge;
	}

	public void setMessageBadge(int messageBadge) {
		this.messageBadge = messageBadge;
	}

	public int getQyBaojia() {
		return qyBaojia;
	}

	public void setQyBaojia(int qyBaojia) {
		this.qyBaojia = qyBaojia;
	}

	public int getAppTemplate() {
		return appTemplate;
	}

	public void setAppTemplate(int appTemplate) {
		this.appTemplate = appTemplate;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public String getIdentity1() {
		return identity1;
	}

	public void setIdentity1(String identity1) {
		this.identity1 = identity1;
	}

	public String getIdentity2() {
		return identity2;
	}

	public void setIdentity2(String identity2) {
		this.identity2 = identity2;
	}

	public int getIsLianxi() {
		return isLianxi;
	}

	public int getQyJingzhuang() {
		return qyJingzhuang;
	}

	public void setQyJingzhuang(int qyJingzhuang) {
		this.qyJingzhuang = qyJingzhuang;
	}

	public void setIsLianxi(int isLianxi) {
		this.isLianxi = isLianxi;
	}

	public int getQzPic() {
		return qzPic;
	}

	public void setQzPic(int qzPic) {
		this.qzPic = qzPic;
	}

	public int getQyTejia() {
		return qyTejia;
	}

	public void setQyTejia(int qyTejia) {
		this.qyTejia = qyTejia;
	}

	public int getIsChongfa() {
		return isChongfa;
	}

	public void setIsChongfa(int isChongfa) {
		this.isChongfa = isChongfa;
	}

	public int getIsSh() {
		return isSh;
	}

	public void setIsSh(int isSh) {
		this.isSh = isSh;
	}

	public int getVideo() {
		return video;
	}

	public void setVideo(int video) {
		this.video = video;
	}

	public int getQyBancai() {
		return qyBancai;
	}

	public void setQyBancai(int qyBancai) {
		this.qyBancai = qyBancai;
	}

	public int getQyChanpin() {
		return qyChanpin;
	}

	public void setQyChanpin(int qyChanpin) {
		this.qyChanpin = qyChanpin;
	}

	public int getQyXiangce() {
		return qyXiangce;
	}

	public void setQyXiangce(int qyXiangce) {
		this.qyXiangce = qyXiangce;
	}

	public int getQyBanner() {
		return qyBanner;
	}

	public void setQyBanner(int qyBanner) {
		this.qyBanner = qyBanner;
	}

	public int getQyLianxi() {
		return qyLianxi;
	}

	public void setQyLianxi(int qyLianxi) {
		this.qyLianxi = qyLianxi;
	}

	public int getQyDingwei() {
		return qyDingwei;
	}

	public void setQyDingwei(int qyDingwei) {
		this.qyDingwei = qyDingwei;
	}

	public int getQyBancaifenlei() {
		return qyBancaifenlei;
	}

	public void setQyBancaifenlei(int qyBancaifenlei) {
		this.qyBancaifenlei = qyBancaifenlei;
	}

	public int getQyXiangcefenlei() {
		return qyXiangcefenlei;
	}

	public void setQyXiangcefenlei(int qyXiangcefenlei) {
		this.qyXiangcefenlei = qyXiangcefenlei;
	}

	public int getMdCount() {
		return mdCount;
	}

	public void setMdCount(int mdCount) {
		this.mdCount = mdCount;
	}

	public int getMdChanpinpt() {
		return mdChanpinpt;
	}

	public void setMdChanpinpt(int mdChanpinpt) {
		this.mdChanpinpt = mdChanpinpt;
	}

	public int getMdTujipt() {
		return mdTujipt;
	}

	public void setMdTujipt(int mdTujipt) {
		this.mdTujipt = mdTujipt;
	}

	public int getMdBannerpt() {
		return mdBannerpt;
	}

	public void setMdBannerpt(int mdBannerpt) {
		this.mdBannerpt = mdBannerpt;
	}

	public int getMdLianxipt() {
		return mdLianxipt;
	}

	public void setMdLianxipt(int mdLianxipt) {
		this.mdLianxipt = mdLianxipt;
	}

	public int getMdChanpinrz() {
		return mdChanpinrz;
	}

	public void setMdChanpinrz(int mdChanpinrz) {
		this.mdChanpinrz = mdChanpinrz;
	}

	public int getMdTujirz() {
		return mdTujirz;
	}

	public void setMdTujirz(int mdTujirz) {
		this.mdTujirz = mdTujirz;
	}

	public int getMdBannerrz() {
		return mdBannerrz;
	}

	public void setMdBannerrz(int mdBannerrz) {
		this.mdBannerrz = mdBannerrz;
	}

	public int getMdLianxirz() {
		return mdLianxirz;
	}

	public void setMdLianxirz(int mdLianxirz) {
		this.mdLianxirz = mdLianxirz;
	}

	public int getWlLuxian() {
		return wlLuxian;
	}

	public void setWlLuxian(int wlLuxian) {
		this.wlLuxian = wlLuxian;
	}

	public int getWlFuwu() {
		return wlFuwu;
	}

	public void setWlFuwu(int wlFuwu) {
		this.wlFuwu = wlFuwu;
	}

	public int getAllType() {
		return allType;
	}

	public void setAllType(int allType) {
		this.allType = allType;
	}

	public int getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}

	public String getServiceTel() {
		return serviceTel;
	}

	public void setServiceTel(String serviceTel) {
		this.serviceTel = serviceTel;
	}

	public int getMerchantID() {
		return merchantID;
	}

	public void setMerchantID(int merchantID) {
		this.merchantID = merchantID;
	}

	public int getMarketId() {
		return marketId;
	}

	public void setMarketId(int marketId) {
		this.marketId = marketId;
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

	public String getMarketNm() {
		return marketNm;
	}

	public void setMarketNm(String marketNm) {
		this.marketNm = marketNm;
	}

	public int getIsTj() {
		return isTj;
	}

	public void setIsTj(int isTj) {
		this.isTj = isTj;
	}

	public int getMerchantTp() {
		return merchantTp;
	}

	public void setMerchantTp(int merchantTp) {
		this.merchantTp = merchantTp;
	}

	public int getMarketCount() {
		return MarketCount;
	}

	/**
	 * The parameter marketCount differs from the field MarketCount only in case, so the bare name
	 * refers to the field; setMarketList, setImName and setImPwd follow the same pattern.
	 */
	public void setMarketCount(int marketCount) {
		MarketCount = marketCount;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getMarketList() {
		return MarketList;
	}

	public void setMarketList(String marketList) {
		MarketList = marketList;
	}

	/**
	 * This getter uses the is prefix, so the bean property is state, paired with setState, which
	 * appears further down the file.
	 */
	public boolean isState() {
		return state;
	}

	public String getIsLoginType() {
		return isLoginType;
	}

	public void setIsLoginType(String isLoginType) {
		this.isLoginType = isLoginType;
	}

	public String getUsrBgPic() {
		return usrBgPic;
	}

	public void setUsrBgPic(String usrBgPic) {
		this.usrBgPic = usrBgPic;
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

	public int getUsrId() {
		return usrId;
	}

	public void setUsrId(int usrId) {
		this.usrId = usrId;
	}

	public String getUsrNo() {
		return usrNo;
	}

	public void setUsrNo(String usrNo) {
		this.usrNo = usrNo;
	}

	public String getUsrName() {
		return usrName;
	}

	public void setUsrName(String usrName) {
		this.usrName = usrName;
	}

	public String getUsrHead() {
		return usrHead;
	}

	public void setUsrHead(String usrHead) {
		this.usrHead = usrHead;
	}

	public String getUsrTel() {
		return usrTel;
	}

	public void setUsrTel(String usrTel) {
		this.usrTel = usrTel;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getImName() {
		return ImName;
	}

	public void setImName(String imName) {
		ImName = imName;
	}

	public String getImPwd() {
		return ImPwd;
	}

	public void setImPwd(String imPwd) {
		ImPwd = imPwd;
	}

	/**
	 * Static entry with marketNm, marketId and isTj that does not implement Serializable; because
	 * the MarketList field is a String, no instance of this class is part of an InfoBeans
	 * serialized form.
	 */
	public static class MarketList {
		private String marketNm;
		private int marketId;
		private int isTj;

		public String getMarketNm() {
			return marketNm;
		}

		public void setMarketNm(String marketNm) {
			this.marketNm = marketNm;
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
	}
}
