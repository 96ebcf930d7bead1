/*
 * FrameLayout that draws itself and measures as a square sized by the width spec.
 */
package com.lib.view.group;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DrawingFrameLayout extends FrameLayout {

	public DrawingFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A layout skips its own onDraw by default; this turns drawing back on.
		setWillNotDraw(false);
	}
	
	public DrawingFrameLayout(Context context) {
		super(context);
		setWillNotDraw(false);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// the width spec is used for both dimensions
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
