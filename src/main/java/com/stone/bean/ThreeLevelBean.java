/*
 * Holds a menu response: a status flag, a message, and the menu and merchant-type data, both kept
 * as raw Strings. A nested MerchantType class describes one type entry with names, ids, a picture,
 * a path and sort and count values. All accessors simply store and return their fields.
 */
package com.stone.bean;

public class ThreeLevelBean {
   /**
    * Shares its name with the nested class MerchantType; in an expression the simple name resolves
    * to this field, so setMerchantType assigns the String, not the type.
    */
   private String MerchantType;
    private String menus;
    private String msg;
    /**
     * Boxed Boolean, so it is null until set, and unboxing it then throws NullPointerException.
     */
    private Boolean state;
	public String getMenus() {
		return menus;
	}
	public void setMenus(String menus) {
		this.menus = menus;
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
		private String tpNm;
		private int tpId;
		private String pic;
		private String spath;
		private int sortId;
		private String tpSubnm;
		/**
		 * Under JavaBeans naming, getPId and setPId describe a property named PId while the field
		 * is pId, so tools that match by field name and tools that match by accessor name see
		 * different keys.
		 */
		private int pId;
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
			return pId;
		}
		public void setPId(int pId) {
			this.pId = pId;
		}
		public int getIsCount() {
			return isCount;
		}
		public void setIsCount(int isCount) {
			this.isCount = isCount;
		}
		
	}
}
