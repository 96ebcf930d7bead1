/*
 * Wraps the system LayoutInflater for a context and inflates layouts without a parent, casting the
 * root to FrameLayout, LinearLayout or RelativeLayout. inflateAny tries those three casts in turn
 * and returns null when none fits. The other members are aliases of these or build plain layouts
 * and layout params.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class InflaterFactory {
    private static InflaterFactory instance;

    private InflaterFactory() {}

    private Inflater create(Context context) {
        return new Inflater(context);
    }

    public static Inflater obtain(Context context) {
        if (instance == null) instance = new InflaterFactory();
        return instance.create(context);
    }

    public class Inflater {
        LayoutInflater inflater;

        private Inflater(Context context) {
            // Taken from the context passed to obtain, so themed inflation follows that context.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public FrameLayout inflateFrame(int layoutId) {
            // With a null root, the XML root's layout_ attributes are not turned into layout
            // params; the caller supplies params when adding the view.
            return (FrameLayout) inflater.inflate(layoutId, null);
        }

        public ViewGroup.LayoutParams createLayoutParams(int width, int height) {
            return new ViewGroup.LayoutParams(width, height);
        }

        public LinearLayout inflateLinear(int layoutId) {
            return (LinearLayout) inflater.inflate(layoutId, null);
        }

        public RelativeLayout inflateRelative(int layoutId) {
            return (RelativeLayout) inflater.inflate(layoutId, null);
        }

        public ViewGroup inflate(int layoutId) { return inflateAny(layoutId); }
        public FrameLayout inflateFrameItem(int layoutId) { return inflateFrame(layoutId); }
        public LinearLayout inflateLinearItem(int layoutId) { return inflateLinear(layoutId); }

        /** An empty horizontal row with spacing pixels on its left and right. */
        public LinearLayout createLinearLayout(int spacing) {
            LinearLayout layout = new LinearLayout(inflater.getContext());
            layout.setPadding(spacing, 0, spacing, 0);
            return layout;
        }

        public ViewGroup inflateAny(int layoutId) {
            ViewGroup view = null;
            // The layout may be inflated up to three times: a LinearLayout root fails the
            // FrameLayout cast, then succeeds on the second try. Any other root type, or an id
            // that cannot be inflated, ends in null.
            try { view = inflateFrame(layoutId); }
            catch (Exception e) {
                try { view = inflateLinear(layoutId); }
                catch (Exception e2) {
                    try { view = inflateRelative(layoutId); } catch (Exception ignored) {}
                }
            }
            return view;
        }
    }
}
