package com.melvetor.mp3Util;

import android.graphics.Paint;
import android.util.Log;

/**
 * 用于统计文本的行数，以使监视字符显示的进度
 */
public class TextviewUtils {
	/**
	 * @param tp
	 *            :要显示的paint，如textview.getPaint()
	 * @param boxWidth
	 *            :显示框的宽度，如textview.getWidth()
	 * @param text
	 *            :要显示的文字
	 * @return int: 返回显示所需的行数，至少为1
	 */
	public static int staticLayout(Paint tp, int boxWidth, String text) {  // 计算文本显示行数
		int textCount = text.length();
		int lineCount = 0;
		float[] measuredWidth = { 0.0f };
		int line = 0; // 每行字符数目
		int start = 0;
		boolean bAdd = true;

		// Each pass counts one visual line, breaking at the first newline or the last space inside
		// what fits in boxWidth.
		while (start < textCount) {
			line = tp.breakText(text, start, textCount, true, boxWidth,
					measuredWidth);
			// 换行符处理
			String tmp1 = text.substring(start, start + line);
			int iRN = tmp1.indexOf('\n');
			int lastIndex = tmp1.lastIndexOf(' ');
			if (line == textCount - start) {// 判断是否到达末尾
				lineCount++;
				start += line;
				bAdd = false;
			} else if (iRN > 0) {
				lineCount++;
				start += iRN + 1;
			} else if (lastIndex > 0) {
				lineCount++;
				start += lastIndex + 1;
			} else {
				// A box narrower than one character fits none; one is taken so the count still ends.
				start += Math.max(line, 1);
				lineCount++;
			}
		}
		// bAdd stays true only if the end was never reached by a full-fit line, and then one count
		// is dropped; the result is never below 1.
		if (bAdd)
			lineCount--;
		if (lineCount <= 1)
			lineCount = 1;
		Log.v("l", "l=" + lineCount);
		return lineCount;
	}
}
