/*
 * Countdown that locks a TextView button while it runs: each tick disables it and shows the
 * seconds left, and onFinish re-enables it with the end text resource. The caller still has to
 * call start(), and colors are applied only when non-zero.
 */
package com.stone.urtils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.scb.scb126.R;

public class MyCountTimer extends CountDownTimer {

    /**
     * 61000 ms with 1000 ms ticks, so the first tick shows about 60 seconds left.
     */
    public static final int TIME_COUNT = 61000;
    private TextView btn;

    private int endStrRid;

    public MyCountTimer(long millisInFuture, long countDownInterval,
			TextView btn, int endStrRid) {
		super(millisInFuture, countDownInterval);
		this.btn = btn;
		this.endStrRid = endStrRid;
	}

	public MyCountTimer(TextView btn, int endStrRid) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
        this.endStrRid = endStrRid;
    }

    public MyCountTimer(TextView btn) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
        this.endStrRid = R.string.txt_getMsgCode_validate;
    }

    private int normalColor;
    private int timingColor;
    public MyCountTimer(TextView btn, int normalColor, int timingColor) {
    	this(btn);
        this.normalColor = normalColor;
        this.timingColor = timingColor;
    }

    @Override
    public void onFinish() {
        // 0 means no color was given (only the three-argument constructor sets one), so the
        // current text color is kept.
        if(normalColor!=0)
        	btn.setTextColor(normalColor);
        btn.setText(endStrRid);
        btn.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(timingColor!=0)
        	btn.setTextColor(timingColor);
        btn.setEnabled(false);
        // Integer division rounds down: 59999 ms shows 59.
        btn.setText(millisUntilFinished/1000 + "秒后重新获取");
    }
}
