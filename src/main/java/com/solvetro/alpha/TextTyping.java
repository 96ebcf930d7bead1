/*
 * A TextView that reveals text one character at a time and can then run a counting timer whose
 * progress goes to a TypingListener. typeText stores the settings, clears the view and posts
 * typeRunnable on a Handler; each run shows a longer prefix and reposts itself after charDelay
 * milliseconds. Once the full text is shown, loops decides what follows: 0 ends there, and any
 * other value starts Timers.countingSeconds with endPause and loops. stop removes pending runs and
 * cancels that timer.
 */
package com.solvetro.alpha;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lib.with.util.Timers;

/** 逐字显示文字的 TextView，显示完后可按次数计时并回调进度 **/
public class TextTyping extends TextView {
    private Handler handler = new Handler();
    private long charDelay = 55;   // 每个字符出现的延迟
    private CharSequence fullText; // 全部文字
    private int charIndex; // 当前显示的字符数量
    private TypingListener listener; // 打字机监听
    private Timers.CountingTimer animator;

    private double endPause;
    private int loops;

    public TextTyping(Context context) {
        super(context);
    }

    public TextTyping(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Runnable typeRunnable = new Runnable() {
        public void run() {
            // charIndex counts shown characters and is incremented after each prefix, so for "abc"
            // runs show 0, 1, 2 and 3 characters, and a fifth run, one charDelay after the full
            // text appears, takes this branch.
            if (charIndex >= (fullText.length() + 1)) {
                if (loops==0) {
                    if (animator!=null) {
                        animator.cancel();
                    }
                } else {
                    animator = Timers.countingSeconds(endPause,loops).start(new Timers.CountingTimer.CountingListener() {
                        @Override
                        public void onTick(int secLeft) {
                            // Passes loops minus the timer's value, so with loops 3 a tick
                            // reporting 2 reaches the listener as 1.
                            dispatchProgress(loops-secLeft, false);
                        }

                        @Override
                        public void onComplete() {
                            dispatchProgress(0, true);
                        }
                    });
                }
            } else {
                CharSequence str = fullText.subSequence(0, charIndex++);
                TextTyping.this.setText(str);
                if (charIndex <= (fullText.length() + 1)) {
                    handler.postDelayed(typeRunnable, charDelay);
                }
            }
        }
    };

    public void dispatchProgress(int secLeft, boolean isFinished) {
        if (listener!=null) {
            listener.onProgress(secLeft, isFinished);
        }
    }

    public void stop() {
        handler.removeCallbacks(typeRunnable);
        if (animator!=null) {
            animator.cancel();
        }
    }

    /**
     * The first run waits charDelay plus the start delay in whole milliseconds, so 55 ms and 0.5 s
     * give 555 ms. A null label only removes pending runs and leaves any counting timer going.
     */
    public void typeText(double delay, CharSequence label, int loops, double endDelay, TypingListener listener) {
        this.listener = listener;
        this.endPause = endDelay;
        this.loops = loops;
        this.fullText = label;

        if (fullText != null) {
            if (animator!=null) {
                animator.cancel();
            }
            charIndex = 0;
            setText("");
            handler.removeCallbacks(typeRunnable);
            handler.postDelayed(typeRunnable, charDelay + (int)(delay*1000));
        } else {
            handler.removeCallbacks(typeRunnable);
        }
    }

    public void typeOnce(double delay, CharSequence label, TypingListener listener) {
        typeText(delay,label,1,0,listener);
    }

    public void typeWithPause(CharSequence label, double pause, TypingListener listener) {
        typeText(0.5d, label, 1, pause, listener);
    }

    public void typeDefault(CharSequence label, TypingListener listener) {
        typeText(0.5d, label, 1, 0.5d, listener);
    }

    public void typeWithEndDelay(CharSequence label, double pause, TypingListener listener) {
        typeText(0.5d, label, 1, pause, listener);
    }

    public void typeNoLoop(CharSequence label, TypingListener listener) {
        // With loops 0 no timer starts, so the listener is never called.
        typeText(0.5d, label, 0, 0, listener);
    }

    public void typeLoops(CharSequence label, int loops,double endDelay, TypingListener listener) {
        typeText(0.5d, label, loops, endDelay, listener);
    }

    public interface TypingListener {
        void onProgress(int secLeft, boolean isFinished);
    }

    public TextTyping setCharDelay(long charDelay) {
        this.charDelay = charDelay;
        return this;
    }
}
