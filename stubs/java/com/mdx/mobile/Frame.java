// Stand-in for the closed "mdx" app framework (com.mdx.mobile): its facade with the app settings,
// the handler registry and the self-update check.
package com.mdx.mobile;

import android.content.Context;
import android.widget.Toast;

import com.mdx.mobile.manage.MHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class Frame {
    public static final InitConfig INITCONFIG = new InitConfig();
    public static final Map<String, List<MHandler>> HANDLES = new HashMap<>();

    public static void UpdateSelf(Context context, boolean manual) {
        // The installed version is the only one there is.
        if (manual) {
            Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    /** Settings from the classpath file mdx.properties; the system property mdx.uri overrides uri. */
    public static class InitConfig {
        public String mUri;
        public String mUrl;
        private final Properties props = new Properties();

        InitConfig() {
            try (InputStream in = Frame.class.getResourceAsStream("/mdx.properties")) {
                props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            mUri = System.getProperty("mdx.uri", props.getProperty("uri"));
            mUrl = props.getProperty("url", "");
        }

        public String getAppid() {
            return props.getProperty("appid");
        }

        /** The JsonData class name that parses the reply to a request tag, or null. */
        public String getJsonClass(String tag) {
            return props.getProperty("json." + tag);
        }
    }
}
