/*
 * Runs both HTTP helpers against a JDK HttpServer on a free loopback port, started before and
 * stopped after each test. One path answers 200 with a two-line body and the other answers 404
 * with no body. Requests finish asynchronously, so each test counts its callbacks down on a latch
 * and keeps results in atomic references. It then waits up to ten seconds before asserting.
 */
package com.lib.with.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilHttpTest {
	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and base is read back from the bound address
		// once the server has started.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/text", exchange -> {
			byte[] body = "line one\nline two".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.createContext("/missing", exchange -> {
			// A length of -1 means the response has no body.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void fetchesBodyAndReportsStatus() throws Exception {
		// The latch counts to two, one callback for each request, and the await fails the test if
		// either never arrives.
		CountDownLatch done = new CountDownLatch(2);
		AtomicReference<String> body = new AtomicReference<>();
		AtomicReference<Integer> status = new AtomicReference<>();
		HttpFetcher.create(base + "/text", 5).setListener(new HttpFetcher.Request.Callback() {
			@Override
			public void onSuccess(String response) {
				body.set(response);
				done.countDown();
			}
		});
		HttpFetcher.create(base + "/missing").setListener(new HttpFetcher.Request.Callback() {
			@Override
			public void onSuccess(String response) {
			}

			@Override
			public void onFailure(int error) {
				status.set(error);
				done.countDown();
			}
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// The newline in the served body is gone from the result, so the fetcher joins the lines
		// it reads without separators.
		assertEquals("line oneline two", body.get());
		assertEquals(Integer.valueOf(404), status.get());
	}

	@Test
	public void secondFetcherGetsBodyAndFailsOnMissing() throws Exception {
		CountDownLatch done = new CountDownLatch(2);
		AtomicReference<String> body = new AtomicReference<>();
		AtomicReference<Boolean> missingOk = new AtomicReference<>();
		HttpFetcher2.newRequestWithTimeout(5000).setCallback((ok, text) -> {
			body.set(text);
			done.countDown();
		}).get(0, base + "/text");
		HttpFetcher2.newRequest().setCallback((ok, text) -> {
			missingOk.set(ok);
			done.countDown();
		}).get(0, base + "/missing");
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals("line oneline two", body.get());
		// HttpFetcher2 hands the body and a success flag to a single callback; the flag is false
		// for the 404.
		assertEquals(Boolean.FALSE, missingOk.get());
	}
}
