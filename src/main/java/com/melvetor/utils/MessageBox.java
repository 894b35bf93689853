/*
 * Shows a one-button alert with a fixed title and icon; the int form resolves a string resource
 * through ResourceAccess first, and the button only closes the dialog.
 */
package com.melvetor.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.melvetor.forlisa2.R;

public class MessageBox {
	private Context context;

	public MessageBox(Context context) {
		this.context = context;
	}

	public void showMessageTip(int resId) {
		showMessageTip(new ResourceAccess(context).getStringFromid(resId));
	}

	public void showMessageTip(String message) {
		new AlertDialog.Builder(context).setTitle("提示信息").setMessage(message)
				.setIcon(R.drawable.question24).setPositiveButton("确定", null)
				.show();
	}
}
