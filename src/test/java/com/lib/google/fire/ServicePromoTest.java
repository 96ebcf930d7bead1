/*
 * Serves a fixed comma-separated meta line from a local HttpServer and points FirebasePromo at it
 * through the promo.url system property. It then waits for the listener to receive the parsed
 * data. tearDown stops the server and restores the property to its earlier state.
 */
package com.lib.google.fire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The promotion meta text of FirebasePromo over HTTP, from a server the test starts on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ServicePromoTest {

	private HttpServer server;
	/**
	 * Captured when the test instance is built, so tearDown can restore or clear it.
	 */
	private final String before = System.getProperty("promo.url");

	@After
	public void tearDown() {
		server.stop(0);
		// No earlier value means the property is removed rather than left pointing at the stopped
		// server.
		if (before == null)
			System.clearProperty("promo.url");
		else
			System.setProperty("promo.url", before);
	}

	@Test
	public void promoMetaTextLoads() throws Exception {
		String body = "com.example.tower,p1,p2,p3,3/10/1.5/0/5,c1";
		// Port 0 picks a free port, which is read back below to build the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/a_meta.txt", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		// Set before fetchPromotions so the fetch goes to the local server.
		System.setProperty("promo.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/a_meta.txt");
		CountDownLatch done = new CountDownLatch(1);
		AtomicReference<FirebasePromo.PromoData> result = new AtomicReference<>();
		FirebasePromo.create(RuntimeEnvironment.getApplication()).setListener(data -> {
			result.set(data);
			done.countDown();
		}).fetchPromotions(0, new ArrayList<>());
		// The listener runs off the test thread, so the latch waits up to 10 s. The fifth field of
		// the body, 3/10/1.5/0/5, is expected to give timer repeat 3 and divide 10.
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals("com.example.tower", result.get().getPackageName());
		assertEquals(3, result.get().getTimerRepeat());
		assertEquals(10, result.get().getTimerDivide());
	}
}
