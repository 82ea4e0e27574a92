/*
 * Restores a saved session by sending stored login details to the server and copying the reply
 * into SPrefUtils preferences. autoLogin picks one of two requests: a platform login built from
 * the stored ptId, ptTp and memberNo when ptLogin is set, or otherwise a credential login with
 * TelOrNo and the stored pwd. Both response handlers write largely the same set of user, merchant,
 * permission and market keys, and both set the shared static isLogin flag that the method returns.
 * A successful credential login stores ptLogin and ptId, so later calls take the platform branch
 * instead.
 */
package com.stone.urtils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.InfoBeans;
import com.stone.bean.UserLoginJson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoLogin {
	
	/**
	 * Shared across calls and written only by the two response listeners; it starts as false, so
	 * it stays false until a response handler sets it.
	 */
	private static boolean isLogin ;
	/**
	 * Returns the value isLogin holds at the moment each return statement runs, not a value
	 * computed from the request just sent; the listeners update the flag when their responses are
	 * handled.
	 */
	public static boolean autoLogin(Context context){
		// With no saved login, no request is made and the current isLogin value is returned at the
		// end.
		if (SPrefUtils.getBoolean("isLogin", false)) {
			// ptLogin is true only after an earlier successful credential login in this class, or
			// if another part of the app sets it.
			if (SPrefUtils.getBoolean("ptLogin", false)) {
				// The parameters go through MyPostUtil, while the credential branch below builds a
				// plain map for HTTPUtils1. Each branch has its own request helper and response
				// shape.
				MyPostUtil util = MyUtils.creat();
				util.pS("ptId", SPrefUtils.getString("ptId", ""));
				util.pS("ptTp", SPrefUtils.getString("ptTp", ""));
				util.pS("memberNo", SPrefUtils.getString("memberNo", ""));
				util.pS("platform", "android");
				util.pS("isVision", "1");
				// The arguments after the listener are request code 1, the context and false; the
				// listener receives the request code alongside the JSON.
				util.post(Constans.ptloginURL, new MyPostUtil.OnJsonResultListener(){
                    @Override
                    public void returnJsonResult(String json, int requestCode) {
                        InfoBeans bean = JSON.parseObject(json, InfoBeans.class);
                        // marketList arrives as a JSON string inside the response, so it is parsed
                        // a second time into a typed list. This happens before the state check, so
                        // it runs for failed replies too.
                        ArrayList<InfoBeans.MarketList> marketLists = JSON.parseObject(bean.getMarketList(), new TypeReference<ArrayList<InfoBeans.MarketList>>() {

                        });
                        // On success every user field is overwritten from the bean. On failure
                        // only isLogin, token and usrTel are reset, and the other stored keys keep
                        // their old values.
                        if (bean.isState()) {
                            SPrefUtils.setString("usrTel", bean.getUsrTel());
                            SPrefUtils.setString("token", bean.getToken());
                            SPrefUtils.setInt("usrId", bean.getUsrId());
                            bean.getUsrId();
                            SPrefUtils.setString("usrNo", bean.getUsrNo());
                            SPrefUtils.setString("usrHead", bean.getUsrHead());
                            SPrefUtils.setString("usrName", bean.getUsrName());
                            SPrefUtils.setString("usrBgPic", bean.getUsrBgPic());
                            SPrefUtils.setString("serviceTel", bean.getServiceTel());
                            SPrefUtils.setInt("isSh", bean.getIsSh());
                            SPrefUtils.setInt("isLianxi", bean.getIsLianxi());
                            SPrefUtils.setString("license", bean.getLicense());
                            SPrefUtils.setString("identity1",bean.getIdentity1());
                            SPrefUtils.setString("identity2", bean.getIdentity2());
                            SPrefUtils.setString("evalid", bean.getEvalid());
                            SPrefUtils.setInt("messageBadge", bean.getMessageBadge());
                            SPrefUtils.setInt("messageBadge", bean.getMessageBadge());
                            SPrefUtils.setString("isLoginType", bean.getIsLoginType());
                            SPrefUtils.setInt("appTemplate", bean.getAppTemplate());
                            // The merchant type is stored under the key "tp", the same key the
                            // credential branch fills from usrTp. Readers of "tp" see either
                            // source.
                            SPrefUtils.setInt("tp", bean.getMerchantTp());

                            SPrefUtils.setString("imName", bean.getImName());
                            SPrefUtils.setString("imPwd", bean.getImPwd());
                            SPrefUtils.setInt("video", bean.getVideo());
                            SPrefUtils.setInt("isChongfa", bean.getIsChongfa());
                            SPrefUtils.setInt("qyTejia", bean.getQyTejia());
                            SPrefUtils.setInt("qzPic", bean.getQzPic());

                            // Merchant details depend on merchantTp. For example, merchantTp 3
                            // writes all five merchant keys plus MarketCount, merchantTp 4 writes
                            // the five keys but not MarketCount, and merchantTp 5 writes none of
                            // them. Keys that are skipped keep whatever an earlier login stored.
                            if (bean.getMerchantTp() != 5) {
                                SPrefUtils.setInt("merchantID", bean.getMerchantID());
                                SPrefUtils.setString("merchantNm", bean.getMerchantNm());
                                SPrefUtils.setString("product", bean.getProduct());
                                SPrefUtils.setString("headpic", bean.getHeadpic());
                                SPrefUtils.setInt("isRz", bean.getIsRz());
                                if (bean.getMerchantTp() != 4) {
                                    SPrefUtils.setInt("MarketCount", bean.getMarketCount());
                                }
                            }
                            SPrefUtils.setString("tips", bean.getTips());
                            SPrefUtils.setInt("qyBanner", bean.getQyBanner());
                            SPrefUtils.setInt("qyDingwei", bean.getQyDingwei());
                            SPrefUtils.setInt("allType", bean.getAllType());
                            SPrefUtils.setInt("qyLianxi", bean.getQyLianxi());
                            SPrefUtils.setInt("qyBancaifenlei", bean.getQyBancaifenlei());
                            SPrefUtils.setInt("qyBancai", bean.getQyBancai());
                            SPrefUtils.setInt("qyChanpin", bean.getQyChanpin());
                            SPrefUtils.setInt("qyXiangcefenlei", bean.getQyXiangcefenlei());

                            SPrefUtils.setInt("qyXiangce", bean.getQyXiangce());
                            SPrefUtils.setInt("mdCount", bean.getMdCount());
                            SPrefUtils.setInt("mdBannerpt", bean.getMdBannerpt());
                            SPrefUtils.setInt("mdLianxipt", bean.getMdLianxipt());
                            SPrefUtils.setInt("mdChanpinpt", bean.getMdChanpinpt());
                            SPrefUtils.setInt("mdTujipt", bean.getMdTujipt());
                            SPrefUtils.setInt("mdBannerrz", bean.getMdBannerrz());
                            SPrefUtils.setInt("mdLianxirz", bean.getMdLianxirz());
                            SPrefUtils.setInt("mdChanpinrz", bean.getMdChanpinrz());
                            SPrefUtils.setInt("mdTujirz", bean.getMdTujirz());
                            SPrefUtils.setInt("wlFuwu", bean.getWlFuwu());
                            SPrefUtils.setInt("wlLuxian", bean.getWlLuxian());
                            SPrefUtils.setInt("isDelete", bean.getIsDelete());
                            SPrefUtils.setInt("qyJingzhuang", bean.getQyJingzhuang());

                            // Only the first market in the list is kept. An empty or missing list
                            // leaves the previous marketId, isTj and marketNm in place.
                            if (marketLists != null && marketLists.size() > 0) {
                                SPrefUtils.setInt("marketId", marketLists.get(0).getMarketId());
                                SPrefUtils.setInt("isTj", marketLists.get(0).getIsTj());
                                SPrefUtils.setString("marketNm", marketLists.get(0).getMarketNm());
                            }
                            isLogin = true;
                        } else {
                            // Clearing isLogin makes the next autoLogin call skip both requests at
                            // the check above.
                            SPrefUtils.setBoolean("isLogin", false);
                            SPrefUtils.setString("token", "");
                            SPrefUtils.setString("usrTel", "");
                            isLogin = false;
                        }

                    }
				}, 1,context,false);
				return isLogin;
			}
			// The credential branch posts TelOrNo and the stored pwd through MD5.hex_md5, together
			// with the same isVision and platform values as the platform branch.
			HashMap<String, String> map = MyUtils.getMap();
			map.put("TelOrNo", SPrefUtils.getString("TelOrNo", ""));
			map.put("pwd", MD5.hex_md5(SPrefUtils.getString("pwd", "")));
			map.put("isVision", "1");
			map.put("platform", "android");
			HTTPUtils1.postVolley(context, Constans.loginURL, map,new VolleyListener(){

				// Network errors change nothing: preferences and isLogin keep their previous
				// values.
				@Override
				public void onErrorResponse(VolleyError volleyError) {
				}
				@Override
				public void onResponse(String response) {
					try {
						JSONObject jsonObject;
						// org.json getters throw JSONException when a key is missing or has the
						// wrong type. A reply that lacks any key read below stops the writes
						// partway: keys already written stay, and isLogin is not set to true.
						jsonObject = new JSONObject(response);
					    boolean state = jsonObject.getBoolean("state");
						if (state) {	
							// Setting ptLogin and storing ptId and ptTp here is what lets the next
							// call use the platform request instead of resending the password.
							SPrefUtils.setBoolean("ptLogin", true);
							SPrefUtils.setBoolean("isLogin", true);
							SPrefUtils.setString("ptId", jsonObject.getString("ptId"));
							// ptTp arrives as a number but is stored as a string, for example 2
							// becomes "2", because the platform branch reads it back with
							// getString.
							SPrefUtils.setString("ptTp",jsonObject.getInt("ptTp")+"");
							SPrefUtils.setString("token", jsonObject.getString("token"));
							SPrefUtils.setString("usrTel", jsonObject.getString("usrTel"));
							SPrefUtils.setInt("isSh", jsonObject.getInt("isSh"));
							
							SPrefUtils.setString("ptTp", jsonObject.getInt("ptTp") + "");
							SPrefUtils.setInt("usrId", jsonObject.getInt("usrId"));
							jsonObject.getInt("usrId");
							SPrefUtils.setString("usrNo", jsonObject.getString("usrNo"));
							SPrefUtils.setString("usrBgPic", jsonObject.getString("usrBgPic"));
							SPrefUtils.setString("usrHead", jsonObject.getString("usrHead"));
							SPrefUtils.setString("usrName", jsonObject.getString("usrName"));
							SPrefUtils.setString("isLoginType", jsonObject.getString("isLoginType"));
							SPrefUtils.setInt("messageBadge", jsonObject.getInt("messageBadge"));
							SPrefUtils.setString("serviceTel", jsonObject.getString("serviceTel"));

							// The server sends these keys as ImName and ImPwd, while the platform
							// branch reads them from the bean as imName and imPwd. Both store them
							// under the same lower-case preference keys.
							SPrefUtils.setString("imName", jsonObject.getString("ImName"));
							SPrefUtils.setString("imPwd", jsonObject.getString("ImPwd"));
							SPrefUtils.setInt("tp", jsonObject.getInt("usrTp"));
							SPrefUtils.setInt("video", jsonObject.getInt("video"));
							SPrefUtils.setInt("isChongfa", jsonObject.getInt("isChongfa"));
							SPrefUtils.setInt("qyTejia", jsonObject.getInt("qyTejia"));
							SPrefUtils.setInt("qzPic", jsonObject.getInt("qzPic"));
							SPrefUtils.setInt("appTemplate", jsonObject.getInt("appTemplate"));
							// The same merchant-type rule as the platform branch, keyed on usrTp
							// here: 5 skips the merchant keys, and 4 keeps them but skips
							// MarketCount.
							if (jsonObject.getInt("usrTp") != 5) {
								SPrefUtils.setInt("merchantID", jsonObject.getInt("merchantID"));
								SPrefUtils.setString("merchantNm", jsonObject.getString("merchantNm"));
								SPrefUtils.setString("product", jsonObject.getString("product"));
								SPrefUtils.setString("headpic", jsonObject.getString("headpic"));
								SPrefUtils.setInt("isRz", jsonObject.getInt("isRz"));
								if (jsonObject.getInt("usrTp") != 4) {
									SPrefUtils.setInt("MarketCount", jsonObject.getInt("MarketCount"));
								}
							}
							SPrefUtils.setString("tips", jsonObject.getString("tips"));
							SPrefUtils.setInt("qyBanner", jsonObject.getInt("qyBanner"));
							SPrefUtils.setInt("qyDingwei", jsonObject.getInt("qyDingwei"));
							SPrefUtils.setInt("qyJingzhuang", jsonObject.getInt("qyJingzhuang"));
							SPrefUtils.setInt("allType", jsonObject.getInt("allType"));
							SPrefUtils.setInt("qyLianxi", jsonObject.getInt("qyLianxi"));
							SPrefUtils.setInt("isLianxi", jsonObject.getInt("isLianxi"));
							SPrefUtils.setInt("qyBancaifenlei", jsonObject.getInt("qyBancaifenlei"));
							SPrefUtils.setInt("qyBancai", jsonObject.getInt("qyBancai"));
							SPrefUtils.setInt("qyChanpin", jsonObject.getInt("qyChanpin"));
							SPrefUtils.setInt("qyXiangcefenlei", jsonObject.getInt("qyXiangcefenlei"));
							SPrefUtils.setInt("qyXiangce", jsonObject.getInt("qyXiangce"));
							SPrefUtils.setInt("mdCount", jsonObject.getInt("mdCount"));
				    		SPrefUtils.setInt("mdBannerpt", jsonObject.getInt("mdBannerpt"));
				    		SPrefUtils.setInt("mdLianxipt", jsonObject.getInt("mdLianxipt"));
				    		SPrefUtils.setInt("mdChanpinpt", jsonObject.getInt("mdChanpinpt"));
				    		SPrefUtils.setInt("mdTujipt", jsonObject.getInt("mdTujipt"));
				    		SPrefUtils.setInt("mdBannerrz", jsonObject.getInt("mdBannerrz"));
				    		SPrefUtils.setInt("mdLianxirz", jsonObject.getInt("mdLianxirz"));
				    		SPrefUtils.setInt("mdChanpinrz", jsonObject.getInt("mdChanpinrz"));
				    		SPrefUtils.setInt("mdTujirz", jsonObject.getInt("mdTujirz"));
				    		SPrefUtils.setInt("wlFuwu", jsonObject.getInt("wlFuwu"));
				    		SPrefUtils.setInt("wlLuxian", jsonObject.getInt("wlLuxian"));
							SPrefUtils.setInt("isDelete", jsonObject.getInt("isDelete"));
							SPrefUtils.setString("license", jsonObject.getString("license"));
							SPrefUtils.setString("identity1", jsonObject.getString("identity1"));
							SPrefUtils.setString("identity2", jsonObject.getString("identity2"));

                            // The response is parsed again with fastjson only to reach the nested
                            // marketList string, which the org.json reads above do not unpack. The
                            // state has already been checked, so the repeated getState check here
                            // normally passes.
                            UserLoginJson bean = JSON.parseObject(response, UserLoginJson.class);
                            if (bean.getState()) {
                                ArrayList<UserLoginJson.MarketList> marketLists = JSON.parseObject(bean.getMarketList(), new TypeReference<ArrayList<UserLoginJson.MarketList>>() {

                                });

                                // As in the platform branch, only the first market is stored, and
                                // an empty list leaves the earlier market keys unchanged.
                                if (marketLists != null && marketLists.size() > 0) {
                                    SPrefUtils.setInt("marketId", marketLists.get(0).getMarketId());
                                    SPrefUtils.setInt("isTj", marketLists.get(0).getIsTj());
                                    SPrefUtils.setString("marketNm", marketLists.get(0).getMarketNm());
                                }
                            }
							isLogin = true;

                        } else {
                            // A false state clears only the login flag, token and phone number,
                            // matching the platform branch's failure handling.
                            SPrefUtils.setBoolean("isLogin", false);
                            SPrefUtils.setString("token", "");
                            SPrefUtils.setString("usrTel", "");
                            isLogin = false;
                        }
					} catch (JSONException e) {
						// The exception is only printed, so a malformed reply leaves isLogin at
						// its previous value.
						e.printStackTrace();
					}

				}});
			// This return and the platform one above read isLogin right after the request call, so
			// the result reflects whatever the listener has set by then.
			return isLogin;
		}
		return isLogin;
	}
}
