/*
 * Draws a TextView's text itself, line by line, and stretches the characters of each non-final
 * line that does not end in a newline so the line spans the measured view width. onDraw takes its
 * line breaks from the view's own Layout and moves the shared baseline field mLineY down by one
 * line height per line. drawScaledText reads mLineY and mViewWidth, so it only works when called
 * from inside that loop. super.onDraw is not called, so this drawing replaces the normal text
 * drawing.
 */
package com.stone.urtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可对普通字符进行调整，实现充满屏幕的宽度的对齐文本框
 */
public class MyTextView extends TextView {

	/**
	 * Target width for stretched lines, refreshed on every draw.
	 */
	private float mViewWidth;
	/**
	 * Baseline y of the line being drawn; drawScaledText draws at this value.
	 */
	private float mLineY;

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context) {
		super(context);
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		mViewWidth = getMeasuredWidth();	//控件的宽度
		String content = getText().toString();		//得到文本的内容
		mLineY = 0;
		// The first baseline is placed one text size below the top.
		mLineY += getTextSize();		//第一行文本的基线位置
		Layout layout = getLayout();	//得到布局参数
		if(layout == null)
			return;
		else{
			Paint.FontMetrics fm = paint.getFontMetrics();	//字体的度量信息
			// The line height is the font height scaled by the layout's line spacing. For example,
			// ascent -30, descent 8, multiplier 1.0 and add 4 give (8 + 30) * 1.0 + 4 = 42.
			float textHeight = (fm.descent - fm.ascent) * layout.getSpacingMultiplier() + layout.getSpacingAdd();
			int linesum=layout.getLineCount();		//文本的总行数
			int start = 0;
			int end = 0;
			String showString;
			float showStringWidth;
			for(int i=0; i<linesum; i++){
				start = layout.getLineStart(i);		//文本分行后的真实起始下标
				end = layout.getLineEnd(i);			//第i行的后一个字符
				// The natural, unstretched width of the line; drawScaledText spreads the leftover
				// width between the characters.
				showStringWidth = StaticLayout.getDesiredWidth(content, start, end, getPaint());
				showString = content.substring(start, end);
				if(showString.equals(""))		//全部文本绘制完成了
					break;
				// The last line is always drawn at natural spacing, as left-aligned text.
				if(i < layout.getLineCount()-1){	//除了最后一行
					if(needScale(showString)){
						drawScaledText(canvas, start, showString, showStringWidth);	//拉伸绘制该行文本
					}else{
						canvas.drawText(showString, 0, mLineY, paint);	//不需要拉伸的行直接绘制
					}
				}else{
					canvas.drawText(showString, 0, mLineY, paint);
				}
				mLineY += textHeight;		//下一次绘制时在Y轴的偏移量
			}
		}
	}
		
	/**
	 * 把要显示的文本分字符拉伸绘制，使其充满整行
	 * 
	 * @param canvas
	 * @param line_start
	 * @param line_string
	 * @param line_width
	 */
	private void drawScaledText(Canvas canvas, int line_start, String line_string,
			float line_width) {
		float x_coord = 0;
		// A line that opens with two ASCII spaces draws them at natural width as an indent, and
		// only the rest of the line is stretched.
		if (isFirstLineOfParagraph(line_start,line_string)) {
			String blanks = "  ";
			canvas.drawText(blanks, x_coord, mLineY, getPaint());
			x_coord += StaticLayout.getDesiredWidth(blanks, getPaint());
			line_string = line_string.substring(2);
		}

		//使每一行中，首尾字对齐
		int gaps = line_string.length() - 1;		//字符串的长度-1
		// The two leading characters this condition matches are also drawn unstretched before the
		// even spacing begins.
		if (line_string.length() > 2 && line_string.charAt(0) == 12288 && line_string.charAt(1) == 12288) { // 两个中文的空格
			String substring = line_string.substring(0, 2);		//前两个字符
			float cw = StaticLayout.getDesiredWidth(substring, getPaint());
			canvas.drawText(substring, x_coord, mLineY, getPaint());
			x_coord += cw;
			line_string = line_string.substring(2);
		}
		//得到每一个字符之间的间隔
		float d = (mViewWidth - line_width) / gaps;
		//对每一个字符的绘制
		for (int i = 0; i < line_string.length(); i++) {
			String tmp_ch = "" + line_string.charAt(i);
			float cw = StaticLayout.getDesiredWidth(tmp_ch, getPaint());		//每个字符的宽度
			canvas.drawText(tmp_ch, x_coord, mLineY, getPaint());
			// Each character moves x on by its own width plus the even share d. For example, a
			// view width of 300 and a measured line of 280 with 11 characters give gaps = 10 and d
			// = 2, so x ends near 300.
			x_coord += (cw + d);
		}
	}

	/**
	 * 判断是不是段落的首行
	 * @param line_start	当前行的起始位置
	 * @param line_string	当前行的字符串
	 * @return
	 */
	private boolean isFirstLineOfParagraph(int line_start, String line_string) {
		// A length over three ensures at least two characters remain after the two spaces are
		// removed.
		if (line_string.length() > 3 && line_string.charAt(0) == ' '
				&& line_string.charAt(1) == ' ')
			return true;
		return false;
	}

	/**
	 * 判断要显示的字符串是否需要拉伸显示
	 *
	 * @param line_string
	 * @return
	 */
	private boolean needScale(String line_string) {
		// Lines that end in a newline close a paragraph, so they keep natural spacing.
		if (line_string.length() == 0)
			return false;		//文章中的空行
		else
			return line_string.charAt(line_string.length() - 1) != '\n';
	}
}
