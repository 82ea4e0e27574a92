/*
 * Holds one page of product rows with paging counts (total, totalPage, pageSize, pageNo), a
 * Boolean state and a msg. It also keeps type and rows as Strings, beside nested Type and Rows
 * classes of matching names. Only total, pageSize and type have setters at this level. state, msg,
 * totalPage, pageNo and rows start as null or 0, and no method in this class changes them.
 */
package com.stone.bean;

public class PuTongQiye_ChanPin {
	
	private String type ;
	
	private Boolean state ;  
	
	private String msg ;
	
	private int total ;
	
	private int totalPage ;
	
	private int pageSize ;
	
	private int pageNo ;
	
	private String rows ;
	
	public Boolean getState() {
		return state;
	}
	
	public String getMsg() {
		return msg;
	}

	public int getTotal() {
		return total;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getPageNo() {
		return pageNo;
	}

	public String getRows() {
		return rows;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public static class Type { 
		
		private String tpNm ;
		
		private int tpId ;
		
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
	}
	
	public static class Rows {

		/**
		 * id, pname and pic have getters but no setters, so code outside this class cannot change
		 * them through it. point, originalPic and smallPic can be both read and written.
		 */
		private int id ;
		
		private String pname ;
		
		private String pic ; 
		
		private String smallPic ;
		
		private String point ;
		
		private String originalPic ;

		public String getPoint() {
			return point;
		}

		public void setPoint(String point) {
			this.point = point;
		}

		public String getOriginalPic() {
			return originalPic;
		}

		public void setOriginalPic(String originalPic) {
			this.originalPic = originalPic;
		}

		public int getId() {
			return id;
		}

		public String getPname() {
			return pname;
		}

		public String getPic() {
			return pic;
		}

		public String getSmallPic() {
			return smallPic;
		}

		public void setSmallPic(String smallPic) {
			this.smallPic = smallPic;
		}
		
		
	}
}
