/*
 * Runs the more-apps loader against a JDK HttpServer bound to a free loopback port, pointing the
 * curator.url system property at whatever URL serve returns. loadList starts a load and blocks on
 * a latch until the listener delivers its list, so each test reads the result synchronously. The
 * second test builds the main activity and polls the main looper until the first child of the app
 * group holds a drawable. tearDown stops any server still running and restores curator.url to the
 * value it had when the test instance was created.
 */
package com.lib.google.git;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.main.MainAct;
import com.mcu.game.cat.tower.free.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The more-apps list (CuratorConfig) over HTTP, from a server the test starts on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ServiceMoreAppsTest {

	private HttpServer server;
	/**
	 * JUnit creates a fresh instance for each test method, so this captures the property as it
	 * stood before that one test ran.
	 */
	private final String before = System.getProperty("curator.url");

	private String serve(String path, String body) throws Exception {
		// Port 0 lets the system pick a free port, which is read back from getAddress when the URL
		// is built; backlog 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(path, exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The exact byte count is sent as the content length, so the client reads a
			// fixed-length body.
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			// Closing the exchange ends the response; without it the client would keep waiting for
			// more data.
			exchange.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@After
	public void tearDown() {
		// server is null when the list test has already stopped and cleared it itself.
		if (server != null)
			server.stop(0);
		// setProperty rejects a null value, so a property that was absent must be cleared instead.
		if (before == null)
			System.clearProperty("curator.url");
		else
			System.setProperty("curator.url", before);
	}

	private ArrayList<CuratorConfig.ConfigEntry> loadList() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		// The listener may run on another thread; the reference hands its list to the test thread,
		// and the latch await orders the write before the read.
		AtomicReference<ArrayList<CuratorConfig.ConfigEntry>> result = new AtomicReference<>();
		CuratorConfig.newLoader(RuntimeEnvironment.getApplication())
				.setListener(entries -> {
					result.set(entries);
					done.countDown();
				}).load();
		// Bounds the wait at 10 s so a listener that never fires fails the test instead of hanging
		// it.
		assertTrue(done.await(10, TimeUnit.SECONDS));
		return result.get();
	}

	@Test
	public void listLoadsInOrderAndIsNullWithoutServer() throws Exception {
		// Two entries separated by "##@@##" with fields separated by "#@#"; the second entry's
		// last field is empty, and the assertions expect Word, listed second, to come back first.
		String url = serve("/list.txt", "com.example.tower#@#Tower#@#2#@#games#@#https://example.com/t.png#@#new"
				+ "##@@##com.example.word#@#Word#@#1#@#games#@#https://example.com/w.png#@#");
		System.setProperty("curator.url", url);

		ArrayList<CuratorConfig.ConfigEntry> entries = loadList();
		assertEquals(2, entries.size());
		assertEquals("com.example.word", entries.get(0).getCode());
		assertEquals("Tower", entries.get(1).getLabel());
		assertEquals("new", entries.get(1).getNote());

		// With the server gone the second load hits a closed port, and the loader must report
		// null, not an empty list; nulling the field keeps tearDown from stopping it again.
		server.stop(0);
		server = null;
		assertNull(loadList());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theMainScreensPagerShowsAnEntrysImageFile() throws Exception {
		// Resolved against the working directory, so the test must run from the module directory.
		String image = new File("src/main/res/mipmap/ic_launcher.png").getAbsolutePath();
		// Here the entry's last field is a local image file path rather than a note.
		System.setProperty("curator.url", serve("/list.txt", "com.example.tower#@#Tower#@#2#@#games#@#https://example.com/t.png#@#" + image));
		MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();

		ImageView shown = null;
		// Each round sleeps 100 ms of real time for the background load, then runs 500 ms of
		// looper time so posted UI work executes; 50 rounds allow about 5 s of wall time.
		for (int k = 0; k < 50 && shown == null; k++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			ViewGroup app = act.findViewById(R.id.groApp0);
			// Keeps polling while the group is missing, its first child is not an ImageView, or
			// the image has no drawable yet.
			if (app != null && app.getChildAt(0) instanceof ImageView && ((ImageView) app.getChildAt(0)).getDrawable() != null)
				shown = (ImageView) app.getChildAt(0);
		}
		assertNotNull("the entry's image never shows", shown);
	}
}
