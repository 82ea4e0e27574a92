/*
 * Holds a product detail response: a Boolean state, a msg, typed detail and mer objects, and five
 * list-like fields kept as plain Strings. The nested ProductDetailBean_Detail describes the
 * product and ProductDetailBean_Mer the merchant; these are the only nested types the outer class
 * stores directly. ProList, ProductDetailBean_Hardcover and PrductDetailBean_PicList are declared
 * here, but no outer field uses them. A Hardcover in turn holds a list of PicList entries. Every
 * value is stored and returned as given, with no validation.
 */
package com.stone.bean;

import java.util.ArrayList;

public class ProductDetailBean {

	/**
	 * Text only. Nothing here turns it into ProList objects, and it is null until setProList runs.
	 */
	private String proList ; 
	
	/**
	 * Boxed, so null until set. Unboxing a null getState() throws NullPointerException.
	 */
	private Boolean state ;
	
	private String msg ;
	
	private String qiyeList ;

	/**
	 * Null until setDetail is called. getDetail returns the same object, so edits made through it
	 * change this bean.
	 */
	private ProductDetailBean_Detail detail ;
	
	private String qitaList ;
	
	private ProductDetailBean_Mer mer ;
	
	private String hardcoversList ;
	
	private String remoList ;

	
	public String getProList() {
		return proList;
	}

	public void setProList(String proList) {
		this.proList = proList;
	}

	public String getQiyeList() {
		return qiyeList;
	}

	public void setQiyeList(String qiyeList) {
		this.qiyeList = qiyeList;
	}

	public String getQitaList() {
		return qitaList;
	}

	public void setQitaList(String qitaList) {
		this.qitaList = qitaList;
	}

	public String getHardcoversList() {
		return hardcoversList;
	}

	public void setHardcoversList(String hardcoversList) {
		this.hardcoversList = hardcoversList;
	}

	public String getRemoList() {
		return remoList;
	}

	public void setRemoList(String remoList) {
		this.remoList = remoList;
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

	public ProductDetailBean_Detail getDetail() {
		return detail;
	}

	public void setDetail(ProductDetailBean_Detail detail) {
		this.detail = detail;
	}

	public ProductDetailBean_Mer getMer() {
		return mer;
	}

	public void setMer(ProductDetailBean_Mer mer) {
		this.mer = mer;
	}

	public static class ProductDetailBean_Detail { 
		
		private int clicks ;
		
		/**
		 * price and point are Strings, so no number parsing or rounding happens here. clicks is
		 * the only numeric field in this class and starts at 0.
		 */
		private String price ;
		
		private String remo ;
		
		private String pname ; 
		
		private String tpNm ;
		
		private String point ;

		private String url ;
		
		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public int getClicks() {
			return clicks;
		}

		public void setClicks(int clicks) {
			this.clicks = clicks;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getRemo() {
			return remo;
		}

		public void setRemo(String remo) {
			this.remo = remo;
		}

		public String getPname() {
			return pname;
		}

		public void setPname(String pname) {
			this.pname = pname;
		}

		public String getTpNm() {
			return tpNm;
		}

		public void setTpNm(String tpNm) {
			this.tpNm = tpNm;
		}
		
		public String getPoint() {
			return point;
		}

		public void setPoint(String point) {
			this.point = point;
		}
	}
	
	public static class ProductDetailBean_Mer { 
		
		/**
		 * merchantId, idKey and marketId are three separate ints, and no link between them is
		 * enforced. Each reads 0 when never set.
		 */
		private String province ; 
		
		private String headPic ;
		
		private String area ;
		
		private int isTj ;
		
		private int tp ;
		
		private int isRz ;
		
		private String city ;
		
		private String remo ;
		
		private String tel ;
		
		private String merchantNm ;
		
		private String product ;
		
		private int marketId ;
		
		private String marketNm ;
		
		private int templateId ;
		
		private int idKey ;
		
		/**
		 * imName and tel are plain Strings passed through untouched. An empty or null value is
		 * stored as is.
		 */
		private String imName ; 
		
		private int merchantId ;

		public int getMerchantId() {
			return merchantId;
		}

		public void setMerchantId(int merchantId) {
			this.merchantId = merchantId;
		}

		public String getTel() {
			return tel;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public String getImName() {
			return imName;
		}

		public void setImName(String imName) {
			this.imName = imName;
		}

		public int getTp() {
			return tp;
		}

		public void setTp(int tp) {
			this.tp = tp;
		}

		public int getTemplateId() {
			return templateId;
		}

		public void setTemplateId(int templateId) {
			this.templateId = templateId;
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

		public String getMarketNm() {
			return marketNm;
		}

		public void setMarketNm(String marketNm) {
			this.marketNm = marketNm;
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

		public int getIdKey() {
			return idKey;
		}

		public void setIdKey(int idKey) {
			this.idKey = idKey;
		}

		public String getProduct() {
			return product;
		}

		public void setProduct(String product) {
			this.product = product;
		}

		public String getRemo() {
			return remo;
		}

		public void setRemo(String remo) {
			this.remo = remo;
		}
	}
	
	public static class ProList { 
		
		private String colour ;
		
		private int id ;
		
		private String pname ; 
		
		private String caddr ;
		
		private String smallPic ;
		
		private String pic ;
		
		/**
		 * Like the Hardcover and PicList types, ProList carries pic and originalPic side by side.
		 * It adds smallPic, so an item has up to three image strings, each null when not set.
		 */
		private String originalPic ;

		public String getOriginalPic() {
			return originalPic;
		}

		public void setOriginalPic(String originalPic) {
			this.originalPic = originalPic;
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

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}
		
		
	}
	public static class ProductDetailBean_Hardcover { 
		
		private int id ;
		
		private String pic ;
		
		private String originalPic ; 
		
		private int ispid ;
		
		/**
		 * Null until setPicList runs. Its entries have the same id, pic, originalPic and ispid
		 * fields as this class but no picList of their own, so the nesting stops one level down.
		 */
		private ArrayList<PrductDetailBean_PicList> picList ;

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

		public ArrayList<PrductDetailBean_PicList> getPicList() {
			return picList;
		}

		public void setPicList(ArrayList<PrductDetailBean_PicList> picList) {
			this.picList = picList;
		}
	}
		 
	public static class PrductDetailBean_PicList {
		
		private int id ;
		
		private String pic ;
		
		private String originalPic ;
		
		private int ispid ;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getIspid() {
			return ispid;
		}

		public void setIspid(int ispid) {
			this.ispid = ispid;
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
	}
}
