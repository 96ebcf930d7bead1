/*
 * Builds rows of inflated child views inside a container and fills each row with repeated item
 * layouts. A lazily created shared ChildViewFactory supplies the enclosing instance that the inner
 * ChildRow and ViewGroupBuilder classes need, so callers go through the static create methods.
 * ChildRow wraps one inflated row layout, adds frame or linear items to its view group and tracks
 * them in a list. ViewGroupBuilder holds several rows and collects items across all of them.
 * Integer actions 0, 1 and 2 map to resetViews, clearViews and clearMain on a Builder; any other
 * value does nothing.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lib.with.util.ListFactory;
import com.lib.with.vtil.ViewBuilders.Builder;

import java.util.ArrayList;

public class ChildViewFactory {
    private ChildViewFactory(){}

    private ChildRow newSingleBuilder(Context context, ViewGroup container, int layoutId){
        return new ChildRow(context, container, layoutId);
    }

    private ViewGroupBuilder newMultiBuilder(Context context, ViewGroup container){
        return new ViewGroupBuilder(context, container);
    }

    private ViewGroupBuilder newIdsBuilder(Context context, ViewGroup container, int... layoutIds){
        return new ViewGroupBuilder(context, container, layoutIds);
    }

    /**
     * Shared outer instance: ViewGroupBuilder and ChildRow are non-static inner classes, so each
     * needs one to be constructed. It is created on first use and never replaced.
     */
    private static ChildViewFactory instance;
    /**
     * Each call returns a new row; only the outer instance is shared between calls.
     */
    public static ChildRow createSingle(Context context, ViewGroup container, int layoutId){
        if(instance == null) instance = new ChildViewFactory();
        return instance.newSingleBuilder(context, container, layoutId);
    }
    public static ViewGroupBuilder createMulti(Context context, ViewGroup container){
        if(instance == null) instance = new ChildViewFactory();
        return instance.newMultiBuilder(context, container);
    }
    public static ViewGroupBuilder createMultiIds(Context context, ViewGroup container, int... layoutIds){
        if(instance == null) instance = new ChildViewFactory();
        return instance.newIdsBuilder(context, container, layoutIds);
    }

    public class ViewGroupBuilder{
        Context context;
        ViewGroup container;
        /**
         * Rows in creation order; the collect methods walk this list, so its order sets the order
         * of the returned items.
         */
        ArrayList<ChildRow> rows = new ArrayList<>();

        private ViewGroupBuilder(Context context, ViewGroup container){
            this.context=context;this.container=container;
        }

        private ViewGroupBuilder(Context context, ViewGroup container,
        int... layoutIds){
            this.context=context;this.container=container;
            // Each id becomes one row in the given order, built through createSingle against the
            // same container; passing no ids gives an empty row list.
            ArrayList<Integer> idList = ListFactory.ofInts(layoutIds).toList();
            for(int i=0;i<idList.size();i++)
                rows.add(ChildViewFactory.createSingle(context, container,
                        idList.get(i)));
        }

        /**
         * The new row is the last element, so the action is applied to that row's container
         * Builder rather than to any items.
         */
        public void addRow(int layoutId, int action){
            rows.add(ChildViewFactory.createSingle(context, container,
                    layoutId));
            rows.get(rows.size() - 1).applyAction(action);
        }

        public ViewGroupBuilder clearRows(){
            rows.clear();
            return this;
        }

        /**
         * Resets every passed item and then forgets all rows; a null list leaves both untouched.
         * The rows' view groups are not emptied here.
         */
        public ViewGroupBuilder removeAllItems(ArrayList<ViewBuilders.Builder> items){
            if(items != null){
                for(int i = 0;i<items.size();i++)
                    items.get(i).resetViews();
                rows.clear();
            }
            return this;
        }

        /**
         * Refills every row: each row drops its old children, then gets count items with
         * wrap-content size. For example, two rows with count 3 and action 0 give a list of six
         * reset items, the first row's three first. An action outside 0 to 2 leaves every row
         * empty, so the list is empty.
         */
        public ArrayList<ViewBuilders.Builder> collectItems(int count, int itemLayoutId,
                                                            int action){
            ArrayList<ViewBuilders.Builder> total = new ArrayList<>();
            // addAll copies each row's item references into total, so clearing a row later does
            // not shrink the returned list, though the Builders themselves are shared.
            for(int i=0;i<rows.size();i++)
                total.addAll(rows.get(i).fillLinearItems(count, itemLayoutId,
                        false,action));
            return total;
        }

        /**
         * Same as collectItems, with width and height (dp) set as each item's size.
         */
        public ArrayList<ViewBuilders.Builder> collectItemsWithAction(int count, int itemLayoutId,
                                                                      int width, int height, int action){
            ArrayList<ViewBuilders.Builder> total = new ArrayList<>();
            for(int i=0;i<rows.size();i++)
                total.addAll(rows.get(i).fillItems(count, itemLayoutId,
                        width, height, false,action));
            return total;
        }

        /**
         * Like collectItems, but each item gets match-parent layout params in both directions and
         * so fills the row's view group.
         */
        public ArrayList<ViewBuilders.Builder> collectLinearItems(int count, int itemLayoutId,
                                                                  int action){
            ArrayList<ViewBuilders.Builder> total = new ArrayList<>();
            for(int i=0;i<rows.size();i++)
                total.addAll(rows.get(i).fillLinearItems(count, itemLayoutId,
                        true,action));
            return total;
        }

        /**
         * Items are added with match-parent params first; setSizeDp then replaces that size with
         * width and height.
         */
        public ArrayList<ViewBuilders.Builder> collectLinearItemsWithAction(int count, int itemLayoutId,
                                                                            int width, int height, int action){
            ArrayList<ViewBuilders.Builder> total = new ArrayList<>();
            for(int i=0;i<rows.size();i++)
                total.addAll(rows.get(i).fillItems(count, itemLayoutId,
                        width, height, true,action));
            return total;
        }
    }

    public class ChildRow{
        Context context;
        /**
         * Builder around the row's inflated layout; its view group is the parent of every item
         * added below.
         */
        Builder container;
        /**
         * Items in insertion order. The fill methods return this same list, so a later fill or
         * clearItems also empties lists handed out earlier by those methods.
         */
        ArrayList<Builder> items = new ArrayList<>();

        private ChildRow(Context context, ViewGroup parent, int layoutId){
            this.context = context;
            container = ViewBuilders.createSingle(context, parent, layoutId);
        }

        /**
         * Inflates a frame item, records it, then attaches its view group to the row with
         * wrap-content frame params; the returned Builder is the one stored in items.
         */
        public Builder addItem(int layoutId){
            Builder item = ViewBuilders.createWithGroup(context, container.getViewGroup(),
                    InflaterFactory.obtain(context).inflateFrameItem(layoutId));
            items.add(item);
            FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.getViewGroup().addView(item.getViewGroup(), childParams);
            return item;
        }

        /**
         * The size is applied after the item is attached, through the Builder's setSizeDp.
         */
        public Builder addSizedItem(int layoutId, int width, int height){
            return addItem(layoutId).setSizeDp(width, height);
        }

        /**
         * A count of zero or less adds nothing; returns the row for chaining, unlike addItem.
         */
        public ChildRow addItems(int layoutId, int count){
            for(int i=0;i<count;i++) addItem(layoutId);
            return this;
        }

        public ChildRow addSizedItems(int layoutId, int count, int width, int height){
            for(int i=0;i<count;i++) addSizedItem(layoutId, width, height);
            return this;
        }

        /**
         * Same steps as addItem, but the child is stretched to match the row in both directions.
         */
        public Builder addMatchItem(int layoutId){
            Builder item = ViewBuilders.createWithGroup(context, container.getViewGroup(),
                    InflaterFactory.obtain(context).inflateFrameItem(layoutId));
            items.add(item);
            FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.getViewGroup().addView(item.getViewGroup(), childParams);
            return item;
        }

        /**
         * width and height, in dp, become the item's layout size through setSizeDp.
         */
        public Builder addLinearSizedItem(int layoutId, int width, int height, boolean isChild){
            return addLinearItem(layoutId, isChild).setSizeDp(width, height);
        }

        /**
         * Uses linear-item inflation and LinearLayout params: isChild true gives match-parent in
         * both directions, false gives wrap-content.
         */
        public Builder addLinearItem(int layoutId, boolean isChild){
            Builder item = ViewBuilders.createWithGroup(context, container.getViewGroup(),
                    InflaterFactory.obtain(context).inflateLinearItem(layoutId));
            items.add(item);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            );
            container.getViewGroup().addView(item.getViewGroup(), isChild ? childParams : params);
            return item;
        }

        /**
         * Removes the views from the row's view group and empties the tracking list together, so
         * the two stay in step.
         */
        public ChildRow clearItems(){
            if(container != null && container.getViewGroup() != null)
                container.getViewGroup().removeAllViews();
            if(items != null) items.clear();
            return this;
        }

        /**
         * Clears the row first, so the result holds only the new items. Each branch creates its
         * own item, so an action other than 0, 1 or 2 adds nothing and returns an empty list;
         * count 2 with action 1 leaves two sized items whose views were cleared.
         */
        public ArrayList<Builder> fillItems(int count, int itemLayoutId,
                                            int width, int height, boolean isChild, int action){
            clearItems();
            for(int i=0;i<count;i++){
                if(action == 0)
                    addLinearSizedItem(itemLayoutId, width, height, isChild)
                        .resetViews();
                else if(action == 1)
                    addLinearSizedItem(itemLayoutId, width, height, isChild)
                            .clearViews();
                else if(action == 2)
                    addLinearSizedItem(itemLayoutId, width, height, isChild)
                            .clearMain();
            }
            return items;
        }

        /**
         * Same rules as fillItems, without the size.
         */
        public ArrayList<Builder> fillLinearItems(int count, int itemLayoutId,
                                                  boolean isChild, int action){
            clearItems();
            for(int i=0;i<count;i++){
                if(action == 0)
                    addLinearItem(itemLayoutId, isChild)
                            .resetViews();
                else if(action == 1)
                    addLinearItem(itemLayoutId, isChild)
                            .clearViews();
                else if(action == 2)
                    addLinearItem(itemLayoutId, isChild)
                            .clearMain();
            }
            return items;
        }

        /**
         * Acts on the row's container Builder, not on its items; values other than 0, 1 and 2 do
         * nothing.
         */
        public void applyAction(int action){
            if(action == 0)
                container.resetViews();
            else if(action == 1)
                container.clearViews();
            else if(action == 2)
                container.clearMain();
        }

        public Builder getContainer() {
            return container;
        }

        public ArrayList<Builder> getItems() {
            return items;
        }
    }
}
