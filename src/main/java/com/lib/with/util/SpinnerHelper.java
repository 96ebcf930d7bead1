/*
 * Binds a Spinner found by id in a parent view to a string list and forwards selections to an
 * OnSelectListener. The setters return the binder for chaining, and the color and size they store
 * are applied to the selected item's TextView on each selection.
 */
package com.lib.with.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.lib.with.vtil.DensityUtils;

import java.util.ArrayList;

public class SpinnerHelper {

	private SpinnerHelper() {
	}

	public static SpinnerBinder create(Context context, View parent, int id) {
		return new SpinnerBinder(context, parent, id);
	}

	public static class SpinnerBinder {

		Context context;
		Spinner spinner;
		/**
		 * Zero in either field means unset, so the selected view keeps its default color or size.
		 */
		int textColor;
		int textSize;

		OnSelectListener listener;

		private SpinnerBinder(Context context, View parent, int id) {
			this.context = context;
			this.spinner = parent.findViewById(id);
		}

		private void notifySelected(View selectedItem, int position) {
			if (this.listener != null) {
				this.listener.onSelected(selectedItem, position);
			}
		}

		public SpinnerBinder setItems(ArrayList<String> items, OnSelectListener listener) {
			this.listener = listener;

			spinner.setAdapter(new ArrayAdapter<String>(this.context, android.R.layout.simple_spinner_dropdown_item, items));
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> array, View selectedItem, int position, long id) {
					// Styling is reapplied on each selection because the spinner's shown child
					// view is rebuilt, and it assumes child 0 is a TextView.
					if (textColor != 0)
						((TextView) array.getChildAt(0)).setTextColor(textColor);
					if (textSize != 0)
						((TextView) array.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

					notifySelected(selectedItem, position);
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

			return this;
		}

		public String getSelectedItem() {
			return (String) spinner.getSelectedItem();
		}

		public SpinnerBinder setTextColor2(int color) {
			this.textColor = color;

			return this;
		}

		/**
		 * The sp value is converted to pixels once here, which is why onItemSelected applies it
		 * with COMPLEX_UNIT_PX.
		 */
		public SpinnerBinder setTextSize2(int sp) {
			this.textSize = DensityUtils.getInstance(context).toPixel(sp);

			return this;
		}

		public static interface OnSelectListener {
			public void onSelected(View selectedItem, int position);
		}

	}
}
