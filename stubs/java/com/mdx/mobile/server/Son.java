// Stand-in for the closed "mdx" framework's request result: the parsed reply and the request tag.
package com.mdx.mobile.server;

public class Son {
    public Object build;
    public String mgetmethod;

    public Son(String mgetmethod, Object build) {
        this.mgetmethod = mgetmethod;
        this.build = build;
    }
}
