/*
 * Holds a topic detail response: a status flag and message, one TopicDetail with the topic itself,
 * a list of ad entries, a list of other topics and an int display switch. Each nested static class
 * is a plain record whose getters and setters store and return values as given. Lists are kept as
 * the references passed in, not copied. TopicDetail groups poster, merchant, video and count
 * fields with lists of pictures, comments and praise records.
 */
package com.stone.bean;

import java.util.List;

public class TopicDetailsBean{
	/**
	 * Primitive boolean, so it reads false when never set; its getter is named isState, in
	 * JavaBeans boolean style.
	 */
	private boolean state;
	private String msg;
	/**
	 * Public and also exposed through a getter and setter, so code can replace it directly without
	 * going through setTopicDetail.
	 */
	public TopicDetail topicDetail;
	/**
	 * The field names match their element types: adList holds List<adList> and others holds
	 * List<others>, with the lowercase nested classes as element types.
	 */
	private List<adList> adList;
	private List<others> others;
	/**
	 * Int that defaults to 0 when unset; nothing here restricts its values.
	 */
	private int isShow;

	public int getIsShow() {
		return isShow;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}

	public boolean isState() {
		return state;
	}

	/**
	 * Returns the stored list itself, so edits through it change this bean; null if never set.
	 */
	public List<adList> getAdList() {
		return adList;
	}
	public void setAdList(List<adList> adList) {
		this.adList = adList;
	}
	public List<others> getOthers() {
		return others;
	}
	public void setOthers(List<others> others) {
		this.others = others;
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
	public TopicDetail getTopicDetail() {
		return topicDetail;
	}
	public void setTopicDetail(TopicDetail topicDetail) {
		this.topicDetail = topicDetail;
	}










   /**
    * One other topic entry: category id and name, title, content, id, time, and a video picture
    * and URL; all Strings are null and all ints 0 until set.
    */
   public static class others{
	    private int tpId;
	    private String tpNm;
	    private String topicTitle;
	    private String topicContent;
	    private int topicId;
	    private String topicTime;
		private String videoPic;
		private String videoUrl;

		public String getVideoPic() {
			return videoPic;
		}

		public void setVideoPic(String videoPic) {
			this.videoPic = videoPic;
		}

		public String getVideoUrl() {
			return videoUrl;
		}

		public void setVideoUrl(String videoUrl) {
			this.videoUrl = videoUrl;
		}



	   public void setTopicTitle(String topicTitle) {
			this.topicTitle = topicTitle;
		}
	    public String getTopicTitle() {
			return topicTitle;
		}
		public int getTpId() {
			return tpId;
		}
		public void setTpId(int tpId) {
			this.tpId = tpId;
		}
		public String getTopicContent() {
			return topicContent;
		}
		public void setTopicContent(String topicContent) {
			this.topicContent = topicContent;
		}
		public int getTopicId() {
			return topicId;
		}
		public void setTopicId(int topicId) {
			this.topicId = topicId;
		}
		public String getTpNm() {
			return tpNm;
		}
		public void setTpNm(String tpNm) {
			this.tpNm = tpNm;
		}
		public String getTopicTime() {
			return topicTime;
		}
		public void setTopicTime(String topicTime) {
			this.topicTime = topicTime;
		}
   }
	/**
	 * One advertisement entry carrying merchant, market, template and ad identifiers, int flags
	 * and picture Strings; every int field reads 0 until set.
	 */
	public static class adList {
		private String headPic;
		private int mtp;
		private String pic;
		private int templateId;
		private String marketNm;
		private int merchantId;
		private int isTj;
		private int tp;
		private int isRz;
		private int marketId;
		private int adId;
		private String merchantNm;

		public String getHeadPic() {
			return headPic;
		}

		public void setHeadPic(String headPic) {
			this.headPic = headPic;
		}

		public int getTemplateId() {
			return templateId;
		}

		public void setTemplateId(int templateId) {
			this.templateId = templateId;
		}

		public String getMarketNm() {
			return marketNm;
		}

		public void setMarketNm(String marketNm) {
			this.marketNm = marketNm;
		}

		public String getMerchantNm() {
			return merchantNm;
		}

		public void setMerchantNm(String merchantNm) {
			this.merchantNm = merchantNm;
		}

		public  int getMtp() {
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

		public int getMarketId() {
			return marketId;
		}

		public void setMarketId(int marketId) {
			this.marketId = marketId;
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

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public int getTp() {
			return tp;
		}

		public void setTp(int tp) {
			this.tp = tp;
		}

		public int getIsRz() {
			return isRz;
		}

		public void setIsRz(int isRz) {
			this.isRz = isRz;
		}
	}



	/**
	 * The topic itself. Fields are declared in several places in the class body, some after the
	 * methods that use them; Java resolves field names across the whole body, so this order has no
	 * effect on behaviour.
	 */
	public static class TopicDetail {
		private List<PicList> picList;
		private String area;
		/**
		 * isTop is a String while isTj and isRz are ints, so isTop must be checked as text, not as
		 * a number.
		 */
		private String isTop;
		private String memberHead;
		private int tp;
		private String memberNm;
		private String memberNo;
		private int isTj;
		private String tel;
		private int isRz;
		private int marketId;
		private int merchantId;
		private int templateId;
		private String videoPic;
		private String videoUrl;
        private String tpNm;
		private String imName;

		public String getImName() {
			return imName;
		}

		public void setImName(String imName) {
			this.imName = imName;
		}
		/**
		 * Counts are stored as given; nothing ties topicNum to the size of commentList or
		 * praiseNum to the size of praiseList.
		 */
		private int topicNum;
		private int praiseNum;

		public int getTemplateId() {
			return templateId;
		}

		public void setTemplateId(int templateId) {
			this.templateId = templateId;
		}

		public int getTopicNum() {
			return topicNum;
		}

		public void setTopicNum(int topicNum) {
			this.topicNum = topicNum;
		}

		public int getPraiseNum() {
			return praiseNum;
		}

		public void setPraiseNum(int praiseNum) {
			this.praiseNum = praiseNum;
		}

		public int getTp() {
			return tp;
		}

		public void setTp(int tp) {
			this.tp = tp;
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

		public int getMarketId() {
			return marketId;
		}

		public void setMarketId(int marketId) {
			this.marketId = marketId;
		}

		public String getVideoPic() {
			return videoPic;
		}

		public void setVideoPic(String videoPic) {
			this.videoPic = videoPic;
		}

		public String getVideoUrl() {
			return videoUrl;
		}

		public void setVideoUrl(String videoUrl) {
			this.videoUrl = videoUrl;
		}

		public String getTpNm() {
			return tpNm;
		}

		public void setTpNm(String tpNm) {
			this.tpNm = tpNm;
		}
		/**
		 * Both lists are null until set, so code iterating them must check for null first.
		 */
		private List<CommentItemBean> commentList;
		private List<PraiseList> praiseList;
		/**
		 * Here picList holds PicList elements, unlike TejiaEditBean, where picList is a single
		 * String.
		 */
		public List<PicList> getPicList() {
			return picList;
		}
		public void setPicList(List<PicList> picList) {
			this.picList = picList;
		}
		public List<CommentItemBean> getCommentList() {
			return commentList;
		}
		public void setCommentList(List<CommentItemBean> commentList) {
			this.commentList = commentList;
		}
		public List<PraiseList> getPraiseList() {
			return praiseList;
		}
		public void setPraiseList(List<PraiseList> praiseList) {
			this.praiseList = praiseList;
		}
		public String getArea() {
			return area;
		}
		public void setArea(String area) {
			this.area = area;
		}
		public String getIsTop() {
			return isTop;
		}
		public void setIsTop(String isTop) {
			this.isTop = isTop;
		}
		public String getMemberHead() {
			return memberHead;
		}
		public void setMemberHead(String memberHead) {
			this.memberHead = memberHead;
		}
		public int getMemberId() {
			return memberId;
		}
		public void setMemberId(int memberId) {
			this.memberId = memberId;
		}
		public String getMemberNm() {
			return memberNm;
		}
		public void setMemberNm(String memberNm) {
			this.memberNm = memberNm;
		}
		public String getMemberNo() {
			return memberNo;
		}
		public void setMemberNo(String memberNo) {
			this.memberNo = memberNo;
		}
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
		public String getTopicContent() {
			return topicContent;
		}
		public void setTopicContent(String topicContent) {
			this.topicContent = topicContent;
		}
		public int getTopicId() {
			return topicId;
		}
		public void setTopicId(int topicId) {
			this.topicId = topicId;
		}
		public String getTopicTime() {
			return topicTime;
		}
		public void setTopicTime(String topicTime) {
			this.topicTime = topicTime;
		}
		public String getTopicTitle() {
			return topicTitle;
		}
		public void setTopicTitle(String topicTitle) {
			this.topicTitle = topicTitle;
		}
		/**
		 * Declared after the accessors that read and write it; the position of a field in the
		 * class does not matter to those methods.
		 */
		private int memberId;
		private String topicContent;
		private int topicId;
		private String topicTime;
		private String topicTitle;
	}








}
