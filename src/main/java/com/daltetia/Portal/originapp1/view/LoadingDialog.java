package com.daltetia.Portal.originapp1.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Builds the "loading" dialog shown while a screen fetches its data.
 */
public class LoadingDialog {

	/**
	 * A screen hosted inside an ActivityGroup has no window of its own, so its dialog is shown on
	 * the host's window.
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		if (context instanceof Activity && ((Activity) context).getParent() != null) {
			context = ((Activity) context).getParent();
		}
		DefaultDialog dialog = new DefaultDialog(context);
		dialog.setText(msg);
		dialog.setCancelable(false);
		return dialog;
	}
}
