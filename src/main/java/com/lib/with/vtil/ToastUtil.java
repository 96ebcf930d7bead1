/*
 * Static factories lazily create one shared ToastUtil and return inner-class wrappers bound to it,
 * each holding a Context and the text to show. When the Context is an Activity, a wrapper posts
 * toast creation through runOnUiThread; otherwise it builds and shows the toast on the calling
 * thread. ToastMessage shows one text, DualToastMessage picks one of two texts by a boolean and
 * returns that boolean, and ThrottledToast suppresses repeat shows within two seconds and builds
 * custom views from a background resource. Most show methods catch and discard exceptions, so a
 * failure just means no toast appears.
 */
package com.lib.with.vtil;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 *
 * 위젯,뷰 관련 모음
 *
 */
/**
 * Usage
 *
 * [Initialize]
 * ToastUtil.messageRes(context, R.string.message)
 * ToastUtil.messageText(context, "message")
 *
 * [Methods]
 * show() - Toast 표시
 * showWithGravity(int) - Toast 표시 (Anchored with Gravity)
 * showIf(boolean) - 조건이 false일 때 Toast 표시
 * showLong() - 긴 시간 Toast 표시
 *
 * [DualToast]
 * ToastUtil.dualRes(context, R.string.success, R.string.fail)
 * ToastUtil.dualText(context, "success", "fail")
 * - showEither(boolean) : Show one of two messages based on condition
 *
 * [ThrottledToast]
 * ToastUtil.throttled(context, text, backgroundDrawable)
 * - showThrottled(Context, String) : Show with debounce (2 second)
 * - showWithBackground() : Show with background drawable
 * - showWithImage() : Show with image
 *
 */
public class ToastUtil {
    /**
     * The wrapper classes are non-static inner classes, so every wrapper has to be created through
     * this enclosing instance. The instance itself holds no state.
     */
    private static ToastUtil instance;

    private ToastUtil() {
    }

    private ToastMessage newMessageRes(Context context, int resId) {
        return new ToastMessage(context, resId);
    }

    private ToastMessage newMessageText(Context context, String text) {
        return new ToastMessage(context, text);
    }

    private DualToastMessage newDualRes(Context context, int res1, int res2) {
        return new DualToastMessage(context, res1, res2);
    }

    private DualToastMessage newDualText(Context context, String text1, String text2) {
        return new DualToastMessage(context, text1, text2);
    }

    private ThrottledToast newThrottled(Context context, String text, int background) {
        return new ThrottledToast(context, text, background);
    }

    /**
     * Each factory makes sure the shared instance exists, then hands off to its private new
     * method. Here the string resource is resolved right away in the ToastMessage constructor, so
     * a bad id fails at this call rather than later at show time.
     */
    public static ToastMessage messageRes(Context context, int resId) {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance.newMessageRes(context, resId);
    }

    public static ToastMessage messageText(Context context, String text) {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance.newMessageText(context, text);
    }

    public static DualToastMessage dualRes(Context context, int res1, int res2) {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance.newDualRes(context, res1, res2);
    }

    public static DualToastMessage dualText(Context context, String text1, String text2) {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance.newDualText(context, text1, text2);
    }

    /**
     * background is a drawable resource id used only by showWithBackground and showWithImage.
     * showThrottled takes its own context and text instead of the stored ones.
     */
    public static ThrottledToast throttled(Context context, String text, int background) {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance.newThrottled(context, text, background);
    }

    /**
     * Wrapper class for chainable toast operations
     */
    public class ToastMessage {
        private Context context;
        private String text;
        /**
         * Non-null only when the context is an Activity. It decides whether a toast is posted to
         * the UI thread or made directly.
         */
        private Activity activity;

        private ToastMessage(Context context, int resId) {
            this.context = context;

            if (context instanceof Activity) {
                this.activity = (Activity) context;
            }

            // getString throws for an unknown id, and nothing here catches it, so the factory call
            // fails.
            this.text = context.getResources().getString(resId);
        }

        private ToastMessage(Context context, String text) {
            this.context = context;

            if (context instanceof Activity) {
                this.activity = (Activity) context;
            }

            this.text = text;
        }

        /**
         * Show toast message
         */
        public void show() {
            // With an Activity the runnable runs later on the UI thread, so an exception thrown
            // inside it is not caught by this try.
            try {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Without an Activity, Toast.makeText runs on the caller's thread, which needs
                    // a Looper. A failure here is swallowed by the catch below.
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }

        /**
         * Show toast message anchored with gravity
         *
         * @param gravity View.Gravity value
         */
        public void showWithGravity(final int gravity) {
            try {
                // With an Activity the toast is built and shown on the UI thread. Zero offsets
                // leave placement to the gravity alone.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                            toast.setGravity(gravity, 0, 0);
                            toast.show();
                        }
                    });
                } else {
                    Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                    toast.setGravity(gravity, 0, 0);
                    toast.show();
                }
            } catch (Exception e) {
            }
        }

        /**
         * Show toast if condition is false
         *
         * @param b Condition to check
         * @return The condition value
         */
        public boolean showIf(boolean b) {
            // Returns b unchanged so the call can sit inside a condition. For example,
            // showIf(valid) shows the message only when valid is false and still yields false to
            // the caller.
            if (b == false) {
                this.show();
            }
            return b;
        }

        /**
         * Show toast with long duration
         */
        public void showLong() {
            // Follows the same two paths as show, but with LENGTH_LONG.
            try {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Dual message toast - shows one of two messages based on condition
     */
    public class DualToastMessage {
        private Context context;
        private String text1;
        private String text2;
        private Activity activity;

        private DualToastMessage(Context context, int res1, int res2) {
            this.context = context;

            if (context instanceof Activity) {
                this.activity = (Activity) context;
            }

            // Both strings are resolved eagerly, so one bad id fails the whole construction.
            this.text1 = context.getResources().getString(res1);
            this.text2 = context.getResources().getString(res2);
        }

        private DualToastMessage(Context context, String text1, String text2) {
            this.context = context;

            if (context instanceof Activity) {
                this.activity = (Activity) context;
            }

            this.text1 = text1;
            this.text2 = text2;
        }

        /**
         * Show one of two messages based on condition
         *
         * @param first Condition to determine which message to show
         * @return The condition value
         */
        public boolean showEither(boolean first) {
            // When first is true, text1 is shown; otherwise text2. For example, dualText(ctx,
            // "success", "fail").showEither(saved) shows "success" when saved is true.
            try {
                if (first) {
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(context, text1, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Toast.makeText(context, text1, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(context, text2, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Toast.makeText(context, text2, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
            }

            // The condition is returned even if showing failed, because that failure was swallowed
            // above.
            return first;
        }
    }

    /**
     * Throttled toast with debounce and custom backgrounds
     */
    public class ThrottledToast {
        private Context context;
        private String text;
        private int background;
        private Activity activity;
        /**
         * Holds the last toast created by showThrottled, so a call that falls inside the window
         * can cancel it.
         */
        public Toast toast;
        private static final int DEBOUNCE_MS = 2000;
        /**
         * Starts at 0, so the first call always passes the window check, because the current time
         * is far past 2000 ms.
         */
        private long lastShown = 0;

        private ThrottledToast(Context context, String text, int background) {
            this.context = context;

            if (context instanceof Activity) {
                this.activity = (Activity) context;
            }

            this.text = text;
            this.background = background;
        }

        /**
         * Show toast with debounce (2 second throttle)
         *
         * @param context Application context
         * @param text Message text
         * @return True if throttled (not shown), false if shown
         */
        public boolean showThrottled(Context context, String text) {
            // A call throttles when less than 2000 ms have passed. For example, shown at t=10000
            // and called at t=11500: 12000 > 11500, so the visible toast is cancelled and true is
            // returned. At t=12000 the test is false and a new toast shows. A throttled call
            // leaves lastShown alone, so the window always counts from the last toast actually
            // shown.
            if ((lastShown + DEBOUNCE_MS) > System.currentTimeMillis()) {
                if (toast != null) {
                    toast.cancel();
                }
                return true;
            }

            // There is no runOnUiThread and no try here, so this must run on a thread with a
            // Looper, and any exception reaches the caller.
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.show();
            // The timestamp is taken after the toast is shown, and only on this path.
            lastShown = System.currentTimeMillis();

            return false;
        }

        /**
         * Show toast with custom background drawable
         */
        @SuppressWarnings("deprecation")
        public void showWithBackground() {
            // The layout has no children, so the toast shows only the background resource. The
            // text given to makeText belongs to the default view that setView replaces. The
            // suppression covers the deprecated setView.
            try {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            LinearLayout linearLayout = new LinearLayout(context);
                            LinearLayout.LayoutParams linearLayout_layout =
                                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                            linearLayout.setLayoutParams(linearLayout_layout);
                            // The background resource comes from the id given to throttled when
                            // this wrapper was created.
                            linearLayout.setBackgroundResource(background);
                            linearLayout.setGravity(Gravity.CENTER);

                            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                            toast.setView(linearLayout);
                            toast.show();
                        }
                    });
                } else {
                    LinearLayout linearLayout = new LinearLayout(context);
                    LinearLayout.LayoutParams linearLayout_layout =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayout.setLayoutParams(linearLayout_layout);
                    linearLayout.setBackgroundResource(background);
                    linearLayout.setGravity(Gravity.CENTER);

                    Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                    toast.setView(linearLayout);
                    toast.show();
                }
            } catch (Exception e) {
            }
        }

        /**
         * Show toast with image background
         */
        @SuppressWarnings("deprecation")
        public void showWithImage() {
            // size is read before the try on the calling thread, so an exception from ScreenDimens
            // is not swallowed. The same value is used for both the width and the height of the
            // layout params.
            final int size = ScreenDimens.screenLayout(context).getSize();

            try {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // In the Activity branch the background goes on a child ImageView that
                            // is size by size, inside a square layout of the same size.
                            LinearLayout linearLayout = new LinearLayout(context);
                            LinearLayout.LayoutParams linearLayout_layout =
                                    new LinearLayout.LayoutParams(size, size);
                            linearLayout.setLayoutParams(linearLayout_layout);

                            ImageView image = new ImageView(context);
                            image.setBackgroundResource(background);
                            LinearLayout.LayoutParams image_layout =
                                    new LinearLayout.LayoutParams(size, size);
                            linearLayout.addView(image, image_layout);

                            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                            toast.setView(linearLayout);
                            // Zero offsets leave the toast exactly centered on the screen.
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                } else {
                    // This branch puts the background on the layout itself and adds no ImageView,
                    // centering its content with gravity instead. Both branches center the toast.
                    LinearLayout linearLayout = new LinearLayout(context);
                    LinearLayout.LayoutParams linearLayout_layout =
                            new LinearLayout.LayoutParams(size, size);
                    linearLayout.setLayoutParams(linearLayout_layout);
                    linearLayout.setBackgroundResource(background);
                    linearLayout.setGravity(Gravity.CENTER);

                    Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                    toast.setView(linearLayout);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } catch (Exception e) {
            }
        }
    }
}
