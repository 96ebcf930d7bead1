/*
 * Performs one GET request per Request on a new background thread and hands the body or an error
 * code to a callback. A Request is built by a create overload, optionally given a language and
 * desktop user agent, and started by setListener. The thread reads the request's fields when it
 * runs, so configuration must come before setListener. Callbacks run on that background thread,
 * not on the caller's.
 */
package com.lib.with.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the HTTP(S) contents or streams with GET requests.
 */
public class HttpFetcher
{

    /**
     * Fetch request
     */
    public static class Request
    {
        /**
         * Language tag for the Accept-Language header; it is sent only when not empty.
         */
        String language;
        private boolean useDesktopAgent = false;
        private String url;
        /**
         * 0 means no timeout was set, so the connection's defaults apply.
         */
        private int timeoutMillis;
        private Request.Callback listener;


        public interface Callback
        {
            void onSuccess(String response);

            /**
             * onError is what the fetcher calls; by default it forwards to onFailure, which does
             * nothing, so implementing either one is enough.
             */
            default void onError(int error) { onFailure(error); }

            default void onFailure(int error) {}
        }


        private Request(String url)
        {
            this.url = url;
        }

        private Request(String url, double timeoutSeconds)
        {
            this.url = url;
            // Seconds become milliseconds truncated to int, e.g. 2.5 gives 2500 and 0.0004 gives
            // 0, which leaves the timeout unset.
            this.timeoutMillis = (int) (1000 * timeoutSeconds);
        }

        private void startRequest()
        {
            Thread thread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    HttpURLConnection connection = null;

                    try {
                        URL url = new URL(Request.this.url);
                        connection = (HttpURLConnection) url.openConnection();

                        if (useDesktopAgent)
                            connection.setRequestProperty("User-agent", "Mozilla/5.0 (Windows NT 6.1; WOW64");

                        if (StringChecks.isNotEmpty(language))
                            connection.setRequestProperty("Accept-Language", language);

                        if (timeoutMillis > 0) {
                            connection.setConnectTimeout(timeoutMillis);
                            connection.setReadTimeout(timeoutMillis);
                        }

                        // Only 200 counts as success. The body is read only when a listener is
                        // set; a failed read reports -1, and other status codes, such as 404, are
                        // passed to onError unchanged.
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            if (listener != null) {
                                String page = readStream(connection.getInputStream());
                                if (page != null)
                                    listener.onSuccess(page);
                                else
                                    listener.onError(-1);
                            }
                        }
                        else {
                            if (listener != null)
                                listener.onError(connection.getResponseCode());
                        }

                    }
                    catch (Exception e) {
                        // Any exception, such as a malformed URL or a connection failure, reports
                        // -1.
                        e.printStackTrace();
                        if (listener != null)
                            listener.onError(-1);
                    }
                    finally {
                        if (connection != null)
                            connection.disconnect();
                    }
                }
            });

            thread.start();
        }

        // Reads the stream to a string
        private String readStream(InputStream input)
        {
            BufferedReader reader = null;
            String line, page = null;
            StringBuffer stringBuffer = new StringBuffer();

            try {
                reader = new BufferedReader(new InputStreamReader(input));
                // readLine drops line terminators, so a body made of the lines "a" and "b" comes
                // back as "ab".
                while ((line = reader.readLine()) != null) {
                    stringBuffer.append(line);
                }
                page = stringBuffer.toString();
            }
            catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Null if reading failed.
            return page;
        }

        /**
         * Starts the HTTP request
         *
         * @param listener
         * @return
         */
        public Request setListener(Request.Callback listener)
        {
            // Each call starts another request on its own thread, sharing this request's fields,
            // including the listener.
            this.listener = listener;
            startRequest();

            return this;
        }

        /**
         * Sets the language used to access the website
         *
         * @param context
         * @return
         */
        public Request setLanguage(Context context)
        {
            // The tag comes from LocaleUtils for the given context and is read when the thread
            // runs.
            language = LocaleUtils.of(context).getLanguageTag();
            return this;
        }

        /**
         * Enables/disables using a desktop user-agent in the HTTP GET request
         *
         * @param enable
         * @return
         */
        public Request setDesktopAgent(boolean enable)
        {
            useDesktopAgent = enable;
            return this;
        }
    }


    private HttpFetcher()
    {
    }


    public static Request create(String url)
    {
        return new Request(url);
    }

    public static Request create(String url, int timeoutSeconds)
    {
        // The int seconds widen to double, so create(url, 5) matches createWithTimeout(url, 5.0).
        return createWithTimeout(url, timeoutSeconds);
    }

    public static Request createWithTimeout(String url, double timeoutSeconds)
    {
        return new Request(url, timeoutSeconds);
    }
}
