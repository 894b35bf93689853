/*
 * Shows a screen with a fixed title whose text view holds the manual asset, read as UTF-8 line by
 * line; if the asset can't be opened, the view keeps its layout text.
 */
package com.melvetor.utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.melvetor.forlisa2.R;

import java.io.InputStream;

public class ActivityManual extends Activity {
	private TextView tvManual;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.manual);
		tvManual = (TextView) findViewById(R.id.manual);

		this.setTitle("操作说明");
				
		InputStream in = new ResourceAccess(this)
				.getInputStreamFomAssets(uConstants.MANUAL);
		if (in != null) {
			tvManual.setText(FileUtilsNew.convertStreamToText(in));
		}

	}
}
