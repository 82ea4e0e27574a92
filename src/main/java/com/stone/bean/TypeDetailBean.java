/*
 * Holds one page of a category listing: status, message, the second-level category as a String,
 * paging counts, and the rows kept as a single String. A nested Rows class describes one listed
 * entry with location, media counts and two nested lists, ComPro pictures and Scmarket market
 * links. All methods just store and return their fields. None of them parses, computes or checks
 * values, so paging figures and row data stay exactly as set.
 */
package com.stone.bean;

import java.util.ArrayList;

/**分类装修的实体类
 */
public class TypeDetailBean {

    /**
     * Boxed, so null until set; unboxing it while unset throws NullPointerException.
     */
    private Boolean state; //状态  
    private String merchantType;   // 分类二级
    private String msg; // 返回信息 
    /**
     * The paging values are independent ints that default to 0. Nothing derives totalPage from
     * total and pageSize: with total 45 and pageSize 20, getTotalPage() returns 3 only if a caller
     * has set it to 3.
     */
    private int pageNo;
    private int total;
    private int totalPage;
    private int pageSize;
    /**
     * Row data as one String; no method here fills Rows objects from it.
     */
    private String rows;
    
	public String getMerchantType() {
		return merchantType;
	}
	
	public void setMerchantType(String merchantType) {
		this.merchantType = merchantType;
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

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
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

	/**
	 * One listed entry; static, so it can be created without a TypeDetailBean.
	 */
	public static class Rows{
		private String area;
		private String banner;
		private String city;
		/**
		 * comPro and scmarket are declared as ArrayList, so their setters accept only ArrayList
		 * instances, not other List implementations.
		 */
		private ArrayList<ComPro> comPro;
		private String headPic;
		private int idKey;
		private int isCount;
		private int isRz;
		/**
		 * isyear is a String while isRz and isCount are ints.
		 */
		private String isyear;
		/**
		 * juli, latitude and longitude are Strings; parse them before any distance or coordinate
		 * math, and handle null or empty values.
		 */
		private String juli;
		private String latitude;
		private String longitude;
		private String memberNm;
		private String merchantNm;
		private String product;
		private String province;
		/**
		 * Stored as given; no method here sorts rows by it.
		 */
		private int rankingSort;
		private String regaddress;
		private ArrayList<Scmarket> scmarket;
		private int templateId;

		public int getTemplateId() {
			return templateId;
		}

		public void setTemplateId(int templateId) {
			this.templateId = templateId;
		}

		/**
		 * Declared after templateId's accessors; field order in the body has no effect on the
		 * methods.
		 */
		private int tp;
		private int videoCount;
		private int vrCount;
		private String vrPic;
		private String vrTitle;
		private String vrUrl;

		public int getRankingSort() {
			return rankingSort;
		}

		public void setRankingSort(int rankingSort) {
			this.rankingSort = rankingSort;
		}

		public String getBanner() {
			return banner;
		}

		public void setBanner(String banner) {
			this.banner = banner;
		}

		public String getMemberNm() {
			return memberNm;
		}

		public void setMemberNm(String memberNm) {
			this.memberNm = memberNm;
		}

		public String getVrUrl() {
			return vrUrl;
		}

		public void setVrUrl(String vrUrl) {
			this.vrUrl = vrUrl;
		}

		public String getVrPic() {
			return vrPic;
		}

		public void setVrPic(String vrPic) {
			this.vrPic = vrPic;
		}

		public String getVrTitle() {
			return vrTitle;
		}

		public void setVrTitle(String vrTitle) {
			this.vrTitle = vrTitle;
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
		public String getProvince() {
			return province;
		}
		public void setProvince(String province) {
			this.province = province;
		}
		/**
		 * Returns the stored list itself, so adding to it changes this row.
		 */
		public ArrayList<ComPro> getComPro() {
			return comPro;
		}
		public void setComPro(ArrayList<ComPro> comPro) {
			this.comPro = comPro;
		}
		public String getJuli() {
			return juli;
		}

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

						public void setJuli(String juli) {
			this.juli = juli;
		}
		public int getVideoCount() {
			return videoCount;
		}
		public void setVideoCount(int videoCount) {
			this.videoCount = videoCount;
		}
		public int getVrCount() {
			return vrCount;
		}
		public void setVrCount(int vrCount) {
			this.vrCount = vrCount;
		}
		public String getIsyear() {
			return isyear;
		}
		public void setIsyear(String isyear) {
			this.isyear = isyear;
		}
		public ArrayList<Scmarket> getScmarket() {
			return scmarket;
		}
		public void setScmarket(ArrayList<Scmarket> scmarket) {
			this.scmarket = scmarket;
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
		public String getProduct() {
			return product;
		}
		public void setProduct(String product) {
			this.product = product;
		}
		public int getIsRz() {
			return isRz;
		}
		public void setIsRz(int isRz) {
			this.isRz = isRz;
		}
		/**
		 * One picture of the entry: an int id plus a full and a small picture string.
		 */
		public static class ComPro{
			private int id;
			private String pic;
			private String smallPic;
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
			public String getPic() {
				return pic;
			}
			public void setPic(String pic) {
				this.pic = pic;
			}

		}

		/**
		 * One market link with marketId and an int isTj flag; nested inside Rows but static, so it
		 * holds no reference to a row.
		 */
		public static class Scmarket{
			private int isTj;
			private int marketId;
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

		}

	}


}
