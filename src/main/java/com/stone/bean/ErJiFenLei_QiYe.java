/*
 * Holds a paged category result: the total and pageSize counters, a state flag with msg text, a
 * list of ErjiFenLei_ItemBeans entries and a list of AdList entries. Every member is a plain field
 * with a getter and setter. No method computes, validates or copies anything, so a caller that
 * keeps a list it passed to a setter shares that same list with the bean. The two static nested
 * classes are the element types of those two lists.
 */
package com.stone.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike its nested ErjiFenLei_ItemBeans, this class does not implement Serializable, so only the
 * item entries can go through Java object serialization.
 */
public class ErJiFenLei_QiYe {

	/**
	 * Both counters are primitives that start at 0, so an unset value cannot be told apart from a
	 * real zero.
	 */
	private int total;

	private int pageSize;

	private List<ErjiFenLei_ItemBeans> typeList;
	/**
	 * This is a Boolean wrapper, so it stays null until setState is called, and unboxing
	 * getState() into a boolean before then throws NullPointerException.
	 */
	private Boolean state;
	private String msg;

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

	public List<ErjiFenLei_ItemBeans> getTypeList() {
		return typeList;
	}

	public void setTypeList(List<ErjiFenLei_ItemBeans> typeList) {
		this.typeList = typeList;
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

	/**
	 * Static element type of typeList that implements Serializable; a whole entry can be written
	 * with Java serialization because its fields are all String, int or boolean.
	 */
	public static class ErjiFenLei_ItemBeans implements Serializable {

		private int tpId;// 商标类别id
		private String tpNm;// 商标类别推荐名称
		private String tpNmgjc;
		private String tpSubnm;// 别名
		private String pic;// 缩略图
		private String spath;
		private int PId;
		/**
		 * The boolean accessors use the is/set pattern, so isEmpty() and setEmpty() expose this
		 * field as the bean property empty, and isFenLei()/setFenLei() expose the next one as
		 * fenLei.
		 */
		private boolean isEmpty;
		// true表示是分类字母，false表示不是
		private boolean isFenLei;

		public boolean isFenLei() {
			return isFenLei;
		}

		public void setFenLei(boolean isFenLei) {
			this.isFenLei = isFenLei;
		}

		public boolean isEmpty() {
			return isEmpty;
		}

		public void setEmpty(boolean isEmpty) {
			this.isEmpty = isEmpty;
		}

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

		public String getTpSubnm() {
			return tpSubnm;
		}

		public void setTpSubnm(String tpSubnm) {
			this.tpSubnm = tpSubnm;
		}

		public int getPId() {
			return PId;
		}

		/**
		 * The parameter shadows the field, so the this. qualifier is what makes the assignment
		 * reach the field; without it the parameter would be assigned to itself.
		 */
		public void setPId(int PId) {
			this.PId = PId;
		}

		public String getTpNmgjc() {
			return tpNmgjc;
		}

		public void setTpNmgjc(String tpNmgjc) {
			this.tpNmgjc = tpNmgjc;
		}
	}

	/**
	 * This field shares its name with the nested AdList class: in ArrayList<AdList> the name
	 * resolves to the type, while in expressions such as the assignment in setAdList it resolves
	 * to this field.
	 */
	private ArrayList<AdList> AdList;

	public ArrayList<AdList> getAdList() {
		return AdList;
	}

	public void setAdList(ArrayList<AdList> adList) {
		AdList = adList;
	}

	/**
	 * Element type of the ad list; unlike ErjiFenLei_ItemBeans it does not implement Serializable.
	 */
	public static class AdList {
		private int isTj;
		private int isRz;
		private int adId;
		private int merchantId;
		private int tp;
		private int marketId;
		private String url;
		private String pic;
		private String mbNum;
		private int heightNum;
		private int widthNum;
		private int pageNum;
		private int mtp;// 类型
		private int templateId;// 跳转的模板id

		public int getTemplateId() {
			return templateId;
		}

		public void setTemplateId(int templateId) {
			this.templateId = templateId;
		}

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

		public int getIsRz() {
			return isRz;
		}

		public void setIsRz(int isRz) {
			this.isRz = isRz;
		}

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

		public int getTp() {
			return tp;
		}

		public void setTp(int tp) {
			this.tp = tp;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public int getMarketId() {
			return marketId;
		}

		public void setMarketId(int marketId) {
			this.marketId = marketId;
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
	}
}
