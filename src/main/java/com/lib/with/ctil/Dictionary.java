/*
 * Looks up a word through a remote dictionary search service and reports the outcome to a caller
 * asynchronously. create or createDefault builds a Search whose request URL is fixed when it is
 * constructed. searchLimited, or search with a default limit, stores the callback and fetches that
 * URL through HttpFetcher. On success the body goes to DictionaryParser, and the parsed senses are
 * condensed into a Result whose flags choose the outcome code. notify delivers success, code and
 * Result once through Delay and then clears the stored callback.
 */
package com.lib.with.ctil;

import android.content.Context;

import com.lib.with.util.BrowserLauncher;
import com.lib.with.util.Delay;
import com.lib.with.util.DictionaryParser;
import com.lib.with.util.HttpFetcher;
import com.lib.with.util.StringChecks;
import com.lib.with.util.UrlEncoderFactory;

import java.util.ArrayList;

public class Dictionary {
    /**
     * codeNone is reported both for a network failure and for a parsed response with no items;
     * codeFailed only when the parser returns null.
     */
    public static final int codeNone = 0;
    public static final int codeComplete = 1;
    public static final int codePartial = 2;
    public static final int codeFailed = 3;

    private Dictionary() {
    }

    /**
     * rowCount goes into the num parameter of the request URL, while the limit handed to the
     * parser is chosen later by searchLimited; timeout is passed to HttpFetcher.create as given.
     */
    public static Search create(Context context, int timeout, String wordToSearch, int rowCount) {
        return new Search(context, timeout, wordToSearch, rowCount);
    }

    public static Search createDefault(Context context, String wordToSearch) {
        // Asks the service for 30 rows with timeout 7; calling search() on the returned object
        // still passes 10 (defaultRows) to the parser.
        return new Search(context, 7, wordToSearch, 30);
    }

    /**
     * When the parse has no items, both flags stay false; otherwise exactly one of partial and
     * complete ends true.
     */
    public static class Result {
        private String
                first = "", second = "", third = "";
        /**
         * Never filled from the parse; stays empty until setNote is called.
         */
        String note="";
        private ArrayList<String> entries = new ArrayList<>();
        private int count, maxLevel;
        private String headword;
        private boolean complete, partial;

        /**
         * Walks every sense of every item in order, appending each definition to entries and
         * tracking the highest sense level, then decides between partial and complete from the
         * first three definitions.
         */
        public Result(DictionaryParser.SearchResult parsed) {
            headword=parsed.getWord();
            count = parsed.getTotal();
            try {
                if (parsed.getItems().size() != 0) {
                    partial = true;
                    String returned = "";
                    // Kept only when the result stays partial. For example, senses with levels 2
                    // and 3 and empty definitions give partial with maxLevel 3, while a non-empty
                    // first definition gives complete with maxLevel forced to 1.
                    maxLevel = 0;
                    int entryCount = 0;
                    for (int loopCountOuter = 0; loopCountOuter < parsed.getItems().size(); loopCountOuter++) {
                        ArrayList<DictionaryParser.Sense> result = ((DictionaryParser.Item) parsed.getItems().get(loopCountOuter)).getSenses();
                        for (int loopCountInner = 0; loopCountInner < result.size(); loopCountInner++) {
                            entryCount++;
                            returned = result.get(loopCountInner).getDefinition();

                            if (maxLevel < result.get(loopCountInner).getLevel())
                                maxLevel = result.get(loopCountInner).getLevel();

                            // entryCount runs across all items, not per item. An item with one
                            // sense followed by an item with two fills first from the former and
                            // second and third from the latter.
                            if (entryCount == 1) first = returned;
                            else if (entryCount == 2) second = returned;
                            else if (entryCount == 3) third = returned;

                            entries.add(returned);
                        }
                    }
                    // When all of the first three definitions are empty the result stays partial.
                    // Any non-empty definition among them marks it complete with level 1.
                    if (!(StringChecks.isNotEmpty(first) || StringChecks.isNotEmpty(second) || StringChecks.isNotEmpty(third)))
                        return;
                    partial = false;
                    complete = true;
                    maxLevel = 1;
                }
            } catch (Exception e) {
                // Any exception while walking the items is printed and swallowed; the constructor
                // still returns, with the fields as far as they were filled.
                e.printStackTrace();
            }
        }

        public String getNote() {
            return note;
        }

        public String getFirst() {
            return first;
        }

        public String getSecond() {
            return second;
        }

        public String getThird() {
            return third;
        }

        public ArrayList<String> getEntries() {
            return entries;
        }

        public int getCount() {
            return count;
        }

        public int getMaxLevel() {
            return maxLevel;
        }

        public String getHeadword() {
            return headword;
        }

        public boolean isPartial() {
            return partial;
        }

        public boolean isComplete() {
            return complete;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }

    /**
     * Holds the word, the request URL built once from it, the context used for UI delivery and the
     * browser, the timeout and the single pending callback.
     */
    public static class Search {
        private String word, url;
        private Context context;
        private int timeout;
        private Callback callback;
        private static final int defaultRows = 10;

        private Search(Context context, int timeout, String wordToFind, int rowCount) {
            this.context = context;
            this.timeout = timeout;
            word = wordToFind;
            // The word is encoded with UrlEncoderFactory before being appended, and pos is fixed
            // at 1; the URL is not rebuilt later, so the word cannot change after construction.
            url = "https://opendict.korean.go.kr/api/search?key=" + "YOUR_API_KEY" +
                    "&pos=1&q=" + UrlEncoderFactory.encode(wordToFind).value() + "&num=" + rowCount;
        }

        /**
         * When Delay runs the task, the stored callback gets the outcome and is then set to null.
         * Any later notify for this Search does nothing until searchLimited stores a new callback.
         */
        private void notify(boolean success, int code, Result result) {
            Delay.create().runOnUiThread2(context, new Delay.DelayTask.Callback() {
                @Override
                public void onComplete() {
                    if (Search.this.callback != null) {
                        Search.this.callback.onResult(success, code, result);
                        Search.this.callback = null;
                    }
                }
            });
        }

        public interface Callback {
            void onResult(boolean success, int code, Result result);
        }

        public void openInBrowser() {
            // Opens the service's web result page for the same encoded word; the request URL,
            // timeout and callback are not used here.
            BrowserLauncher.with(context)
                    .url("https://opendict.korean.go.kr/search/" +
                            "searchResult?query=" + UrlEncoderFactory.encode(word).value() +
                            "&dicType=1&wordMatch=Y&searchType=&currentPage=1&cateCode=&field" +
                            "Code=&spCode=&divSearch=" +
                            "search&infoType=confirm&rowsperPage=10&sort=W").open();
        }

        /**
         * Replaces any pending callback before sending. A reply to an earlier call that is still
         * in flight is therefore delivered to this new callback, which it then clears.
         * maxSearchResults goes to DictionaryParser.of together with the word and the body.
         */
        public Search searchLimited(int maxSearchResults, Callback callback) {
            this.callback = callback;
            HttpFetcher.create(url, timeout)
                    .send(new HttpFetcher.Request.Callback() {
                        @Override
                        public void onSuccess(String body) {
                            DictionaryParser.Response parser = DictionaryParser.of(word, body, maxSearchResults).parse();
                            if (parser == null)
                                Search.this.notify(false, codeFailed, null);
                            else {
                                DictionaryParser.SearchResult parsed = parser.getResult();
                                int code = codeNone;
                                parser.close();
                                Result result = new Result(parsed);

                                // A successful parse with no items keeps codeNone even though
                                // success is true.
                                if (result.isComplete())
                                    code = codeComplete;
                                else if (result.isPartial())
                                    code = codePartial;

                                Search.this.notify(true, code, result);
                            }
                        }

                        @Override
                        public void onFailure(int e) {
                            // The failure value from HttpFetcher is dropped; a callback tells a
                            // network failure (codeNone, null) from a parse failure (codeFailed,
                            // null) only by the code.
                            Search.this.notify(false, codeNone, null);
                        }
                    });

            // Returns at once; the outcome arrives later through the callback.
            return this;
        }

        public Search search(Callback callback) {
            return searchLimited(defaultRows, callback);
        }

        /**
         * Only requests sent by later searchLimited calls use the new value, because HttpFetcher
         * is created there with the current timeout.
         */
        public Search withTimeout(int milliseconds) {
            timeout = milliseconds;
            return this;
        }
    }
}
