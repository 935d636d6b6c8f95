/*
 * Share-content callback whose onShare leaves the platform and its share parameters untouched.
 */
package com.daltetia.Portal.originapp1;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
	}

}
