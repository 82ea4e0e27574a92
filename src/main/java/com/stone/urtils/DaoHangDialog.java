/*
 * Shows a bottom popup offering navigation to a destination through whichever of the packages
 * com.baidu.BaiduMap and com.autonavi.minimap is installed. All work happens in the constructor:
 * it checks the packages, converts the coordinates, inflates the layout, shows only the options
 * for installed apps, wires the click handlers and displays the popup. Each handler dismisses the
 * popup and launches the chosen app with a URI built from the stored destination fields. If
 * neither package is found, a toast is shown and the constructor returns before any popup is
 * built.
 */
package com.stone.urtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scb.scb126.R;

import java.net.URISyntaxException;

public class DaoHangDialog {
    private Context context;
    /**
     * Assigned at the end of the constructor; the click handlers read it only when tapped, by
     * which time it is set. It stays null when neither package is installed.
     */
    private PopupWindow naviPop;
    /**
     * Converted copy of the destination, used only for the com.autonavi.minimap route; the
     * com.baidu.BaiduMap URI uses the unconverted elatitude and elongitude.
     */
    private MyUtils.Gps gps;
    private String title;
    private Double elatitude, elongitude;

    /**
     * Takes longitude before latitude; swapping the arguments moves the destination.
     */
    public DaoHangDialog(final Context context, double lon, double lat, String title) {
        this.context = context;
        this.elatitude = lat;
        this.elongitude = lon;
        this.title = title;
        if (!checkApkExist(context, "com.baidu.BaiduMap") && !checkApkExist(context, "com.autonavi.minimap")) {
            ToastUtils.showCustomToast(context, "您未安装导航软件，无法导航！请下载百度地图或者高德地图");
            return;
        } else {
            gps = MyUtils.bd09_To_Gcj02(lon, lat);
        }

        View naviDialog = LayoutInflater.from(context).inflate(R.layout.daohang_select_dialog, null);
        final LinearLayout ll_baidu = (LinearLayout) naviDialog.findViewById(R.id.ll_baidu);
        final TextView tv_amp = (TextView) naviDialog.findViewById(R.id.dialog_gaode);
        final TextView tv_quxiao = (TextView) naviDialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao);

        if (checkApkExist(context, "com.baidu.BaiduMap")) {
            ll_baidu.setVisibility(View.VISIBLE);
            ll_baidu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    naviPop.dismiss();
                    try {
                        // The title is URI-encoded so spaces or separators in it cannot break the
                        // query; the coordinates are written latitude first.
                        String intentUri = "intent://map/direction?destination=latlng:"
                                + elatitude + ","
                                + elongitude + "|name:" + Uri.encode(title) + //终点
                                "&mode=driving&src=#Intent;" +
                                "scheme=bdapp;package=com.baidu.BaiduMap;end";
                        // Intent.getIntent parses the intent: URI together with its package and
                        // scheme; a parse failure is only logged, and nothing launches.
                        Intent naviIntent = Intent.getIntent(intentUri);
                        context.startActivity(naviIntent); // 启动调用

                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            ll_baidu.setVisibility(View.GONE);
        }
        if (checkApkExist(context, "com.autonavi.minimap")) {
            tv_amp.setVisibility(View.VISIBLE);
            tv_amp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    naviPop.dismiss();
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("androidamap://route?sourceApplication=").append("amap");
                    stringBuffer.append("&dlat=").append(gps.lat)
                            .append("&dlon=").append(gps.lon)
                            .append("&dname=").append(Uri.encode(title))
                            //                    此为目的地名称
                            .append("&dev=").append(0)
//                                固定为0
                            .append("&t=").append(0);
                    // setPackage restricts the VIEW intent to that package, so no other handler of
                    // the URI receives it.
                    Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
                    intent1.setPackage("com.autonavi.minimap");
                    context.startActivity(intent1);
                }
            });
        } else {
            tv_amp.setVisibility(View.GONE);
        }

        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                naviPop.dismiss();
            }
        });

        naviPop = new PopupWindow(naviDialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        naviPop.setFocusable(true);
        naviPop.setBackgroundDrawable(new BitmapDrawable());
        naviPop.setOutsideTouchable(false);
        naviPop.setAnimationStyle(R.style.mydlgstyle);
        TextView mainView = new TextView(context);
        // Gravity.BOTTOM with zero offsets places the full-width popup at the bottom of the
        // window.
        naviPop.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 检查App是否安装
     */
    private boolean checkApkExist(Context context, String packagename) {
        // Null or empty names count as not installed; otherwise, getApplicationInfo throwing
        // NameNotFoundException means the package is absent.
        if (packagename == null || "".equals(packagename)) {
            return false;
        }
            try {
                context.getPackageManager().getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }

    }

}
