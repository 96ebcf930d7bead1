/*
 * Static factories wrap a set of views in a Builder: the views are found under a root by id, by
 * resource name or by group, or produced from a type code. The Builder's fluent setters pass
 * styling, sizing, text and image work to helper stylers and return the same Builder for chaining.
 * The Builder also keeps state that outlives each call: a mode number with per-mode values written
 * to one target slot, a counter, a recorded origin shared by the move and restore methods, the
 * latest ObjectAnimations animator, and one field per listener kind. Installed view callbacks read
 * those listener fields when an event arrives, so a later setter call changes what an already
 * installed callback reports, while a new touch, click or long-click listener replaces the
 * previous one on that view. Slot and index numbers select among the root, text view, image view
 * and button, in an order that differs from method to method.
 */
package com.lib.with.vtil;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.fram.anim.ShakeAnimations;
import com.lib.fram.anim.SlideAnimations;
import com.lib.fram.anim.SpinAnimations;
import com.lib.fram.anim.ViewAnimation;
import com.lib.fram.animator.AnimationConfig;
import com.lib.fram.animator.MotionChains;
import com.lib.fram.animator.ObjectAnimations;
import com.lib.media.FontManager;
import com.lib.view.drawnew.DrawPoint;
import com.lib.with.util.CounterFactory;
import com.lib.with.util.RandomStrings;
import com.lib.with.util.ResourceResolver;
import com.lib.with.util.Timers;
import com.mcu.game.cat.tower.free.R;

/**
 * Holds only static factory methods, each returning a new Builder; the private constructor below
 * keeps the class itself from being instantiated.
 */
public class ViewBuilders {

    private ViewBuilders() {
    }

    /**
     * Factories without a type code call a bindN method on TextViews with one to five view ids, or
     * bindGroup for a group, and leave the builder's kind at 0.
     */
    public static Builder createSingle(Context ctx, View root, int id) {
        return new Builder(ctx, root, id);
    }

    public static Builder createPair(Context ctx, View root, int a, int b) {
        return new Builder(ctx, root, a, b);
    }

    public static Builder createTriple(Context ctx, View root, int a, int b, int c) {
        return new Builder(ctx, root, a, b, c);
    }

    public static Builder createQuad(Context ctx, View root, int a, int b, int c, int d) {
        return new Builder(ctx, root, a, b, c, d);
    }

    public static Builder createQuint(Context ctx, View root, int a, int b, int c, int d, int e) {
        return new Builder(ctx, root, a, b, c, d, e);
    }

    /**
     * Resolves the name through ResourceResolver.getId and then binds exactly as createSingle
     * does.
     */
    public static Builder createFromString(Context ctx, View root, String key) {
        ResourceResolver res = ResourceResolver.get(ctx);
        int id = res.getId(key);
        return new Builder(ctx, root, id);
    }

    /**
     * Passes type code 0 with one id, so it goes through inflateOne rather than bindOne;
     * constructors that take a type and ids do not store the type, so isKind still sees 0.
     */
    public static Builder createWithZero(Context ctx, View root, int id) {
        return new Builder(ctx, 0, root, id);
    }

    /**
     * createWithType and createWithTypeAlt build the same thing. Both reach the three-argument
     * constructor, the only one that stores its type in kind, so isKind(type) is true afterwards.
     */
    public static Builder createWithType(Context ctx, View root, int type) {
        return new Builder(ctx, type, root);
    }

    public static Builder createWithTypeAlt(Context ctx, View root, int type) {
        return new Builder(ctx, type, root);
    }

    /**
     * Binds whatever views TextViews.bindGroup finds for the given group under the root.
     */
    public static Builder createWithGroup(Context ctx, View root, ViewGroup group) {
        return new Builder(ctx, root, group);
    }

    /**
     * Unlike createFromString, the resolved id is passed in the type position, so it goes to
     * inflate and is stored as kind instead of being bound as a view id.
     */
    public static Builder createFromStringRight(Context ctx, View root, String key) {
        ResourceResolver res = ResourceResolver.get(ctx);
        int id = res.getId(key);
        return new Builder(ctx, id, root);
    }

    /**
     * This factory and the other createWith... factories below pass a fixed type code with one to
     * four ids to the matching inflateN method. The code is not kept, so isKind on the result
     * compares against 0.
     */
    public static Builder createWithTen(Context ctx, View root, int id) {
        return new Builder(ctx, 10, root, id);
    }

    public static Builder createWithTwo(Context ctx, View root, int id) {
        return new Builder(ctx, 2, root, id);
    }

    public static Builder createWithFour(Context ctx, View root, int a, int b) {
        return new Builder(ctx, 4, root, a, b);
    }

    /**
     * Three ids are spread over inflateFour with 0 inserted as the third argument, so c arrives as
     * the fourth.
     */
    public static Builder createWithNine(Context ctx, View root, int a, int b, int c) {
        return new Builder(ctx, 9, root, a, b, 0, c);
    }

    public static Builder createWithEight(Context ctx, View root, int a, int b, int c, int d) {
        return new Builder(ctx, 8, root, a, b, c, d);
    }

    public static Builder createWithSix(Context ctx, View root, int a, int b) {
        return new Builder(ctx, 6, root, a, b);
    }

    public static Builder createWithFive(Context ctx, View root, int a, int b) {
        return new Builder(ctx, 5, root, a, b);
    }

    public static Builder createWithSeven(Context ctx, View root, int a, int b, int c) {
        return new Builder(ctx, 7, root, a, b, c);
    }

    public static Builder createWithEleven(Context ctx, View root, int a, int b, int c) {
        return new Builder(ctx, 11, root, a, b, c);
    }

    public static Builder createWithThree(Context ctx, View root, int id) {
        return new Builder(ctx, 3, root, id);
    }

    public static Builder createWithOne(Context ctx, View root, int id) {
        return new Builder(ctx, 1, root, id);
    }

    /**
     * Fluent wrapper around one PanelHolder. Styling methods fetch a styler for viewChain on every
     * call and keep no styler themselves. Event-wiring methods first store the listener in a field
     * and then install view callbacks that read that field when the event fires.
     */
    public static class Builder {
        /**
         * Third argument to every ShapeBackground.of call, together with styleKind. It is set by
         * setCornerRadius, setCornerRadiusDp, setCornerRadiusRes and setStyleValue, and
         * useOvalShape leaves it unchanged.
         */
        private int styleValue;
        private boolean toggled;
        /**
         * Written by setRatioAlt and returned by getRatio; being public, it can also be set
         * directly from outside.
         */
        public double ratio;
        private int delay;
        /**
         * Mode number tested by the is...Mode methods: 0 idle, 1 active, 5 selected, 8 pressed, 9
         * long press. A negative value -n, set through setNegMode(n), makes applyModeValue pick
         * slotNeg n for n from 1 to 9.
         */
        int mode;
        /**
         * Counter changed by setCount, incrementCount and the two decrement methods, and reset to
         * 0 by resetPosition.
         */
        int count;
        /**
         * Latest animator started by attachAnimatorCallback or attachAnimatorEnd. Starting another
         * replaces this reference, so cancel, stop, pause, resume, restart and reverse then act
         * only on the newer one. All of them do nothing while it is null.
         */
        ObjectAnimations.ObjectAnimationBuilder animator;
        /**
         * Plain string kept by setText2 and getText2; it is neither read from nor written to any
         * view.
         */
        String text;
        /**
         * Created by setDragTargets, setDragAndClickListeners or setListenersNoClick, and a later
         * setup replaces it. While it is null, setDragDisabled does nothing and isDragDisabled
         * answers false.
         */
        DragHelperFactory.DragHandler touchHelper;
        /**
         * Offset from the raw touch point to the dragged view's position. It is taken on
         * ACTION_DOWN and added back on each move, so the view keeps the same grab point. Example:
         * a view x of 100 and a raw x of 130 give an offset of -30; a move to raw x 200 then
         * places the view at 170.
         */
        float dragOffsetX;
        float dragOffsetY;
        /**
         * Recorded position, where 0 on an axis means that axis is unset. recordOrigin,
         * animateToPosition and setSnapDragListener fill only a zero axis, while a touch under
         * setDrawPointListener overwrites both axes with coordinates local to the image view. The
         * root, the text view and the image view all share this pair, so whichever fills it first
         * decides where restoreLocation, animateToOrigin and resetPosition send their view.
         */
        float originX;
        float originY;
        /**
         * Created on first use by animateWithAnchor from the window position in dp, then reused
         * without refresh.
         */
        DrawPoint anchorPoint;
        /**
         * Per-mode values that applyModeValue picks and passes to applyValueToSlot; 0 means not
         * set, because applyValueToSlot skips 0.
         */
        int idleValue;
        int activeValue;
        int pressedValue;
        int selectedValue;
        int longPressValue;
        /**
         * Values for negative modes: slotNeg n is used when mode is -n.
         */
        int slotNeg1;
        int slotNeg2;
        int slotNeg3;
        int slotNeg4;
        int slotNeg5;
        /**
         * Each listener field is stored by its setter and read by the installed callback at event
         * time. Calling the setter again with a new listener therefore redirects callbacks that
         * are already installed.
         */
        private ClickListener clickListener;
        int slotNeg6;
        private LongClickHandler longClickListener;
        int slotNeg7;
        private LongPressListener longPressListener;
        int slotNeg8;
        private DragStateListener dragListener;
        int slotNeg9;
        private TouchStateListener touchStateListener;
        private TouchFlagListener touchFlagListener;
        private TouchEventListener touchEventListener;
        private MoveFilter moveListener;
        private TouchIndexListener touchIndexListener;
        private PressListener pressListener;
        private IndexListener indexListener;
        private ClickIndexListener clickIndexListener;
        private DrawPointListener drawPointListener;
        private BoundsListener boundsListener;
        private TouchPositionListener touchPositionListener;
        private AnimDoneCheck animDoneCheck;
        private FinishListener finishListener;
        private AnimUpdateListener animUpdateListener;
        private EndListener endListener;
        private AnimEndListener animEndListener;
        private KeyListener keyListener;
        private TextChangeListener textListener;
        private int styleKind;
        /**
         * One transform state for this builder, reused by every gesture of every listener that
         * setTouchHandlerFull installs; each event refreshes its width and height from the text
         * view.
         */
        TransformBuilders.TransformState zoomHelper = TransformBuilders.builder().build();
        /**
         * True while a motion from animateWithAnchor has its completion callback pending;
         * onRegisterDone resets it.
         */
        boolean registered = false;
        /**
         * Slot that applyModeValue writes to. -1 matches no slot in applyValueToSlot, so mode
         * changes apply nothing until setLastSlot is called.
         */
        int targetSlot = -1;
        public Context context;
        /**
         * Type code compared by isKind; only the three-argument constructor sets it, and otherwise
         * it stays 0.
         */
        private int kind;
        /**
         * Holder of the root, text view, image view, button and edit text that every styler and
         * listener works on. Several methods check for a null view before use; the others require
         * the views they touch to exist.
         */
        private TextViews.PanelHolder viewChain;

        private Builder(Context ctx, int type, View root) {
            this.context = ctx;
            this.kind = type;
            this.viewChain = TextViews.of(ctx, root).inflate(type);
        }

        private Builder(Context ctx, int type, View root, int id) {
            this.context = ctx;
            this.viewChain = TextViews.of(ctx, root).inflateOne(type, id);
        }

        private Builder(Context ctx, int type, View root, int a, int b) {
            this.context = ctx;
            this.viewChain = TextViews.of(ctx, root).inflateTwo(type, a, b);
        }

        private Builder(Context ctx, int type, View root, int a, int b, int c) {
            this.context = ctx;
            this.viewChain = TextViews.of(ctx, root).inflateThree(type, a, b, c);
        }

        private Builder(Context ctx, int type, View root, int a, int b, int c, int d) {
            this.context = ctx;
            this.viewChain = TextViews.of(ctx, root).inflateFour(type, a, b, c, d);
        }

        /**
         * Bind constructors take the root before the ids. The parameter order (View, int) versus
         * (int, View) is what separates them from the typed constructors with the same number of
         * arguments.
         */
        private Builder(Context ctx, View root, int id) {
            this.context = ctx;
            this.viewChain = TextViews.of(ctx, root).bindOne(id);
        }

        private Builder(Context ctx, View root, int a, int b) {
            this.context = ctx;
            this.viewChain = TextViews.of(ctx, root).bindTwo(a, b);
        }

        private Builder(Context ctx, View root, int a, int b, int c) {
            this.context = ctx;
            this.viewChain = TextViews.of(ctx, root).bindThree(a, b, c);
        }

        private Builder(Context ctx, View root, int a, int b, int c, int d) {
            this.context = ctx;
            this.viewChain = TextViews.of(ctx, root).bindFour(a, b, c, d);
        }

        private Builder(Context ctx, View root, int a, int b, int c, int d, int e) {
            this.context = ctx;
            this.viewChain = TextViews.of(ctx, root).bindFive(a, b, c, d, e);
        }

        private Builder(Context ctx, View root, ViewGroup group) {
            this.context = ctx;
            this.viewChain = TextViews.of(ctx, root).bindGroup(group);
        }

        /**
         * animDoneCheck is shared with attachAnimation, so every pending animation consults the
         * check from the latest call. The check is cleared only when isDone answers true; a false
         * answer keeps it for the next completion. A null anim stores the listener and plays
         * nothing.
         */
        private Builder attachAnimDone(ViewAnimation anim, View view, AnimDoneCheck listener) {
            this.animDoneCheck = listener;
            if (anim == null) {
                return this;
            }
            // playOnView runs the animation on the given view, unlike attachAnimation, which plays
            // it on the builder itself.
            anim.playOnView(this.context, view, new ViewAnimation.DoneCallback() {
                @Override
                public void onDone() {
                    if (Builder.this.animDoneCheck != null && Builder.this.animDoneCheck.isDone()) {
                        Builder.this.animDoneCheck = null;
                    }
                }
            });
            return this;
        }

        /**
         * The update listener is stored before the null check, so a null config still replaces the
         * listener that an earlier, still running animator reports to. Otherwise a new animator is
         * built for the view and every event code is forwarded with its ValueAnimator and
         * Animator. That animator becomes the one the control methods act on.
         */
        private Builder attachAnimatorCallback(AnimationConfig config, View view, AnimUpdateListener listener) {
            this.animUpdateListener = listener;
            if (config == null) {
                return this;
            }
            this.animator = ObjectAnimations.ofView(this.context, view).setEventListener(new ObjectAnimations.ObjectAnimationBuilder.AnimationEventListener() {
                @Override
                public void onEvent(int code, ValueAnimator valAnim, Animator animator) {
                    if (Builder.this.animUpdateListener != null) {
                        Builder.this.animUpdateListener.onUpdate(code, valAnim, animator);
                    }
                }
            }).start(config);
            return this;
        }

        /**
         * Same pattern as attachAnimatorCallback, but only completion is reported, through
         * animEndListener. The listener field is replaced even when config is null.
         */
        private Builder attachAnimatorEnd(AnimationConfig config, View view, AnimEndListener listener) {
            this.animEndListener = listener;
            if (config == null) {
                return this;
            }
            this.animator = ObjectAnimations.ofView(this.context, view).setCompletionListener(new ObjectAnimations.ObjectAnimationBuilder.CompletionListener() {
                @Override
                public void onCompleted() {
                    if (Builder.this.animEndListener != null) {
                        Builder.this.animEndListener.onEnd();
                    }
                }
            }).start(config);
            return this;
        }

        /**
         * Each axis is filled on its own and only while it is 0. Example: an origin of (0, 50)
         * with the view at (20, 80) becomes (20, 50).
         */
        private void recordOrigin(View view) {
            if (this.originX == 0.0f) {
                this.originX = view.getX();
            }
            if (this.originY == 0.0f) {
                this.originY = view.getY();
            }
        }

        /**
         * The four bindFinish and runFinish pairs behave alike: the animation starts with the
         * builder as its target, and its completion calls finishListener once and then clears it.
         * Because the field is shared, the latest animateWithFinish call decides which listener
         * runs, and a completion that finds the field already cleared does nothing.
         */
        private void bindFinishA(SpinAnimations.SpinAnimation target, Builder self) {
            target.start(this.context, self, () -> runFinishA());
        }

        private void runFinishA() {
            if (this.finishListener != null) {
                this.finishListener.onFinish();
                this.finishListener = null;
            }
        }

        private void runFinishB() {
            if (this.finishListener != null) {
                this.finishListener.onFinish();
                this.finishListener = null;
            }
        }

        private void bindFinishB(SpinAnimations.SpinAnimation target, Builder self) {
            target.start(this.context, self, () -> runFinishB());
        }

        private void runFinishC() {
            if (this.finishListener != null) {
                this.finishListener.onFinish();
                this.finishListener = null;
            }
        }

        private void bindFinishC(ShakeAnimations.ShakeAnimation target, Builder self) {
            target.start(this.context, self, () -> runFinishC());
        }

        private void runFinishD() {
            if (this.finishListener != null) {
                this.finishListener.onFinish();
                this.finishListener = null;
            }
        }

        private void bindFinishD(SlideAnimations.SlideAnimation target, Builder self) {
            target.start(this.context, self, () -> runFinishD());
        }

        /**
         * Stores the touch point relative to the image view as the origin, replacing any earlier
         * value. It returns false so the view still handles the gesture and its click listener can
         * fire.
         */
        private boolean onRecordTouch(View view, MotionEvent e) {
            this.originX = e.getX();
            this.originY = e.getY();
            return false;
        }

        /**
         * Reports the point last stored by onRecordTouch, truncated to int. The listener is the
         * one captured by the setDrawPointListener call that installed this click listener, not
         * the field.
         */
        private void onDrawPointClick(DrawPointListener listener, View view) {
            if (listener != null) {
                listener.onDrawPoint(new DrawPoint((int) this.originX, (int) this.originY, 1));
            }
        }

        /**
         * The named modes are tested first, and the mode is read as a negative slot only when none
         * of them matches. Any other mode, such as 2 or -10, leaves value at 0, which
         * applyValueToSlot skips. Example: setNegMode(3) sets mode -3, so slotNeg3 is picked and
         * written to targetSlot.
         */
        private void applyModeValue() {
            int value = 0;
            if (isIdleMode()) {
                value = this.idleValue;
            } else if (isActiveMode()) {
                value = this.activeValue;
            } else if (isPressedMode()) {
                value = this.pressedValue;
            } else if (isLongPressMode()) {
                value = this.longPressValue;
            } else if (isSelectedMode()) {
                value = this.selectedValue;
            } else {
                int mode = this.mode;
                if (mode == -1) {
                    value = this.slotNeg1;
                } else if (mode == -2) {
                    value = this.slotNeg2;
                } else if (mode == -3) {
                    value = this.slotNeg3;
                } else if (mode == -4) {
                    value = this.slotNeg4;
                } else if (mode == -5) {
                    value = this.slotNeg5;
                } else if (mode == -6) {
                    value = this.slotNeg6;
                } else if (mode == -7) {
                    value = this.slotNeg7;
                } else if (mode == -8) {
                    value = this.slotNeg8;
                } else if (mode == -9) {
                    value = this.slotNeg9;
                }
            }
            applyValueToSlot(this.targetSlot, value);
        }

        /**
         * Touch handler installed on the image view by setSnapDragListener. Actions 0, 1 and 2
         * are MotionEvent.ACTION_DOWN, ACTION_UP and ACTION_MOVE. Every event returns true, so the
         * image view receives the whole gesture and its own click and long-click handling never
         * runs while this handler is attached.
         */
        private boolean onDragTouch(TouchFlagListener touchFlag, int snapDistance, View view, MotionEvent e) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raises the root, not only the image view, when the press starts.
                    bringToFront();
                    // Takes the image view's position as the origin only on axes not recorded
                    // before.
                    recordOrigin(view);
                    this.dragOffsetX = view.getX() - e.getRawX();
                    this.dragOffsetY = view.getY() - e.getRawY();
                    // Flag 0 reports the press. A true answer removes this handler, so the rest of
                    // the gesture no longer reaches it.
                    if (touchFlag != null && touchFlag.onFlag(0)) {
                        this.viewChain.getImageView().setOnTouchListener(null);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // On release, the view snaps only when it lies within snapDistance pixels of
                    // the snap targets. snapDistance was converted from dp in
                    // setSnapDragListener. A snap jumps the view to result.getTarget() with no
                    // animation and reports flag 2; otherwise flag 1 is reported. In either case a
                    // true answer detaches the handler.
                    SnapHelper.Snap result = this.viewChain.getSnapper();
                    if (result.isNear(snapDistance, this.viewChain.getSnapTargets())) {
                        view.animate().x(result.getTarget().getX()).y(result.getTarget().getY()).setDuration(0L).start();
                        if (touchFlag != null && touchFlag.onFlag(2)) {
                            this.viewChain.getImageView().setOnTouchListener(null);
                        }
                    } else if (touchFlag != null && touchFlag.onFlag(1)) {
                        this.viewChain.getImageView().setOnTouchListener(null);
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Moves the view instantly, with the offset from ACTION_DOWN keeping the
                    // finger over the same spot of the view.
                    view.animate().x(e.getRawX() + this.dragOffsetX).y(e.getRawY() + this.dragOffsetY).setDuration(0L).start();
                    return true;
                default:
                    return true;
            }
        }

        /**
         * A value of 0 is skipped, so a mode value never set leaves the view alone; a real 0 can
         * never be applied this way. Slot 0 calls setBackgroundColor, which passes the value to
         * RootStyler.setBackgroundColor. Slot 1 calls setTitleTextColorOrBackground
         * (TextStyler.setTextColor). Slot 2 calls setFillColor (the image, or its color filter).
         * Slot 3 calls setTextColorOrIcon (UiStyleApplier.setTextColor). Any other slot does
         * nothing.
         */
        private void applyValueToSlot(int slot, int value) {
            if (value != 0) {
                if (slot == 0) {
                    setBackgroundColor(value);
                } else if (slot == 1) {
                    setTitleTextColorOrBackground(value);
                } else if (slot == 2) {
                    setFillColor(value);
                } else if (slot == 3) {
                    setTextColorOrIcon(value);
                }
            }
        }

        /**
         * Static, so it uses only the listener captured by setTouchEventListener and never reads
         * the touchEventListener field. It reports 0 for down, 1 for move and 2 for up, which is
         * not the MotionEvent numbering, and ignores other actions. Returning true consumes every
         * root touch, so click and long-click handling on the root does not run while it is
         * installed.
         */
        private static boolean onTouchEventHandle(TouchEventListener listener, View view, MotionEvent e) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (listener != null) {
                        listener.onTouchEvent(0);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        listener.onTouchEvent(2);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (listener != null) {
                        listener.onTouchEvent(1);
                        break;
                    }
                    break;
            }
            return true;
        }

        /**
         * Clears registered before calling the listener, so an animateWithAnchor call made from
         * inside onDone can attach a new callback. endListener itself is kept.
         */
        private void onRegisterDone() {
            this.registered = false;
            if (this.endListener != null) {
                this.endListener.onDone();
            }
        }

        /**
         * Shares each view's single long-click slot with setLongClickTrigger, so
         * setLongPressListener and setLongClickHandler replace each other's triggers. It always
         * answers false, reporting the long click as not handled.
         */
        private void setLongPressTrigger(View view) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (Builder.this.longPressListener != null) {
                        Builder.this.longPressListener.onLongPress();
                    }
                    return false;
                }
            });
        }

        /**
         * Slot order here is 0 root, 1 text view, 2 image view, 3 button. Any other slot returns
         * early and leaves out as it was, which is zeros for the new arrays the callers pass.
         */
        private void fillLocation(int slot, int[] out) {
            View target;
            if (slot == 0) {
                target = this.viewChain.getRoot();
            } else if (slot == 1) {
                target = this.viewChain.getTextView();
            } else if (slot == 2) {
                target = this.viewChain.getImageView();
            } else {
                if (slot != 3) {
                    return;
                }
                target = this.viewChain.getButton();
            }
            target.getLocationOnScreen(out);
        }

        /**
         * The handler's boolean becomes the view's answer; with no handler set, the long click is
         * reported as not handled.
         */
        private void setLongClickTrigger(View view) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (Builder.this.longClickListener != null) {
                        return Builder.this.longClickListener.onLongClick();
                    }
                    return false;
                }
            });
        }

        /**
         * Shares each view's single click slot with setClickIndexListener, setDrawPointListener
         * and the drag setups, so the most recent installer wins on that view.
         */
        private void setClickTrigger(View view) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Builder.this.clickListener != null) {
                        Builder.this.clickListener.onClick();
                    }
                }
            });
        }

        /**
         * The same value fills the first three shadow arguments, and the shadow colour is black.
         */
        private Builder applyTitleShadow(int res) {
            TextStyler.of(this.viewChain).setShadow(res, res, res, Color.BLACK);
            return this;
        }

        /**
         * Same as applyTitleShadow, but the caller supplies the fourth argument.
         */
        private Builder applyTitleShadowColor(int colorRes, int res) {
            TextStyler.of(this.viewChain).setShadow(colorRes, colorRes, colorRes, res);
            return this;
        }

        /**
         * The key action is not checked. One Enter press therefore calls onKey(66) for both its
         * down and its up event, and both are consumed. Other keys return false and reach the edit
         * text as usual. A later call replaces keyListener for the listener already installed.
         */
        public Builder setKeyListener(KeyListener listener) {
            this.keyListener = listener;
            this.viewChain.getEditText().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (Builder.this.keyListener != null) {
                            Builder.this.keyListener.onKey(KeyEvent.KEYCODE_ENTER);
                        }
                        return true;
                    }
                    return false;
                }
            });
            return this;
        }

        public String getText2() {
            return this.text;
        }

        /**
         * Slot 3 target of applyValueToSlot and applyModes.
         */
        public Builder setTextColorOrIcon(int idx) {
            UiStyleApplier.of(this.viewChain).setTextColor(idx);
            return this;
        }

        public Builder setWidth(int idx) {
            RootStyler.of(this.viewChain).setWidth(idx);
            return this;
        }

        /**
         * Title text size comes in three forms: dp converted with DensityUtils here, a dimension
         * resource in setTitleTextSizeRes, and raw pixels in setTitleTextSizePx. All three end in
         * TextStyler.setTextSizePx.
         */
        public Builder setTitleTextSizeDp(int idx) {
            TextStyler.of(this.viewChain).setTextSizePx(DensityUtils.of(this.context).dpToPx(idx));
            return this;
        }

        public Builder resetViews() {
            this.viewChain.reset();
            return this;
        }

        public double getRatio() {
            return this.ratio;
        }

        public Builder setTextColorByName(String key) {
            UiStyleApplier.of(this.viewChain).setTextColor(ResourceResolver.get(this.context).getColor(key));
            return this;
        }

        public Builder setWidthDp(int idx) {
            RootStyler.of(this.viewChain).setWidth(DensityUtils.of(this.context).dpToPx(idx));
            return this;
        }

        public Builder setTitlePaddingPairDp(int idx, int res) {
            TextStyler.of(this.viewChain).setPaddingPair(DensityUtils.of(this.context).dpToPx(idx), DensityUtils.of(this.context).dpToPx(res));
            return this;
        }

        /**
         * Slot order here is 0 root, 1 text view, 2 button, 3 image view, which differs from
         * fillLocation. A missing view or an unknown slot leaves everything unchanged.
         */
        public Builder setVisibilityGone(int slot) {
            View target;
            if (slot == 0) {
                if (this.viewChain.getRoot() == null) {
                    return this;
                }
                target = this.viewChain.getRoot();
            } else if (slot == 1) {
                if (this.viewChain.getTextView() == null) {
                    return this;
                }
                target = this.viewChain.getTextView();
            } else if (slot == 2) {
                if (this.viewChain.getButton() == null) {
                    return this;
                }
                target = this.viewChain.getButton();
            } else if (slot == 3 && this.viewChain.getImageView() != null) {
                this.viewChain.getImageView().setVisibility(View.GONE);
                return this;
            } else {
                return this;
            }
            target.setVisibility(View.GONE);
            return this;
        }

        /**
         * Any exception, including one from a missing text view, yields an empty string instead of
         * propagating.
         */
        public String getTextString() {
            try {
                return getTextView().getText().toString();
            } catch (Exception e) {
                return "";
            }
        }

        /**
         * ShapeBackground receives the current styleKind and styleValue. useOvalShape or a
         * corner-radius setter must therefore come earlier in the chain for those values to reach
         * this call and the other shape setters.
         */
        public Builder setSelectedColor(int size) {
            ShapeBackground.of(this.viewChain, this.styleKind, this.styleValue).setSelectedColor(size);
            return this;
        }

        public Builder setHeight(int idx) {
            RootStyler.of(this.viewChain).setHeight(idx);
            return this;
        }

        public Builder setTitlePaddingPair(int idx, int res) {
            TextStyler.of(this.viewChain).setPaddingPair(idx, res);
            return this;
        }

        public Builder clearViews() {
            this.viewChain.clear();
            return this;
        }

        public TextView getTextView() {
            return this.viewChain.getTextView();
        }

        /**
         * Resolves the colour resource through ColorResolver before applying it, unlike
         * setSelectedColor, which takes the colour value itself.
         */
        public Builder setSelectedColorRes(int layoutRes) {
            ShapeBackground.of(this.viewChain, this.styleKind, this.styleValue).setSelectedColor(ColorResolver.get().getColor(this.context, layoutRes));
            return this;
        }

        public Builder setHeightDp(int idx) {
            RootStyler.of(this.viewChain).setHeight(DensityUtils.of(this.context).dpToPx(idx));
            return this;
        }

        public int getTitleStyleValue(int slot) {
            return TextStyler.of(this.viewChain).getStyleValue(slot);
        }

        /**
         * Installs the trigger on each of the root, image view, text view and button that exists.
         * Calling it again reinstalls the triggers, which read the field, so the newest handler
         * answers.
         */
        public Builder setLongClickHandler(LongClickHandler listener) {
            this.longClickListener = listener;
            if (this.viewChain.getRoot() != null) {
                setLongClickTrigger(this.viewChain.getRoot());
            }
            if (this.viewChain.getImageView() != null) {
                setLongClickTrigger(this.viewChain.getImageView());
            }
            if (this.viewChain.getTextView() != null) {
                setLongClickTrigger(this.viewChain.getTextView());
            }
            if (this.viewChain.getButton() != null) {
                setLongClickTrigger(this.viewChain.getButton());
            }
            return this;
        }

        public ViewGroup getViewGroup() {
            return this.viewChain.getRoot();
        }

        /**
         * The four setTextMargin...Dp methods pass side codes to UiStyleApplier.setMargin: Left 0,
         * Top 1, Right 2, Bottom 3. The setImageMargin...Dp methods pass the same codes to
         * ImageStyler, while the setTitleMargin...Dp methods pass Top 0, Right 1, Bottom 2, Left 3
         * to TextStyler.
         */
        public Builder setTextMarginRightDp(int dim) {
            UiStyleApplier.of(this.viewChain).setMargin(DensityUtils.of(this.context).dpToPx(dim), 2);
            return this;
        }

        public Builder setSizeDp(int start, int end) {
            RootStyler.of(this.viewChain).setSize(DensityUtils.of(this.context).dpToPx(start), DensityUtils.of(this.context).dpToPx(end));
            return this;
        }

        public Builder setTitleMaxLines(int widthDp) {
            TextStyler.of(this.viewChain).setMaxLines(widthDp);
            return this;
        }

        /**
         * Replaces any touch listener on the image view, which must exist, with a gesture listener
         * that forwards distance, threshold and the two deltas from its fling detection.
         */
        public Builder setBoundsListener(BoundsListener listener) {
            this.boundsListener = listener;
            this.viewChain.getImageView().setOnTouchListener(new GestureFactory.GestureTouchListener(this.context) {
                @Override
                public void onFlingDetected(int distance, int threshold, int deltaX, int deltaY) {
                    if (Builder.this.boundsListener != null) {
                        Builder.this.boundsListener.onBounds(distance, threshold, deltaX, deltaY);
                    }
                }
            });
            return this;
        }

        /**
         * Like the other size getters, this reads the root's laid-out size, which Android reports
         * as 0 before the first layout pass.
         */
        public int getViewWidth() {
            return this.viewChain.getRoot().getWidth();
        }

        public Builder setTextMarginBottomDp(int res) {
            UiStyleApplier.of(this.viewChain).setMargin(DensityUtils.of(this.context).dpToPx(res), 3);
            return this;
        }

        public Builder setWidthRatio(double value) {
            RootStyler.of(this.viewChain).setWidthRatio(this.context, value);
            return this;
        }

        /**
         * The three highlight styles differ only in the shadow dimension and in the alpha percent
         * given to TextStyler: elevationXs with 120 here, elevationXs with 110 in
         * setHighlightStyleAlt, and shadowSoft with 105 in setHighlightStyleDm.
         */
        public Builder setHighlightStyle() {
            applyTitleShadow(DimenResolver.of(this.context).getPixelSize(R.dimen.elevationXs));
            setTitleAlphaPercent(120);
            return this;
        }

        /**
         * Plays on the builder itself rather than on one view. The done check is shared with
         * attachAnimDone and behaves as described there.
         */
        public Builder attachAnimation(ViewAnimation anim, AnimDoneCheck listener) {
            this.animDoneCheck = listener;
            if (anim == null) {
                return this;
            }
            anim.play(this.context, this, new ViewAnimation.DoneCallback() {
                @Override
                public void onDone() {
                    if (Builder.this.animDoneCheck != null && Builder.this.animDoneCheck.isDone()) {
                        Builder.this.animDoneCheck = null;
                    }
                }
            });
            return this;
        }

        /**
         * startAnimation is another name for attachAnimation.
         */
        public Builder startAnimation(ViewAnimation anim, AnimDoneCheck listener) { return attachAnimation(anim, listener); }

        /**
         * Overloads the private three-argument attachAnimatorCallback but targets the text view
         * through attachAnimatorE; attachAnimatorCallbackDirect is the variant that targets the
         * root.
         */
        public Builder attachAnimatorCallback(AnimationConfig config, AnimUpdateListener listener) { return attachAnimatorE(config, listener); }

        public ViewGroup getGroup() { return getViewGroup(); }

        public Builder enableClick() {
            if (this.viewChain.getRoot() != null) {
                this.viewChain.getRoot().setClickable(true);
            }
            return this;
        }

        /**
         * Half the root's width in its own coordinates, rounded down by integer division: a width
         * of 101 gives 50.
         */
        public int getCenterX() {
            return this.viewChain.getRoot().getWidth() / 2;
        }

        public Builder setTextMarginTopDp(int res) {
            UiStyleApplier.of(this.viewChain).setMargin(DensityUtils.of(this.context).dpToPx(res), 1);
            return this;
        }

        public Builder clearImage() {
            ImageStyler.of(this.viewChain).clearImage();
            return this;
        }

        public Builder setHighlightStyleAlt() {
            applyTitleShadow(DimenResolver.of(this.context).getPixelSize(R.dimen.elevationXs));
            setTitleAlphaPercent(110);
            return this;
        }

        /**
         * finishListener is replaced at once, before the animation starts. Passing null, as
         * animateHide and the shake methods do, therefore drops any listener still waiting from an
         * earlier call. The animation is returned right away, and its start runs later from the
         * callback of a 0.01-second one-shot timer rather than here.
         */
        public SpinAnimations.SpinAnimation animateWithFinish(FinishListener listener) {
            this.finishListener = listener;
            SpinAnimations.SpinAnimation anim = SpinAnimations.create();
            Builder self = this;
            Timers.oneShotSeconds(0.01d).start(() -> self.bindFinishA(anim, self));
            return anim;
        }

        /**
         * Root width converted from px to dp by DensityUtils.
         */
        public int getScaledWidth() {
            return DensityUtils.of(this.context).pxToDp(this.viewChain.getRoot().getWidth());
        }

        public Builder setTextMarginLeftDp(int res) {
            UiStyleApplier.of(this.viewChain).setMargin(DensityUtils.of(this.context).dpToPx(res), 0);
            return this;
        }

        public Builder setImageResource(int size) {
            ImageStyler.of(this.viewChain).setImageResource(size);
            return this;
        }

        public Builder setHighlightStyleDm() {
            applyTitleShadow(DimenResolver.of(this.context).getPixelSize(R.dimen.shadowSoft));
            setTitleAlphaPercent(105);
            return this;
        }

        /**
         * Same as animateWithFinish, with SpinAnimations.createReverse in place of create.
         */
        public SpinAnimations.SpinAnimation animateWithFinishAlt(FinishListener listener) {
            this.finishListener = listener;
            SpinAnimations.SpinAnimation anim = SpinAnimations.createReverse();
            Builder self = this;
            Timers.oneShotSeconds(0.01d).start(() -> self.bindFinishB(anim, self));
            return anim;
        }

        public Builder attachAnimatorCallbackDirect(AnimationConfig config, AnimUpdateListener listener) {
            attachAnimatorCallback(config, this.viewChain.getRoot(), listener);
            return this;
        }

        /**
         * Left edge of the root on screen in px. getLocationY gives the top edge, and getWindowX
         * and getWindowY give the same corner relative to the window.
         */
        public int getScreenX() {
            int[] loc = new int[2];
            this.viewChain.getRoot().getLocationOnScreen(loc);
            return loc[0];
        }

        /**
         * The first argument is a colour resource, resolved and applied as the selected colour.
         * The second becomes styleValue with styleKind 0, and the ShapeBackground is built from
         * those two values directly.
         */
        public Builder setStyleValue(int b, int c) {
            this.styleKind = 0;
            this.styleValue = c;
            ShapeBackground.of(this.viewChain, 0, c).setSelectedColor(ColorResolver.get().getColor(this.context, b));
            return this;
        }

        public Builder setImageDrawable(Drawable drawable) {
            ImageStyler.of(this.viewChain).setImageDrawable(drawable);
            return this;
        }

        public Builder setTitleFontAsset(String assetName) {
            TextStyler.of(this.viewChain).setFontAsset(assetName);
            return this;
        }

        /**
         * Shake variant of animateWithFinish; shakeShort, shakeLong, shakeLoop and shakeOnce call
         * it with null.
         */
        public ShakeAnimations.ShakeAnimation animateWithFinishB(FinishListener listener) {
            this.finishListener = listener;
            ShakeAnimations.ShakeAnimation anim = ShakeAnimations.create();
            Builder self = this;
            Timers.oneShotSeconds(0.01d).start(() -> self.bindFinishC(anim, self));
            return anim;
        }

        /**
         * Letter suffixes pick the target: attachAnimatorB and attachAnimatorCallbackDirect use
         * the root, C the button, D the image view and E the text view. B reports only completion,
         * while the others report every event.
         */
        public Builder attachAnimatorB(AnimationConfig config, AnimEndListener listener) {
            attachAnimatorEnd(config, this.viewChain.getRoot(), listener);
            return this;
        }

        /**
         * Horizontal screen position of the view chosen with fillLocation's slot order; an unknown
         * slot gives 0.
         */
        public int getScreenXOf(int slot) {
            int[] loc = new int[2];
            fillLocation(slot, loc);
            return loc[0];
        }

        public Builder setTextPaddingDp(int dimWidth, int dimHeight) {
            UiStyleApplier.of(this.viewChain).setPadding(DensityUtils.of(this.context).dpToPx(dimWidth), DensityUtils.of(this.context).dpToPx(dimHeight));
            return this;
        }

        /**
         * Sets the image's colour filter, which clearFillColor removes. This is the slot 2 target
         * of applyValueToSlot and applyModes.
         */
        public Builder setFillColor(int color) {
            ImageStyler.of(this.viewChain).setColorFilter(color);
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            TextStyler.of(this.viewChain).setTypeface(typeface);
            return this;
        }

        /**
         * Slide variant; animateHide, animateShowFinal, animateFadeOut and animateFadeIn call it
         * with null.
         */
        public SlideAnimations.SlideAnimation animateWithFinishC(FinishListener listener) {
            this.finishListener = listener;
            SlideAnimations.SlideAnimation anim = SlideAnimations.create();
            Builder self = this;
            Timers.oneShotSeconds(0.01d).start(() -> self.bindFinishD(anim, self));
            return anim;
        }

        public Builder attachAnimatorC(AnimationConfig config, AnimUpdateListener listener) {
            attachAnimatorCallback(config, this.viewChain.getButton(), listener);
            return this;
        }

        public int getScaledScreenX() {
            return DensityUtils.of(this.context).pxToDp(getScreenX());
        }

        /**
         * setText... methods such as this one go through UiStyleApplier, while setTitle... methods
         * go through TextStyler.
         */
        public Builder setTextString(String message) {
            UiStyleApplier.of(this.viewChain).setText(message);
            return this;
        }

        public Builder setFillColorByName(String key) {
            ImageStyler.of(this.viewChain).setColorFilter(ResourceResolver.get(this.context).getColor(key));
            return this;
        }

        /**
         * Only stores the mode. Unlike setModeIdle, setModeActive and the other mode setters, it
         * does not call applyModeValue, so nothing reaches the target slot until one of those or
         * toggleMode runs.
         */
        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder attachAnimDoneToButton(ViewAnimation anim, AnimDoneCheck listener) {
            return attachAnimDone(anim, this.viewChain.getButton(), listener);
        }

        public Builder attachAnimatorD(AnimationConfig config, AnimUpdateListener listener) {
            attachAnimatorCallback(config, this.viewChain.getImageView(), listener);
            return this;
        }

        /**
         * Example: a screen x of 200 and a width of 80 give 240.
         */
        public int getCenterScreenX() {
            return getScreenX() + (getViewWidth() / 2);
        }

        public Builder setTextBold(boolean flag) {
            UiStyleApplier.of(this.viewChain).setBold(flag);
            return this;
        }

        public Builder setImageAlpha(int level) {
            ImageStyler.of(this.viewChain).setImageAlpha(level);
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder attachAnimDoneToImage(ViewAnimation anim, AnimDoneCheck listener) {
            return attachAnimDone(anim, this.viewChain.getImageView(), listener);
        }

        public Builder attachAnimatorE(AnimationConfig config, AnimUpdateListener listener) {
            attachAnimatorCallback(config, this.viewChain.getTextView(), listener);
            return this;
        }

        public int getWindowX() {
            int[] loc = new int[2];
            this.viewChain.getRoot().getLocationInWindow(loc);
            return loc[0];
        }

        public Builder setTextBackgroundColor(int alphaPercent) {
            UiStyleApplier.of(this.viewChain).setBackgroundColor(alphaPercent);
            return this;
        }

        public Builder setImageScalePercent(int percent, double percent2) {
            ImageStyler.of(this.viewChain).setSizeRatio(percent, percent2);
            return this;
        }

        /**
         * Can go below 0, whereas decrementCountClamped stops at 0. Example: from 0 this gives -1,
         * while the clamped version keeps 0.
         */
        public void decrementCount() {
            this.count--;
        }

        public Builder attachAnimDoneView(ViewAnimation anim, AnimDoneCheck listener) {
            return attachAnimDone(anim, this.viewChain.getTextView(), listener);
        }

        public Builder cancelAnimator() {
            if (this.animator != null) {
                this.animator.cancel();
            }
            return this;
        }

        public int getScaledWindowX() {
            return DensityUtils.of(this.context).pxToDp(getWindowX());
        }

        public Builder setTextBackgroundColorRes(int layoutRes) {
            UiStyleApplier.of(this.viewChain).setBackgroundColor(ColorResolver.get().getColor(this.context, layoutRes));
            return this;
        }

        public Builder setImageAsset(String value) {
            ImageStyler.of(this.viewChain).setImageAsset(value);
            return this;
        }

        public void decrementCountClamped() {
            this.count--;
            if (this.count < 0) {
                this.count = 0;
            }
        }

        /**
         * Resets count and mode to 0 without calling applyModeValue, so the idle value is not
         * applied. It re-enables dragging, moves the text view back to the recorded origin and
         * then applies ViewAnimation(0) to the builder. An origin of exactly (0, 0) counts as
         * unset, and the text view is not moved.
         */
        public Builder resetPosition() {
            this.count = 0;
            this.mode = 0;
            setDragDisabled(false);
            if ((this.originX != 0.0f || this.originY != 0.0f) && this.viewChain.getTextView() != null) {
                this.viewChain.getTextView().animate().x(this.originX).y(this.originY).setDuration(0L).start();
            }
            ViewAnimation reset = new ViewAnimation(0);
            reset.apply(this.context, this);
            return this;
        }

        public Builder stopAnimator() {
            if (this.animator != null) {
                this.animator.stop();
            }
            return this;
        }

        /**
         * Returns the root's window position in dp, from getScaledWindowX and getScaledWindowY, as
         * a pair built by CounterFactory.
         */
        public CounterFactory.IntPair getBounds() {
            int x = getScaledWindowX();
            int y = getScaledWindowY();
            return CounterFactory.getPair(x, y).getValues();
        }

        public Builder setTextSizeRes(int layoutResId) {
            UiStyleApplier.of(this.viewChain).setTextSizePx(DimenResolver.of(this.context).getPixelSize(layoutResId));
            return this;
        }

        public Builder setImagePath(String idx) {
            ImageStyler.of(this.viewChain).setImagePath(idx);
            return this;
        }

        public Builder incrementCount() {
            this.count = 1 + this.count;
            return this;
        }

        /**
         * Each origin axis still at 0 takes the root's current position, so animateToOrigin can
         * later bring the root back. Seconds become whole milliseconds by truncation: 0.25 gives
         * 250 ms and 0.0005 gives 0 ms.
         */
        public Builder animateToPosition(int x, int y, double duration) {
            if (this.originX == 0.0f) {
                this.originX = this.viewChain.getRoot().getX();
            }
            if (this.originY == 0.0f) {
                this.originY = this.viewChain.getRoot().getY();
            }
            long dur = (long) (duration * 1000.0d);
            this.viewChain.getRoot().animate().x(x).y(y).setDuration(dur).start();
            return this;
        }

        /**
         * Pauses the animator if there is one and answers false in every case.
         */
        public boolean pauseAnimator() {
            if (this.animator != null) {
                this.animator.pause();
            }
            return false;
        }

        public int getLocationY() {
            int[] loc = new int[2];
            this.viewChain.getRoot().getLocationOnScreen(loc);
            return loc[1];
        }

        public Builder setTextAllCaps(boolean targets) {
            UiStyleApplier.of(this.viewChain).setAllCaps(targets);
            return this;
        }

        /**
         * A null name returns early without reaching ImageStyler.
         */
        public Builder setImageFile(String name, boolean matchFont) {
            if (name == null) {
                return this;
            }
            ImageStyler.of(this.viewChain).setImageFile(name, matchFont);
            return this;
        }

        public Builder setDelay(int delayMs) {
            this.delay = delayMs;
            return this;
        }

        /**
         * Moves only the image view's x and records no origin; 1.5 seconds become 1500 ms.
         */
        public Builder animateImageX(int dest, double sec) {
            long dur = (long) (sec * 1000.0d);
            this.viewChain.getImageView().animate().x(dest).setDuration(dur).start();
            return this;
        }

        public Builder resumeAnimator() {
            if (this.animator != null) {
                this.animator.resume();
            }
            return this;
        }

        public int getLocationYOf(int left) {
            int[] loc = new int[2];
            fillLocation(left, loc);
            return loc[1];
        }

        public Builder setTextSizeDp(int d) {
            UiStyleApplier.of(this.viewChain).setTextSizePx(DensityUtils.of(this.context).dpToPx(d));
            return this;
        }

        public Builder clearFillColor() {
            ImageStyler.of(this.viewChain).clearColorFilter();
            return this;
        }

        /**
         * Unlike animateToPosition and animateFromPoint, this moves the text view without
         * recording an origin.
         */
        public Builder animateTextToPosition(int x, int y, double duration) {
            long dur = (long) (duration * 1000.0d);
            this.viewChain.getTextView().animate().x(x).y(y).setDuration(dur).start();
            return this;
        }

        /**
         * Calls restart on the current animator rather than building a new one.
         */
        public Builder startAnimator() {
            if (this.animator != null) {
                this.animator.restart();
            }
            return this;
        }

        public int getScaledY() {
            return DensityUtils.of(this.context).pxToDp(getLocationY());
        }

        public Builder setTextGravity(int value) {
            UiStyleApplier.of(this.viewChain).setGravity(value);
            return this;
        }

        public Builder setBlackStroke(int widthPx) {
            ShapeBackground.of(this.viewChain, this.styleKind, this.styleValue).setStrokeWidth(widthPx);
            return this;
        }

        /**
         * Value for mode 1, used by applyModeValue. setIdleValue, setSelectedValue,
         * setPressedValue and setLongPressValue fill the other named modes, and the setSlotNeg
         * methods fill the negative ones. Each setter only stores its value; nothing is applied
         * until a mode setter that calls applyModeValue runs.
         */
        public Builder setActiveValue(int slot) {
            this.activeValue = slot;
            return this;
        }

        /**
         * A null point does nothing. Otherwise the text view's position fills any unset origin
         * axis before the move, so resetPosition can return the view there.
         */
        public Builder animateFromPoint(DrawPoint pt, double sec) {
            if (pt == null) {
                return this;
            }
            recordOrigin(this.viewChain.getTextView());
            long dur = (long) (sec * 1000.0d);
            this.viewChain.getTextView().animate().x(pt.getX()).y(pt.getY()).setDuration(dur).start();
            return this;
        }

        public Builder reverseAnimator() {
            if (this.animator != null) {
                this.animator.reverse();
            }
            return this;
        }

        public int getCenterScreenY() {
            return getLocationY() + (getHeight() / 2);
        }

        /**
         * setTextShadowDp and setTextBlackShadowDp do the same thing: the dp value, converted to
         * px, fills the first three shadow arguments, with black as the colour.
         * setTextShadowColorRes resolves the colour from a resource instead.
         */
        public Builder setTextShadowDp(int colorRes) {
            int c = DensityUtils.of(this.context).dpToPx(colorRes);
            UiStyleApplier.of(this.viewChain).setShadow(c, c, c, Color.BLACK);
            return this;
        }

        public Builder setImageName(String idx) {
            ImageStyler.of(this.viewChain).setImageName(idx);
            return this;
        }

        public Builder setIdleValue(int slot) {
            this.idleValue = slot;
            return this;
        }

        /**
         * Moves the text view so that its centre lands on the anchor, which must not be null,
         * unlike in animateFromPoint. Example: an anchor of (300, 400) and a 100 by 40 view give x
         * 250 and y 380.
         */
        public Builder animateFromPointCentered(DrawPoint anchor, double sec) {
            recordOrigin(this.viewChain.getTextView());
            long dur = (long) (sec * 1000.0d);
            this.viewChain.getTextView().animate().x(anchor.getX() - this.viewChain.getTextView().getWidth() / 2)
                    .y(anchor.getY() - this.viewChain.getTextView().getHeight() / 2).setDuration(dur).start();
            return this;
        }

        public Builder animateHide() {
            animateWithFinishC(null).hide();
            return this;
        }

        public int getWindowY() {
            int[] loc = new int[2];
            this.viewChain.getRoot().getLocationInWindow(loc);
            return loc[1];
        }

        public Builder setTextBlackShadowDp(int resId1) {
            int c = DensityUtils.of(this.context).dpToPx(resId1);
            UiStyleApplier.of(this.viewChain).setShadow(c, c, c, Color.BLACK);
            return this;
        }

        public Builder setImageNameSized(String idx, int f) {
            ImageStyler.of(this.viewChain).setImageNameSized(idx, f);
            return this;
        }

        public Builder setSlotNeg1(int slot) {
            this.slotNeg1 = slot;
            return this;
        }

        /**
         * Moves the root to the recorded origin over the given seconds. With no origin recorded,
         * both fields are 0 and the root goes to (0, 0).
         */
        public Builder animateToOrigin(double sec) {
            long dur = (long) (sec * 1000.0d);
            this.viewChain.getRoot().animate().x(this.originX).y(this.originY).setDuration(dur).start();
            return this;
        }

        public Builder animateShowFinal() {
            animateWithFinishC(null).show();
            return this;
        }

        public int getScaledWindowY() {
            return DensityUtils.of(this.context).pxToDp(getWindowY());
        }

        public Builder setTextShadowColorRes(int startResId, int endResId) {
            int start = DensityUtils.of(this.context).dpToPx(startResId);
            UiStyleApplier.of(this.viewChain).setShadow(start, start, start, ColorResolver.get().getColor(this.context, endResId));
            return this;
        }

        public Builder setImageFromPath(String idx) {
            ImageStyler.of(this.viewChain).setImagePath(idx);
            return this;
        }

        public Builder setSlotNeg2(int slot) {
            this.slotNeg2 = slot;
            return this;
        }

        /**
         * Raises the root within its parent; onDragTouch calls it on each press.
         */
        public Builder bringToFront() {
            this.viewChain.getRoot().bringToFront();
            return this;
        }

        public Builder animateFadeOut() {
            animateWithFinishC(null).fadeOut();
            return this;
        }

        public boolean isKind(int type) {
            return this.kind == type;
        }

        public Builder setTypefaceView(Typeface typeface) {
            UiStyleApplier.of(this.viewChain).setTypeface(typeface);
            return this;
        }

        public Builder setImageMarginRightDp(int resId2) {
            ImageStyler.of(this.viewChain).setMargin(DensityUtils.of(this.context).dpToPx(resId2), 2);
            return this;
        }

        public Builder setSlotNeg3(int slot) {
            this.slotNeg3 = slot;
            return this;
        }

        /**
         * Switches the shape kind to 1 and keeps styleValue, so a radius set earlier is still
         * handed to ShapeBackground.
         */
        public Builder useOvalShape() {
            this.styleKind = 1;
            return this;
        }

        public Builder animateFadeIn() {
            animateWithFinishC(null).fadeIn();
            return this;
        }

        /**
         * Screen-coordinate test with the edges included. Example: a root at (100, 200) sized 50
         * by 30 covers x 100 to 150 and y 200 to 230, so (150, 230) is inside and (151, 230) is
         * not.
         */
        public boolean isPointInView(int x, int y) {
            int[] loc = new int[2];
            this.viewChain.getRoot().getLocationOnScreen(loc);
            int left = loc[0];
            int right = left + this.viewChain.getRoot().getWidth();
            boolean ok1 = x >= left && x <= right;
            if (!ok1) {
                return false;
            }
            int top = loc[1];
            int bottom = top + this.viewChain.getRoot().getHeight();
            boolean ok2 = y >= top && y <= bottom;
            if (!ok2) {
                return false;
            }
            return true;
        }

        public Builder setTextCornerRadiusDp(int input) {
            UiStyleApplier.of(this.viewChain).setCornerRadius(DensityUtils.of(this.context).dpToPx(input));
            return this;
        }

        public Builder setImageMarginBottomDp(int c2) {
            ImageStyler.of(this.viewChain).setMargin(DensityUtils.of(this.context).dpToPx(c2), 3);
            return this;
        }

        public Builder setSlotNeg4(int slot) {
            this.slotNeg4 = slot;
            return this;
        }

        public Builder setClickListener(ClickListener listener) {
            this.clickListener = listener;
            if (this.viewChain.getRoot() != null) {
                setClickTrigger(this.viewChain.getRoot());
            }
            if (this.viewChain.getImageView() != null) {
                setClickTrigger(this.viewChain.getImageView());
            }
            if (this.viewChain.getTextView() != null) {
                setClickTrigger(this.viewChain.getTextView());
            }
            if (this.viewChain.getButton() != null) {
                setClickTrigger(this.viewChain.getButton());
            }
            return this;
        }

        public Builder setCornerRadius(int b) {
            this.styleKind = 0;
            this.styleValue = b;
            return this;
        }

        /**
         * Same inclusive test as isPointInView, comparing the point's absolute coordinates with
         * the root's screen rectangle.
         */
        public boolean isInsideRect(DrawPoint point) {
            int[] loc = new int[2];
            this.viewChain.getRoot().getLocationOnScreen(loc);
            return loc[0] <= point.getAbsoluteX() && point.getAbsoluteX() <= loc[0] + this.viewChain.getRoot().getWidth()
                    && loc[1] <= point.getAbsoluteY() && point.getAbsoluteY() <= loc[1] + this.viewChain.getRoot().getHeight();
        }

        /**
         * Takes a colour value; setShapeColorRes resolves a resource first.
         */
        public Builder setShapeColor(int layoutRes) {
            ShapeBackground.of(this.viewChain, this.styleKind, this.styleValue).setColor(layoutRes);
            return this;
        }

        public Builder setImageMarginTopDp(int c2) {
            ImageStyler.of(this.viewChain).setMargin(DensityUtils.of(this.context).dpToPx(c2), 1);
            return this;
        }

        public Builder setSlotNeg5(int slot) {
            this.slotNeg5 = slot;
            return this;
        }

        /**
         * Installs the trigger on every existing view, replacing on those views any handler set
         * with setLongClickHandler.
         */
        public Builder setLongPressListener(LongPressListener listener) {
            this.longPressListener = listener;
            if (this.viewChain.getRoot() != null) {
                setLongPressTrigger(this.viewChain.getRoot());
            }
            if (this.viewChain.getImageView() != null) {
                setLongPressTrigger(this.viewChain.getImageView());
            }
            if (this.viewChain.getTextView() != null) {
                setLongPressTrigger(this.viewChain.getTextView());
            }
            if (this.viewChain.getButton() != null) {
                setLongPressTrigger(this.viewChain.getButton());
            }
            return this;
        }

        /**
         * Stores a pixel size resolved from a dimension resource. setCornerRadiusDp converts from
         * dp instead, and setCornerRadius stores the raw value.
         */
        public Builder setCornerRadiusRes(int b2) {
            this.styleKind = 0;
            this.styleValue = DimenResolver.of(this.context).getPixelSize(b2);
            return this;
        }

        public boolean isToggled() {
            return this.toggled;
        }

        public Builder setGradientDrawable(GradientDrawable.Orientation orientation, int... colors) {
            ShapeBackground.of(this.viewChain, this.styleKind, this.styleValue).setGradient(orientation, colors);
            return this;
        }

        public Builder setImageMarginLeftDp(int c2) {
            ImageStyler.of(this.viewChain).setMargin(DensityUtils.of(this.context).dpToPx(c2), 0);
            return this;
        }

        public Builder setSlotNeg6(int slot) {
            this.slotNeg6 = slot;
            return this;
        }

        /**
         * Both wrappers install the click listener after a press effect with duration 0.
         * setClickListenerWithDefaults, through setClickListenerFull, uses scale 0.9;
         * setClickListenerDefault, through setClickListenerDefaultAlt, uses 0.95.
         */
        public Builder setClickListenerWithDefaults(ClickListener listener) {
            return setClickListenerFull(listener);
        }

        public Builder setCornerRadiusDp(int b2) {
            this.styleKind = 0;
            this.styleValue = DensityUtils.of(this.context).dpToPx(b2);
            return this;
        }

        public boolean isActiveMode() {
            return this.mode == 1;
        }

        public Builder setAlpha(int a) {
            ShapeBackground.of(this.viewChain, this.styleKind, this.styleValue).setAlpha(a);
            return this;
        }

        public Builder setBackground(int color) {
            RootStyler.of(this.viewChain).setBackgroundColor(color);
            return this;
        }

        public Builder setSlotNeg7(int slot) {
            this.slotNeg7 = slot;
            return this;
        }

        public Builder setClickListenerDefault(ClickListener listener) {
            return setClickListenerDefaultAlt(listener);
        }

        /**
         * Index 0 is the text view, 1 the image view and 2 the button; the root gets no detector.
         * Each detector replaces that view's touch listener.
         */
        public Builder setTouchPositionListener(TouchPositionListener listener) {
            this.touchPositionListener = listener;
            if (this.viewChain.getTextView() != null) {
                this.viewChain.getTextView().setOnTouchListener(new GestureFactory2.SwipeDetector(this.context) {
                    @Override
                    public void onSwipe(int direction, boolean isComplete, int segmentCount) {
                        if (Builder.this.touchPositionListener != null) {
                            Builder.this.touchPositionListener.onPosition(0, direction, isComplete, segmentCount);
                        }
                    }
                });
            }
            if (this.viewChain.getImageView() != null) {
                this.viewChain.getImageView().setOnTouchListener(new GestureFactory2.SwipeDetector(this.context) {
                    @Override
                    public void onSwipe(int direction, boolean isComplete, int segmentCount) {
                        if (Builder.this.touchPositionListener != null) {
                            Builder.this.touchPositionListener.onPosition(1, direction, isComplete, segmentCount);
                        }
                    }
                });
            }
            if (this.viewChain.getButton() != null) {
                this.viewChain.getButton().setOnTouchListener(new GestureFactory2.SwipeDetector(this.context) {
                    @Override
                    public void onSwipe(int direction, boolean isComplete, int segmentCount) {
                        if (Builder.this.touchPositionListener != null) {
                            Builder.this.touchPositionListener.onPosition(2, direction, isComplete, segmentCount);
                        }
                    }
                });
            }
            return this;
        }

        public boolean isIdleMode() {
            return this.mode == 0;
        }

        public Builder setStroke(int startArg, int endArg) {
            ShapeBackground.of(this.viewChain, this.styleKind, this.styleValue).setStroke(startArg, endArg);
            return this;
        }

        public Builder setBackgroundColorNamed(String key) {
            RootStyler.of(this.viewChain).setBackgroundColor(ResourceResolver.get(this.context).getColor(key));
            return this;
        }

        public Builder setSlotNeg8(int slot) {
            this.slotNeg8 = slot;
            return this;
        }

        /**
         * Touch and click together report where the image view was tapped. The touch also
         * overwrites the shared origin, which changes where restoreLocation and resetPosition send
         * their views, and it replaces the image view's other touch listeners.
         */
        public Builder setDrawPointListener(DrawPointListener listener) {
            this.drawPointListener = listener;
            if (this.viewChain.getImageView() != null) {
                Builder self = this;
                this.viewChain.getImageView().setOnTouchListener((v, e) -> self.onRecordTouch(v, e));
                this.viewChain.getImageView().setOnClickListener(v -> self.onDrawPointClick(listener, v));
            }
            return this;
        }

        /**
         * Press effect with factor 0.9 and the given duration. setPressScaleAlt and
         * setScaleSmallAlt use 0.95, while setScaleDefault and setScaleSmall set only a scale.
         */
        public Builder setPressScale(int durationMs) {
            RootStyler.of(this.viewChain).setPressEffect(0.9f, durationMs);
            return this;
        }

        /**
         * True when the mode was set by setNegMode with the same number: setNegMode(3) stores -3,
         * and isSlotEquals(3) then holds. isSlotEquals(0) matches idle.
         */
        public boolean isSlotEquals(int slot) {
            return this.mode == -slot;
        }

        public Builder setDashedStroke(int resId3, int resId4, float angle) {
            ShapeBackground.of(this.viewChain, this.styleKind, this.styleValue).setDashedStroke(resId3, resId4, angle);
            return this;
        }

        public Builder setTitleText(String key) {
            TextStyler.of(this.viewChain).setText(key);
            return this;
        }

        public Builder setSlotNeg9(int slot) {
            this.slotNeg9 = slot;
            return this;
        }

        /**
         * Index 0 is the root, 1 the text view, 2 the image view and 3 the button; each existing
         * view's click listener is replaced.
         */
        public Builder setClickIndexListener(ClickIndexListener listener) {
            this.clickIndexListener = listener;
            if (this.viewChain.getRoot() != null) {
                this.viewChain.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Builder.this.clickIndexListener != null) {
                            Builder.this.clickIndexListener.onClickIndex(0);
                        }
                    }
                });
            }
            if (this.viewChain.getTextView() != null) {
                this.viewChain.getTextView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Builder.this.clickIndexListener != null) {
                            Builder.this.clickIndexListener.onClickIndex(1);
                        }
                    }
                });
            }
            if (this.viewChain.getImageView() != null) {
                this.viewChain.getImageView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Builder.this.clickIndexListener != null) {
                            Builder.this.clickIndexListener.onClickIndex(2);
                        }
                    }
                });
            }
            if (this.viewChain.getButton() != null) {
                this.viewChain.getButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Builder.this.clickIndexListener != null) {
                            Builder.this.clickIndexListener.onClickIndex(3);
                        }
                    }
                });
            }
            return this;
        }

        public Builder setPressScaleAlt(int durationMs) {
            RootStyler.of(this.viewChain).setPressEffect(0.95f, durationMs);
            return this;
        }

        public boolean isSelectedMode() {
            return this.mode == 5;
        }

        public Builder setDashedStrokeWithGap(int start, int mid, int end, float angle) {
            ShapeBackground.of(this.viewChain, this.styleKind, this.styleValue).setDashedStrokeColor(start, mid, end, angle);
            return this;
        }

        public Builder setTitleAndCaptionText(String key1, String key2) {
            TextStyler.of(this.viewChain).setTextPair(key1, key2);
            return this;
        }

        public Builder setSelectedValue(int slot) {
            this.selectedValue = slot;
            return this;
        }

        public Builder setSize(int widthPx, int heightPx) {
            RootStyler.of(this.viewChain).setLayoutSize(widthPx, heightPx);
            return this;
        }

        /**
         * The root is used without a null check and gets index 0; the text view gets 1, the image
         * view 2 and the button 3. The listener receives the swipe direction first and the index
         * second.
         */
        public Builder setTouchIndexListener(TouchIndexListener listener) {
            this.touchIndexListener = listener;
            this.viewChain.getRoot().setOnTouchListener(new GestureHelper.SwipeTouchListener(this.context) {
                @Override
                public void onSwipe(int direction) {
                    if (Builder.this.touchIndexListener != null) {
                        Builder.this.touchIndexListener.onIndex(direction, 0);
                    }
                }
            });
            if (this.viewChain.getTextView() != null) {
                this.viewChain.getTextView().setOnTouchListener(new GestureHelper.SwipeTouchListener(this.context) {
                    @Override
                    public void onSwipe(int direction) {
                        if (Builder.this.touchIndexListener != null) {
                            Builder.this.touchIndexListener.onIndex(direction, 1);
                        }
                    }
                });
            }
            if (this.viewChain.getImageView() != null) {
                this.viewChain.getImageView().setOnTouchListener(new GestureHelper.SwipeTouchListener(this.context) {
                    @Override
                    public void onSwipe(int direction) {
                        if (Builder.this.touchIndexListener != null) {
                            Builder.this.touchIndexListener.onIndex(direction, 2);
                        }
                    }
                });
            }
            if (this.viewChain.getButton() != null) {
                this.viewChain.getButton().setOnTouchListener(new GestureHelper.SwipeTouchListener(this.context) {
                    @Override
                    public void onSwipe(int direction) {
                        if (Builder.this.touchIndexListener != null) {
                            Builder.this.touchIndexListener.onIndex(direction, 3);
                        }
                    }
                });
            }
            return this;
        }

        public boolean isLongPressMode() {
            return this.mode == 9;
        }

        public Builder setShapeColorRes(int b3) {
            ShapeBackground.of(this.viewChain, this.styleKind, this.styleValue).setColor(ColorResolver.get().getColor(this.context, b3));
            return this;
        }

        public Builder setTitleTextColorOrBackground(int res) {
            TextStyler.of(this.viewChain).setTextColor(res);
            return this;
        }

        public Builder setLongPressValue(int slot) {
            this.longPressValue = slot;
            return this;
        }

        /**
         * Levels 1 to 5 pick elevationXs through elevationXl. Any other level leaves the resource
         * id at 0 when it reaches DimenResolver.
         */
        public Builder setElevationLevel(int t) {
            int dimenRes = 0;
            if (t == 1) {
                dimenRes = R.dimen.elevationXs;
            } else if (t == 2) {
                dimenRes = R.dimen.elevationS;
            } else if (t == 3) {
                dimenRes = R.dimen.elevationM;
            } else if (t == 4) {
                dimenRes = R.dimen.elevationL;
            } else if (t == 5) {
                dimenRes = R.dimen.elevationXl;
            }
            RootStyler.of(this.viewChain).setElevation(DimenResolver.of(this.context).getPixelSize(dimenRes));
            return this;
        }

        /**
         * The lambda captures the listener argument, so later changes to the touchEventListener
         * field do not reach it; onTouchEventHandle does the mapping.
         */
        public Builder setTouchEventListener(TouchEventListener listener) {
            this.touchEventListener = listener;
            this.viewChain.getRoot().setOnTouchListener((v, e) -> onTouchEventHandle(listener, v, e));
            return this;
        }

        public boolean isPressedMode() {
            return this.mode == 8;
        }

        /**
         * In Java a negative odd c leaves a remainder of -1, so c = -3 falls to the first colour
         * while c = 3 takes the second.
         */
        public Builder setAlternatingColorRes(int a, int b, int c) {
            // odd rows take the second color
            if (c % 2 == 1) {
                setShapeColorRes(b);
            } else {
                setShapeColorRes(a);
            }
            return this;
        }

        public Builder setTitleTextColorByName(String key) {
            TextStyler.of(this.viewChain).setTextColor(ResourceResolver.get(this.context).getColor(key));
            return this;
        }

        /**
         * Chooses the slot that applyModeValue writes to; applyValueToSlot describes the slot
         * numbers.
         */
        public Builder setLastSlot(int slot) {
            this.targetSlot = slot;
            return this;
        }

        /**
         * The three border setters reorder their arguments for RootStyler.setBorder.
         * setRoundedBorder(a, b, c) passes b, c, a, 0, 0; setRoundedDashedBorder(a1 to a5) passes
         * a2, a3, a1, a4, a5; setBorder(left, right) passes left, right and three zeros.
         */
        public Builder setRoundedBorder(int a, int b, int c) {
            RootStyler.of(this.viewChain).setBorder(b, c, a, 0, 0);
            return this;
        }

        public Builder clearMain() {
            this.viewChain.clearRoot();
            return this;
        }

        /**
         * True only once a drag setup has created touchHelper and it reports disabled.
         * setDragDisabled writes that flag.
         */
        public boolean isDragDisabled() {
            DragHelperFactory.DragHandler handler = this.touchHelper;
            if (handler != null) {
                return handler.isDisabled();
            }
            return false;
        }

        public Builder setStrokeAlpha(int res1, int res2, float value) {
            ShapeBackground.of(this.viewChain, this.styleKind, this.styleValue).setStrokeAlpha(res1, res2, value);
            return this;
        }

        public Builder setTitleShadowDp(int i) {
            applyTitleShadow(DensityUtils.of(this.context).dpToPx(i));
            return this;
        }

        public Builder setPressedValue(int slot) {
            this.pressedValue = slot;
            return this;
        }

        public Builder setRoundedDashedBorder(int a1, int a2, int a3, int a4, int a5) {
            RootStyler.of(this.viewChain).setBorder(a2, a3, a1, a4, a5);
            return this;
        }

        /**
         * Same slot mapping and null handling as setVisibilityGone, but the chosen view is made
         * VISIBLE.
         */
        public Builder setVisibleZero(int slot) {
            View target;
            if (slot == 0) {
                if (this.viewChain.getRoot() == null) {
                    return this;
                }
                target = this.viewChain.getRoot();
            } else if (slot == 1) {
                if (this.viewChain.getTextView() == null) {
                    return this;
                }
                target = this.viewChain.getTextView();
            } else if (slot == 2) {
                if (this.viewChain.getButton() == null) {
                    return this;
                }
                target = this.viewChain.getButton();
            } else if (slot == 3 && this.viewChain.getImageView() != null) {
                this.viewChain.getImageView().setVisibility(View.VISIBLE);
                return this;
            } else {
                return this;
            }
            target.setVisibility(View.VISIBLE);
            return this;
        }

        public boolean isMainVisible() {
            return this.viewChain.isVisible();
        }

        public Builder setGradientColors(int tl, int tr, int bl) {
            ShapeBackground.of(this.viewChain, this.styleKind, this.styleValue).setGradientColors(tl, tr, bl);
            return this;
        }

        /**
         * The dp value fills the first three shadow arguments, and the second argument is used as
         * the colour exactly as given.
         */
        public Builder setTitleShadowDpColor(int res, int width) {
            applyTitleShadowColor(DensityUtils.of(this.context).dpToPx(res), width);
            return this;
        }

        public void setText2(String value) {
            this.text = value;
        }

        public Builder setClickListenerFull(ClickListener listener) {
            setPressScale(0);
            setClickListener(listener);
            return this;
        }

        /**
         * anchorPoint is taken once, from the window position in dp, and reused on later calls. An
         * end action is attached only when none is pending. Until onRegisterDone clears
         * registered, new motions get no end action, and the pending one calls the endListener of
         * the latest call. bringToFront is called for its effect and returns this builder.
         */
        public MotionChains.MotionBuilder animateWithAnchor(EndListener listener) {
            this.endListener = listener;
            if (this.anchorPoint == null) {
                this.anchorPoint = createDefaultPoint();
            }
            MotionChains.MotionBuilder motion = MotionChains.create(bringToFront(), this.anchorPoint);
            if (!this.registered) {
                this.registered = true;
                Builder self = this;
                motion.setCallback(() -> self.onRegisterDone());
            }
            return motion;
        }

        /**
         * Same inclusive test as isPointInView, but against the root's window coordinates.
         */
        public boolean isInBoundsHelper(int a, int b) {
            int[] sp = new int[2];
            this.viewChain.getRoot().getLocationInWindow(sp);
            int leftBound = sp[0];
            int rightBound = sp[0] + this.viewChain.getRoot().getWidth();
            boolean bounds = a >= leftBound && a <= rightBound;
            if (!bounds) {
                return false;
            }
            int topBound = sp[1];
            int bottomBound = sp[1] + this.viewChain.getRoot().getHeight();
            return b >= topBound && b <= bottomBound;
        }

        /**
         * Replaces every existing input filter on the edit text with a single length filter. Any
         * exception, such as one from a missing edit text, is ignored.
         */
        public void setMaxLen(int maxLength) {
            try {
                getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            } catch (Exception e) {
            }
        }

        public Builder setTitleBlackShadowDp(int widthRes) {
            applyTitleShadowColor(DensityUtils.of(this.context).dpToPx(widthRes), Color.BLACK);
            return this;
        }

        public Builder setRatioAlt(double ratio) {
            this.ratio = ratio;
            return this;
        }

        public Builder setScaleDefault() {
            RootStyler.of(this.viewChain).setPressScale(0.9f);
            return this;
        }

        /**
         * Calls stop, the same call stopAnimator makes, not cancel.
         */
        public Builder cancelAnimation() {
            if (this.animator != null) {
                this.animator.stop();
            }
            return this;
        }

        /**
         * Writes to the edit text, not the title, and ignores any exception.
         */
        public void setTextValue(String string) {
            try {
                getEditText().setText(string);
            } catch (Exception e) {
            }
        }

        /**
         * Converts the first argument from dp and resolves the second as a colour resource before
         * building the shadow.
         */
        public Builder setTitleShadowColorRes(int cL, int f) {
            int cl1 = DensityUtils.of(this.context).dpToPx(cL);
            int fl1 = ColorResolver.get().getColor(this.context, f);
            applyTitleShadowColor(cl1, fl1);
            return this;
        }

        public Builder setToggled(boolean toggle) {
            this.toggled = toggle;
            return this;
        }

        public Builder setClickListenerDefaultAlt(ClickListener listener) {
            setPressScaleAlt(0);
            setClickListener(listener);
            return this;
        }

        /**
         * Only the text view gets the scale listener, which replaces its touch listener; init is
         * passed to ScaleHelper unchanged.
         */
        public Builder setPressListener(boolean init, PressListener listener) {
            this.pressListener = listener;
            this.viewChain.getTextView().setOnTouchListener(new ScaleHelper.ScaleTouchListener(this.context, init) {
                @Override
                public void onScaleStateChanged(int state) {
                    if (Builder.this.pressListener != null) {
                        Builder.this.pressListener.onPress(state);
                    }
                }
            });
            return this;
        }

        public Builder clearEditText() {
            EditStyler.of(this.viewChain).clearText();
            return this;
        }

        public Builder setTitleBold(boolean flag) {
            TextStyler.of(this.viewChain).setBold(flag);
            return this;
        }

        /**
         * Each named mode setter stores its mode and applies the matching value at once through
         * applyModeValue.
         */
        public Builder setModeActive() {
            this.mode = 1;
            applyModeValue();
            return this;
        }

        public Builder setScaleSmall() {
            RootStyler.of(this.viewChain).setPressScale(0.95f);
            return this;
        }

        public String getButtonText() {
            try {
                return getButton().getText().toString();
            } catch (Exception e) {
                return "";
            }
        }

        public Builder setHint(String key) {
            EditStyler.of(this.viewChain).setHint(key);
            return this;
        }

        public Builder setTitleBackgroundColor(int textRes) {
            TextStyler.of(this.viewChain).setBackgroundColor(textRes);
            return this;
        }

        public Builder setModeIdle() {
            this.mode = 0;
            applyModeValue();
            return this;
        }

        public Builder setScaleSmallAlt(int duration) {
            RootStyler.of(this.viewChain).setPressEffect(0.95f, duration);
            return this;
        }

        public Button getButton() {
            return this.viewChain.getButton();
        }

        public Builder setInputType(int radius) {
            EditStyler.of(this.viewChain).setInputType(radius);
            return this;
        }

        public Builder setTitleBackgroundColorRes(int msgRes) {
            TextStyler.of(this.viewChain).setBackgroundColor(ColorResolver.get().getColor(this.context, msgRes));
            return this;
        }

        /**
         * Stores the negated value and applies it. setNegMode(3) selects slotNeg3, setNegMode(0)
         * leaves mode 0, which is idle, and setNegMode(-1) gives mode 1, which is active.
         */
        public Builder setNegMode(int value) {
            this.mode = -value;
            applyModeValue();
            return this;
        }

        /**
         * The shake helpers pass null, which clears any pending finish listener, and then choose
         * the play mode on the returned animation.
         */
        public Builder shakeShort() {
            animateWithFinishB(null).playShort();
            return this;
        }

        public int getMode() {
            return this.mode;
        }

        public Builder requestInputFocus() {
            EditStyler.of(this.viewChain).requestInputFocus();
            return this;
        }

        public Builder setTitleTextSizeRes(int layoutResId) {
            TextStyler.of(this.viewChain).setTextSizePx(DimenResolver.of(this.context).getPixelSize(layoutResId));
            return this;
        }

        public Builder setModeSelected() {
            this.mode = 5;
            applyModeValue();
            return this;
        }

        public Builder shakeLong() {
            animateWithFinishB(null).playLong();
            return this;
        }

        public int getCount() {
            return this.count;
        }

        public Builder disableEditing() {
            EditStyler.of(this.viewChain).setEditable(false);
            return this;
        }

        public Builder setTitleGravity(int color) {
            TextStyler.of(this.viewChain).setGravity(color);
            return this;
        }

        public Builder setModeLongPress() {
            this.mode = 9;
            applyModeValue();
            return this;
        }

        public Builder shakeLoop() {
            animateWithFinishB(null).playLoop();
            return this;
        }

        /**
         * Slot 0 gives the window position in px, 1 the window position in dp, 2 the screen
         * position in px and 3 the screen position in dp. Any other slot returns the point with no
         * coordinates set.
         */
        public DrawPoint getBoundsOfSlot(int slot) {
            DrawPoint p = new DrawPoint();
            int y;
            if (slot == 0) {
                p.setX(getWindowX());
                y = getWindowY();
            } else if (slot == 1) {
                p.setX(getScaledWindowX());
                y = getScaledWindowY();
            } else if (slot == 2) {
                p.setX(getScreenX());
                y = getLocationY();
            } else {
                if (slot != 3) {
                    return p;
                }
                p.setX(getScaledScreenX());
                y = getScaledY();
            }
            p.setY(y);
            return p;
        }

        public Builder enableEditing() {
            EditStyler.of(this.viewChain).setEditable(true);
            return this;
        }

        public Builder setTitleSingleLine(boolean key) {
            TextStyler.of(this.viewChain).setSingleLine(key);
            return this;
        }

        public Builder setModePressed() {
            this.mode = 8;
            applyModeValue();
            return this;
        }

        public Builder shakeOnce() {
            animateWithFinishB(null).stopLoop();
            return this;
        }

        /**
         * Centre of the root, in screen px when onScreen is true and in window px otherwise, with
         * the half sizes rounded down.
         */
        public DrawPoint getCenterPoint(boolean onScreen) {
            DrawPoint p = new DrawPoint();
            int y;
            if (onScreen) {
                p.setX(getScreenX() + (this.viewChain.getRoot().getWidth() / 2));
                y = getLocationY();
            } else {
                p.setX(getWindowX() + (this.viewChain.getRoot().getWidth() / 2));
                y = getWindowY();
            }
            p.setY(y + (this.viewChain.getRoot().getHeight() / 2));
            return p;
        }

        public Builder setBackgroundColor(int size) {
            RootStyler.of(this.viewChain).setBackgroundColor(size);
            return this;
        }

        public Builder setTitleDisplayFont() {
            Typeface typeface = FontManager.get(this.context).getDisplayFont();
            TextStyler.of(this.viewChain).setTypeface(typeface);
            return this;
        }

        /**
         * Pairs the modes: idle and pressed switch with each other, active and long press switch
         * with each other, and selected goes to idle. Any other mode, including a negative one, is
         * kept, and applyModeValue runs in every case.
         */
        public Builder toggleMode() {
            if (this.mode == 8) {
                this.mode = 0;
            } else if (this.mode == 9) {
                this.mode = 1;
            } else if (this.mode == 1) {
                this.mode = 9;
            } else if (this.mode == 0) {
                this.mode = 8;
            } else if (this.mode == 5) {
                this.mode = 0;
            }
            applyModeValue();
            return this;
        }

        /**
         * Each call draws a fresh label from RandomStrings and obtains a new drag handler, and the
         * two callbacks below share both. A press on the text view starts a drag carrying the
         * label and slot. The touch listener returns false, so the text view's normal handling
         * continues.
         */
        public Builder setDragTargets(final int slot, final Builder dropHandle, DragStateListener listener) {
            this.dragListener = listener;
            String dragLabel = RandomStrings.get().next(7);
            this.touchHelper = DragHelperFactory.obtain(this.context, slot, this.viewChain);
            this.viewChain.getTextView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Builder.this.touchHelper.startDrag(dragLabel, v, slot);
                    }
                    return false;
                }
            });
            // dropHandle is another builder whose root must exist, and its drag listener is
            // replaced. Drag events are judged with this builder's handler, views and current
            // dragListener.
            dropHandle.getViewGroup().setOnDragListener(new View.OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    return Builder.this.touchHelper.onDrag(v, event, dragLabel, slot, Builder.this.viewChain, Builder.this.dragListener);
                }
            });
            return this;
        }

        /**
         * Window position converted to dp; animateWithAnchor uses it once as the anchor.
         */
        public DrawPoint createDefaultPoint() {
            DrawPoint point = new DrawPoint();
            point.setX(getScaledWindowX());
            point.setY(getScaledWindowY());
            return point;
        }

        public Builder setBorder(int left, int right) {
            RootStyler.of(this.viewChain).setBorder(left, right, 0, 0, 0);
            return this;
        }

        public Builder setTitleMarginBottomDp(int layoutResId) {
            TextStyler.of(this.viewChain).setMargin(DensityUtils.of(this.context).dpToPx(layoutResId), 2);
            return this;
        }

        /**
         * Applies the value given for the current named mode to the chosen slot, numbered as in
         * applyValueToSlot, and ignores the stored mode values and targetSlot. A 0 is applied
         * here, unlike in applyValueToSlot, and negative or other modes apply nothing. The
         * parameters run idle, active, selected, pressed, long press, which is not the order of
         * the mode numbers.
         */
        public Builder applyModes(int type, int idle, int active, int selected, int pressed, int longPress) {
            if (type == 0) {
                if (isIdleMode()) {
                    setBackgroundColor(idle);
                } else if (isActiveMode()) {
                    setBackgroundColor(active);
                } else if (isPressedMode()) {
                    setBackgroundColor(pressed);
                } else if (isLongPressMode()) {
                    setBackgroundColor(longPress);
                } else if (isSelectedMode()) {
                    setBackgroundColor(selected);
                }
            } else if (type == 1) {
                if (isIdleMode()) {
                    setTitleTextColorOrBackground(idle);
                } else if (isActiveMode()) {
                    setTitleTextColorOrBackground(active);
                } else if (isPressedMode()) {
                    setTitleTextColorOrBackground(pressed);
                } else if (isLongPressMode()) {
                    setTitleTextColorOrBackground(longPress);
                } else if (isSelectedMode()) {
                    setTitleTextColorOrBackground(selected);
                }
            } else if (type == 2) {
                if (isIdleMode()) {
                    setFillColor(idle);
                } else if (isActiveMode()) {
                    setFillColor(active);
                } else if (isPressedMode()) {
                    setFillColor(pressed);
                } else if (isLongPressMode()) {
                    setFillColor(longPress);
                } else if (isSelectedMode()) {
                    setFillColor(selected);
                }
            } else if (type == 3) {
                if (isIdleMode()) {
                    setTextColorOrIcon(idle);
                } else if (isActiveMode()) {
                    setTextColorOrIcon(active);
                } else if (isPressedMode()) {
                    setTextColorOrIcon(pressed);
                } else if (isLongPressMode()) {
                    setTextColorOrIcon(longPress);
                } else if (isSelectedMode()) {
                    setTextColorOrIcon(selected);
                }
            }
            return this;
        }

        /**
         * Like setDragTargets, but the drop target is this builder's own image view. Clicking the
         * image view reports 8 and clicking the button reports 9 through dragListener, so both
         * views must exist.
         */
        public Builder setDragAndClickListeners(final int slot, DragStateListener listener) {
            this.dragListener = listener;
            String dragLabel = RandomStrings.get().next(7);
            this.touchHelper = DragHelperFactory.obtain(this.context, slot, this.viewChain);
            this.viewChain.getTextView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Builder.this.touchHelper.startDrag(dragLabel, v, slot);
                    }
                    return false;
                }
            });
            this.viewChain.getImageView().setOnDragListener(new View.OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    return Builder.this.touchHelper.onDrag(v, event, dragLabel, slot, Builder.this.viewChain, Builder.this.dragListener);
                }
            });
            this.viewChain.getImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Builder.this.dragListener != null) {
                        Builder.this.dragListener.onDragState(8);
                    }
                }
            });
            this.viewChain.getButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Builder.this.dragListener != null) {
                        Builder.this.dragListener.onDragState(9);
                    }
                }
            });
            return this;
        }

        public EditText getEditText() {
            return this.viewChain.getEditText();
        }

        public Builder setBackgroundColorByName(final String key) {
            RootStyler.of(this.viewChain).setBackgroundColor(ResourceResolver.get(this.context).getColor(key));
            return this;
        }

        public Builder setTitleMarginLeftDp(int layoutResId) {
            TextStyler.of(this.viewChain).setMargin(DensityUtils.of(this.context).dpToPx(layoutResId), 3);
            return this;
        }

        /**
         * Same as setDragAndClickListeners without the image click listener; only the button
         * reports 9.
         */
        public Builder setListenersNoClick(final int slot, DragStateListener listener) {
            this.dragListener = listener;
            String dragLabel = RandomStrings.get().next(7);
            this.touchHelper = DragHelperFactory.obtain(this.context, slot, this.viewChain);
            this.viewChain.getTextView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Builder.this.touchHelper.startDrag(dragLabel, v, slot);
                    }
                    return false;
                }
            });
            this.viewChain.getImageView().setOnDragListener(new View.OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    return Builder.this.touchHelper.onDrag(v, event, dragLabel, slot, Builder.this.viewChain, Builder.this.dragListener);
                }
            });
            this.viewChain.getButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Builder.this.dragListener != null) {
                        Builder.this.dragListener.onDragState(9);
                    }
                }
            });
            return this;
        }

        /**
         * Returns an empty string on any exception, as getTextString and getButtonText do.
         */
        public String getEditTextString() {
            try {
                return getEditText().getText().toString();
            } catch (Exception e) {
                return "";
            }
        }

        public Builder setGravity(int heightPx) {
            RootStyler.of(this.viewChain).setGravity(heightPx);
            return this;
        }

        public Builder setTitleMarginRightDp(int layoutResId) {
            TextStyler.of(this.viewChain).setMargin(DensityUtils.of(this.context).dpToPx(layoutResId), 1);
            return this;
        }

        /**
         * Records the image view's current position as the origin at setup time, unless it is
         * already set. snapDistanceDp is converted from dp to px and becomes the snap distance on
         * release. This replaces any other touch listener on the image view, such as those from
         * setBoundsListener, setDrawPointListener, setTouchPositionListener and
         * setTouchIndexListener.
         */
        public Builder setSnapDragListener(int snapDistanceDp, TouchFlagListener listener) {
            this.touchFlagListener = listener;
            final int snapDistance = DensityUtils.of(this.context).dpToPx(snapDistanceDp);
            if (this.originX == 0.0f) {
                this.originX = this.viewChain.getImageView().getX();
            }
            if (this.originY == 0.0f) {
                this.originY = this.viewChain.getImageView().getY();
            }
            Builder self = this;
            // The lambda captures the listener argument; this handler does not read the
            // touchFlagListener field.
            this.viewChain.getImageView().setOnTouchListener((v, e) -> self.onDragTouch(listener, snapDistance, v, e));
            return this;
        }

        public int getHeight() {
            return this.viewChain.getRoot().getHeight();
        }

        public Builder setOrientation(int durationMs) {
            RootStyler.of(this.viewChain).setOrientation(durationMs);
            return this;
        }

        public Builder setTitleMarginTopDp(int layoutResId) {
            TextStyler.of(this.viewChain).setMargin(DensityUtils.of(this.context).dpToPx(layoutResId), 0);
            return this;
        }

        /**
         * Has no effect until a drag setup has created touchHelper.
         */
        public Builder setDragDisabled(boolean isContain) {
            if (this.touchHelper != null) {
                this.touchHelper.setDisabled(isContain);
            }
            return this;
        }

        /**
         * Moves the image view instantly to the origin when one is recorded. The origin may have
         * come from the root or the text view, because the same fields serve all three views.
         */
        public Builder restoreLocation() {
            if ((this.originX != 0.0f || this.originY != 0.0f) && this.viewChain.getImageView() != null) {
                this.viewChain.getImageView().animate().x(this.originX).y(this.originY).setDuration(0L).start();
            }
            return this;
        }

        public int getHalfHeight() {
            return this.viewChain.getRoot().getHeight() / 2;
        }

        public Builder setPressAlpha(int duration) {
            RootStyler.of(this.viewChain).setPressColor(duration, 0.9f);
            return this;
        }

        public Builder setTitlePadding(int a1, int a2, int a3, int a4) {
            TextStyler.of(this.viewChain).setPadding(a1, a2, a3, a4);
            return this;
        }

        /**
         * Places the image view on the text view's current position and removes the image view's
         * touch listener, which ends dragging set up by setSnapDragListener. The text view must
         * exist whenever the image view does.
         */
        public Builder restoreBounds() {
            if (this.viewChain.getImageView() != null) {
                this.viewChain.getImageView().animate().x(this.viewChain.getTextView().getX()).y(this.viewChain.getTextView().getY()).setDuration(0L).start();
                this.viewChain.getImageView().setOnTouchListener(null);
            }
            return this;
        }

        public int getScaledHeight() {
            return DensityUtils.of(this.context).pxToDp(this.viewChain.getRoot().getHeight());
        }

        public Builder clearStyle() {
            RootStyler.of(this.viewChain).clearBackground();
            return this;
        }

        public Builder setTitleTextSizePx(int layoutResId) {
            TextStyler.of(this.viewChain).setTextSizePx(layoutResId);
            return this;
        }

        /**
         * Each event first refreshes zoomHelper with the text view's width and height. A press
         * sets the limits from params and begins tracking from the view's screen location. A move
         * updates the helper and places the view at its x and y with the drag scale. A release
         * applies the release scale and, when isReturnToStart is set, animates back to scale 1 at
         * the start point over getReturnDuration seconds. MoveFilter receives phases 0, 1 and 2
         * for press, move and release; its return value is not used, and every event is consumed.
         */
        public Builder setTouchHandlerFull(final TransformBuilders.TransformState params, MoveFilter listener) {
            this.moveListener = listener;
            this.viewChain.getTextView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    int[] location = new int[2];
                    Builder.this.viewChain.getTextView().getLocationOnScreen(location);
                    Builder.this.zoomHelper.setWidth(Builder.this.viewChain.getTextView().getWidth());
                    Builder.this.zoomHelper.setHeight(Builder.this.viewChain.getTextView().getHeight());
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Builder.this.zoomHelper.setLimits(params.getLimitX(), params.getLimitY()).begin(v, e, location);
                            if (Builder.this.moveListener != null) {
                                Builder.this.moveListener.filter(0, Builder.this.zoomHelper, params);
                                break;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            v.animate().scaleX(params.getReleaseScale()).scaleY(params.getReleaseScale());
                            if (params.isReturnToStart()) {
                                v.animate().scaleX(1.0f).scaleY(1.0f).x(Builder.this.zoomHelper.getStartX()).y(Builder.this.zoomHelper.getStartY()).setDuration((long) (params.getReturnDuration() * 1000.0d)).start();
                            }
                            if (Builder.this.moveListener != null) {
                                Builder.this.moveListener.filter(2, Builder.this.zoomHelper, params);
                                break;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            Builder.this.zoomHelper.update(e);
                            float x = Builder.this.zoomHelper.getX();
                            float y = Builder.this.zoomHelper.getY();
                            v.animate().scaleX(params.getDragScale()).scaleY(params.getDragScale()).x(x).y(y).setDuration(0L).start();
                            if (Builder.this.moveListener != null) {
                                Builder.this.moveListener.filter(1, Builder.this.zoomHelper, params);
                                break;
                            }
                            break;
                    }
                    return true;
                }
            });
            return this;
        }

        public int getDelay() {
            return this.delay;
        }

        public Builder setPadding(int res) {
            RootStyler.of(this.viewChain).setPadding(res);
            return this;
        }

        public Builder setTitleAlphaPercent(int layoutResId) {
            TextStyler.of(this.viewChain).setAlphaPercent(layoutResId);
            return this;
        }

        /**
         * Drags the text view with the finger and reports 0 on press and 1 on release. On each
         * move it reports 2 when the text view lies fully inside the image view and 3 when it lies
         * fully inside the button. Both tests run, so one move can report both, and the image view
         * and button must exist.
         */
        public Builder setPositionListener(TouchStateListener listener) {
            this.touchStateListener = listener;
            this.viewChain.getTextView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Builder.this.recordOrigin(v);
                            Builder.this.dragOffsetX = v.getX() - e.getRawX();
                            Builder.this.dragOffsetY = v.getY() - e.getRawY();
                            if (Builder.this.touchStateListener != null) {
                                Builder.this.touchStateListener.onState(0);
                                break;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (Builder.this.touchStateListener != null) {
                                Builder.this.touchStateListener.onState(1);
                                break;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float localX = e.getRawX() + Builder.this.dragOffsetX;
                            float localY = e.getRawY() + Builder.this.dragOffsetY;
                            v.animate().x(localX).y(localY).setDuration(0L).start();
                            // report when the dragged view lies fully inside the image or the button
                            if (localX >= Builder.this.viewChain.getImageView().getX() && localX <= (Builder.this.viewChain.getImageView().getX() + Builder.this.viewChain.getImageView().getWidth()) - v.getWidth() && localY >= Builder.this.viewChain.getImageView().getY() && localY <= (Builder.this.viewChain.getImageView().getY() + Builder.this.viewChain.getImageView().getHeight()) - v.getHeight() && Builder.this.touchStateListener != null) {
                                Builder.this.touchStateListener.onState(2);
                            }
                            // Same containment test against the button. Example: a button at x 0
                            // that is 300 wide, with a text view 100 wide, accepts localX from 0
                            // to 200.
                            if (localX >= Builder.this.viewChain.getButton().getX() && localX <= (Builder.this.viewChain.getButton().getX() + Builder.this.viewChain.getButton().getWidth()) - v.getWidth() && localY >= Builder.this.viewChain.getButton().getY() && localY <= (Builder.this.viewChain.getButton().getY() + Builder.this.viewChain.getButton().getHeight()) - v.getHeight() && Builder.this.touchStateListener != null) {
                                Builder.this.touchStateListener.onState(3);
                                break;
                            }
                            break;
                    }
                    return true;
                }
            });
            return this;
        }

        public ImageView getImageView() {
            return this.viewChain.getImageView();
        }

        public Builder setPaddingDp(int layoutResId) {
            RootStyler.of(this.viewChain).setPadding(DensityUtils.of(this.context).dpToPx(layoutResId));
            return this;
        }

        public Builder setTitleDefaultShadow() {
            applyTitleShadowColor(DensityUtils.of(this.context).dpToPx(4), Color.BLACK);
            return this;
        }

        /**
         * Same drag as setPositionListener without the containment reports, so it needs no image
         * view or button.
         */
        public Builder setTouchPosListener(TouchStateListener listener) {
            this.touchStateListener = listener;
            this.viewChain.getTextView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Builder.this.recordOrigin(v);
                            Builder.this.dragOffsetX = v.getX() - e.getRawX();
                            Builder.this.dragOffsetY = v.getY() - e.getRawY();
                            if (Builder.this.touchStateListener != null) {
                                Builder.this.touchStateListener.onState(0);
                                break;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (Builder.this.touchStateListener != null) {
                                Builder.this.touchStateListener.onState(1);
                                break;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            v.animate().x(e.getRawX() + Builder.this.dragOffsetX).y(e.getRawY() + Builder.this.dragOffsetY).setDuration(0L).start();
                            break;
                    }
                    return true;
                }
            });
            return this;
        }

        public int getMinHeight() {
            return this.viewChain.getRoot().getMinimumHeight();
        }

        public Builder setMargin(int density) {
            RootStyler.of(this.viewChain).setMargin(density);
            return this;
        }

        /**
         * The watcher uses the listener argument captured here, not the textListener field, and
         * reports only while the edit text is focusable. Each call adds another watcher, so after
         * two calls every change reaches both listeners.
         */
        public Builder setTextWatcher(TextChangeListener listener) {
            this.textListener = listener;
            this.viewChain.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (Builder.this.viewChain.getEditText().isFocusable() && s != null && listener != null) {
                        listener.onTextChanged(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            return this;
        }

        public int getMinWidth() {
            return this.viewChain.getRoot().getMinimumWidth();
        }

        /**
         * Flips the flag and returns the new value; setToggled sets the flag directly.
         */
        public boolean toggle() {
            this.toggled = !this.toggled;
            return this.toggled;
        }

        public Builder setMarginDp(int layoutResId) {
            RootStyler.of(this.viewChain).setMargin(DensityUtils.of(this.context).dpToPx(layoutResId));
            return this;
        }

        public interface AnimDoneCheck {
            boolean isDone();
        }

        public interface AnimEndListener {
            void onEnd();
        }

        public interface AnimUpdateListener {
            void onUpdate(int code, ValueAnimator valAnim, Animator animator);
        }

        /**
         * viewIndex is 0 for the text view, 1 for the image view and 2 for the button; the other
         * arguments are passed on from the swipe detector as given.
         */
        public interface TouchPositionListener {
            void onPosition(int viewIndex, int direction, boolean isComplete, int segmentCount);
        }

        public interface PressListener {
            void onPress(int state);
        }

        public interface BoundsListener {
            void onBounds(int distance, int threshold, int deltaX, int deltaY);
        }

        public interface TouchIndexListener {
            void onIndex(int direction, int index);
        }

        public interface MoveFilter {
            TransformBuilders.TransformState filter(int phase, TransformBuilders.TransformState state, TransformBuilders.TransformState params);
        }

        /**
         * 0 press, 1 release, 2 inside the image view, 3 inside the button, as sent by
         * setPositionListener; setTouchPosListener sends only 0 and 1.
         */
        public interface TouchStateListener {
            void onState(int s);
        }

        /**
         * Codes 8 and 9 come from the image and button clicks in setDragAndClickListeners and
         * setListenersNoClick; other codes come from DragHandler.onDrag.
         */
        public interface DragStateListener {
            void onDragState(int code);
        }

        public interface LongPressListener {
            void onLongPress();
        }

        public interface LongClickHandler {
            boolean onLongClick();
        }

        public interface ClickIndexListener {
            void onClickIndex(int index);
        }

        public interface ClickListener {
            void onClick();
        }

        public interface KeyListener {
            void onKey(int keyCode);
        }

        public interface TextChangeListener {
            void onTextChanged(String t);
        }

        public interface DrawPointListener {
            void onDrawPoint(DrawPoint point);
        }

        /**
         * Flag 0 marks the press, 1 a release without a snap and 2 a snap; a true answer detaches
         * the drag handler.
         */
        public interface TouchFlagListener {
            boolean onFlag(int flag);
        }

        /**
         * 0 press, 1 move, 2 release, as mapped by onTouchEventHandle.
         */
        public interface TouchEventListener {
            void onTouchEvent(int kind);
        }

        public interface EndListener {
            void onDone();
        }

        public interface FinishListener {
            void onFinish();
        }

        public interface IndexListener {
            void onIndexSelected(int idx);
        }
    }
}
