/*
 * Holds a response with a Boolean state, a msg and three String fields named MerchantType, AdList
 * and NewMerchant. Nested classes of the same three names describe a category, an advert and a
 * merchant with its markets. Each class is a set of private fields with direct getters and setters
 * that store and return values unchanged. The outer String fields hold no reference to the nested
 * classes; the only object link is NewMerchant's list of scmarket entries. Fields left unset keep
 * Java defaults: null for String, Boolean and lists, and 0 for int.
 */
package com.stone.bean;

import java.util.ArrayList;

public class LeiBie_QiYe {

	
	/**
	 * Shares its name with the nested MerchantType class. Where a bare name could mean either,
	 * Java picks this field, so setMerchantType writes the String.
	 */
	private String MerchantType ;
	
	private String msg ;
	
	private String AdList ;
	
	/**
	 * A boxed Boolean that starts as null. Callers that unbox getState() must handle that case or
	 * they get a NullPointerException.
	 */
	private Boolean state ;
	
	private String  NewMerchant ;

	public static class NewMerchant { 
		
		private String headPic ;
		
		private int idKey ;
		
		private int isCount ;
		
		private int isRz ;

		private int isTj ;
		
		private String merchantNm ;
		
		private int tp ; 
		
		private String province ;
		
		private String product ;
		
		/**
		 * Typed with the qualified name NewMerchant.scmarket, which is the same class the getter
		 * and setter write as bare scmarket. It is null until setScmarket runs, and the getter
		 * returns the list itself rather than a copy.
		 */
		private ArrayList<NewMerchant.scmarket> scmarket ;
		
		public String getProduct() {
			return product;
		}

		public void setProduct(String product) {
			this.product = product;
		}
		
		public ArrayList<scmarket> getScmarket() {
			return scmarket;
		}

		public void setScmarket(ArrayList<scmarket> scmarket) {
			this.scmarket = scmarket;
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

		public int getIsTj() {
			return isTj;
		}

		public void setIsTj(int isTj) {
			this.isTj = isTj;
		}

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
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

		public int getIsCount() {
			return isCount;
		}

		public void setIsCount(int isCount) {
			this.isCount = isCount;
		}

		public String getHeadPic() {
			return headPic;
		}

		public void setHeadPic(String headPic) {
			this.headPic = headPic;
		}
		
		public static class scmarket { 
			
			/**
			 * This isTj belongs to the market entry and is separate from the isTj of the
			 * NewMerchant that holds the list. Both are plain ints with no range check.
			 */
			private int isTj ;
			
			private int marketId ; 
			
			private String tpNm ;
			
			private String marketNm ;

			public String getTpNm() {
				return tpNm;
			}

			public void setTpNm(String tpNm) {
				this.tpNm = tpNm;
			}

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

			public int getIsTj() {
				return isTj;
			}

			public void setIsTj(int isTj) {
				this.isTj = isTj;
			}
		}
	}
	

	public String getNewMerchant() {
		return NewMerchant;
	}

	public void setNewMerchant(String newMerchant) {
		// Assigns the String field NewMerchant; the nested NewMerchant class plays no part in this
		// call.
		NewMerchant = newMerchant;
	}

	public String getAdList() {
		return AdList;
	}

	public void setAdList(String adList) {
		AdList = adList;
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

	public String getMerchantType() {
		return MerchantType;
	}

	public void setMerchantType(String merchantType) {
		MerchantType = merchantType;
	}
	
	public static class MerchantType { 
		
		private String tpNm ;
		
		private int tpId ;
		
		private String pic ;
		
		private String spath ;
		
		/**
		 * Unlike the MerchantType nested in JiXieTypeBean, this one has sortId and isCount but no
		 * childList or tpNmgjc. They are separate types that only share a name.
		 */
		private int sortId ;
		
		private String tpSubnm ;
		
		private int PId ;
		
		private int isCount ;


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

		public void setPId(int pId) {
			PId = pId;
		}

		public int getIsCount() {
			return isCount;
		}

		public void setIsCount(int isCount) {
			this.isCount = isCount;
		}
	
	}
	
    public static class AdList { 
		
		private int adWidth ;

		public int getAdWidth() {
			return adWidth;
		}

		public void setAdWidth(int adWidth) {
			this.adWidth = adWidth;
		}

		public int getAdHeight() {
			return adHeight;
		}

		public void setAdHeight(int adHeight) {
			this.adHeight = adHeight;
		}

		/**
		 * adHeight is declared below its accessors, which Java allows. Like every int field here
		 * it defaults to 0, so an unset size reads as zero rather than as missing.
		 */
		private int adHeight ;
		
		private int templateId ;
		
		private int mtp ;
		
		private int isTj ;
		
		private int isRz ;
		
		private int adId ;
		
		private int merchantId ;
		
		private int tp ;
		
		private String pic ;
		
		private int marketId ;
		
		private String url ;
		
		/**
		 * mbNum is a String while heightNum, widthNum and pageNum are ints, so only mbNum can come
		 * back null when unset.
		 */
		private String mbNum ;
		
		private int heightNum ;
		
		private int widthNum ;
		
		private int pageNum ;
		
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
