/*
 * Starts a JDK HttpServer on loopback before each test; at /search it answers only the word 사과 and
 * returns an empty page for any other query. A LoadSource built from the base URL takes two words.
 * The loader fetches each word and reports a hit through onLoaded with the body, a miss through
 * onMissing, and the end through onComplete, which releases the latch the test waits on.
 */
package com.lib.with.ctil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Dictionary lookups of com.lib.with.ctil over HTTP, against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class CtilDictionaryTest {
	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Knows one word; any other query gets an empty page.
		server.createContext("/search", exchange -> {
			// getRawQuery keeps the percent-encoding, so the text after "query=" is decoded as
			// UTF-8; this assumes the query begins with exactly that key.
			String query = URLDecoder.decode(exchange.getRequestURI().getRawQuery().substring("query=".length()), "UTF-8");
			byte[] body = (query.equals("사과") ? "사과: 사과나무의 열매" : "").getBytes(StandardCharsets.UTF_8);
			// A length of -1 tells the JDK server there is no body (0 would mean chunked), so a
			// miss is an empty 200 response that the loader must count as missing.
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			// Closing the response stream also ends the exchange.
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// The base ends in "?query=" so that the source can append each encoded word.
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/search?query=";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void loaderLooksUpEachWordAndReportsFoundMissingAndDone() throws Exception {
		LoaderFactory.LoadSource source = new LoaderFactory.LoadSource(base);
		source.addItem("사과");
		source.addItem("없는말");
		// A '%' right after the base shows the Hangul word is percent-encoded rather than appended
		// raw.
		assertTrue(source.getUrl(0).startsWith(base + "%"));
		// The listener may be called from loader threads, so hits and misses are recorded in
		// thread-safe holders.
		final List<String> found = Collections.synchronizedList(new ArrayList<String>());
		final AtomicInteger missing = new AtomicInteger();
		final CountDownLatch done = new CountDownLatch(1);
		LoaderFactory.loaderFor(source).startLoading(new LoaderFactory.Loader.LoadListener() {
			@Override
			public void onLoaded(String response) {
				found.add(response);
			}

			@Override
			public void onMissing() {
				missing.incrementAndGet();
			}

			@Override
			public void onComplete() {
				done.countDown();
			}
		});
		// onComplete must arrive within 10 s; the counts are read only after it has.
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(1, found.size());
		assertEquals("사과: 사과나무의 열매", found.get(0));
		assertEquals(1, missing.get());
	}
}
