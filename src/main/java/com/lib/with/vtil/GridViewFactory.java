/*
 * Configures an existing GridView with a list adapter, column count, spacing, padding and item
 * listeners through a fluent GridViewBuilder. Spacing comes from two optional sources, each looked
 * up by column count: a GridSpacing of fixed-size arrays converted through ScreenInfoFactory, and
 * a GridSpecBuilder of GridColumnSpec entries converted through DimensionHelper. bindItems applies
 * both on the first bind, the spec after the spacing so its values win, and later binds only swap
 * the adapter's items. setSpacing and createSpecBuilder therefore must come before the first
 * bindItems to have any effect.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lib.with.util.CounterFactory;

import java.util.ArrayList;

public class GridViewFactory {
	private GridViewFactory() {
	}

	public static GridViewBuilder create(Context context, View view, int gridId, int itemLayoutId) {
		return new GridViewBuilder(context, view, gridId, itemLayoutId);
	}

	public static class GridSpacing {
		/**
		 * Each array holds ten slots indexed by column count, so counts 0 to 9 can be configured.
		 * Setters ignore larger indexes and getters return 0 for them. A negative index passes the
		 * length check and throws ArrayIndexOutOfBoundsException.
		 */
		private float[] horizontalSpacings = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
		private float[] paddings = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
		private float[] verticalSpacings = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};

		public int getHorizontalSpacing(Context context, int i) {
			float[] fArr = this.horizontalSpacings;
			if (fArr.length <= i) {
				return 0;
			}
			return ScreenInfoFactory.obtain(context).toPixels(fArr[i]);
		}

		public int getPadding(Context context, int i) {
			float[] fArr = this.paddings;
			if (fArr.length <= i) {
				return 0;
			}
			return ScreenInfoFactory.obtain(context).toPixels(fArr[i]);
		}

		public int getVerticalSpacing(Context context, int i) {
			float[] fArr = this.verticalSpacings;
			if (fArr.length <= i) {
				return 0;
			}
			return ScreenInfoFactory.obtain(context).toPixels(fArr[i]);
		}

		public GridSpacing setPadding(int i, float f) {
			float[] fArr = this.paddings;
			if (fArr.length > i) {
				fArr[i] = f;
			}
			return this;
		}

		/**
		 * The padding goes to index i and one spacing value to both directions. For example,
		 * setPaddingAndSpacing(3, 8, 4) gives three-column grids padding 8 and spacing 4 each way,
		 * before conversion.
		 */
		public GridSpacing setPaddingAndSpacing(int i, float f, float f2) {
			float[] fArr = this.paddings;
			if (fArr.length > i) {
				fArr[i] = f;
			}
			float[] fArr2 = this.verticalSpacings;
			if (fArr2.length > i) {
				fArr2[i] = f2;
			}
			float[] fArr3 = this.horizontalSpacings;
			if (fArr3.length > i) {
				fArr3[i] = f2;
			}
			return this;
		}

		public GridSpacing setBothSpacing(int i, float f) {
			float[] fArr = this.verticalSpacings;
			if (fArr.length > i) {
				fArr[i] = f;
			}
			float[] fArr2 = this.horizontalSpacings;
			if (fArr2.length > i) {
				fArr2[i] = f;
			}
			return this;
		}

		/**
		 * Mind the argument order: f is the horizontal spacing and f2 the vertical spacing.
		 */
		public GridSpacing setSplitSpacing(int i, float f, float f2) {
			float[] fArr = this.verticalSpacings;
			if (fArr.length > i) {
				fArr[i] = f2;
			}
			float[] fArr2 = this.horizontalSpacings;
			if (fArr2.length > i) {
				fArr2[i] = f;
			}
			return this;
		}
	}

	public static class GridViewBuilder {
		private ListAdapterFactory.ListAdapter adapter;
		private Context context;
		private GridColumnSpec currentSpec;
		private OnGridItemListener clickListener;
		private int itemLayoutId;
		private GridView gridView;
		private OnGridItemClickListener listener;
		/**
		 * Last view reported by a click, long-click or touch callback. For touches it is the
		 * GridView itself, not an item.
		 */
		private View selectedView;
		private GridSpacing spacing;
		private GridSpecBuilder specBuilder;
		private OnGridTouchListener touchListener;

		public interface OnGridItemClickListener {
			void onItemClick(int i);
		}

		public interface OnGridItemListener {
			void onItemClick(int i);

			boolean onItemLongClick(int i);
		}

		public interface OnGridTouchListener {
			boolean onTouch(MotionEvent motionEvent);
		}

		private GridViewBuilder(Context context, View view, int gridId, int itemLayoutId) {
			this.context = context;
			// With a null view only the context is stored; gridView stays null and itemLayoutId
			// stays 0.
			if (view == null) {
				return;
			}
			// Every method that touches gridView needs a non-null view here and an id found in it;
			// otherwise the grid stays null.
			this.gridView = view.findViewById(gridId);
			// The item layout goes to ListAdapterFactory.create, while setNumColumns gets the
			// column count passed to bindItems.
			this.itemLayoutId = itemLayoutId;
		}

		/**
		 * Only the first call, or the first after resetAdapter, builds the adapter and configures
		 * the grid. Later calls just swap the items. Spacing and spec lookups are keyed by the
		 * columnCount passed here.
		 */
		public ListAdapterFactory.ListAdapter bindItems(ArrayList arrayList, int columnCount) {
			ListAdapterFactory.ListAdapter listAdapter = this.adapter;
			if (listAdapter == null) {
				this.adapter = ListAdapterFactory.create(this.context, this.itemLayoutId, arrayList);
				this.gridView.setNumColumns(columnCount);
				this.gridView.setAdapter(this.adapter);
				GridSpacing gridSpacing = this.spacing;
				if (gridSpacing != null) {
					int verticalSpacing = gridSpacing.getVerticalSpacing(this.context, columnCount);
					// Each value is applied only when positive, so a non-positive result keeps the
					// grid's current setting.
					if (verticalSpacing > 0) {
						this.gridView.setVerticalSpacing(verticalSpacing);
					}
					int horizontalSpacing = this.spacing.getHorizontalSpacing(this.context, columnCount);
					if (horizontalSpacing > 0) {
						this.gridView.setHorizontalSpacing(horizontalSpacing);
					}
					int padding = this.spacing.getPadding(this.context, columnCount);
					if (padding > 0) {
						// Padding is applied to the left and right only; top and bottom become 0.
						this.gridView.setPadding(padding, 0, padding, 0);
					}
				}
				GridSpecBuilder gridSpecBuilder = this.specBuilder;
				if (gridSpecBuilder != null) {
					// findSpec returns the first spec added with this column count, or null, in
					// which case the GridSpacing values stay.
					this.currentSpec = gridSpecBuilder.findSpec(columnCount);
					GridColumnSpec gridColumnSpec = this.currentSpec;
					if (gridColumnSpec != null) {
						this.gridView.setVerticalSpacing(gridColumnSpec.getVerticalSpacing());
						this.gridView.setHorizontalSpacing(this.currentSpec.getHorizontalSpacing());
						this.gridView.setPadding(this.currentSpec.getLeft(), this.currentSpec.getBottom(), this.currentSpec.getRight(), this.currentSpec.getTop());
						// This is the grid's width at bind time. Before layout it is 0, and
						// widths derived from it are then not positive.
						this.currentSpec.setWidth(getGridView().getWidth());
					}
				}
			} else {
				// Column count, spacing and spec are not reapplied here. Only the items change,
				// and the columnCount argument is ignored.
				listAdapter.setItems(arrayList);
			}
			// Called on both paths, so the grid redraws after either the first bind or an item
			// swap.
			this.adapter.notifyDataSetChanged();
			return this.adapter;
		}

		public GridViewBuilder setListener(OnGridItemClickListener onGridItemClickListener) {
			this.listener = onGridItemClickListener;
			// setListener and setClickListener both install the grid's item click listener, so the
			// later call replaces the earlier one's click handling. The stored listener field is
			// checked at click time, so passing null later disables the callbacks.
			this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
					if (GridViewBuilder.this.listener != null) {
						GridViewBuilder.this.selectedView = view;
						GridViewBuilder.this.listener.onItemClick(i);
					}
				}
			});
			return this;
		}

		public GridViewBuilder setClickListener(OnGridItemListener onGridItemListener) {
			this.clickListener = onGridItemListener;
			this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
					if (GridViewBuilder.this.clickListener != null) {
						GridViewBuilder.this.selectedView = view;
						GridViewBuilder.this.clickListener.onItemClick(i);
					}
				}
			});
			// Returning the listener's result tells the grid whether the long click was consumed.
			this.gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
					if (GridViewBuilder.this.clickListener != null) {
						GridViewBuilder.this.selectedView = view;
						return GridViewBuilder.this.clickListener.onItemLongClick(i);
					}
					return false;
				}
			});
			return this;
		}

		public GridViewBuilder setTouchListener(OnGridTouchListener onGridTouchListener) {
			this.touchListener = onGridTouchListener;
			// Replaces any touch listener already on the grid. The callback's result decides
			// whether the grid's own touch handling, such as scrolling, is skipped.
			this.gridView.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View view, MotionEvent motionEvent) {
					if (GridViewBuilder.this.touchListener != null) {
						GridViewBuilder.this.selectedView = view;
						return GridViewBuilder.this.touchListener.onTouch(motionEvent);
					}
					return false;
				}
			});
			return this;
		}

		public GridViewBuilder hide() {
			this.gridView.setVisibility(View.GONE);
			return this;
		}

		public GridSpecBuilder createSpecBuilder() {
			GridSpecBuilder gridSpecBuilder = new GridSpecBuilder(this.context);
			this.specBuilder = gridSpecBuilder;
			return gridSpecBuilder;
		}

		public GridViewBuilder makeInvisible() {
			this.gridView.setVisibility(View.INVISIBLE);
			return this;
		}

		public GridViewBuilder resetAdapter() {
			// Only the field is cleared. The grid keeps showing the old adapter until the next
			// bindItems builds a new one and reapplies columns, spacing and spec.
			this.adapter = null;
			return this;
		}

		public GridViewBuilder show() {
			this.gridView.setVisibility(View.VISIBLE);
			return this;
		}

		public CounterFactory.IntPair getScreenPosition() {
			int[] iArr = new int[2];
			this.gridView.getLocationOnScreen(iArr);
			// getLocationOnScreen fills the array with x then y, and they are passed on in that
			// order.
			return CounterFactory.getPair(iArr[0], iArr[1]).getValues();
		}

		public GridView getGridView() {
			return this.gridView;
		}

		public GridColumnSpec getCurrentSpec() {
			return this.currentSpec;
		}

		public View getSelectedView() {
			return this.selectedView;
		}

		public ListAdapterFactory.ListAdapter getAdapter() {
			return this.adapter;
		}

		public int pointToPosition(int i, int i2) {
			return this.gridView.pointToPosition(i, i2);
		}

		public void smoothScrollToPosition(int i) {
			this.gridView.smoothScrollToPosition(i);
		}

		public GridViewBuilder setSpacing(GridSpacing gridSpacing) {
			this.spacing = gridSpacing;
			return this;
		}

		public void setSize(int i, int i2) {
			ViewGroup.LayoutParams layoutParams = this.gridView.getLayoutParams();
			// Requires the grid to already have non-null layout params. Both values are pixels or
			// a LayoutParams constant such as MATCH_PARENT.
			layoutParams.width = i;
			layoutParams.height = i2;
			this.gridView.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Layout for one column count. Margins and spacings are stored already converted by
	 * DimensionHelper, while width is taken as given, in pixels.
	 */
	public static class GridColumnSpec {
		private int bottom;
		private int columnCount;
		private Context context;
		private int extra;
		private int horizontalSpacing;
		private int left;
		private int right;
		private int top;
		private int verticalSpacing;
		private int width;

		public GridColumnSpec(Context context2, int i) {
			this.context = context2;
			this.columnCount = i;
		}

		private int toPx(int i) {
			return DimensionHelper.getConverter(this.context).convert(i);
		}

		public int getColumnCount() {
			return this.columnCount;
		}

		public int getTop() {
			return this.top;
		}

		public int getLeft() {
			return this.left;
		}

		public int getRight() {
			return this.right;
		}

		public int getBottom() {
			return this.bottom;
		}

		public double getColumnWidth() {
			// Width left for each column. For width 1000, left and right margins of 20, spacing 10
			// and 3 columns, (1000 - 20 - 20 - 10 * 2) / 3 = 313.33.
			return ((double) (((getWidth() - getLeft()) - getRight()) - (this.horizontalSpacing * (this.columnCount - 1)))) / ((double) this.columnCount);
		}

		public int getColumnWidthPx() {
			return (int) ((((double) ((getWidth() - getLeft()) - getRight())) - ((double) (this.horizontalSpacing * (this.columnCount - 1)))) / ((double) (this.columnCount * 2)));
		}

		public int getWidth() {
			return this.width;
		}

		public int getHorizontalSpacing() {
			return this.horizontalSpacing;
		}

		public int getVerticalSpacing() {
			return this.verticalSpacing;
		}

		public GridColumnSpec setTop(int i) {
			this.top = toPx(i);
			return this;
		}

		public GridColumnSpec setLeft(int i) {
			this.left = toPx(i);
			return this;
		}

		public GridColumnSpec setRight(int i) {
			this.right = toPx(i);
			return this;
		}

		public GridColumnSpec setBottom(int i) {
			this.bottom = toPx(i);
			return this;
		}

		public void setWidth(int i) {
			this.width = i;
		}

		public GridColumnSpec setHorizontalSpacing(int i) {
			this.horizontalSpacing = toPx(i);
			return this;
		}

		public GridColumnSpec setVerticalSpacing(int i) {
			this.verticalSpacing = toPx(i);
			return this;
		}
	}

	/**
	 * Holds specs in insertion order. Several may share a column count, but findSpec only ever
	 * returns the first.
	 */
	public static class GridSpecBuilder {
		private Context context;
		private ArrayList<GridColumnSpec> specs = new ArrayList<>();

		public GridSpecBuilder(Context context2) {
			this.context = context2;
		}

		/**
		 * i is the column count, i2 one margin for all four sides and i3 one spacing for both
		 * directions; each is converted before it is stored.
		 */
		public GridSpecBuilder addSpec(int i, int i2, int i3) {
			GridColumnSpec gridColumnSpec = new GridColumnSpec(this.context, i);
			gridColumnSpec.setLeft(i2);
			gridColumnSpec.setRight(i2);
			gridColumnSpec.setBottom(i2);
			gridColumnSpec.setTop(i2);
			gridColumnSpec.setVerticalSpacing(i3);
			gridColumnSpec.setHorizontalSpacing(i3);
			this.specs.add(gridColumnSpec);
			return this;
		}

		/**
		 * Same as addSpec, but only left and right get the margin; top and bottom stay 0.
		 */
		public GridSpecBuilder addSimpleSpec(int i, int i2, int i3) {
			GridColumnSpec gridColumnSpec = new GridColumnSpec(this.context, i);
			gridColumnSpec.setLeft(i2);
			gridColumnSpec.setRight(i2);
			gridColumnSpec.setVerticalSpacing(i3);
			gridColumnSpec.setHorizontalSpacing(i3);
			this.specs.add(gridColumnSpec);
			return this;
		}

		public GridColumnSpec findSpec(int i) {
			for (int i2 = 0; i2 < this.specs.size(); i2++) {
				if (this.specs.get(i2).getColumnCount() == i) {
					return this.specs.get(i2);
				}
			}
			return null;
		}
	}
}
