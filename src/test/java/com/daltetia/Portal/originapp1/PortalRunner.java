package com.daltetia.Portal.originapp1;

import java.net.ServerSocket;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Points the app at a free local port before Robolectric loads the application class, which
 * reads the server address once; AppTest starts the portal service there.
 */
public class PortalRunner extends RobolectricTestRunner {
	public PortalRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		if (System.getProperty("mdx.uri") == null) {
			try (ServerSocket socket = new ServerSocket(0)) {
				System.setProperty("mdx.uri", "http://127.0.0.1:" + socket.getLocalPort() + "/");
			} catch (Exception e) {
				throw new InitializationError(e);
			}
		}
	}
}
