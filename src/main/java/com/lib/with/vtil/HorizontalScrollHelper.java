/*
 * Drives a HorizontalScrollView whose child LinearLayout holds one view per item, and turns free
 * scrolling into snapping to whole pages. populate fills the container through an ItemAdapter.
 * configure installs a scroll-change listener that tracks the current page and the pages visited.
 * It also installs a touch listener that waits the given seconds after the finger lifts, then
 * snaps to the nearest page. userScrolling and touchEnabled are shared with ScrollTouchListener.
 * ScrollListener hears page and visibility changes, and ViewsListener receives the current child
 * views on touch.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.lib.with.util.IntListBuilders;
import com.lib.with.util.Timers;

import java.util.ArrayList;

public class HorizontalScrollHelper
{
  public static class ScrollController
  {
    Context context;
    HorizontalScrollView scrollView;
    /**
     * Set true by every touch through ScrollTouchListener and cleared by snapToPage; visibility
     * notices fire only while it is true.
     */
    boolean userScrolling;
    boolean touchEnabled = true;
    /**
     * Page index: the scroll offset divided by itemWidth, or set directly by snapToPage and
     * scrollToItem.
     */
    int page;
    int itemSpacing;
    int itemWidth;

    /**
     * Last horizontal offset seen by the scroll-change listener; snapToPage rounds this stored
     * value, not a fresh read from the view.
     */
    int scrollX;

    ScrollListener scrollListener;
    ViewsListener viewsListener;
    /**
     * Pages visited since the last snap; snapToPage clears the list.
     */
    ArrayList<Integer> visiblePositions = new ArrayList<Integer>();

    /**
     * Used as a flag: 1 after enableFullScroll, 0 otherwise.
     */
    int fullScrollEnabled;
    private ViewBuilders.Builder container;
    ItemAdapter adapter;


    public interface ScrollListener
    {
      public void onPageChanged(int page);

      public void onVisibleChanged(ArrayList<Integer> positions);
    }

    public interface ViewsListener
    {
      public void onViewsChanged(ArrayList<View> views);
    }

    public interface ItemAdapter
    {
      public LinearLayout createItemView(ArrayList items, int position, LinearLayout container);

      LinearLayout createEmptyView(LinearLayout containerLayout);
    }


    private ScrollController(Context context, ViewGroup parent, int scrollViewId, int containerId, int itemSpacing)
    {
      this.context = context;
      this.itemSpacing = itemSpacing;
      this.scrollView = parent.findViewById(scrollViewId);
      this.container = ViewBuilders.createSingle(context, parent, containerId);
    }

    private LinearLayout adaptEmptyLayout(LinearLayout container)
    {
      return adapter != null ? adapter.createEmptyView(container) : null;
    }

    private LinearLayout adaptItemLayout(ArrayList items, int position, LinearLayout container)
    {
      return adapter != null ? adapter.createItemView(items, position, container) : null;
    }

    private void notifyPage(int currentPage)
    {
      ScrollListener ear = this.scrollListener;
      if (ear != null) ear.onPageChanged(currentPage);
    }

    private void notifyVisible(ArrayList<Integer> orders)
    {
      ScrollListener ear = this.scrollListener;
      if (ear != null) ear.onVisibleChanged(orders);
    }

    private void notifyViews(ArrayList<View> views)
    {
      ViewsListener ear = this.viewsListener;
      if (ear != null) ear.onViewsChanged(views);
    }

    // Snaps the scroll position to the nearest page boundary
    void snapToPage(int width, int sizeOfItems)
    {
      // Example: with width 300 and scrollX 450, the remainder 150 is not below 150, so scrollTo
      // is 450 + 300 - 150 = 600. With 2 items, 600 >= 600 clamps it to 300, which is page 1. With
      // scrollX 420, the remainder 120 rounds down to 300.
      int lastOffet = scrollX % width;
      int scrollTo;
      if (lastOffet < width / 2)
      {
        scrollTo = scrollX - scrollX % width;
        if (scrollTo < 0) scrollTo = 0;
      }
      else
      {
        scrollTo = scrollX + width - scrollX % width;
        if (scrollTo >= width * sizeOfItems) scrollTo = (width * sizeOfItems) - width;
      }

      scrollView.isSmoothScrollingEnabled();
      // scrollTo jumps to the position without animation.
      scrollView.scrollTo(scrollTo, 0);
      this.page = scrollTo / width;
      visiblePositions.clear();

      // Cleared so that scroll events caused by the snap itself report no visibility changes; the
      // next touch sets it again.
      userScrolling = false;
      notifyPage(page);
    }

    private void updatePage()
    {
      try
      {
        // Guards the division until configure has set itemWidth.
        if (itemWidth != 0)
        {
          this.page = scrollView.getScrollX() / itemWidth;
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }


    public void scrollLeft()
    {
      try
      {
        // Steps by the width of the first child. With no children, getChildAt returns null, the
        // call throws and is caught, and nothing scrolls.
        View itemAt = container.getViewGroup().getChildAt(0);
        scrollView.scrollBy(-itemAt.getWidth(), 0);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    public void scrollRight()
    {
      try
      {
        View itemAt = container.getViewGroup().getChildAt(0);
        scrollView.scrollBy(itemAt.getWidth(), 0);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    @RequiresApi(api = 23)
    public ScrollController setViewsListener(ViewsListener listener)
    {
      viewsListener = listener;
      // A view holds only one touch listener, so this replaces the one configure installs and
      // configure replaces this one; the later call wins. Returning false lets the scroll view
      // still handle the touch.
      scrollView.setOnTouchListener(new View.OnTouchListener()
      {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
          ArrayList<View> arrayList = new ArrayList<View>();
          for (int i = 0; i < container.getViewGroup().getChildCount(); i++)
          {
            arrayList.add(container.getViewGroup().getChildAt(i));
          }
          notifyViews(arrayList);
          return false;
        }
      });
      return this;
    }

    /**
     * API 23 is the level that added View.setOnScrollChangeListener. width is the page width used
     * for page math and snapping, sizeOfItems bounds the last page, and secs is the delay after
     * lift before snapping.
     */
    @RequiresApi(api = 23)
    public ScrollController configure(final int width, final int sizeOfItems, final double secs, ScrollListener listener)
    {
      this.itemWidth = width;
      scrollListener = listener;
      scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener()
      {
        @Override
        public void onScrollChange(View v, int scrollX1, int scrollY, int oldScrollX, int oldScrollY)
        {
          scrollX = scrollX1;
          updatePage();
          int size = visiblePositions.size();
          // Adds the current page to a rebuilt list. Listeners are told only when the list grew
          // and a touch has set userScrolling.
          visiblePositions = IntListBuilders.fromList(visiblePositions).add(page).build();
          if (size < visiblePositions.size())
            if (userScrolling)
              notifyVisible(visiblePositions);
        }
      });

      scrollView.setOnTouchListener(new ScrollTouchListener(this, secs, width, sizeOfItems));

      return this;
    }

    public ScrollController hide()
    {
      this.scrollView.setVisibility(View.GONE);
      return this;
    }

    /**
     * Clears the container and builds one view per item through the adapter, each inside a new
     * LinearLayout with itemSpacing. An empty list gets the adapter's empty view instead, and the
     * page is recomputed at the end.
     */
    public ScrollController populate(ArrayList items, ItemAdapter adapter)
    {
      this.adapter = adapter;
      container.getViewGroup().removeAllViews();

      for (int i = 0; i < items.size(); i++)
      {
        LinearLayout layout = adaptItemLayout(items, i, InflaterFactory.obtain(context).createLinearLayout(itemSpacing));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.getViewGroup().addView(layout, layoutParams);
        if (fullScrollEnabled == 1)
        {
          // With full scroll enabled, jumps to the right end after each item is added.
          scrollView.fullScroll(View.FOCUS_RIGHT);
        }
      }
      if (items.size() == 0)
      {
        LinearLayout layout = adaptEmptyLayout(InflaterFactory.obtain(context).createLinearLayout(itemSpacing));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.getViewGroup().addView(layout, layoutParams);
      }
      updatePage();
      return this;
    }

    public ScrollController show()
    {
      this.scrollView.setVisibility(View.VISIBLE);
      return this;
    }

    public HorizontalScrollView getScrollView()
    {
      return this.scrollView;
    }

    public int getPage()
    {
      return page;
    }

    /**
     * Uses the width passed in, not the configured itemWidth, and sets page without a bounds
     * check; e.g. position 3 with width 200 scrolls to x 600.
     */
    public void scrollToItem(int itemWidth, int position)
    {
      try
      {
        page = position;
        scrollView.scrollTo(position * itemWidth, 0);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    public ScrollController enableFullScroll()
    {
      fullScrollEnabled = 1;
      return this;
    }

    /**
     * When false, ScrollTouchListener consumes every touch, so the user cannot drag.
     */
    public void setTouchEnabled(boolean touchEnabled)
    {
      this.touchEnabled = touchEnabled;
    }
  }

  private HorizontalScrollHelper()
  {

  }

  public static ScrollController create(Context context, ViewGroup view, int scrollViewId, int containerId, int itemSpacing)
  {
    return new ScrollController(context, view, scrollViewId, containerId, itemSpacing);
  }

  static class ScrollTouchListener implements View.OnTouchListener
  {
    final double secs;
    final ScrollController controller;
    private final int width;
    private final int sizeOfItems;

    ScrollTouchListener(ScrollController controller, double secs, int width, int sizeOfItems)
    {
      this.controller = controller;
      this.secs = secs;
      this.width = width;
      this.sizeOfItems = sizeOfItems;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
      // Set even when touch is disabled.
      controller.userScrolling = true;
      if (!controller.touchEnabled)
        return true;
      // Returning true consumes the lift. A new timer starts on every lift, so quick repeated
      // lifts schedule several snaps.
      if (event.getAction() == MotionEvent.ACTION_UP)
      {
        Timers.oneShotSeconds(secs).start(new ScrollEndCallback(this));
        return true;
      }

      // Returning false lets the HorizontalScrollView perform the drag itself.
      return false;
    }

    class ScrollEndCallback implements Timers.OneShotTimer.OneShotListener
    {
      private final ScrollTouchListener touchListener;

      ScrollEndCallback(ScrollTouchListener touchListener)
      {
        this.touchListener = touchListener;
      }

      @Override
      public void onTimeout()
      {
        // Runs snapToPage with the width and item count captured when configure ran.
        touchListener.controller.snapToPage(touchListener.width, touchListener.sizeOfItems);
      }
    }
  }
}
