/*
 * Builds one styled Dialog from alert_dialog in the constructor and reuses it for every VipDialog
 * call, which sets the title and message, wires the confirm and cancel buttons, then shows it.
 * Stored preferences pick the mode: when "isRz" is 1 and "tp" is not 5, a fixed message chosen by
 * type shows the stored service phone and confirm opens the dialer. In every other case the
 * caller's HTML message is shown and confirm opens VipUpActivity. Cancel clears the message and
 * dismisses.
 */
package com.stone.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.scb.scb126.R;
import com.stone.urtils.SPrefUtils;

//升级dialog
public class ShengJiDialog {
    private Dialog dialog;
    private TextView dhhmTv;
    private TextView sfbhTv;
    private Context context;
    /**
     * The context is kept for starting the dialer or VipUpActivity from the confirm button.
     */
    public ShengJiDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.mydlgstyle);
        View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
        sfbhTv = (TextView) view.findViewById(R.id.dangedaohang);
        dhhmTv = (TextView) view.findViewById(R.id.dangedaohang_neirong);
        dialog.setContentView(view);
    }

    /**
     * The type argument matters only in the fixed-message branch; the other branch ignores it.
     * Each call replaces the button listeners set by the previous call.
     */
    public void VipDialog(String message, final int type) {
        sfbhTv.setText("提示:用户操作提醒？");
        dhhmTv.setGravity(Gravity.CENTER);
        // Example: isRz 1 and tp 3 with type 1 gives the publish-count text with the phone number;
        // isRz 0 shows the caller's message whatever the type.
        if (SPrefUtils.getInt("isRz",0)==1&&SPrefUtils.getInt("tp",0)!=5){
            //type 1发布个数  2删除权限  4发布权限  其他为更改权限
            if (type==1){
                // When "serviceTel" is not stored, the default string given here is shown in its
                // place.
                dhhmTv.setText(Html.fromHtml("发布个数已超出限制,请联系客服:<FONT COLOR=#CC3333><b>"+ SPrefUtils.getString("serviceTel","400-000-0000")+"</b></FONT>"));
            }else if (type==2){
                dhhmTv.setText(Html.fromHtml("暂无此<font color='#cc3333'><b>删除权限</b></font>,请联系客服:<FONT COLOR=#CC3333><b>"+ SPrefUtils.getString("serviceTel","400-000-0000")+"</b></FONT>"));
            }else if (type==4){
                dhhmTv.setText(Html.fromHtml("暂无<font color='#cc3333'><b>发布权限</b></font>,请联系客服:<FONT COLOR=#CC3333><b>"+ SPrefUtils.getString("serviceTel","400-000-0000")+"</b></FONT>"));
            }else {
                dhhmTv.setText(Html.fromHtml("暂无此<font color='#cc3333'><b>更改权限</b></font>,请联系客服:<FONT COLOR=#CC3333><b>"+ SPrefUtils.getString("serviceTel","400-000-0000")+"</b></FONT>"));
            }

            dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + SPrefUtils.getString("serviceTel","4000000000")));
                    context.startActivity(intent);
                    dialog.dismiss();
                }
            });
        }else {
            dhhmTv.setText(Html.fromHtml(message));
            dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VipUpActivity.class);
                    context.startActivity(intent);
                    dialog.dismiss();
                }
            });
        }
        // Cancel empties the message before dismissing; the next VipDialog call fills it again.
        dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dhhmTv.setText("");
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
