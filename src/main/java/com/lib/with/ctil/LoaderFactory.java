/*
 * Fetches a list of URLs on a background thread and reports each result to a listener. LoadSource
 * turns added items into encoded suffixes joined to a fixed prefix. Loader.startLoading walks
 * them, waiting 100 ms before each request, and the HttpFetcher callbacks report onLoaded for a
 * non-empty response, onMissing for an empty response or an error, and onComplete once the pending
 * count drops to zero. startLoading returns at once, so results arrive later through the listener.
 */
package com.lib.with.ctil;

import com.lib.with.util.HttpFetcher;
import com.lib.with.util.StringChecks;
import com.lib.with.util.UrlEncoderFactory;

import java.util.ArrayList;

public class LoaderFactory {
    public static class Loader {
        public interface LoadListener {
            public void onLoaded(String response);

            public void onMissing();

            public void onComplete();
        }

        private LoadSource source;
        private LoadListener listener;
        /**
         * Set to the source size when the thread starts and lowered by one per finished request;
         * onComplete fires when it reaches 0.
         */
        private int pending; // items remaining

        private Loader(LoadSource source) {
            this.source = source;
        }

        public Loader startLoading(LoadListener listener) {
            this.listener = listener;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // With an empty source the loop never runs, so no callback is made, onComplete
                    // included.
                    pending = source.size();

                    for (int i=0; i<source.size(); i++) {
                        try {
                            // Spaces the requests 100 ms apart; an interruption is printed and the
                            // request still goes out.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        HttpFetcher.create(source.getUrl(i)).setListener(new HttpFetcher.Request.Callback() {
                            @Override
                            public void onSuccess(String response) {
                                // Without a listener the result is dropped and pending is not
                                // lowered.
                                if (Loader.this.listener != null) {
                                    if (StringChecks.isNotEmpty(response)) {
                                        Loader.this.listener.onLoaded(response);
                                    } else {
                                        Loader.this.listener.onMissing();
                                    }

                                    pending--;
                                    if (pending == 0) {
                                        Loader.this.listener.onComplete();
                                    }
                                }
                            }

                            @Override
                            public void onError(int code) {
                                if (Loader.this.listener != null) {
                                    Loader.this.listener.onMissing();

                                    pending--;
                                    if (pending == 0) {
                                        Loader.this.listener.onComplete();
                                    }
                                }
                            }
                        });
                    }
                }
            }).start();

            return this;
        }
    }

    public static class LoadSource {
        private ArrayList<String> items;
        private String prefix;

        public LoadSource(String prefix) {
            this.prefix = prefix;
            items = new ArrayList<>();
        }

        public void addItem(String item) {
            // Items are stored already encoded, so getUrl can join them to the prefix unchanged.
            items.add(UrlEncoderFactory.encode(item).getEncoded());
        }

        public int size() {
            return items != null ? items.size() : 0;
        }

        /**
         * An index outside the list is caught and gives an empty string instead of an exception.
         */
        public String getUrl(int i) {
            try {
                return prefix + items.get(i);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        public String getPrefix() {
            return prefix;
        }
    }

    private LoaderFactory() {

    }

    public static Loader loaderFor(LoadSource source) {
        return new Loader(source);
    }
}
