/*
 * Builds one page of a home-screen ad grid and routes taps on its images. A caller first passes an
 * ad list, a page number and a layout type through one of the guanggao methods. onCreateView then
 * sizes the grid cells for that type, and jiemianshuju copies the page's entries into list.
 * initUI, which needs mLayout from onCreateView, adds one image per entry at its grid cell. Each
 * image gets a click handler that opens a market page or a web page, or posts the merchant id and
 * opens a company or logistics screen built from the reply.
 */
package com.stone.shouye;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.putongqiye.LongxingshicaiActivity;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;
import com.stone.activitysAndInnerFragments.renzhengqiye.FragmentrezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.WuLiuRz;
import com.stone.base.BaseFragment;
import com.stone.bean.LeiBie_QiYe;
import com.stone.bean.SYBannerInfo;
import com.stone.bean.ShouYe;
import com.stone.bean.StoneTypeBeans;
import com.stone.menu.WebUrlActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SYBannerFragment extends BaseFragment {
	/**接受的参数**/
	private ArrayList<ShouYe.List1> ArrayList1;
	/**
	 * Only the source list that t selects is read: 1 reads ArrayList1, 3, 4 and 5 read the
	 * matching list, and 6 reads ArrayStoneList.
	 */
	private ArrayList<ShouYe.List3> ArrayList3;
	private ArrayList<ShouYe.List4> ArrayList4;
	private ArrayList<ShouYe.List5> ArrayList5;
	private ArrayList<LeiBie_QiYe.AdList> ArrayList;
	
	private ArrayList<StoneTypeBeans.AdList>  ArrayStoneList;
	
	
	/**
	 * Each setter stores its list, the page number matched against getPageNum, and the layout type
	 * t. It must run before onCreateView, which reads all three to build list.
	 */
	public void guanggaoStone(ArrayList<StoneTypeBeans.AdList> beans, int p, int type){
		this.ArrayStoneList  = beans;
		this.position = p;
		this.t = type;
		
	}
	public void guanggao1(ArrayList<ShouYe.List1> beans, int p, int type){
		this.ArrayList1  = beans;
		this.position = p;
		this.t = type;
	}
	public void guanggao3(ArrayList<ShouYe.List3> beans, int p, int type){
		this.ArrayList3 = beans;
		this.position = p;
		this.t = type;
	}
	public void guanggao4(ArrayList<ShouYe.List4> beans, int p, int type){
		this.ArrayList4  = beans;
		this.position = p;
		this.t = type;
	}
	public void guanggao5(ArrayList<ShouYe.List5> beans, int p, int type){
		this.ArrayList5 = beans;
		this.position = p;
		this.t = type;
	}
	
	/**
	 * Holds the entries for this page only; jiemianshuju fills it and initUI walks it.
	 */
	private ArrayList<SYBannerInfo> list = new ArrayList<SYBannerInfo>();
	private View mLayout;
	/**
	 * Despite their names, these hold one grid cell's height and width in pixels, set in
	 * onCreateView.
	 */
	private int screenHeight, screenWidth;
	private RelativeLayout mBannderLayout;
	/**
	 * Scratch fields overwritten for each entry in jiemianshuju; after the loop they hold the last
	 * matching entry's values.
	 */
	private int kuan,gao,weizhi,leibie;
	private int[] Spec = new int[2];
	private int position,t;
	private String lujinString;
	/**
	 * Each intent is built once in initUI and reused for every tap; putExtra replaces the same
	 * keys each time.
	 */
	private Intent putongIntent;
	private Intent renzhengIntent;
	private Intent ptwlIntent,rzwlIntent;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLayout = inflater.inflate(R.layout.fragment_sp_banner, container, false );
		// For example, on a 1080 px screen where 10 dp is 30 px, type 3 gives cells (1080-30)/3 =
		// 350 wide by (1080-30)/4 = 262 tall. Type 1 gives square 360 x 360 cells, and any other
		// type gives 360 wide by 270 tall.
		if(t==3){
			screenHeight = (MyUtils.getScreenWidth()-MyUtils.Dp2Px(10))/4;
			screenWidth = (MyUtils.getScreenWidth()-MyUtils.Dp2Px(10))/3;
		}else if(t==1){
			screenHeight = MyUtils.getScreenWidth()/3;
			screenWidth = MyUtils.getScreenWidth()/3;
		}else{
			screenHeight = MyUtils.getScreenWidth()/4;
			screenWidth = MyUtils.getScreenWidth()/3;
		}
		// list must be filled here, before initUI places images from it.
		jiemianshuju();
		return mLayout;
	}
	@Override
	public void initUI() {
		putongIntent = new Intent(getContext(), LongxingshicaiActivity.class);
		renzhengIntent = new Intent(getContext(), FragmentrezhengActivity.class);
		ptwlIntent = new Intent(getContext(), WuLiuPt.class);
		rzwlIntent = new Intent(getContext(), WuLiuRz.class);
		mBannderLayout = (RelativeLayout) mLayout.findViewById(R.id.rl_banner);
		
		for (int i = 0; i < list.size(); i++) {
			final String wangzhi = list.get(i).wangzhi;
			final int qiyeID = list.get(i).qiyeId;
			final int marketID = list.get(i).marketId;
			final int isRe = list.get(i).leibie;
			final int mtp = list.get(i).mtp;
			final int istj;
			// A market id above zero takes priority on tap, so isTj is only kept for that case and
			// is read as 0 otherwise.
			if (marketID>0) {
				istj = list.get(i).isTj;
			}else{
				istj = 0;
			}
			
			ImageView mbannerImage = new ImageView(getActivity());
			
			mbannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
			SYBannerInfo bannerInfo = list.get(i);
			Glide.with(getActivity()).load(list.get(i).imgId).placeholder(R.color.img_loading).placeholder(R.color.img_loading).into(mbannerImage);
			// Size and position are whole multiples of the cell. For example, an entry at pos 5
			// with w 2 and h 1 on 360 x 360 cells gets column 1 and row 1: margins of 360 and 360
			// and a 720 x 360 image.
			int width = bannerInfo.w * screenWidth;
			int height = bannerInfo.h * screenHeight;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
			// getlocation returns the shared field array, so its values are read here before the
			// next entry's call overwrites them.
			int[] Spec = getlocation(bannerInfo.pos);
			params.leftMargin = Spec[0] * screenWidth;
			params.topMargin = Spec[1] * screenHeight;
			mBannderLayout.addView(mbannerImage, params);
			
			
			//判断广告是热门还是普通,调用接口
			mbannerImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Taps are routed in order. A market id above zero opens ShiChangQiYe when
					// isTj is 1, otherwise ShiChangpPuTongQiYe, passing the market id under
					// "qiyeID". Failing that, a non-empty url opens WebUrlActivity. Otherwise
					// leibie 1 or 2 chooses which merchant request to post, and any other leibie
					// does nothing.
					if (marketID>0){
						if(istj==1){
							Intent intent1 = new Intent(getContext(), ShiChangQiYe.class) ;
					    	intent1.putExtra("qiyeID", ""+marketID);
					    	startActivity(intent1);
						}else{
							Intent intent1 = new Intent(getContext(), ShiChangpPuTongQiYe.class) ;
					    	intent1.putExtra("qiyeID", ""+marketID);
					    	startActivity(intent1);
						}
						
					}
					else if(!wangzhi.equals("")){
						Uri uri = Uri.parse("http://" + wangzhi);
						Intent intent1 = new Intent(getContext(), WebUrlActivity.class);
						intent1.putExtra("webtitle", "网页链接");
						intent1.putExtra("weburl", uri+"");
						startActivity(intent1);
					}
					else{
						if(isRe==1){
							// The certified branch posts merId, and the reply's merchantNm,
							// product and headPic fill the screen's extras.
							HashMap<String, String> map = MyUtils.getMap();
							map.put("merId", ""+qiyeID);
							HTTPUtils1.postVolley(getActivity(), Constans.RZshouyeURL, map, new VolleyListener() {
								@Override
								public void onResponse(String response) {
									// The reply can arrive after the fragment is detached, and
									// starting an activity then would throw.
									if (getActivity() == null) return;
									try {
										JSONObject object = new JSONObject(response);
										// If the request fails, the reply comes after the page is
										// left, state is false, or a field is missing, nothing
										// opens. Only mtp 2 (company page) and 4 (logistics page)
										// navigate.
										if(object.getBoolean("state")==true){
											if(mtp == 2){
												renzhengIntent.putExtra("renzhengqiye", object.getString("merchantNm"));
												renzhengIntent.putExtra("qiyeID", ""+qiyeID);
												renzhengIntent.putExtra("zhuying", object.getString("product"));
												renzhengIntent.putExtra("touxiang", object.getString("headPic"));
												startActivity(renzhengIntent);
											}else if(mtp == 4){
												rzwlIntent.putExtra("wlNm", object.getString("merchantNm"));
												rzwlIntent.putExtra("wlId", ""+qiyeID);
												startActivity(rzwlIntent);
											}
										}
									} catch (JSONException e) {
									}
								
								}
								@Override
								public void onErrorResponse(VolleyError error) {
									
								}
							});
	                    }else if(isRe==2){
	                    	// This branch posts the key merid and reads merNm instead of
	                    	// merchantNm. Otherwise it mirrors the certified branch, but uses
	                    	// putongIntent and ptwlIntent.
	                    	HashMap<String, String> map = MyUtils.getMap();
							map.put("merid", ""+qiyeID);
							HTTPUtils1.postVolley(getActivity(), Constans.jianlilianxiURL, map, new VolleyListener() {
								@Override
								public void onResponse(String response) {
									if (getActivity() == null) return;
									try {
										JSONObject object = new JSONObject(response);
										if(object.getBoolean("state")==true){
											if(mtp == 2){
												putongIntent.putExtra("putongqiye", object.getString("merNm"));
												putongIntent.putExtra("qiyeID", ""+qiyeID);
												putongIntent.putExtra("zhuying", object.getString("product"));
												putongIntent.putExtra("touxiang", object.getString("headPic"));
												startActivity(putongIntent);
											}else if(mtp == 4){
												ptwlIntent.putExtra("wlNm", object.getString("merNm"));
												ptwlIntent.putExtra("wlId", ""+qiyeID);
												startActivity(ptwlIntent);
											}
										}
									} catch (JSONException e) {
										// A parse failure or missing field is only logged, and
										// nothing opens.
										e.printStackTrace();
									}
								
								}
								@Override
								public void onErrorResponse(VolleyError error) {
									
								}
	                    	
						});
	                    }
						}
					
				}
			});
		}
		
	}

	/**
	 * Copies the entries of the list chosen by t whose page number equals position into list, in
	 * source order. A t of 2, or any value other than 1, 3, 4, 5 or 6, adds nothing. The five
	 * branches differ only in their source list.
	 */
	private void jiemianshuju(){
		if(t==1){
			for (int i = 0; i < ArrayList1.size(); i++) {
				if(ArrayList1.get(i).getPageNum() == position){
					kuan = ArrayList1.get(i).getWidthNum();
					gao = ArrayList1.get(i).getHeightNum();
					String wangzhi = ArrayList1.get(i).getUrl();
					int jianshangId = ArrayList1.get(i).getMarketId();
					int qiyeId = ArrayList1.get(i).getMerchantId();
					int mtp = ArrayList1.get(i).getMtp();
					int isTj ;
					// isTj is kept only for entries with a market id; the others store 0, matching
					// the check in initUI.
					if (jianshangId>0) {
						isTj = ArrayList1.get(i).getIsTj();
					}else{
						isTj = 0;
					}
					leibie = ArrayList1.get(i).getIsRz();
					// mbNum is either a single number or a comma-separated list, and only the
					// first number is kept: "5" gives 5 and "2,3,5,6" gives 2. An empty string
					// goes to the split branch, where parseInt throws NumberFormatException.
					String mbNum = ArrayList1.get(i).getMbNum();
					if(mbNum.length()==1){
						weizhi = Integer.parseInt(mbNum)	;
					}else{
						String[] s = mbNum.split(",");
						String anchor = s[0];
						weizhi = Integer.parseInt(anchor);
					}
					
					// The image path is the picture name prefixed with Constans.adlogourl; Glide
					// loads it in initUI.
					lujinString = Constans.adlogourl + ArrayList1.get(i).getPic();
					list.add(new SYBannerInfo(kuan, gao, weizhi, lujinString,wangzhi,qiyeId,leibie,jianshangId,isTj,mtp));
				}
			}
		 }else if(t==3){
			for (int i = 0; i < ArrayList3.size(); i++) {
				if(ArrayList3.get(i).getPageNum() == position){
					kuan = ArrayList3.get(i).getWidthNum();
					gao = ArrayList3.get(i).getHeightNum();
					String wangzhi = ArrayList3.get(i).getUrl();
					int qiyeId = ArrayList3.get(i).getMerchantId();
					int jianshangId = ArrayList3.get(i).getMarketId();
					int mtp = ArrayList3.get(i).getMtp();
					int isTj ;
					if (jianshangId>0) {
						isTj = ArrayList3.get(i).getIsTj();
					}else{
						isTj = 0;
					}
					leibie = ArrayList3.get(i).getIsRz();
					String mbNum = ArrayList3.get(i).getMbNum();
					if(mbNum.length()==1){
						weizhi = Integer.parseInt(mbNum)	;
					}else{
						String[] s = mbNum.split(",");
						String anchor = s[0];
						weizhi = Integer.parseInt(anchor);
					}
					
					lujinString = Constans.adlogourl + ArrayList3.get(i).getPic();
					
					list.add(new SYBannerInfo(kuan, gao, weizhi, lujinString,wangzhi,qiyeId,leibie,jianshangId,isTj,mtp));
				}
			} 
		 }else if(t==4){
			for (int i = 0; i < ArrayList4.size(); i++) {
				if(ArrayList4.get(i).getPageNum() == position){
					kuan = ArrayList4.get(i).getWidthNum();
					gao = ArrayList4.get(i).getHeightNum();
					String wangzhi = ArrayList4.get(i).getUrl();
					int qiyeId = ArrayList4.get(i).getMerchantId();
					int jianshangId = ArrayList4.get(i).getMarketId();
					int mtp = ArrayList4.get(i).getMtp();
					int isTj ;
					if (jianshangId>0) {
						isTj = ArrayList4.get(i).getIsTj();
					}else{
						isTj = 0;
					}
					leibie = ArrayList4.get(i).getIsRz();
					String mbNum = ArrayList4.get(i).getMbNum();
					if(mbNum.length()==1){
						weizhi = Integer.parseInt(mbNum)	;
					}else{
						String[] s = mbNum.split(",");
						String anchor = s[0];
						weizhi = Integer.parseInt(anchor);
					}
					
					lujinString = Constans.adlogourl + ArrayList4.get(i).getPic();
					
					list.add(new SYBannerInfo(kuan, gao, weizhi, lujinString,wangzhi,qiyeId,leibie,jianshangId,isTj,mtp));
				}
			}
		 }else if(t==5){
			for (int i = 0; i < ArrayList5.size(); i++) {
				if(ArrayList5.get(i).getPageNum() == position){
					kuan = ArrayList5.get(i).getWidthNum();
					gao = ArrayList5.get(i).getHeightNum();
					String wangzhi = ArrayList5.get(i).getUrl();
					int qiyeId = ArrayList5.get(i).getMerchantId();
					int jianshangId = ArrayList5.get(i).getMarketId();
					int mtp = ArrayList5.get(i).getMtp();
					int isTj ;
					if (jianshangId>0) {
						isTj = ArrayList5.get(i).getIsTj();
					}else{
						isTj = 0;
					}
					leibie = ArrayList5.get(i).getIsRz();
					String mbNum = ArrayList5.get(i).getMbNum();
					if(mbNum.length()==1){
						weizhi = Integer.parseInt(mbNum)	;
					}else{
						String[] s = mbNum.split(",");
						String anchor = s[0];
						weizhi = Integer.parseInt(anchor);
					}
					
					lujinString = Constans.adlogourl + ArrayList5.get(i).getPic();
					
					list.add(new SYBannerInfo(kuan, gao, weizhi, lujinString,wangzhi,qiyeId,leibie,jianshangId,isTj,mtp));
				}
			}
		 }else if(t==6){
			for (int i = 0; i < ArrayStoneList.size(); i++) {
				if(ArrayStoneList.get(i).getPageNum() == position){
					kuan = ArrayStoneList.get(i).getWidthNum();
					gao = ArrayStoneList.get(i).getHeightNum();
					String wangzhi = ArrayStoneList.get(i).getUrl();
					int qiyeId = ArrayStoneList.get(i).getMerchantId();
					int jianshangId = ArrayStoneList.get(i).getMarketId();
					int mtp = ArrayStoneList.get(i).getMtp();
					int isTj ;
					if (jianshangId>0) {
						isTj = ArrayStoneList.get(i).getIsTj();
					}else{
						isTj = 0;
					}
					leibie = ArrayStoneList.get(i).getIsRz();
					String mbNum = ArrayStoneList.get(i).getMbNum();
					if(mbNum.length()==1){
						weizhi = Integer.parseInt(mbNum)	;
					}else{
						String[] s = mbNum.split(",");
						String anchor = s[0];
						weizhi = Integer.parseInt(anchor);
					}
					
					lujinString = Constans.adlogourl + ArrayStoneList.get(i).getPic();
					
					list.add(new SYBannerInfo(kuan, gao, weizhi, lujinString,wangzhi,qiyeId,leibie,jianshangId,isTj,mtp));
				}
			}
		 }
	}
	
	/**广告位**/
	private int[] getlocation(int weizhi) {
		// Maps cell numbers 1–6 onto a grid of three columns and two rows, read left to right and
		// then top to bottom: 1–3 are row 0, columns 0–2, and 4–6 are row 1. Any other number
		// leaves Spec as the previous call left it, which is 0,0 before any call.
		switch (weizhi) {
		case 1:
			Spec[0] = 0;
			Spec[1] = 0;
			break;
		case 2:
			Spec[0] = 1;
			Spec[1] = 0;
			break;
		case 3:
			Spec[0] = 2;
			Spec[1] = 0;
			break;
		case 4:
			Spec[0] = 0;
			Spec[1] = 1;
			break;
		case 5:
			Spec[0] = 1;
			Spec[1] = 1;
			break;
		case 6:
			Spec[0] = 2;
			Spec[1] = 1;
			break;
		}
		return Spec;
	}

}
