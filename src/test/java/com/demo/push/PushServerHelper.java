package com.demo.push;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.util.concurrent.Callable;

import stub.pushserver.PushServer;

/** Shared by the tests and the start runner: the push server stand-in in this JVM, and waiting. */
public final class PushServerHelper {
	private static PushServer server;

	/** Starts (once) or stops the stand-in on 127.0.0.1:18360 with stubs/push-data. */
	public static synchronized void pushServer(boolean up) throws IOException {
		if (up && server == null) {
			try {
				server = PushServer.start(new File("stubs/push-data"), PushServer.PORT);
			} catch (BindException e) {
				// already serving in this JVM (started from another Robolectric sandbox)
			}
		} else if (!up && server != null) {
			server.stop();
			server = null;
		}
	}

	/** Runs the paused main looper until the condition holds (background threads run meanwhile). */
	public static void waitUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
