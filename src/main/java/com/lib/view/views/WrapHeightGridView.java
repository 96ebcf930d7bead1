/*
 * GridView that, when its height is wrap_content, measures tall enough to show every row instead
 * of scrolling.
 */
package com.lib.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WrapHeightGridView extends GridView {

	public WrapHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public WrapHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WrapHeightGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {	
		if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {	
	        // Integer.MAX_VALUE shifted right by two fits the 30-bit size part of a MeasureSpec,
	        // whose top two bits hold the mode.
	        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
	                MeasureSpec.AT_MOST);	
	    }
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);	
	}	
	
}
