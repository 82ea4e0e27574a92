/*
 * Acts as a short-lived routing screen shown when a push notification is tapped: it reads the
 * notification payload from the launching intent, parses the nested extras JSON, and opens a
 * screen chosen by the extras field tpNm. Before routing it writes the "jpush" preference flag,
 * which StoneApplication's lifecycle callback reads to skip one advertisement when the app comes
 * forward. Detail-screen intents get the NEW_TASK flag and, when isAppOnForeground finds no
 * running task rooted at MainActivity, the extra panduan="tongzhi". A JSONException while parsing
 * is logged and the activity finishes.
 */
package com.stone.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.stone.activitysAndInnerFragments.TejiaActivity;
import com.stone.activitysAndInnerFragments.ZhanHuiJuTi;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.activitysAndInnerFragments.putongqiye.LongxingshicaiActivity;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;
import com.stone.activitysAndInnerFragments.renzhengqiye.FragmentrezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.WuLiuRz;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.community.TopicDetailsActivity;
import com.stone.menu.WebUrlActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.SPrefUtils;
import com.seldalix.MainActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光用户点击打开了通知，每次极光推送过来的消息，都在这里判断
 */
public class OpenClickActivity extends Activity {
    private static final String TAG = "OpenClickActivity";
    /**
     * Empty view set as the content so the activity has a window while it routes; nothing here
     * writes text into it.
     */
    private TextView mTextView;

    /**
     * Top-level payload keys; the value under n_extras is itself a JSON string and is parsed a
     * second time in handleOpenClick.
     */
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    // 通知标题
    private static final String KEY_TITLE = "n_title";
    // 通知内容
    private static final String KEY_CONTENT = "n_content";
    // 额外字段
    private static final String KEY_EXTRAS = "n_extras";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routing runs directly from onCreate; every path past the empty-payload check calls
        // finish(), so the screen is only briefly shown.
        mTextView = new TextView(this);
        setContentView(mTextView);
        handleOpenClick();
    }

    private void handleOpenClick() {
        Log.d(TAG, "用户点击打开了通知");
        String inAppMsg = null;
        // The payload is first taken from the intent's data URI as a string; only when that is
        // absent or empty is the JMessageExtra string extra tried.
        if (getIntent().getData() != null) {
            inAppMsg = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(inAppMsg)&&getIntent().getExtras() != null) {
            inAppMsg = getIntent().getExtras().getString("JMessageExtra");
        }
        // With no payload from either source the method returns without starting a screen and
        // without calling finish().
        if (TextUtils.isEmpty(inAppMsg)) {
            return;
        }
        try {
            // Set before parsing, so even a payload that later fails still marks this launch as
            // coming from a notification; StoneApplication skips the advertisement while this flag
            // is non-empty and then clears it.
            SPrefUtils.setString("jpush", "jpush");
            JSONObject inAppMsgJson = new JSONObject(inAppMsg);
            String  msgID = inAppMsgJson.optString(KEY_MSGID);
            int pushSdkType = inAppMsgJson.optInt(KEY_WHICH_PUSH_SDK);
            // optString yields an empty string when n_extras is absent, and new JSONObject("")
            // then throws JSONException, which ends in the catch below.
            String extras = inAppMsgJson.optString(KEY_EXTRAS);

            JSONObject extrasJson = new JSONObject(extras);
            // getString throws JSONException when tpNm is missing; a value matching none of the
            // branches falls through to the MainActivity default.
            String tpNm = extrasJson.getString("tpNm");
            if (tpNm.equals("企业")){
                Intent intent = new Intent();
                // isRz==1 picks a screen by templateId (1 versus any other value); any other isRz
                // goes to LongxingshicaiActivity. getInt throws when the key is absent.
                if (extrasJson.getInt("isRz")==1){
                    if (extrasJson.getInt("templateId")==1){
                        intent=new Intent(this, MarblerezhengActivity.class);
                    }else {
                        intent=new Intent(this, FragmentrezhengActivity.class);
                    }
                    // getString throws for a missing key, so id and merchantNm must both be
                    // present to reach startActivity; the id travels as the string extra qiyeID.
                    if (extrasJson.getString("id")!=null&&extrasJson.getString("merchantNm")!=null){
                        intent.putExtra("qiyeID",extrasJson.getString("id"));
                    }
                }else {
                    intent =new Intent(this, LongxingshicaiActivity.class);
                    if (extrasJson.getString("id")!=null&&extrasJson.getString("merchantNm")!=null){
                        intent.putExtra("qiyeID",extrasJson.getString("id"));
                    }
                }
                // panduan=tongzhi tells the target screen that no running task has MainActivity as
                // its root.
                if (isAppOnForeground(MainActivity.class)==false){
                    intent.putExtra("panduan", "tongzhi");
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }else if (tpNm.equals("板材")){
                Intent intent = new Intent(this, StoneDescribeActivity.class);
                if (extrasJson.getString("id")!=null){
                    // id must be a decimal integer string: for example "12" sets both the shared
                    // Constans.mPid and the int extra pid to 12.
                    Constans.mPid=Integer.parseInt(extrasJson.getString("id"));
                    intent.putExtra("pid",Integer.parseInt(extrasJson.getString("id")));
                    if (isAppOnForeground(MainActivity.class)==false){
                        Log.e("isAppOnForeground","false");
                        intent.putExtra("panduan", "tongzhi");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }else if (tpNm.equals("物流")){
                Intent intent = new Intent();
                // isRz==1 opens WuLiuRz, anything else WuLiuPt; the id is passed as the string
                // extra wlId.
                if (extrasJson.getInt("isRz")==1){
                    intent=new Intent(this, WuLiuRz.class);
                }else {
                    intent=new Intent(this, WuLiuPt.class);
                }
                if (extrasJson.getString("id")!=null&&extrasJson.getString("merchantNm")!=null){
                    intent.putExtra("wlId",extrasJson.getString("id"));
                }
                if (isAppOnForeground(MainActivity.class)==false){
                    intent.putExtra("panduan", "tongzhi");
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }else if (tpNm.equals("市场")){
                Intent intent = new Intent(this, XiangXiShiChang.class);
                if (extrasJson.getString("id")!=null){
                    // The market id is passed as the string extra shichangid.
                    intent.putExtra("shichangid",extrasJson.getString("id"));
                    if (isAppOnForeground(MainActivity.class)==false){
                        intent.putExtra("panduan", "tongzhi");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }else if (tpNm.equals("市场商家")){
                Intent intent=new Intent();
                // isTj 1 opens ShiChangQiYe and 2 opens ShiChangpPuTongQiYe; any other value
                // leaves the intent without a component, so the check below skips startActivity
                // and only finish() runs.
                if (extrasJson.getInt("isTj")==1){
                    intent =new Intent(this, ShiChangQiYe.class);
                }else if (extrasJson.getInt("isTj")==2){
                    intent =new Intent(this, ShiChangpPuTongQiYe.class);
                }
                if (intent.getComponent()!=null&&extrasJson.getString("id")!=null){
                    intent.putExtra("qiyeID",extrasJson.getString("id"));
                    if (isAppOnForeground(MainActivity.class)==false){
                        intent.putExtra("panduan", "tongzhi");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }else if (tpNm.equals("展会")){
                Intent intent = new Intent(this,ZhanHuiJuTi.class);
                if (extrasJson.getString("id")!=null){
                    // The exhibition id is passed as the string extra zhanhuiID.
                    intent.putExtra("zhanhuiID",extrasJson.getString("id"));
                    if (isAppOnForeground(MainActivity.class)==false){
                        intent.putExtra("panduan", "tongzhi");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }else if (tpNm.equals("话题")){
                    Intent intent = new Intent(this, TopicDetailsActivity.class);
                    // Unlike the string ids above, the topic id is read with getInt and passed as
                    // an int extra, together with an empty search string.
                    intent.putExtra("topicId",extrasJson.getInt("id"));
                    intent.putExtra("search","");
                    if (isAppOnForeground(MainActivity.class)==false){
                        intent.putExtra("panduan", "tongzhi");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
            }else if (tpNm.equals("特价")){
                    Intent intent = new Intent(this, TejiaActivity.class);
                    // The id is read as an int and passed under the key tejia.
                    intent.putExtra("tejia",extrasJson.getInt("id"));
                    if (isAppOnForeground(MainActivity.class)==false){
                        intent.putExtra("panduan", "tongzhi");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
            }else if (tpNm.equals("版本更新")){
                // The isurl value is handed to whatever app handles ACTION_VIEW for that URI; no
                // panduan extra is added on this path.
                Uri uri = Uri.parse(extrasJson.getString("isurl"));
                // 建立Intent对象 传入uri
                Intent intent=new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }else if (tpNm.equals("网页")||tpNm.equals("系统")||tpNm.equals("动态")){
                Uri uri = Uri.parse(  "http://"+ extrasJson.getString("url"));
                Intent intent=new Intent(this, WebUrlActivity.class);
                intent.putExtra("webtitle",extrasJson.getString("title"));
                intent.putExtra("weburl",uri+"");
                if (isAppOnForeground(MainActivity.class)==false){
                    intent.putExtra("panduan", "tongzhi");
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }else{
                // Default for an unrecognised tpNm: opens MainActivity with panduan set to "1" and
                // without the NEW_TASK flag.
                Intent intent = new Intent(this, MainActivity.class);
                //以上的tpNm如果有变动，都默认跳转到首页
                intent.putExtra("panduan","1");
                startActivity(intent);
            }
            // Closes this routing screen after dispatch, including when a branch's conditions
            // skipped startActivity.
            finish();
        } catch (JSONException e) {
            // Missing keys or malformed JSON anywhere above end here; the activity finishes
            // without navigating.
            Log.w(TAG, "parse notification error");
            finish();
        }
    }

    /**
     * Returns true only when className resolves to a component and one of at most 10 tasks from
     * getRunningTasks has that component as its base activity; if resolution fails it returns
     * false without querying tasks.
     */
    private boolean isAppOnForeground(Class className) {
        boolean found = false;
        Intent intent = new Intent(this, className);
        //resolveActivity方法是根据Intent对组件－activity的搜索过程
        ComponentName component = intent.resolveActivity(getPackageManager());
        if (component != null) {
            // "activity" is the system service name for ActivityManager.
            ActivityManager activityManager = (ActivityManager) this.getSystemService("activity");
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(10);
            //遍历任务栈，查找以该activity为根的任务
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (task.baseActivity.equals(component)) {
                    //找到之后，返回true
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * 第三方推送的类型，比如华为等
     */
    private String getPushSDKName(byte b) {
        // Maps the numeric code to a name: 1 through 6 and 8 have their own names, while 0, 7 and
        // every other value keep the default "jpush".
        String pushSdkName = "jpush";
        switch (b) {
            case 1:
                pushSdkName = "xiaomi";
                break;
            case 2:
                pushSdkName = "huawei";
                break;
            case 3:
                pushSdkName = "meizu";
                break;
            case 4:
                pushSdkName = "oppo";
                break;
            case 5:
                pushSdkName = "vivo";
                break;
            case 6:
                pushSdkName = "asus";
                break;
            case 8:
                pushSdkName = "fcm";
                break;
            default:
                break;
        }
        return pushSdkName;
    }

}
