/*
 * Builds a dialog from the permission_dialog layout with the given title and shows it at once, so
 * creating an instance displays it. The disagree button only dismisses the dialog. getDialog
 * returns that same Dialog so callers can add their own behaviour or close it.
 */
package com.stone.urtils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.scb.scb126.R;

/**
 * 申请权限时的提示窗
 */
public class PermissionDialog {

    private Dialog dialog;

    public PermissionDialog(Context context,String title) {
        // 创建对话框
        dialog = new Dialog(context, R.style.mydlgstyle);
        View view= LayoutInflater.from(context).inflate(R.layout.permission_dialog,null);//获取布局
        //设置标题
        TextView tv_title=(TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        //设置监听器
        view.findViewById(R.id.btn_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog; no other action is taken on disagree.
                dialog.dismiss();
            }
        });
        //设置对话框视图
        dialog.setContentView(view);
        //显示对话框
        dialog.show();
    }
    //获取此对话框
    public Dialog getDialog(){
        return dialog;
    }
}
