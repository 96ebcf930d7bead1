/*
 * Builds a grid of cells inside a container view, each cell inflated from one layout and placed in
 * a horizontal row. The build methods append rows to the container and replace the cells list,
 * which keeps the cells in row-major order for getCell and for listener indices. Listeners are
 * attached through BatchFactory to whatever cells exist at call time, so build first and register
 * after. The click, hold and touch variants all write to the same cellClickListener field, so the
 * listener registered last receives every click, hold and touch event. Cell selection uses a
 * separate listener field.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lib.with.util.BatchFactory;
import com.lib.with.util.ListFactory;

import java.util.ArrayList;

public class GridBuilderFactory {
    /**
     * Created on the first obtain call; each call still returns a new GridBuilder.
     */
    private static GridBuilderFactory instance;

    private GridBuilderFactory() {}

    private GridBuilder create(Context context, ViewGroup root, int containerId, int cellLayoutId) {
        return new GridBuilder(context, root, containerId, cellLayoutId);
    }

    public static GridBuilder obtain(Context context, ViewGroup root, int containerId, int cellLayoutId) {
        if (instance == null) instance = new GridBuilderFactory();
        return instance.create(context, root, containerId, cellLayoutId);
    }

    public static class GridBuilder {
        Context context;
        CellClickListener cellClickListener;
        CellSelectListener cellListener;
        int cellLayoutId;
        public ViewBuilders.Builder container;
        /**
         * Row-major order: after buildGrid(2, 3), the cell in row 1, column 2 is index 1 * 3 + 2 =
         * 5.
         */
        public ArrayList<ViewBuilders.Builder> cells = new ArrayList<>();

        private GridBuilder(Context context, ViewGroup root, int containerId, int cellLayoutId) {
            this.context = context;
            this.cellLayoutId = cellLayoutId;
            container = ViewBuilders.createWithTypeAlt(context, root, containerId);
        }

        /**
         * These private handlers all forward to dispatchClick, which is why click, hold and touch
         * share one listener.
         */
        private void onCellTouched(int i) { dispatchClick(i); }
        private void onGridCellClicked(int i) { dispatchClick(i); }
        private void onGridCellHeld(int i) { dispatchClick(i); }
        private void onGridCellTouched(int i) { dispatchClick(i); }
        private void notifyCellSelect(int i) { dispatchSelect(i); }

        private ViewBuilders.Builder addCell(ViewGroup row, int layoutId) {
            // inflateAny returns null when the layout root is not a FrameLayout, LinearLayout or
            // RelativeLayout.
            ViewGroup inflated = InflaterFactory.obtain(context).inflateAny(layoutId);
            ViewBuilders.Builder cell = ViewBuilders.createWithGroup(context, row, inflated);
            // Appending here keeps the list in row-major order, because rows and columns are
            // filled in nested-loop order.
            cells.add(cell);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            row.addView(cell.getViewGroup(), params);
            return cell;
        }

        private void dispatchClick(int index) {
            // Events arriving before a listener is set are dropped.
            if (cellClickListener != null) cellClickListener.onCellClick(index);
        }

        private void dispatchSelect(int index) {
            if (cellListener != null) cellListener.onCellSelect(index);
        }

        private void onCellClicked(int i) { dispatchClick(i); }
        private void onCellHeld(int i) { dispatchClick(i); }

        private LinearLayout createRow() {
            LinearLayout row = new LinearLayout(context);
            row.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setOrientation(LinearLayout.HORIZONTAL);
            return row;
        }

        public GridBuilder setTypeface(Typeface typeface) {
            // Only cells that exist now get the typeface; cells from a later build keep their
            // default.
            for (int i = 0; i < cells.size(); i++) cells.get(i).setTypeface(typeface);
            return this;
        }

        public void clear() {
            if (container == null || container.getViewGroup() == null) return;
            // Each child is cast to ViewGroup, so the container must hold only rows. The cells
            // list is left intact, so getCell still returns the detached cells until the next
            // build.
            for (int i = 0; i < container.getViewGroup().getChildCount(); i++)
                ((ViewGroup) container.getViewGroup().getChildAt(i)).removeAllViews();
            container.getViewGroup().removeAllViews();
        }

        public GridBuilder onEachClick(CellClickListener listener) {
            // Replaces any listener set by onEachHold, onEachTouch or a buildGridWith method, for
            // all three event kinds.
            cellClickListener = listener;
            // The batch covers only the cells that exist now; cells added by a later build get no
            // handler.
            BatchFactory.createBatch(cells).setItemClickListener(i -> onCellClicked(i));

            return this;
        }

        public GridBuilder onEachHold(CellClickListener listener) {
            cellClickListener = listener;
            BatchFactory.createBatch(cells).setItemLongClickListener(i -> onCellHeld(i));

            return this;
        }

        public GridBuilder onEachTouch(CellClickListener listener) {
            cellClickListener = listener;
            BatchFactory.createBatch(cells).setItemAltClickListener(i -> onCellTouched(i));

            return this;
        }

        public GridBuilder buildGrid(int rows, int cols) {
            // Earlier rows stay in the container and the new rows are added after them, but only
            // the new cells remain reachable through cells and getCell.
            cells = new ArrayList<>();
            // A rows or cols value of 0 or less adds no rows and leaves cells empty.
            for (int r = 0; r < rows; r++) {
                LinearLayout row = createRow();
                for (int c = 0; c < cols; c++)
                    addCell(row, cellLayoutId);
                container.getViewGroup().addView(row);
            }
            return this;
        }

        public GridBuilder buildGridWithClick(int rows, int cols, CellClickListener listener) {
            cellClickListener = listener;
            // The grid is built before the batch is created, so every new cell gets the handler.
            buildGrid(rows, cols);

            BatchFactory.createBatch(cells).setItemClickListener(i -> onGridCellClicked(i));

            return this;
        }

        public GridBuilder buildRows(int... counts) {
            cells = new ArrayList<>();
            // Each count gives one row: buildRows(3, 1, 2) creates rows of 3, 1 and 2 cells,
            // holding indices 0 to 2, 3, and 4 to 5.
            for (Integer limit : ListFactory.ofInts(counts).asIterable()) {
                LinearLayout row = createRow();
                for (int c = 0; c < limit; c++)
                    addCell(row, cellLayoutId);
                container.getViewGroup().addView(row);
            }
            return this;
        }

        public GridBuilder buildGridWithHold(int rows, int cols, CellClickListener listener) {
            cellClickListener = listener;
            buildGrid(rows, cols);

            BatchFactory.createBatch(cells).setItemLongClickListener(i -> onGridCellHeld(i));

            return this;
        }

        public GridBuilder buildGridWithTouch(int rows, int cols, CellClickListener listener) {
            cellClickListener = listener;
            buildGrid(rows, cols);

            BatchFactory.createBatch(cells).setItemAltClickListener(i -> onGridCellTouched(i));

            return this;
        }

        public GridBuilder wrapContent() {
            container.resetViews();
            return this;
        }

        public GridBuilder setCellListener(CellSelectListener listener) {
            cellListener = listener;
            // Like the click variants, this covers only cells built before the call.
            BatchFactory.createBatch(cells).setFlagListener(i -> notifyCellSelect(i));

            return this;
        }

        public GridBuilder relayout() {
            container.clearMain();
            return this;
        }

        public ViewBuilders.Builder getCell(int index) {
            // An index outside 0 to cells.size() - 1 throws IndexOutOfBoundsException.
            return cells.get(index);
        }

        public interface CellClickListener {
            void onCellClick(int index);
        }

        public interface CellSelectListener {
            void onCellSelect(int index);
        }
    }
}
