/*
 * A PopupWindow whose share and copy rows both report to a single listener supplied by the caller.
 * The constructor sets the content, a wrap-content size, an animation style and a transparent
 * background, but it does not show the window, so the caller must display it.
 */
package com.stone.urtils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.scb.scb126.R;

/**
 * 分享对话框
 */
public class PopWinShare extends PopupWindow {
	
	private View mainView;		//主界面对象
	private LinearLayout layoutShare;	//分享
	private LinearLayout layoutCopy;	//复制
	
	public PopWinShare(Activity context,View.OnClickListener clickListener) {
		super(context);
		
		mainView= LayoutInflater.from(context).inflate(R.layout.popwin_share, null);		//为对话框添加布局
		
		//布局中的组件获取
		layoutShare=(LinearLayout) mainView.findViewById(R.id.layout_share);
		layoutCopy=(LinearLayout) mainView.findViewById(R.id.layout_copy);
		
		//组件监听
		if(clickListener!=null){
			// With a null listener the rows get no click handler. Otherwise both rows share one
			// listener, whose onClick must tell them apart by the clicked view.
			layoutShare.setOnClickListener(clickListener);
			layoutCopy.setOnClickListener(clickListener);
		}
		
		// 设置弹出窗体的View 
		this.setContentView(mainView);
		// 设置弹出窗体的宽  
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT); 
        // 设置弹出窗体的高  
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体动画效果  
        this.setAnimationStyle(R.style.mydlgstyle);
        // 实例化一个透明的ColorDrawable  
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);  
        // 设置弹出窗体的背景  
        this.setBackgroundDrawable(dw);
	}
	
}
