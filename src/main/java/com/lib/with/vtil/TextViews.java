package com.lib.with.vtil;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Binds the views of one panel for ViewBuilders: the root (the first id's view) and the text,
 * image, button and edit views found in the given views or, failing that, inside the root. A panel
 * that shows two texts gives the second the id android:id/text2. The inflate variants keep the
 * type they were made with and fill an empty group: a text view, and in a FrameLayout an image
 * view behind it.
 */
public class TextViews {
    private final Context context;
    private final View parent;

    private TextViews(Context context, View parent) {
        this.context = context;
        this.parent = parent;
    }

    public static TextViews of(Context context, View parent) {
        return new TextViews(context, parent);
    }

    private View find(int id) {
        View v = parent == null ? null : parent.findViewById(id);
        return v != null ? v : parent;
    }

    private PanelHolder bind(int type, int... ids) {
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) views[i] = find(ids[i]);
        return new PanelHolder(context, type, views);
    }

    /** Fills the group only when the first id names a view; otherwise the parent is only bound. */
    private PanelHolder inflateInto(int type, int... ids) {
        PanelHolder holder = bind(type, ids);
        if (parent != null && parent.findViewById(ids[0]) != null) holder.fill();
        return holder;
    }

    /** The view with id type, or the parent itself when there is none. */
    public PanelHolder inflate(int type) { return inflateInto(type, type); }
    public PanelHolder inflateOne(int type, int id) { return inflateInto(type, id); }
    public PanelHolder inflateTwo(int type, int a, int b) { return inflateInto(type, a, b); }
    public PanelHolder inflateThree(int type, int a, int b, int c) { return inflateInto(type, a, b, c); }

    /** A 0 id is skipped. */
    public PanelHolder inflateFour(int type, int a, int b, int c, int d) {
        return c == 0 ? inflateInto(type, a, b, d) : inflateInto(type, a, b, c, d);
    }

    public PanelHolder bindOne(int id) { return bind(0, id); }
    public PanelHolder bindTwo(int a, int b) { return bind(0, a, b); }
    public PanelHolder bindThree(int a, int b, int c) { return bind(0, a, b, c); }
    public PanelHolder bindFour(int a, int b, int c, int d) { return bind(0, a, b, c, d); }
    public PanelHolder bindFive(int a, int b, int c, int d, int e) { return bind(0, a, b, c, d, e); }
    public PanelHolder bindGroup(ViewGroup group) { return new PanelHolder(context, 0, new View[]{group}); }

    public static class PanelHolder {
        private final Context context;
        private final int kind;
        private View root;
        private TextView textView;
        private TextView secondText;
        private ImageView imageView;
        private Button button;
        private EditText editText;

        PanelHolder(Context context, int kind, View[] views) {
            this.context = context;
            this.kind = kind;
            root = views.length > 0 ? views[0] : null;
            for (View v : views) take(v);
            if (root != null) search(root);
        }

        private void take(View v) {
            if (v instanceof EditText) { if (editText == null) editText = (EditText) v; }
            else if (v instanceof Button) { if (button == null) button = (Button) v; }
            else if (v instanceof TextView && v.getId() == android.R.id.text2) { if (secondText == null) secondText = (TextView) v; }
            else if (v instanceof TextView) { if (textView == null) textView = (TextView) v; }
            else if (v instanceof ImageView) { if (imageView == null) imageView = (ImageView) v; }
        }

        private void search(View v) {
            take(v);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) search(g.getChildAt(i));
            }
        }

        /** Adds the views an empty group lacks. */
        void fill() {
            if (!(root instanceof ViewGroup)) return;
            ViewGroup group = (ViewGroup) root;
            if (imageView == null && group instanceof FrameLayout) {
                imageView = new ImageView(context);
                group.addView(imageView, 0, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (textView == null && button == null) {
                textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                group.addView(textView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        public Context getContext() { return context; }
        public int getKind() { return kind; }

        /** The root as a ViewGroup; for a single view panel, the layout holding it. */
        public ViewGroup getRoot() {
            if (root instanceof ViewGroup) return (ViewGroup) root;
            return root != null && root.getParent() instanceof ViewGroup ? (ViewGroup) root.getParent() : null;
        }
        /** The text UiStyleApplier writes: the panel's second text where it has one, else its only one. */
        public TextView getTextView() { return secondText != null ? secondText : textView; }
        public ImageView getImageView() { return imageView; }
        public Button getButton() { return button; }
        public EditText getEditText() { return editText; }

        /** The names TextStyler reads the views by; its title is the panel's first text. */
        public TextView title() { return textView; }
        public TextView subtitle() { return button; }
        public TextView caption() { return editText; }
        public View footer() { return imageView; }
        public View extra() { return root; }
        public Context context() { return context; }

        /** The names ViewEffects reads them by. */
        public ViewGroup getRootLayout() { return getRoot(); }
        public View getContentView() { return imageView; }
        public View getExtraView() { return button; }

        public boolean isVisible() { return root != null && root.getVisibility() == View.VISIBLE; }

        /** Empties the text views and the image. */
        public void clear() {
            if (textView != null) textView.setText("");
            if (secondText != null) secondText.setText("");
            if (button != null) button.setText("");
            if (editText != null) editText.setText("");
            if (imageView != null) imageView.setImageDrawable(null);
        }

        /** Shows the root again after reset. */
        public void clearRoot() {
            if (root != null) root.setVisibility(View.VISIBLE);
        }

        /** Puts every view back in place (no offset, normal size, opaque) and hides the root until clearRoot. */
        public void reset() {
            for (View v : new View[]{root, textView, secondText, imageView, button, editText}) {
                if (v == null) continue;
                v.animate().cancel();
                v.setTranslationX(0);
                v.setTranslationY(0);
                v.setScaleX(1);
                v.setScaleY(1);
                v.setRotation(0);
                v.setAlpha(1);
                v.setVisibility(v == root ? View.GONE : View.VISIBLE);
            }
        }

        /** Snaps the image view. */
        public SnapHelper.Snap getSnapper() { return new SnapHelper.Snap(imageView); }

        /** The panel's other views the image view may snap to. */
        public ArrayList<View> getSnapTargets() {
            ArrayList<View> list = new ArrayList<View>();
            for (View v : new View[]{textView, button, editText}) if (v != null) list.add(v);
            return list;
        }
    }
}
