// Stand-in for the closed "mdx" framework's request type, run by MActivity.loadData.
package com.mdx.mobile.manage;

import com.mdx.mobile.server.Son;

public abstract class Updateone {
    public final String tag;

    protected Updateone(String tag) {
        this.tag = tag;
    }

    /** Runs the request on the calling thread. */
    public abstract Son getSon() throws Exception;
}
