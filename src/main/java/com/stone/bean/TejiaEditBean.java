/*
 * Holds one response about a discounted product for shop decoration: a status flag, a message,
 * picture data kept as one string, and a nested discount record with the product's details. Every
 * member is a plain field with a getter and setter that store and return the value unchanged. No
 * method validates, converts or derives anything. The nested static classes can be built on their
 * own, without an outer instance.
 */
package com.stone.bean;

/**
	 * 网店装修特价相关的实体类
	 */
	public class TejiaEditBean {
		/**
		 * Boxed Boolean, so it stays null until set; unboxing getState() in a condition before a
		 * value is set throws NullPointerException.
		 */
		private Boolean state; 
		private String msg;
		/**
		 * Picture data is kept as a single String, not as a list of PicList objects; nothing in
		 * this class turns it into PicList records.
		 */
		private String picList;
		/**
		 * Null until setDiscount is called; the getter returns the stored instance itself, so
		 * changes made through it show in this bean.
		 */
		private TejiaEditBean_Discount discount;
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
		public String getPicList() {
			return picList;
		}
		public void setPicList(String picList) {
			this.picList = picList;
		}
		public TejiaEditBean_Discount getDiscount() {
			return discount;
		}
		public void setDiscount(TejiaEditBean_Discount discount) {
			this.discount = discount;
		};
		/**
		 * One picture entry: four picture strings (old, small, normal, original) plus an int pid
		 * that reads 0 until set.
		 */
		public static class PicList{
	       private String  oldpic;
	        private String smallPic;
	        private String pic;
	        private String originalPic;
	        private int pid;
			public String getOldpic() {
				return oldpic;
			}
			public void setOldpic(String oldpic) {
				this.oldpic = oldpic;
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
			public String getOriginalPic() {
				return originalPic;
			}
			public void setOriginalPic(String originalPic) {
				this.originalPic = originalPic;
			}
			public int getPid() {
				return pid;
			}
			public void setPid(int pid) {
				this.pid = pid;
			}
	       
	    } 
		/**
		 * Product details of the discount, mixing int identifiers and flags with String values for
		 * everything else; static, so it holds no link to an enclosing TejiaEditBean.
		 */
		public static class TejiaEditBean_Discount{
		/**
		 * Stock is kept as text, not as a number, so any arithmetic on it needs parsing and must
		 * cope with null or non-numeric values.
		 */
		private String	inventory;
		private String	addDate;
		private int	id;
		private String	unit;
		private String	colour;
		private String	imName;
		private String	smallPic;
		/**
		 * oprice and price are Strings, so comparing them as text puts "100" before "20"; parse
		 * them first for any numeric comparison or calculation.
		 */
		private String	oprice;
		private String	modeSize;
		/**
		 * Int identifiers such as merchantId, marketId and tpId read 0 when never set, which
		 * cannot be told apart from a real 0.
		 */
		private int	merchantId;
		private String	product;
		private int	marketId;
		private String	province;
		private int	tpId;
		private String	remo;
		private String	city;
		/**
		 * isRz, isTj and isSh are plain ints with no range check; an unset flag reads 0.
		 */
		private int	isRz;
		private String	price;
		private int	clicks;
		private String	tpNm;
		private int	isTj;
		private int	isSh;
		private String	area;
		private String	headPic;
		private int	sortId;
		private String	merchantNm;
		private String	tel;
		private String	pname;
		/**
		 * tp and tpId are separate fields with separate accessors; setting one never changes the
		 * other.
		 */
		private int	tp;
		public String getColour() {
			return colour;
		}
		public void setColour(String colour) {
			this.colour = colour;
		}
		public int getIsSh() {
			return isSh;
		}
		public void setIsSh(int isSh) {
			this.isSh = isSh;
		}
		public int getSortId() {
			return sortId;
		}
		public void setSortId(int sortId) {
			this.sortId = sortId;
		}
		public String getImName() {
			return imName;
		}
		public void setImName(String imName) {
			this.imName = imName;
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
		public int getClicks() {
			return clicks;
		}
		public void setClicks(int clicks) {
			this.clicks = clicks;
		}
		public String getHeadPic() {
			return headPic;
		}
		public void setHeadPic(String headPic) {
			this.headPic = headPic;
		}
		public int getIsRz() {
			return isRz;
		}
		public void setIsRz(int isRz) {
			this.isRz = isRz;
		}
		public String getMerchantNm() {
			return merchantNm;
		}
		public void setMerchantNm(String merchantNm) {
			this.merchantNm = merchantNm;
		}
		public String getAddDate() {
			return addDate;
		}
		public void setAddDate(String addDate) {
			this.addDate = addDate;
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
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getInventory() {
			return inventory;
		}
		public void setInventory(String inventory) {
			this.inventory = inventory;
		}
		public int getMerchantId() {
			return merchantId;
		}
		public void setMerchantId(int merchantId) {
			this.merchantId = merchantId;
		}
		public String getModeSize() {
			return modeSize;
		}
		public void setModeSize(String modeSize) {
			this.modeSize = modeSize;
		}
		public String getOprice() {
			return oprice;
		}
		public void setOprice(String oprice) {
			this.oprice = oprice;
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
		public String getRemo() {
			return remo;
		}
		public void setRemo(String remo) {
			this.remo = remo;
		}
		public String getSmallPic() {
			return smallPic;
		}
		public void setSmallPic(String smallPic) {
			this.smallPic = smallPic;
		}
		public String getTel() {
			return tel;
		}
		public void setTel(String tel) {
			this.tel = tel;
		}
		public int getTp() {
			return tp;
		}
		public void setTp(int tp) {
			this.tp = tp;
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
		public String getUnit() {
			return unit;
		}
		public void setUnit(String unit) {
			this.unit = unit;
		}
		
		}
}
