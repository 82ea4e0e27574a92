/*
 * Carries a combined response next to state, msg, total, pageSize and mapCount. Each list section
 * is kept as a single String rather than a typed list: adList1 to adList5, hotAdd, typeList,
 * stoneList, qiyeList, knowList, mapList, hardcoverList and rows. The six static nested classes
 * describe entry shapes, but nothing in this class converts any String field into them. Every
 * accessor only reads or writes its own field, with no checks or copying.
 */
package com.stone.bean;

/**
 * Neither this class nor any of its nested classes implements Serializable.
 */
public class GriateBean {
	private String adList1;
	private String adList2;
	private String adList3;
	private String adList4;
	private String adList5;
	private String hotAdd;
	private String typeList;
	private String stoneList;
	private String qiyeList;
	private String knowList;
	private String mapList;
	private String hardcoverList;
	/**
	 * This Boolean wrapper stays null until it is set, and unboxing it while null throws
	 * NullPointerException, whereas the int fields below default to 0.
	 */
	private Boolean state;
	private String msg;
	private int total;
	private int pageSize;
	private String rows;
	/**
	 * Stored separately from mapList, so nothing here keeps it in step with how many entries that
	 * string describes.
	 */
	private int mapCount;

	public String getHotAdd() {
		return hotAdd;
	}

	public void setHotAdd(String hotAdd) {
		this.hotAdd = hotAdd;
	}

	public String getQiyeList() {
		return qiyeList;
	}

	public void setQiyeList(String qiyeList) {
		this.qiyeList = qiyeList;
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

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

	public String getAdList1() {
		return adList1;
	}

	public void setAdList1(String adList1) {
		this.adList1 = adList1;
	}

	public String getAdList2() {
		return adList2;
	}

	public void setAdList2(String adList2) {
		this.adList2 = adList2;
	}

	public String getAdList3() {
		return adList3;
	}

	public void setAdList3(String adList3) {
		this.adList3 = adList3;
	}

	public String getAdList4() {
		return adList4;
	}

	public String getAdList5() {
		return adList5;
	}

	public void setAdList5(String adList5) {
		this.adList5 = adList5;
	}

	public void setAdList4(String adList4) {
		this.adList4 = adList4;
	}

	public String getTypeList() {
		return typeList;
	}

	public void setTypeList(String typeList) {
		this.typeList = typeList;
	}

	public String getStoneList() {
		return stoneList;
	}

	public void setStoneList(String stoneList) {
		this.stoneList = stoneList;
	}

	public String getKnowList() {
		return knowList;
	}

	public void setKnowList(String knowList) {
		this.knowList = knowList;
	}

	public String getMapList() {
		return mapList;
	}

	public void setMapList(String mapList) {
		this.mapList = mapList;
	}

	public String getHardcoverList() {
		return hardcoverList;
	}

	public void setHardcoverList(String hardcoverList) {
		this.hardcoverList = hardcoverList;
	}

	public int getMapCount() {
		return mapCount;
	}

	public void setMapCount(int mapCount) {
		this.mapCount = mapCount;
	}

	/**
	 * Entry shape with id, title, subTitle, pic, clicks and addTime; addTime is a String, so it
	 * keeps whatever text the setter was given.
	 */
	public static class GNewsList {// 百科
		private String addTime;
		private int clicks;
		private int id;
		private String pic;
		private String subTitle;
		private String title;

		public String getAddTime() {
			return addTime;
		}

		public void setAddTime(String addTime) {
			this.addTime = addTime;
		}

		public int getClicks() {
			return clicks;
		}

		public void setClicks(int clicks) {
			this.clicks = clicks;
		}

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

		public String getSubTitle() {
			return subTitle;
		}

		public void setSubTitle(String subTitle) {
			this.subTitle = subTitle;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * Entry with three independent picture strings, pic, smallPic and originalPic; no method
	 * derives one of them from another.
	 */
	public static class StoneListPic {
		private String pname;
		private String pic;
		private String smallPic;
		private int id;
		private int isTj;
		/**
		 * Only the codes 1 and 2 are described, and as an int this field reads 0 before setIsXp is
		 * called, which matches neither code.
		 */
		private int isXp;// 1喜铺 2单品
		private int ispid;
		private String originalPic;
		private int tgId;
		private String colour;
		private String caddr;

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

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getIsTj() {
			return isTj;
		}

		public void setIsTj(int isTj) {
			this.isTj = isTj;
		}

		public int getIspid() {
			return ispid;
		}

		public void setIspid(int ispid) {
			this.ispid = ispid;
		}

		public String getOriginalPic() {
			return originalPic;
		}

		public void setOriginalPic(String originalPic) {
			this.originalPic = originalPic;
		}

		public int getTgId() {
			return tgId;
		}

		public void setTgId(int tgId) {
			this.tgId = tgId;
		}

		public String getColour() {
			return colour;
		}

		public void setColour(String colour) {
			this.colour = colour;
		}

		public String getCaddr() {
			return caddr;
		}

		public void setCaddr(String caddr) {
			this.caddr = caddr;
		}

		public int getIsXp() {
			return isXp;
		}

		public void setIsXp(int isXp) {
			this.isXp = isXp;
		}
	}

	/**
	 * Has the same tpId, tpNm, tpSubnm, pic, spath and PId fields as
	 * ErJiFenLei_QiYe.ErjiFenLei_ItemBeans, plus sortId and isCount, but lacks tpNmgjc and the
	 * boolean flags; the two types are unrelated, so a change to one does not carry over to the
	 * other.
	 */
	public static class GTypeList {
		private int PId;
		private int isCount;
		private String pic;
		/**
		 * sortId is only stored here; no code in this class sorts by it.
		 */
		private int sortId;
		private String spath;
		private int tpId;
		private String tpNm;
		private String tpSubnm;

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

		/**
		 * The parameter is spelled pId while the field is PId, so the bare name on the left refers
		 * to the field; renaming the parameter to PId would make this line assign the parameter to
		 * itself.
		 */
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

	/**
	 * mapNm, area, city and juli are all Strings, so each value keeps the exact text form it was
	 * set with.
	 */
	public static class GMapList {// 图集
		private String area;
		private String city;
		private String juli;
		private int id;
		private String mapNm;

		public String getJuli() {
			return juli;
		}

		public void setJuli(String juli) {
			this.juli = juli;
		}

		public String getArea() {
			return area;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public String getMapNm() {
			return mapNm;
		}

		public void setMapNm(String mapNm) {
			this.mapNm = mapNm;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}
	}

	/**
	 * Holds only the two strings reName and reNm, with no other state.
	 */
	public static class GhotAdd {// 热点地址
		private String reName;
		private String reNm;

		public String getReName() {
			return reName;
		}

		public void setReName(String reName) {
			this.reName = reName;
		}

		public String getReNm() {
			return reNm;
		}

		public void setReNm(String reNm) {
			this.reNm = reNm;
		}

	}

	/**
	 * Minimal picture entry with an id plus pic and smallPic, the same picture fields that
	 * StoneListPic also has.
	 */
	public static class HardCover {// 精装板图
		private String pic;
		private String smallPic;
		private int id;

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

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}
	}
}
