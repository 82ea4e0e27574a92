/*
 * Shows a detail screen for one discounted listing whose id arrives as the "tejia" int extra.
 * onCreate styles the status bar, initUI binds the views, and initData posts the id to the
 * discount-detail endpoint. When the reply has a true state, its nested JSON strings are parsed
 * into other, pics and detail, and setData fills the banner, the prices and discount ratio, the
 * merchant block and the related-items list. detail stays null until that reply arrives, so
 * onClick ignores every button except favorite until then. The permission callback repeats the
 * share and dial actions once the requested permission is granted.
 */
package com.stone.activitysAndInnerFragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.sharesdk.tpl.ShareUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderView;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.putongqiye.LongxingshicaiActivity;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;
import com.stone.activitysAndInnerFragments.renzhengqiye.FragmentrezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.WuLiuRz;
import com.stone.bean.TejiaXiangqingBean;
import com.stone.conversion.MyConversitionActivity;
import com.stone.localHistory.LocalHistoryDBHelper;
import com.stone.menu.LoginActivity;
import com.stone.picture.ImagePagerActivitymingcheng;
import com.stone.urtils.BoDaDialog;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyListView;
import com.stone.urtils.MyTextView;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.MainActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特价详情
 */

@SuppressWarnings("deprecation")
public class TejiaActivity extends Activity implements View.OnClickListener {

	private ConvenientBanner banner;
	private TextView tvTitle, tvPrice, tvPanme, tvGuige, tvKucun;
	private TextView tvOprice, tvZhekou;
	private MyTextView tvContent;
	private TextView tvTime, tvName, tvZhuying, tvDizhi;
	private ImageView imgLogo, imgRz;
	private PopupWindow popupWindow;
	private File file;
	private MyListView gridView;
	/**
	 * Starts false for each new activity instance and is changed only by the favorite branch after
	 * a confirmed login, so the first confirmed tap always takes the add path.
	 */
	private boolean isFavorite;
	private ImageView imgSc;
	/**
	 * Share image URL chosen in setData: the first picture's small image, or a fixed merchant-head
	 * path when there are no pictures. It is null until setData runs.
	 */
	private String fenxiangtupianString;
	private RelativeLayout qyClick;
	private TextView tvClicks;
	/**
	 * Replaced as a whole list when the detail reply is parsed, then read by position in the
	 * related-item click handler.
	 */
	private ArrayList<TejiaXiangqingBean.OtherList> other = new ArrayList();
	private ArrayList<TejiaXiangqingBean.PicList> pics = new ArrayList();
	/**
	 * Full banner URLs, cleared and rebuilt on each setData so a second call does not duplicate
	 * pages.
	 */
	private ArrayList<String> bannerImages = new ArrayList<String>();//banner图片集合
	/**
	 * Null until a successful detail reply; the onClick guard and the merchant-block listener
	 * depend on it.
	 */
	private TejiaXiangqingBean.TejiaXiangqingBean_Detail detail;
	private BoDaDialog boDaDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置状态栏透明
		try {
			setTranslucentStatus();
		} catch (Exception e) {

		}
		setContentView(R.layout.activity_tejia);
		// initUI must run first, because the network reply leads to setData, which writes into the
		// views bound here.
		this.initUI();
		this.initData();
	}

	private void initUI() {
		this.findViewById(R.id.rl_fanhui).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// When the screen was opened with a "panduan" extra, MainActivity is
						// started with "panduan" set to "1" before finishing. onBackPressed does
						// the same.
						if (getIntent().getStringExtra("panduan") != null) {
							Intent intent = new Intent(TejiaActivity.this,
									MainActivity.class);
							intent.putExtra("panduan", "1");
							startActivity(intent);
						}
						finish();
					}
				});
		banner =(ConvenientBanner) findViewById(R.id.top_banner);
		// Integer math multiplies before dividing, so a 1080 px wide screen gives a 720 px tall
		// banner.
		banner.getLayoutParams().height= MyUtils.getScreenWidth()*2/3;
		tvTitle = (TextView) this.findViewById(R.id.tv_rz_title);
		tvPrice = (TextView) this.findViewById(R.id.tv_price);
		tvPanme = (TextView) this.findViewById(R.id.tv_pname);
		tvGuige = (TextView) this.findViewById(R.id.tv_guige);
		tvKucun = (TextView) this.findViewById(R.id.tv_kucun);
		tvOprice = (TextView) this.findViewById(R.id.tv_oprice);
		tvZhekou = (TextView) this.findViewById(R.id.tv_zhekou);
		tvContent = (MyTextView) this.findViewById(R.id.tv_content);
		tvTime = (TextView) this.findViewById(R.id.tv_addtime);
		qyClick = (RelativeLayout) findViewById(R.id.rl_qiye_click);
		this.findViewById(R.id.goto_dianpu).setOnClickListener(this);
		this.findViewById(R.id.goto_liaotian).setOnClickListener(this);
		this.findViewById(R.id.goto_shouchang).setOnClickListener(this);
		this.findViewById(R.id.goto_bohao).setOnClickListener(this);
		this.findViewById(R.id.rl_rz_fenxiang).setOnClickListener(this);
		imgSc = (ImageView) findViewById(R.id.imgsc);
		tvName = (TextView) findViewById(R.id.enterprise_name);
		tvZhuying = (TextView) findViewById(R.id.enterprise_prodcut);
		imgLogo = (ImageView) findViewById(R.id.enterprise_image);

		tvDizhi = (TextView) this.findViewById(R.id.iv_tejia_dizhi);
		imgRz = (ImageView) findViewById(R.id.enterprise_name_ico);
		gridView = (MyListView) this.findViewById(R.id.gridview_tejia);
		tvClicks=(TextView) findViewById(R.id.tv_lls);
		boDaDialog=new BoDaDialog(this);
	}

	private void initData() {
		HashMap<String, String> params = MyUtils.getMap();
		// A missing extra sends id "0"; the int is turned into a string for the form map.
		params.put("id", getIntent().getIntExtra("tejia", 0) + "");
		HTTPUtils1.postVolley(this, Constans.queryWebAppDiscountDetail,
				params, new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {

					}

					@Override
					public void onResponse(String s) {
						TejiaXiangqingBean bean = JSON.parseObject(s,
								TejiaXiangqingBean.class);
						// otherList and picList come back as JSON strings inside the reply, so
						// each is parsed a second time with a TypeReference into a typed list.
						if (bean.getState()) {
							other = JSON
									.parseObject(
											bean.getOtherList(),
											new TypeReference<ArrayList<TejiaXiangqingBean.OtherList>>() {
											});
							pics = JSON
									.parseObject(
											bean.getPicList(),
											new TypeReference<ArrayList<TejiaXiangqingBean.PicList>>() {
											});
							detail = bean.getDetail();
							// setData is called only after all three fields are assigned, because
							// it reads each of them.
							setData();
						}
					}
				});
	}

	private void setData() {
		// The reply can arrive after the user has left; updating a finishing activity is skipped.
		if (TejiaActivity.this.isFinishing()) {
			return;
		}
		// 行为统计
		new LocalHistoryDBHelper(
				TejiaActivity.this.getApplicationContext())
				.insertHistoryData(0, 5,
						getIntent().getIntExtra("tejia", 0),
						detail.getPname(), 0);

		bannerImages.clear();
		// Each URL is Constans.discount followed by the picture path, so a path "a.jpg" becomes
		// discount + "a.jpg".
		if(pics !=null && pics.size()>0){
			for (int i = 0; i < pics.size(); i++) {
				bannerImages.add(Constans.discount + pics.get(i).getPic());
			}
			fenxiangtupianString = Constans.discount + pics.get(0).getSmallPic();
		}else{
			fenxiangtupianString =Constans.merchantheadurl + "2015-09/qywbj.png";
		}
		//自定义你的Holder，实现更多复杂的界面，不一定是图片翻页，其他任何控件翻页亦可。
		banner.setPages(
				new CBViewHolderCreator<NetworkImageHolderView>() {
					@Override
					public NetworkImageHolderView createHolder() {
						return new NetworkImageHolderView();
					}
				}, bannerImages)
				.setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
				.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
		// Builds the viewer URL arrays again from pics on each tap. originalPic is allocated only
		// when pics is non-empty, and slots for pictures without an original path stay null. The
		// tapped page becomes image_index.
		banner.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				String[] picUrls=new String[pics.size()];
				String[] originalPic = pics.size() > 0 ? new String[pics.size()] : null;
				for (int p = 0; p < pics.size(); p++) {
					picUrls[p] =Constans.discount + pics.get(p).getPic();
					if(!TextUtils.isEmpty(pics.get(p).getOriginalPic())){
						originalPic[p] =Constans.discount  + pics.get(p).getOriginalPic();
					}
				}
				Intent intent = new Intent(TejiaActivity.this, ImagePagerActivitymingcheng.class);
				intent.putExtra("image_urls", picUrls);
				intent.putExtra("image_index", position);

				if(originalPic!=null){
					intent.putExtra("originalPic_urls", originalPic);
				}
				startActivity(intent);
			}
		});

		//banner设置方法全部调用完毕时最后调用
		if (!banner.isTurning())
			banner.startTurning(5000);

		tvTitle.setText(detail.getPname());
		tvPanme.setText(detail.getPname());
		tvPrice.setText("¥" + detail.getPrice());
		// The comparison is between strings, so "50" and "50.0" count as different and go to the
		// else branch, where 50 / 50 * 10 shows "≈ 10.0折".
		if (TextUtils.isEmpty(detail.getOprice())
				|| detail.getOprice().equals(detail.getPrice())) {
			tvZhekou.setText("无折扣");
			tvZhekou.setVisibility(View.GONE);
			// In the no-discount case, the original-price line shows the current price without
			// strikethrough.
			tvOprice.setText(Html.fromHtml("/" + detail.getUnit()
					+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;原价:¥" + detail.getPrice()
					+ "/"+detail.getUnit()));
		} else {
			// This branch needs both getOprice() and getPrice() to be numeric strings. Decimal
			// values such as "12.5" are accepted.
			tvZhekou.setVisibility(View.VISIBLE);
			tvOprice.setText(Html.fromHtml("/" + detail.getUnit()
					+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;原价:¥<s>"
					+ detail.getOprice() + "</s>/"+detail.getUnit()));
			// 算折扣
			float oldPrice = Float.parseFloat(detail.getOprice());
			float newPrice = Float.parseFloat(detail.getPrice());
			// Ratio is new over old times ten, formatted to one decimal: 12.5 against 25 gives "≈
			// 5.0折". A zero price shows the unit instead.
			if (newPrice != 0) {
				DecimalFormat decimalFormat = new DecimalFormat(
						"0.0");
				tvZhekou.setText("≈ "
						+ decimalFormat
								.format(newPrice / oldPrice * 10)
						+ "折");// 折扣
			} else {
				tvZhekou.setText("/" + detail.getUnit());
			}
		}
		tvKucun.setText(detail.getInventory());
		tvGuige.setText(detail.getModeSize());
		// Any exception while building the date text is swallowed, leaving the view's previous
		// text.
		try {
			tvTime.setText("发布：" + detail.getAddDate());
		} catch (Exception e) {}
		tvClicks.setText("浏览量 " + detail.getClicks());
		if (!TextUtils.isEmpty(detail.getRemo())) {
			tvContent.setText(detail.getRemo());
		} else {
			tvContent.setText("暂无");
		}
		tvName.setText(detail.getMerchantNm());
		// Only isRz 1 shows the badge. Other values use INVISIBLE, which keeps the badge's space
		// in the layout.
		if (detail.getIsRz() == 1) {
			imgRz.setVisibility(View.VISIBLE);
			imgRz.setImageResource(R.drawable.rzqiye);
		} else {
			imgRz.setVisibility(View.INVISIBLE);
		}
		tvZhuying.setText("主营:" + detail.getProduct());
		tvDizhi.setText(detail.getProvince() + "-" + detail.getCity() + "-"
				+ detail.getArea());
		// Without a head picture a bundled drawable is shown; otherwise Glide loads
		// merchantheadurl plus the path and shows a loading colour meanwhile.
		if(TextUtils.isEmpty(detail.getHeadPic())){
			imgLogo.setImageResource(R.drawable.qiyetuxiang);
		}else{
			Glide.with(TejiaActivity.this).load(Constans.merchantheadurl + detail.getHeadPic())
					.placeholder(R.color.img_loading)
					.into(imgLogo);
		}

		// With no related items, no adapter or click listener is set, so the list stays empty.
		if (other != null && other.size() > 0) {
			GridAdapter adapter = new GridAdapter(other);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					// Logs the tapped item, opens a fresh instance of this screen for its id, and
					// finishes this one, so hopping between related items does not stack screens.
					MyUtils.setDisscountBigData(
							TejiaActivity.this,other.get(i).getId(),other.get(i).getPname(),"特价~详情","",
							other.get(i).getProvince(),other.get(i).getCity(),other.get(i).getArea()
					);
					startActivity(new Intent(TejiaActivity.this,TejiaActivity.class)
							.putExtra("tejia",other.get(i).getId()));
					finish();
				}
			});
		}
		// The listener is attached only here, after detail exists. tp 3 needs a nonzero marketId
		// and picks the target by isTj 1 or 2. tp 2 and tp 4 pick by isRz 1 or 2, and logistics
		// targets get "wlId" instead of "qiyeID". Any other tp, isTj or isRz value triggers only
		// the stats call or nothing.
		qyClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (detail.getTp() == 3){//市场
					if(detail.getMarketId()!=0){
						MyUtils.setShangjiaBigData(
								TejiaActivity.this, detail.getMarketId(), detail.getMerchantNm(), "特价~详情", "",
								detail.getPname(), detail.getProvince(), detail.getCity(), detail.getProvince(), "");

						if (detail.getIsTj()==1){
							Intent intent = new Intent(TejiaActivity.this,
									ShiChangQiYe.class);
							intent.putExtra("qiyeID", detail.getMarketId()+"");
							startActivity(intent);
						}
						if (detail.getIsTj()==2){
							Intent intent = new Intent(TejiaActivity.this,
									ShiChangpPuTongQiYe.class);
							intent.putExtra("qiyeID", detail.getMarketId()+"");
							startActivity(intent);
						}
					}
				}else if(detail.getTp()==2){//企业
					MyUtils.setEnterpriseBigData(
							TejiaActivity.this, detail.getMerchantId(), detail.getMerchantNm(), "特价~详情", "",
							detail.getPname(), detail.getProvince(), detail.getCity(), detail.getProvince());
					if (detail.getIsRz() == 1) {// 认证企业
						Intent intent = new Intent(TejiaActivity.this,
								FragmentrezhengActivity.class);
						intent.putExtra("qiyeID", detail.getMerchantId()+"");
						startActivity(intent);
					}
					if (detail.getIsRz() == 2) {// 普通企业
						Intent intent = new Intent(TejiaActivity.this,
								LongxingshicaiActivity.class);
						intent.putExtra("qiyeID", detail.getMerchantId()+"");
						startActivity(intent);
					}
				}else if(detail.getTp()==4) {// 物流查看企业详情
					MyUtils.setEnterpriseBigData(
							TejiaActivity.this, detail.getMerchantId(), detail.getMerchantNm(), "特价~详情", "",
							detail.getPname(), detail.getProvince(), detail.getCity(), detail.getProvince());
					if (detail.getIsRz() == 1) {// 认证物流
						Intent intent = new Intent(TejiaActivity.this,
								WuLiuRz.class);
						intent.putExtra("wlId", detail.getMerchantId()+"");
						startActivity(intent);
					}if (detail.getIsRz() == 2) {// 普通物流
						Intent intent = new Intent(TejiaActivity.this,
								WuLiuPt.class);
						intent.putExtra("wlId", detail.getMerchantId()+"");
						startActivity(intent);
					}
				}
			}
		});
	}

	private void setTranslucentStatus() {
		// The translucent flag and tint manager are applied only on KitKat and later; older
		// versions keep the default status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window win = getWindow();
			// 透明状态栏
			win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			// 激活状态栏设置
			tintManager.setStatusBarTintEnabled(true);
			// 设置一个颜色给系统栏
			tintManager.setStatusBarTintResource(R.color.top_bar);
		}
	}

	@Override
	public void onBackPressed() {
		if (getIntent().getStringExtra("panduan") != null) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("panduan", "1");
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onClick(View view) {
		// Favorite uses the intent id, not detail, so it is the only button allowed before the
		// reply arrives.
		if (detail == null && view.getId() != R.id.goto_shouchang) {
			return;
		}
		switch (view.getId()) {
		case R.id.goto_dianpu:// 查看店铺
			// Every branch first drops taps that CommonUtils reports as a fast repeat.
			if(CommonUtils.isFastDoubleClick()){
				return;
			}
			if (detail.getTp() == 3){//市场
				if(detail.getMarketId()!=0){
					MyUtils.setShangjiaBigData(
							TejiaActivity.this, detail.getMarketId(), detail.getMerchantNm(), "特价~详情", "",
							detail.getPname(), detail.getProvince(), detail.getCity(), detail.getProvince(), "");
					// Navigation is delegated to startActivityWithParams with a type code equal to
					// tp, the id as a string, and isTj or isRz. Only the enterprise case passes
					// templateId; the others pass 0.
					MyUtils.startActivityWithParams(TejiaActivity.this, 3, detail.getMarketId()+"",detail.getIsTj(), 0);
				}
			}else if(detail.getTp()==2){//企业
				MyUtils.setEnterpriseBigData(
						TejiaActivity.this, detail.getMerchantId(), detail.getMerchantNm(), "特价~详情", "",
						detail.getPname(), detail.getProvince(), detail.getCity(), detail.getProvince());
				MyUtils.startActivityWithParams(TejiaActivity.this, 2,detail.getMerchantId()+"",detail.getIsRz(), detail.getTemplateId());
			}else if(detail.getTp()==4){//物流
				MyUtils.setWuliuBigData(
						TejiaActivity.this, detail.getMerchantId(), detail.getMerchantNm(), "特价~详情", "",
						detail.getPname(), detail.getProvince(), detail.getCity(), detail.getProvince());
				MyUtils.startActivityWithParams(TejiaActivity.this, 4, detail.getMerchantId()+"",detail.getIsRz(), 0);
			}
			break;
		case R.id.goto_liaotian:// 和商家聊天
			if(CommonUtils.isFastDoubleClick()){
				return;
			}
			//判断是否具有在线客服
			if(detail.getTp() == 3 && detail.getMerchantId()==0){
				ToastUtils.showCustomToast(this ,"该用户暂未开通此功能!");
			}else{
				HashMap<String, String> params = MyUtils.getMap();
				params.put("token", SPrefUtils.getToken());
				// Confirms login with the stored token. A true state opens chat; a false one shows
				// a toast and opens LoginActivity. A malformed reply is only printed.
				HTTPUtils1.postVolley(this, Constans.islogin,params, new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {}
					@Override
					public void onResponse(String s) {
						try {
							if (new JSONObject(s).getBoolean("state")) {
								// Market chats pass the market name, marketId and tpId 3; every
								// other tp uses the merchant name and tpId 2.
								if (detail.getTp() == 3) {//市场
									startActivity(new Intent(TejiaActivity.this,
											MyConversitionActivity.class)
											.putExtra("imgUrl", TextUtils.isEmpty(detail.getHeadPic())?"":Constans.merchantheadurl+detail.getHeadPic())
											.putExtra("nameStr", detail.getMarketNm())
											.putExtra("qiyeID", detail.getMerchantId()+"")
											.putExtra("tpId", 3)
											.putExtra("marketId", detail.getMarketId()));
								}else{//企业
									startActivity(new Intent(TejiaActivity.this,
											MyConversitionActivity.class)
											.putExtra("imgUrl", TextUtils.isEmpty(detail.getHeadPic())?"":Constans.merchantheadurl+detail.getHeadPic())
											.putExtra("nameStr", detail.getMerchantNm())
											.putExtra("qiyeID", detail.getMerchantId()+"")
											.putExtra("tpId", 2));
								}
							} else {
								ToastUtils.showCustomToast(TejiaActivity.this, "请先登录");
								startActivity(new Intent(TejiaActivity.this,LoginActivity.class));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
			break;
		case R.id.goto_shouchang:// 收藏
			if(CommonUtils.isFastDoubleClick()){
				return;
			}
			// Each tap asks the server whether the user is logged in before toggling the favorite.
			HashMap<String, String> params = MyUtils.getMap();
			params.put("token", SPrefUtils.getToken());
			HTTPUtils1.postVolley(this, Constans.islogin,
					params, new VolleyListener() {
						@Override
						public void onErrorResponse(
								VolleyError volleyError) {

						}
						@Override
						public void onResponse(String s) {
							try {
								if (new JSONObject(s)
										.getBoolean("state")) {
									// The flag and icon flip before the add or delete call, so the
									// next confirmed tap takes the opposite action.
									if (!isFavorite) {
										imgSc.setImageResource(R.drawable.shoucanglv);
										isFavorite = true;
										MyUtils.addFavorites(getIntent()
												.getIntExtra("tejia", 0), 5, TejiaActivity.this);
									} else {
										isFavorite = false;
										imgSc.setImageResource(R.drawable.n_favorites);
										MyUtils.deleteFavorites(
												getIntent().getIntExtra(
														"tejia", 0), 5,
												TejiaActivity.this);
									}
								} else {// 失败
									startActivity(new Intent(
											TejiaActivity.this,
											LoginActivity.class));
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						}
					});
			break;
		case R.id.rl_rz_fenxiang:// 分享
			if(CommonUtils.isFastDoubleClick()){
				return;
			}
			// Request code 3 links this storage request to the share path in
			// onRequestPermissionsResult. When the permission is missing, sharing happens only
			// from that callback.
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
			}else{
				// The share text joins spec, stock and price; the link appends the intent id to
				// queryWebDiscountDetail.
				ShareUtils.newinstance(this, fenxiangtupianString,
						"规格："+detail.getModeSize()+"库存："+detail.getInventory()+"价格："+ detail.getPrice(), detail.getPname(),
						Constans.queryWebDiscountDetail + "?id="
								+ getIntent().getIntExtra("tejia", 0)).initShare();
			}
			break;
		case R.id.goto_bohao:// 拨号
			if(CommonUtils.isFastDoubleClick()){
				return;
			}
			//判断是否此企业有电话号码
			if(!TextUtils.isEmpty(detail.getTel())){
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
				}else{
					boDaDialog.ShouJiBoHao(detail.getTel());
				}
			}else{
				ToastUtils.showCustomToast(this,"暂未设置电话号码");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Both codes reach here only from buttons that passed the detail guard, so detail is set.
		// Code 1 checks the phone number again before dialing.
		if (requestCode==3){
			if(MyUtils.verifyPermissions(grantResults)){
				ShareUtils.newinstance(this, fenxiangtupianString,
						"规格："+detail.getModeSize()+"库存："+detail.getInventory()+"价格："+ detail.getPrice(), detail.getPname(),
						Constans.queryWebDiscountDetail + "?id="
								+ getIntent().getIntExtra("tejia", 0)).initShare();
			}else {
				ToastUtils.showCustomToast(this,"请打开存储权限");
			}
		}
		if (requestCode==1){
			if (MyUtils.verifyPermissions(grantResults)) {
				if(!TextUtils.isEmpty(detail.getTel()))
					boDaDialog.ShouJiBoHao(detail.getTel());
			} else {
				ToastUtils.showCustomToast(this,"请打开电话权限");
			}
		}
	}

	/**
	 * Wraps the list given at construction. getItem returns null and getItemId returns 0, so the
	 * click handler reads the activity's other list by position instead.
	 */
	class GridAdapter extends BaseAdapter {
		private ArrayList<TejiaXiangqingBean.OtherList> otherList;

		GridAdapter(ArrayList<TejiaXiangqingBean.OtherList> otherList) {
			this.otherList = otherList;
		}

		@Override
		public int getCount() {
			return otherList.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// Reuses the recycled row when there is one and inflates without a parent otherwise.
			// Child views are fetched through MyUtils.getViewFromVH.
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.item_tejia_details_grid, null);
			}
			ImageView ivItem = MyUtils.getViewFromVH(view, R.id.ima_gv_details);
			TextView tvName = MyUtils.getViewFromVH(view, R.id.tv_name);
			TextView tvPrice = MyUtils.getViewFromVH(view, R.id.tv_price);
			TextView tvGuige = MyUtils.getViewFromVH(view, R.id.tv_guige);
			TextView tvOld = MyUtils.getViewFromVH(view, R.id.tv_yuanjia);
			TextView tvZhekou = MyUtils.getViewFromVH(view, R.id.tv_zhekou);
			TextView tv_area = MyUtils.getViewFromVH(view, R.id.tv_area);
			TextView tvTime = MyUtils.getViewFromVH(view, R.id.tv_addtime);
			Glide.with(TejiaActivity.this).load(Constans.discount + otherList.get(i).getSmallPic())
					.placeholder(R.color.img_loading)
					.into(ivItem);
			tvName.setText(otherList.get(i).getPname());
			try {
				tvTime.setText("发布：" + otherList.get(i).getAddDate());
			} catch (Exception e) {
			}
			// Uses the same string-equality test as the header. In this branch the struck-through
			// "original" price is the current price.
			if (TextUtils.isEmpty(otherList.get(i).getOprice())
					|| otherList.get(i).getOprice()
							.equals(otherList.get(i).getPrice())) {
				tvZhekou.setText("无折扣");
				tvZhekou.setVisibility(View.GONE);
				tvPrice.setText("¥" + otherList.get(i).getPrice());
				tvOld.setText(Html.fromHtml("原价：¥<s>"
						+ otherList.get(i).getPrice() + "</s>"));
				// The field named for specs receives the merchant name in both branches.
				tvGuige.setText(otherList.get(i).getMerchantNm());
			} else {
				tvZhekou.setVisibility(View.VISIBLE);
				tvPrice.setText("¥" + otherList.get(i).getPrice());
				tvOld.setText(Html.fromHtml("原价：¥<s>"
						+ otherList.get(i).getOprice() + "</s>"));
				tvGuige.setText(otherList.get(i).getMerchantNm());
				// 算折扣
				float oldPrice = Float.parseFloat(otherList.get(i).getOprice());
				float newPrice = Float.parseFloat(otherList.get(i).getPrice());
				// Same 折 arithmetic as the header: price 45 against original 50 gives "≈ 9.0折".
				// Both strings must parse as numbers.
				if (newPrice != 0) {
					DecimalFormat decimalFormat = new DecimalFormat("0.0");
					tvZhekou.setText("≈ "
							+ decimalFormat
									.format(newPrice / oldPrice * 10)
							+ "折");// 折扣
				} else {
					tvZhekou.setText("/" + otherList.get(i).getUnit());
				}
			}
			// The area field shows the province only.
			tv_area.setText(otherList.get(i).getProvince());
			return view;
		}
	}

}
