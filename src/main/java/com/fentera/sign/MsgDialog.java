package com.fentera.sign;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/** A message with a title and one OK button that closes it (layout dialog). */
public class MsgDialog extends Dialog {

	public MsgDialog(Activity activity, String title, String message) {
		super(activity);
		setContentView(R.layout.dialog);
		setTitle(title);
		((TextView) findViewById(R.id.msg)).setText(message);
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
