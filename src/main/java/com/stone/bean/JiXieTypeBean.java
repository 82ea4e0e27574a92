/*
 * Holds a reply made of a Boolean state, a msg string and a MerchantType string, plus two nested
 * classes for category entries. Every member is a private field reached through a plain getter and
 * setter, with no checks or conversion. The nested MerchantType links to JiXieTypeBean_Rows
 * through its childList, which gives a two-level tree. The outer object keeps its MerchantType
 * only as text and does not refer to either nested class.
 */
package com.stone.bean;

import java.util.ArrayList;

public class JiXieTypeBean {

	/**
	 * A Boolean wrapper, so it is null until set. Unboxing a null getState() in a condition throws
	 * NullPointerException.
	 */
	private Boolean state ;
	
	private String  msg ;
	
	private String MerchantType ;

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
		// The bare name here is the String field, not the nested MerchantType class, because in
		// Java a variable in scope obscures a type of the same name.
		MerchantType = merchantType;
	}
	
	public static class MerchantType { 
		
		private String tpNm ;
		
		private int tpId ;
		
		private String pic ;
		
		private String spath ;
		
		private String tpSubnm ;
		
		private int PId ;

		/**
		 * Null until setChildList is called. The getter hands back this same list, so changes made
		 * through it show up in this object.
		 */
		private ArrayList<JiXieTypeBean_Rows> childList ;

		public ArrayList<JiXieTypeBean_Rows> getChildList() {
			return childList;
		}

		public void setChildList(ArrayList<JiXieTypeBean_Rows> childList) {
			this.childList = childList;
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

		public void setPId(int pId) {
			PId = pId;
		}

		private String tpNmgjc ;

		public String getTpNmgjc() {
			return tpNmgjc;
		}

		public void setTpNmgjc(String tpNmgjc) {
			this.tpNmgjc = tpNmgjc;
		}
	}
	
   /**
    * Carries the same fields as MerchantType except childList, so a row cannot hold children of
    * its own and the tree stops at this level.
    */
   public static class JiXieTypeBean_Rows { 
		
		private String tpNm ;
		
		private int tpId ;
		
		private String pic ;
		
		private String spath ;
		
		private String tpSubnm ;
		
		private int PId ;
		
		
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

		public void setPId(int pId) {
			PId = pId;
		}

		private String tpNmgjc ;

		public String getTpNmgjc() {
			return tpNmgjc;
		}

		public void setTpNmgjc(String tpNmgjc) {
			this.tpNmgjc = tpNmgjc;
		}
	}
}
