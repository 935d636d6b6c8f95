// Stand-in for the closed "mdx" framework's remote image view: setObj loads a URL's image off
// the UI thread (relative URLs against the server address), with a small memory cache.
package com.mdx.mobile.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import com.mdx.mobile.Frame;
import com.mdx.mobile.log.MLog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class MImageView extends ImageView {
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(40);
    private String url = "";
    private int type;

    public MImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setObj(Object obj) {
        String u = obj == null ? "" : obj.toString();
        url = u;
        if (u.isEmpty()) {
            return;
        }
        Bitmap cached = CACHE.get(u);
        if (cached != null) {
            setImageBitmap(cached);
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        Thread t = new Thread(() -> {
            Bitmap bitmap = null;
            try {
                URLConnection c = new URL(new URL(Frame.INITCONFIG.mUri), u).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(30000);
                try (InputStream in = c.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                MLog.D(e);
            }
            Bitmap result = bitmap;
            main.post(() -> {
                if (result != null) {
                    CACHE.put(u, result);
                    if (u.equals(url)) {
                        setImageBitmap(result);
                    }
                }
            });
        });
        t.setDaemon(true);
        t.start();
    }
}
