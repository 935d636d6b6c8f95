package com.daltetia.Portal.originapp1;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import cn.sharesdk.onekeyshare.F;
import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;
import com.mdx.mobile.Frame;
import com.sun.net.httpserver.HttpServer;
import portal.server.PortalServer;

/**
 * Base of the job tests: the portal service runs in-process with the test's own data file, and
 * the app's shared state starts logged out.
 */
@RunWith(PortalRunner.class)
public abstract class AppTest {
	protected static PortalServer server;
	private static HttpServer empty;
	/** Requests sent while the main thread waited for their reply (Android refuses network there). */
	protected static final List<URI> mainThreadRequests = new CopyOnWriteArrayList<>();

	/** The data file (under src/test/resources/data) this test class serves. */
	protected abstract String data();

	@Before
	public void serve() throws Exception {
		if (server == null) {
			online();
		} else {
			load();
		}
		mainThreadRequests.clear();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// The app's requests go through GetFunctions; its caller waits for each reply.
				for (StackTraceElement e : Looper.getMainLooper().getThread().getStackTrace()) {
					if (e.getClassName().endsWith(".GetFunctions")) {
						mainThreadRequests.add(uri);
						break;
					}
				}
				return List.of(Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		Constant.LoginId = "-1";
		Constant.UserName = "";
		Constant.UserPass = "";
		Constant.Resume = "0";
		F.title1 = F.title2 = F.title3 = "全部";
		Frame.HANDLES.clear();
		noSdkSandboxContexts();
	}

	/** Stops the service, so that every request fails, until online() (or the next test) starts it. */
	protected static void offline() {
		server.stop();
		server = null;
	}

	/**
	 * Stops the service and answers every request with an empty list, until online() (or the next
	 * test). The portal stand-in answers null where it has no rows.
	 */
	protected static void emptyLists() throws IOException {
		offline();
		empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 0);
		empty.createContext("/", x -> {
			byte[] reply = "{\"error\":\"0\",\"errormsg\":\"\",\"result\":[]}".getBytes(StandardCharsets.UTF_8);
			x.sendResponseHeaders(200, reply.length);
			x.getResponseBody().write(reply);
			x.close();
		});
		empty.start();
	}

	/** Starts the service on the app's port with this test's data. */
	protected void online() throws IOException {
		if (empty != null) {
			empty.stop(0);
			empty = null;
		}
		server = new PortalServer(port());
		server.start();
		load();
	}

	private static int port() {
		return URI.create(System.getProperty("mdx.uri")).getPort();
	}

	private void load() throws IOException {
		try (InputStream in = getClass().getResourceAsStream("/data/" + data())) {
			server.load(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/**
	 * Under Robolectric, LocalActivityManager (the tab hosts, the search hub) fails on the SDK
	 * sandbox check unless its flag is off.
	 */
	static void noSdkSandboxContexts() {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/** Lets the screens' background refresh tasks end here rather than in the next test. */
	@After
	public void settle() {
		waitUntil(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
	}

	/** Runs the main looper until the condition holds, while requests finish in the background. */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Sends a touch to the window at the centre of v, dx pixels to the side. */
	protected static void touch(Activity a, View v, int action, int dx) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
				at[0] + v.getWidth() / 2f + dx, at[1] + v.getHeight() / 2f, 0);
		a.getWindow().getDecorView().dispatchTouchEvent(e);
		e.recycle();
	}

	protected static void tap(Activity a, View v) {
		touch(a, v, MotionEvent.ACTION_DOWN, 0);
		touch(a, v, MotionEvent.ACTION_UP, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Waits until the panel is fully open (or, with open false, closed) and laid out so. */
	protected static void panel(Activity a, boolean open) {
		View left = a.findViewById(R.id.layout_left), right = a.findViewById(R.id.layout_right);
		int m = open ? -right.getLayoutParams().width : 0;
		waitUntil(() -> ((RelativeLayout.LayoutParams) left.getLayoutParams()).leftMargin == m && left.getLeft() == m);
	}

	/** Taps the panel row at position; the panel must be open. */
	protected static void pick(Activity a, ListView types, int position) {
		tap(a, types.getChildAt(position));
		panel(a, false);
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The text of every shown TextView under the view, one per line. */
	protected static String text(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
