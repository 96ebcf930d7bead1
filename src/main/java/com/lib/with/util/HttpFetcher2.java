/*
 * Fetches a URL body as text and reports it through a callback. newRequest or
 * newRequestWithTimeout create an HttpRequest. Call setCallback before get, because get stores the
 * url and header choice and starts execute at once; execute hands the connect-and-read work to
 * Delay.runAsync and reports only through Callback.
 */
package com.lib.with.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class HttpFetcher2 {

	private HttpFetcher2() {
	}

	public static HttpRequest newRequest() {
		return new HttpRequest();
	}

	public static HttpRequest newRequestWithTimeout(int timeoutMs) {
		return new HttpRequest(timeoutMs);
	}

	public static class HttpRequest {
		String url;
		Callback callback;
		String headerName, headerValue;
		int timeoutMs, agentType;

		HttpRequest() {
		}

		private HttpRequest(int timeoutMs) {
			this.timeoutMs = timeoutMs;
		}

		private void execute() {
			Delay.create().runAsync(new Delay.DelayTask.Callback() {
				@Override
				public void onComplete() {
					try {
						URL u = new URL(url);
						URLConnection cn = u.openConnection();
						// The header is set only for a positive agentType, and setAgentType fills
						// its name and value only for 1.
						if (agentType > 0) {
							cn.setRequestProperty(headerName, headerValue);
						}
						// A timeout of 0, the value a request from newRequest starts with, leaves
						// the URLConnection defaults in place.
						if (timeoutMs > 0) {
							cn.setConnectTimeout(timeoutMs);
							cn.setReadTimeout(timeoutMs);
						}
						// With no callback the body is never read. success is false only when
						// readStream returned null; exceptions go to the catch, which reports
						// (false, null).
						if (callback != null) {
							String body = readStream(cn.getInputStream());
							callback.onResult(body != null, body);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callback != null) {
							callback.onResult(false, null);
						}
					}
				}
			});
		}

		/**
		 * Lines are joined without separators, so a body "a\nb" becomes "ab"; the reader is closed
		 * in finally even on a read error.
		 */
		private String readStream(InputStream is) {
			String response = null;
			BufferedReader in = null;
			try {
				in = new BufferedReader(new InputStreamReader(is));
				String line;
				StringBuffer responseBuffer = new StringBuffer();
				while ((line = in.readLine()) != null) {
					responseBuffer.append(line);
				}
				response = responseBuffer.toString();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return response;
		}

		public HttpRequest setCallback(Callback c) {
			this.callback = c;
			return this;
		}

		public HttpRequest get(int agentType, String url) {
			this.url = url;
			setAgentType(agentType);
			execute();
			return this;
		}

		public HttpRequest setAgentType(int agentType) {
			this.agentType = agentType;
			switch (agentType) {
				case 0:
					headerName = null;
					headerValue = null;
					break;

				case 1:
					headerName = "User-Agent";
					headerValue = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/45.0.2454.101 Safari/537.36";
					break;
			}
			return this;
		}

		public interface Callback {
			void onResult(boolean success, String response);
		}
	}
}
