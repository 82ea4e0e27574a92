/*
 * Static helpers for the app. They cover dp and screen sizes, text and phone-number filters, date
 * formatting, shrinking images for upload, distance and coordinate maths, opening shop pages, and
 * posting to the server for favourites, follows and click statistics. The helpers that read
 * context throw NullPointerException until initUtils has set it. The server posts go through
 * HTTPUtils1.postVolley with maps built here: favourite and follow calls show the reply's msg as a
 * toast, while statistics calls ignore the reply.
 */
package com.stone.urtils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.SparseArray;
import android.view.View;

import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.putongqiye.LongxingshicaiActivity;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.putongqiye.UserPtPagerActivity;
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;
import com.stone.activitysAndInnerFragments.renzhengqiye.FragmentrezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.WuLiuRz;
import com.stone.app.StoneApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App-wide helpers. initUtils must run first (StoneApplication.onCreate), because the screen,
 * version and network helpers read the application context kept here.
 */
public class MyUtils {
    /**
     * Holds the application object, so it lives as long as the process and ties no activity down.
     */
    private static Context context;

    public static void initUtils(StoneApplication app) {
        context = app;
    }

    /** A new empty parameter map (raw, so callers may hold it with any key and value types). */
    @SuppressWarnings("rawtypes")
    public static HashMap getMap() {
        return new HashMap();
    }

    public static MyPostUtil creat() {
        return new MyPostUtil();
    }

    public static int Dp2Px(float dp) {
        // Adding 0.5 rounds to the nearest pixel instead of truncating: 10 dp at density 2.75 is
        // 27.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int Px2Dp(int px) {
        // The same rounding the other way: 28 px at density 2.75 is about 10.18, which becomes 10.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        // Looks up the system's status_bar_height dimension by name; the result is 0 when that
        // resource is absent.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Tall displays (18.6:9 and longer). */
    public static boolean isFullScreen() {
        // Height over width from the display metrics: in portrait 2340/1080 = 2.17 counts, while
        // 1920/1080 = 1.78 does not. In landscape the ratio is below 1, so this is false.
        return (float) getScreenHeight() / getScreenWidth() > 1.86f;
    }

    /** Near-square displays, as on an unfolded foldable. */
    public static boolean isFoldable() {
        // Longer side over shorter side, so orientation does not matter; e.g. 2208/1768 = 1.25 is
        // under 1.5.
        float ratio = (float) Math.max(getScreenHeight(), getScreenWidth()) / Math.min(getScreenHeight(), getScreenWidth());
        return ratio < 1.5f;
    }

    public static boolean verifyPermissions(int[] grantResults) {
        // An empty result array counts as not granted.
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Finds a child of an item view, caching the lookups on the item view itself. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T getViewFromVH(View view, int id) {
        // The cache sits in the item view's tag under util_vh, so it lives as long as that item
        // view and each id is looked up once. An id that is not found caches null and is searched
        // again on the next call.
        SparseArray<View> holder = (SparseArray<View>) view.getTag(R.id.util_vh);
        if (holder == null) {
            holder = new SparseArray<View>();
            view.setTag(R.id.util_vh, holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        // Unchecked cast: the caller's expected type is not verified here, so a wrong type fails
        // with ClassCastException at the call site.
        return (T) child;
    }

    public static String getAppVersionName() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null version name or a missing package both give an empty string rather than null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Request signature for a value: MD5 of the value followed by the key sent at start-up. */
    public static String getAppKey(String value) {
        // The key is appended after the value before hashing, so the receiver can recompute the
        // same hex digest from the value.
        return MD5.hex_md5(value + Constans.androidKey);
    }

    /** The digits of a phone string, e.g. "0592-123 4567" gives "05921234567". */
    public static String getNumbers(String tel) {
        // Keeps ASCII digits only; null gives an empty string.
        return tel == null ? "" : tel.replaceAll("[^0-9]", "");
    }

    /** Phone numbers (mobile or landline) found in a text, in order of appearance. */
    public static List<String> getNumber(String content) {
        List<String> list = new ArrayList<String>();
        if (content == null) {
            return list;
        }
        // Three alternatives are tried at each position. The first is an 11-digit mobile number
        // starting with 1 then 3-9. The second is 0 plus 2-3 digits, an optional dash and 7-8
        // digits. The third is 400 numbers grouped 3-3-4 with optional dashes. For example, "call
        // 13812345678" yields "13812345678".
        Matcher m = Pattern.compile("1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}|400-?\\d{3}-?\\d{4}").matcher(content);
        while (m.find()) {
            list.add(m.group());
        }
        return list;
    }

    public static boolean isMobile(String tel) {
        // matches requires the whole string to be the number, so surrounding spaces or a country
        // prefix fail.
        return tel != null && tel.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmptyString(String s) {
        // A string of only whitespace counts as empty.
        return s == null || s.trim().length() == 0;
    }

    public static String getSysTime() {
        // A new SimpleDateFormat on each call, because that class is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String getDateToStr1(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    private static Date parseTime(String time) {
        // Tried longest first, because parse need not consume the whole string: "yyyy-MM-dd" alone
        // would accept a full timestamp and drop its time. A string matching none of the patterns
        // gives null.
        String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String f : formats) {
            try {
                return new SimpleDateFormat(f, Locale.CHINA).parse(time);
            } catch (ParseException e) {
            }
        }
        return null;
    }

    /** Relative post time: 刚刚, n分钟前, n小时前, n天前 (under a week), else the date. */
    public static String formatTime2(String time) {
        // Null or unparsable input is returned unchanged.
        Date date = time == null ? null : parseTime(time);
        if (date == null) {
            return time;
        }
        // Seconds elapsed; a time in the future makes this negative and lands in the first branch.
        long diff = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            // Integer division floors, so 150 s gives 150/60 = 2 minutes.
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 7 * 86400) {
            // Covers 1 to 6 whole days; 7 days or more show the date instead.
            return diff / 86400 + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** Whole days from now until the given "yyyy-MM-dd HH:mm" time; negative once it has passed. */
    public static long countTimeForDay(String time) {
        Date date = parseTime(time);
        if (date == null) {
            // An unparsable time also gives -1, the same value as a time one day past.
            return -1;
        }
        // floorDiv rounds toward negative infinity, so a time 12 hours past gives -1 rather than
        // 0, and one 36 hours ahead gives 1.
        return Math.floorDiv(date.getTime() - System.currentTimeMillis(), 24L * 3600 * 1000);
    }

    /** 0 before start, 1 between start and end, 2 after end. */
    public static int isEffectiveDate(Date now, Date start, Date end) {
        // The boundaries count as inside, so a now equal to start or end gives 1.
        if (now.before(start)) {
            return 0;
        }
        return now.after(end) ? 2 : 1;
    }

    public static String getFileName() {
        return System.currentTimeMillis() + ".jpg";
    }

    public static String getFileNameFromUrl(String url) {
        // Takes everything after the last slash; a url with no slash comes back whole, since
        // lastIndexOf returns -1.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** Deletes every file under the given file or directory; directories themselves are kept. */
    public static void DeleteFile(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        // listFiles gives null for a directory it cannot read, and that directory is then skipped.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                DeleteFile(child);
            }
        }
    }

    /**
     * Scales a picture down to at most 1280 px on its longer side and stores it as a JPEG in the
     * cache directory for upload. A file that cannot be decoded is returned as it is.
     */
    public static File getImageFileFromPath(String path) {
        File src = new File(path);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // The first pass reads only the image size and allocates no pixels.
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Doubles the sample size until the longer side fits. 4000 px becomes 2000 and then 1000,
        // so the sample is 4. An unreadable file leaves outWidth at -1, so the sample stays 1.
        while (Math.max(opts.outWidth, opts.outHeight) / sample > 1280) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return src;
        }
        // nanoTime keeps the output names of separate calls apart within one run.
        File out = new File(context.getCacheDir(), "upload_" + System.nanoTime() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(out);
            // JPEG at quality 85; the original file is never changed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            fos.close();
            return out;
        } catch (Exception e) {
            // On a write error the original file is returned, so callers get a file to upload on
            // every path.
            return src;
        } finally {
            // Recycled on every path, since only the written file is needed after this.
            bitmap.recycle();
        }
    }

    /** Draws the watermark over the bottom-right corner of a copy of src. */
    public static Bitmap createWaterMaskBitmap(Bitmap src, Bitmap watermark) {
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        // Placed so its bottom-right corner meets src's. A watermark larger than src starts at a
        // negative offset and is cut off at the edges.
        canvas.drawBitmap(watermark, src.getWidth() - watermark.getWidth(), src.getHeight() - watermark.getHeight(), null);
        return result;
    }

    /** 1 keeps the picture's colours; 0 shows it in grey (not certified). */
    public static ColorFilter getColorFilter(int type) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 removes all colour and 1 is the identity, so any type other than 1 gives
        // grey.
        matrix.setSaturation(type == 1 ? 1 : 0);
        return new ColorMatrixColorFilter(matrix);
    }

    public static String Emojfilter(String content) {
        return EmojiFilter.filterEmoji(content);
    }

    /** Removes line breaks and tabs so the text shows as one line. */
    public static String filteLineBreak(String content) {
        return content == null ? "" : content.replaceAll("[\\r\\n\\t]", "");
    }

    /** Removes all whitespace. */
    public static String replaceBlank(String content) {
        // \s* also matches empty strings, but replacing those with nothing changes nothing, so
        // only the whitespace runs are removed.
        return content == null ? "" : content.replaceAll("\\s*", "");
    }

    /** Keeps letters, digits and Chinese characters only. */
    public static String filterCharToNormal(String content) {
        // The range is the CJK Unified Ideographs block, so spaces, punctuation and accented
        // letters are all dropped.
        return content == null ? "" : content.replaceAll("[^a-zA-Z0-9\\u4e00-\\u9fa5]", "");
    }

    /** Distance in metres between two points given as longitude, latitude. */
    public static double distanceByLngLat(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // The haversine form of the central angle between the points, multiplied by 6378137 m. Two
        // points one degree of latitude apart on one meridian come out at about 111319 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * 6378137.0;
    }

    /** 850 gives "850m", 12345 gives "12.3km". */
    public static String doubleToKilometre(double metres) {
        if (metres < 1000) {
            // The cast truncates, so 999.9 gives 999m.
            return (int) metres + "m";
        }
        // %.1f rounds, so 12345 m gives 12.3km and 1000 m gives 1.0km.
        return String.format(Locale.CHINA, "%.1fkm", metres / 1000);
    }

    /**
     * A plain latitude and longitude pair. Its constructor takes lat first, while bd09_To_Gcj02
     * takes lon first.
     */
    public static class Gps {
        public double lat;
        public double lon;

        public Gps(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
        }
    }

    /** Baidu BD-09 to GCJ-02 (as used by Amap). */
    public static Gps bd09_To_Gcj02(double lon, double lat) {
        // Shifts the point, then corrects its polar radius and angle with small sine and cosine
        // terms before converting back. The sine part becomes lat and the cosine part becomes lon
        // in the returned Gps.
        double x = lon - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        return new Gps(z * Math.sin(theta), z * Math.cos(theta));
    }

    public static boolean isNetWorkAvilable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network and gives false.
        return info != null && info.isConnected();
    }

    public static boolean isQQClientAvailable(Context ctx) {
        // A linear scan of the installed package list for one exact package name.
        for (PackageInfo info : ctx.getPackageManager().getInstalledPackages(0)) {
            if ("com.tencent.mobileqq".equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    public static Dialog creatDialog(Activity activity) {
        // Returned without being shown; the caller decides when to show and dismiss it.
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** Opens an AboutActivity-style page with the given content "Id". */
    public static void openActivity(Context ctx, Class<?> cls, int id) {
        // The id travels as a String extra under "Id", so the page must read it as a string.
        ctx.startActivity(new Intent(ctx, cls).putExtra("Id", String.valueOf(id)));
    }

    /**
     * Opens a shop page. tp 2 enterprise, 3 market shop, 4 logistics, 5 personal user; isRz 1 opens
     * the certified page (for enterprises templateId 1 picks the marble template).
     */
    public static void startActivityWithParams(Context ctx, int tp, String id, int isRz, int templateId) {
        // Stays null for any tp outside 2-5, and then nothing starts.
        Intent intent = null;
        if (tp == 2) {
            if (isRz == 1) {
                intent = new Intent(ctx, templateId == 1 ? MarblerezhengActivity.class : FragmentrezhengActivity.class);
            } else {
                intent = new Intent(ctx, LongxingshicaiActivity.class);
            }
            // Enterprises and market shops pass the id as qiyeID, logistics as wlId and personal
            // users as ptId.
            intent.putExtra("qiyeID", id);
        } else if (tp == 3) {
            intent = new Intent(ctx, isRz == 1 ? ShiChangQiYe.class : ShiChangpPuTongQiYe.class);
            intent.putExtra("qiyeID", id);
        } else if (tp == 4) {
            intent = new Intent(ctx, isRz == 1 ? WuLiuRz.class : WuLiuPt.class);
            intent.putExtra("wlId", id);
        } else if (tp == 5) {
            intent = new Intent(ctx, UserPtPagerActivity.class);
            intent.putExtra("ptId", id);
        }
        if (intent != null) {
            ctx.startActivity(intent);
        }
    }

    /** Posts token plus the given pairs and shows the server's msg. */
    private static void postWithToken(final Context ctx, String url, String... pairs) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", SPrefUtils.getToken());
        // The varargs are read as name, value pairs, and an odd trailing name is ignored. token is
        // put first, so a pair named token would replace it.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        HTTPUtils1.postVolley(ctx, url, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply must be JSON with a msg string; anything else is only logged and
                    // shows no toast.
                    ToastUtils.showCustomToast(ctx, new JSONObject(response).getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request shows nothing to the user.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /** istype: 1 stone, 2 enterprise/logistics, 3 market shop, 4 market, 5 discount, 6 goods. */
    public static void addFavorites(int id, int istype, Context ctx) {
        // Both numbers are sent as decimal strings alongside the token.
        postWithToken(ctx, Constans.addWebUserFavorites, "id", id + "", "istype", istype + "");
    }

    public static void deleteFavorites(int id, int istype, Context ctx) {
        postWithToken(ctx, Constans.deleteWebUserFavorites, "id", id + "", "istype", istype + "");
    }

    /** The server toggles following the merchant or user idKey. */
    public static void addAtttion(int idKey, Context ctx) {
        postWithToken(ctx, Constans.addAttentionURL, "idKey", idKey + "");
    }

    /** Sends one click record (the pairs) to the statistics address given at start-up. */
    private static void sendBigData(Context ctx, String dataType, int id, String... pairs) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("dataType", dataType);
        map.put("id", id + "");
        // The stored usrId, or 0 when none is stored.
        map.put("userId", SPrefUtils.getInt("usrId", 0) + "");
        map.put("platform", "android");
        map.put("appKey", Constans.androidKey);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            // Null values become empty strings, so records with missing fields are still posted.
            map.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        // Fire and forget: both callbacks are empty.
        HTTPUtils1.postVolley(ctx, Constans.dataUrl, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * The set…BigData methods differ only in their dataType and the extra fields they pass.
     * dataType, id, userId, platform and appKey are always added by sendBigData.
     */
    public static void setEnterpriseBigData(Context ctx, int id, String name, String module, String title,
                                            String position, String province, String city, String area) {
        sendBigData(ctx, "enterprise", id, "name", name, "module", module, "title", title, "position", position,
                "province", province, "city", city, "area", area);
    }

    public static void setWuliuBigData(Context ctx, int id, String name, String module, String title,
                                       String position, String province, String city, String area) {
        sendBigData(ctx, "wuliu", id, "name", name, "module", module, "title", title, "position", position,
                "province", province, "city", city, "area", area);
    }

    public static void setShangjiaBigData(Context ctx, int id, String name, String module, String title,
                                          String position, String province, String city, String area, String remark) {
        // Shop records also carry a remark field after the location fields.
        sendBigData(ctx, "shangjia", id, "name", name, "module", module, "title", title, "position", position,
                "province", province, "city", city, "area", area, "remark", remark);
    }

    public static void setMarketBigData(Context ctx, int id, String name, String module, String title,
                                        String province, String city, String area) {
        // Market and discount records send no position field.
        sendBigData(ctx, "market", id, "name", name, "module", module, "title", title,
                "province", province, "city", city, "area", area);
    }

    public static void setDisscountBigData(Context ctx, int id, String name, String module, String title,
                                           String province, String city, String area) {
        sendBigData(ctx, "discount", id, "name", name, "module", module, "title", title,
                "province", province, "city", city, "area", area);
    }

    public static void setStoneBigData(Context ctx, int id, String name, String module, String title,
                                       String caddr, String tpNm, String colour) {
        // Stone records send caddr, tpNm and colour in place of the position and location fields.
        sendBigData(ctx, "stone", id, "name", name, "module", module, "title", title,
                "caddr", caddr, "tpNm", tpNm, "colour", colour);
    }

    public static void setZhiyingBigData(Context ctx, int id, String name, String module) {
        // The shortest record: only name and module besides the common fields.
        sendBigData(ctx, "zhiying", id, "name", name, "module", module);
    }
}
