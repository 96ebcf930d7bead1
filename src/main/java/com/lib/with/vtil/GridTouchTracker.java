/*
 * Turns a drag across a view into the ordered list of grid cells it passed through. setGrid stores
 * the grid size and the listener, then registers a drag callback through DragFactory. Each drag
 * event's coordinates become a cell index through cellIndex, and new cells are appended to a list
 * that starts fresh on ACTION_DOWN. The listener is told about every appended cell and once more
 * on ACTION_UP, and it always receives the same list object, which later events keep changing.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.lib.with.ctil.GridFactory;

import java.util.ArrayList;

public class GridTouchTracker {

  private GridTouchTracker() {

  }

  public static Builder create(Context context, View view) {
    return new Builder(context, view);
  }

  public static Builder createFromView(Context context, ViewBuilders.Builder builder) {
    return new Builder(context, builder.getViewGroup());
  }

  public static class Builder {
    Context context;
    View view;
    OnSelectionListener listener;
    int rows;
    int columns;

    ArrayList<Integer> selectedIndices;
    int lastIndex = -2;


    private Builder(Context context, View view) {
      this.context = context;
      this.view = view;
    }

    private void notifySelection(int action, ArrayList<Integer> selections) {
      if (listener != null) {
        listener.onSelection(action, selections);
      }
    }

    /**
     * Returns -1 before layout (zero width or height) or for points outside the view; otherwise it
     * scales x and y to a column and a row. Example: a 300x200 view with 2 rows and 3 columns,
     * touched at (250,150), gives row 150/100 = 1 and column 250/100 = 2.
     */
    private int cellIndex(int x, int y) {
      int width = view.getWidth();
      int height = view.getHeight();

      if (width == 0 || height == 0 || x < 0 || y < 0 || x > width || y > height) {
        return -1;
      } else {
        int rowIndex = (int) (y / ((double) height / rows));
        int colIndex = (int) (x / ((double) width / columns));
        return GridFactory.getGrid(columns).indexAt(rowIndex, colIndex);
      }
    }

    private boolean addIndex(int index) {
      selectedIndices.add(index);
      return true;
    }


    public Builder setGrid(int rows, int columns, final OnSelectionListener listener) {
      this.listener = listener;
      this.rows = rows;
      this.columns = columns;

      DragFactory.create(view).setListener(new DragFactory.DragController.DragListener() {
        @Override
        public void onDrag(int action, int x, int y) {
          if (action == MotionEvent.ACTION_DOWN) {
            selectedIndices = new ArrayList<>();
            lastIndex = -2;
          }

          int index = cellIndex(x, y);
          // -2 marks the first event after ACTION_DOWN, which is recorded even when it is -1.
          // After that, only a new in-bounds cell is added, so returning to an earlier cell adds
          // it again.
          if (lastIndex == -2 || ((index != lastIndex) && index >= 0)) {
            if (addIndex(index)) {
              notifySelection(action, selectedIndices);
            }

            lastIndex = index;
          }

          if (action == MotionEvent.ACTION_UP) {
            notifySelection(action, selectedIndices);
          }
        }
      });

      return this;
    }

    public interface OnSelectionListener {
      void onSelection(int action, ArrayList<Integer> selections);
    }

  }

}
