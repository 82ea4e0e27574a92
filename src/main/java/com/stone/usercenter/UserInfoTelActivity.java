/*
 * Shows the signed-in user's contact records (mobile, phone, address) from the server as a list,
 * and lets the user add or edit them in UserInfoAddTelActivity or delete one by long-pressing it
 * and confirming. getData posts the token, refills the shared tellists list and installs a new
 * TypeAdapter. onActivityResult calls getData again whenever the add/edit screen returns. Stored
 * ints in SPrefUtils ("isLianxi", "qyLianxi", "isDelete") decide whether add, edit and delete are
 * allowed; otherwise an upgrade or customer-service dialog is shown. The delete dialog is built
 * once in isDialog and reconfigured by every DeleteDialog call.
 */
package com.stone.usercenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.UserCenterUserInfo;
import com.stone.bean.UserCenterUserInfo.tellist;
import com.stone.menu.LoginActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.KefuDialog;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机/电话/地址管理
 */
public class UserInfoTelActivity extends BaseActvity implements OnClickListener {
	private TextView tv_title;
	private View headView;
	private ListView listview;
	private ShengJiDialog shengJiDialog;
	/**
	 * Backing list for TypeAdapter, also read by the add-limit check in onClick and changed by the
	 * delete callback, so an index here must match the row the adapter drew.
	 */
	private ArrayList<tellist> tellists = new ArrayList<UserCenterUserInfo.tellist>();
	private TypeAdapter typeAdapter;
	/**
	 * Stays null unless the launching intent carries a non-empty "tpid" extra.
	 */
	private String tpId;
	/**
	 * Created once by isDialog; DeleteDialog replaces its button listeners before each show.
	 */
	private Dialog dialog;// 删除Dialog
	private TextView sfbhTv;// 提示标题
	private TextView dhhmTv;// 提示内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A failure while tinting the status bar is swallowed so the screen still opens.
		try {
			setTranslucentStatus();
		} catch (Exception e) {
		}
		setContentView(R.layout.activity_usercenter_tellist);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		if (!TextUtils.isEmpty(getIntent().getStringExtra("tpid")))
			tpId = getIntent().getStringExtra("tpid");
		initUI();
		shengJiDialog = new ShengJiDialog(UserInfoTelActivity.this);
	}

	private void setTranslucentStatus() {
		// 更改状态栏背景
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);
		}
	}

	private void initUI() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("手机/电话/地址管理");
		headView = getLayoutInflater().inflate(R.layout.usercenterhead, null);
		((TextView) headView.findViewById(R.id.tv_usercenter_add)).setText("添加手机/电话/地址");
		headView.findViewById(R.id.rl_usercenter_add).setOnClickListener(this);
		((TextView) headView.findViewById(R.id.tv_usercenter_shuoming)).setText(Html.fromHtml("提示：长按信息可删除记录，客服热线：400-000-0000！"));
		listview = (ListView) findViewById(R.id.xitong_listview);
		// The header is added before getData can call setAdapter, as older ListView versions
		// require.
		listview.addHeaderView(headView);
		getData();
		// Builds the delete dialog up front so that sfbhTv and dhhmTv are set before any long
		// press can reach DeleteDialog.
		isDialog();
	}

	/**
	 * 列表
	 */
	public void getData() {
		// The token is added to the common parameter map from MyUtils.getMap().
		HashMap<String, String> params = MyUtils.getMap();
		params.put("token", SPrefUtils.getToken());
		HTTPUtils1.postVolley(UserInfoTelActivity.this, Constans.queryWebUserTelList, params, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}

			@Override
			public void onResponse(String response) {
				// Clearing first keeps repeated refreshes from duplicating rows. The list is
				// cleared even when state is false, and the adapter is told.
				tellists.clear();
				if (typeAdapter != null)
					typeAdapter.notifyDataSetChanged();
				// The tellist field is itself a JSON string, so it is parsed a second time into
				// typed records.
				final UserCenterUserInfo userInfo = JSON.parseObject(response, UserCenterUserInfo.class);
				 ArrayList<tellist> telLists = JSON.parseObject(userInfo.getTellist(),
				 new TypeReference<ArrayList<UserCenterUserInfo.tellist>>() {
				 });
				// On success the list is refilled and a fresh adapter is set on every refresh,
				// rather than reusing the old one.
				if (userInfo.isState()) {
					tellists.addAll(telLists);
					typeAdapter = new TypeAdapter();
					listview.setAdapter(typeAdapter);
				} else {
					// A login-required message opens LoginActivity and closes this screen; the
					// message toast is still shown afterwards.
					if (userInfo.getMsg().equals("请先登录系统")) {
						startActivity(new Intent(UserInfoTelActivity.this, LoginActivity.class));
						finish();
					}
					ToastUtils.showCustomToast(UserInfoTelActivity.this, userInfo.getMsg().toString());
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.rl_usercenter_add:
			// An isLianxi of -1 means restricted: only the first record may be added. Otherwise
			// qyLianxi decides: 0 allows unlimited adds, a positive value caps the count, and a
			// missing value (-1) always falls through to the upgrade dialog. Example: qyLianxi 3
			// with 3 records gives 3 < 3 false, so the dialog is shown.
			if (SPrefUtils.getInt("isLianxi", 0) != -1) {
				if (SPrefUtils.getInt("qyLianxi", -1) == 0) {
					// The request code is 1, but onActivityResult ignores it and simply reloads.
					startActivityForResult(new Intent(this, UserInfoAddTelActivity.class), 1);
					return;
				}
				if (SPrefUtils.getInt("qyLianxi", -1) > 0) {
					if (tellists.size() < SPrefUtils.getInt("qyLianxi", -1)) {
						startActivityForResult(new Intent(this, UserInfoAddTelActivity.class), 1);
						return;
					}
				}
				shengJiDialog.VipDialog("联系个数已超出限制范围," + "<" + "font color='#cc3333'>" + "<" + "b>" + "是否升级" + "<" + "/b>" + "<" + "/font>"
						+ "?", 1);
			} else {
				if (tellists.size() == 0) {
					startActivityForResult(new Intent(this, UserInfoAddTelActivity.class), 1);
				} else {
					new KefuDialog(UserInfoTelActivity.this, "暂无修改权限,请联系客服", false);
				}
			}
			break;
		}
	}

	public void isDialog() {
		dialog = new Dialog(UserInfoTelActivity.this, R.style.mydlgstyle);
		final View view = LayoutInflater.from(UserInfoTelActivity.this).inflate(R.layout.alert_dialog, null);
		sfbhTv = (TextView) view.findViewById(R.id.dangedaohang);
		dhhmTv = (TextView) view.findViewById(R.id.dangedaohang_neirong);// 电话文本内容
		dialog.setContentView(view);
	}

	/**
	 * postion is the index used for local removal, and the int tpId parameter (not the String
	 * field) is the server id sent as "id".
	 */
	public void DeleteDialog(final int postion, final int tpId) {
		sfbhTv.setText("提示:用户操作提醒？");
		dhhmTv.setGravity(Gravity.CENTER);
		dhhmTv.setText(Html.fromHtml("删除电话：" + "<" + "font color=#cc3333" + ">" + "<" + "b>" + "是否删除" + "</b>" + "<"
				+ "/font>"));
		// The listener is re-registered on each call so that its closure captures the current
		// position and id.
		dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> params = MyUtils.getMap();
				params.put("token", SPrefUtils.getToken());
				params.put("id", tpId + "");
				HTTPUtils1.postVolley(UserInfoTelActivity.this, Constans.deleteWebUserTelList, params, new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
					@Override
					public void onResponse(String s) {
						if (s != null) {
							JSONObject json;
							try {
								json = new JSONObject(s);
								ToastUtils.showCustomToast(UserInfoTelActivity.this, String.valueOf(json.get("msg")));
								// On success the row is removed by index without refetching, which
								// relies on tellists being unchanged since the dialog opened.
								if (json.getBoolean("state")) {
									tellists.remove(postion);
									typeAdapter.notifyDataSetChanged();
								} else if (json.getString("msg").equals("请先登录系统")) {
									startActivity(new Intent(UserInfoTelActivity.this, LoginActivity.class));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
				// The dialog closes as soon as the request is sent, before any response arrives.
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing is harmless because DeleteDialog sets the text again before the next
				// show.
				dhhmTv.setText("");
				dialog.dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {

			}
		});
		dialog.show();
	}

	/**
	 * Inflates a new row on every getView call without reusing convertView, and reads tellists
	 * directly by position.
	 */
	class TypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return tellists.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup container) {
			convertView = getLayoutInflater().inflate(R.layout.item_usercenter_tellist, null);
			TextView is_mobile = (TextView) MyUtils.getViewFromVH(convertView, R.id.is_mobile);
			TextView is_tel = (TextView) MyUtils.getViewFromVH(convertView, R.id.is_tel);
			TextView is_address = (TextView) MyUtils.getViewFromVH(convertView, R.id.is_address);
			TextView is_tel_NO = (TextView) MyUtils.getViewFromVH(convertView, R.id.is_tel_NO);
			LinearLayout is_tel_clicks = (LinearLayout) MyUtils.getViewFromVH(convertView, R.id.is_tel_clicks);
			is_tel_NO.setText("排序：" + tellists.get(position).getStep());
			is_mobile.setText("手机：" + tellists.get(position).getMobile());
			is_tel.setText("电话：" + tellists.get(position).getTel());
			is_address.setText("地址：" + tellists.get(position).getAddress());
			is_tel_clicks.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					// An isDelete value of -1 (also the default when unset) means no delete
					// permission, so the upgrade dialog opens with mode 2.
					if (SPrefUtils.getInt("isDelete", -1) != -1) {
						DeleteDialog(position, tellists.get(position).getId() );
					} else {
						shengJiDialog.VipDialog(
								"暂无此" + "<" + "font color='#cc3333'>" + "<" + "b>" + "删除权限" + "<" + "/b>" + "<" + "/font>" + ",是否升级!", 2);
					}
					// Returning true consumes the long press, so the click (edit) listener does
					// not also fire.
					return true;
				}
			});
			is_tel_clicks.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (SPrefUtils.getInt("isLianxi", 0) != -1) {
						Intent intent = new Intent(UserInfoTelActivity.this, UserInfoAddTelActivity.class);
						// Numeric fields are turned into strings with + "", which is the form the
						// edit screen receives them in.
						intent.putExtra("id", tellists.get(position).getId() + "");
						intent.putExtra("mobile", tellists.get(position).getMobile());
						intent.putExtra("tel", tellists.get(position).getTel() + "");
						intent.putExtra("address", tellists.get(position).getAddress());
						intent.putExtra("step", tellists.get(position).getStep() + "");
						intent.putExtra("latitude", tellists.get(position).getLatitude());
						intent.putExtra("longitude", tellists.get(position).getLongitude());
						startActivityForResult(intent, 1);
					} else {
						new KefuDialog(UserInfoTelActivity.this, "暂无修改权限,请联系客服", false);
					}
				}
			});
			return convertView;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads for every result, including a cancelled add or edit, so the list always reflects
		// the server.
		getData();
	}
}
