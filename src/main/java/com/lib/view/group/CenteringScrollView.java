/*
 * Horizontal scroll view that keeps a centered child centered only while it fits, dropping the
 * centering once the child is wider than the view.
 */
package com.lib.view.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class CenteringScrollView extends HorizontalScrollView {
	
	public CenteringScrollView(Context context) {
		super(context);
		
	}	
	
	public CenteringScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public CenteringScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	
        // only if the users want to have child with explicitly given gravity center horizontal
		if(getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
			ViewGroup child = (ViewGroup) getChildAt(0);
	    	int gravity = ((LayoutParams)child.getLayoutParams()).gravity;
			
			// The check is for exact values, so a gravity combined with other flags, such as
			// CENTER_HORIZONTAL with TOP, is left alone.
			if(gravity == Gravity.CENTER || gravity == Gravity.CENTER_HORIZONTAL) {
	            if(child.getMeasuredWidth()>getMeasuredWidth()) { 
	                LayoutParams p=(LayoutParams)child.getLayoutParams();
	                // Replacing the params drops the gravity from then on; a child that later
	                // becomes narrower stays uncentered unless its gravity is set again.
	                child.setLayoutParams(
	                    new LayoutParams(p.width,p.height,Gravity.NO_GRAVITY));
	            }
			}
		}
    }
}
