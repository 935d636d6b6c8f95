/*
 * Reports whether external storage is mounted for use; any state other than MEDIA_MOUNTED,
 * read-only mounting included, gives false.
 */
package com.daltetia.Portal.originapp1.utils;

import android.os.Environment;

public class Tools {

	// 检查是否有sd卡
	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

}
