/*
 * Lays out a grid of item views in a FrameLayout inside a container made by
 * ViewBuilders.createWithTypeAlt. A GridBuilder is built from a layout resource id or from a
 * LayoutBuilder source. populate or populateByCounts creates a new items list and a new frame,
 * places each item by margins computed from its minimum size, and adds the frame to the container.
 * The listener setters keep a single ItemListener and register a batch handler on the current
 * items list; each handler calls back into dispatchIndex. Because populate replaces the list and
 * the views, listeners must be set after populating.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lib.with.util.BatchFactory;
import com.lib.with.util.ListFactory;

import java.util.ArrayList;

public class GridFactory {
    private GridFactory(){}
    /**
     * Created on first use and reused only to reach the private newGrid methods; GridBuilder is a
     * static nested class and does not need it.
     */
    private static GridFactory instance;
    private GridBuilder newGrid(Context context,ViewGroup parent,int type, int resId){
        return new GridBuilder(context,parent,type,resId);
    }

    private GridBuilder newGridFromSource(Context context,ViewGroup parent,int type, LayoutBuilderFactory.LayoutBuilder source){
        return new GridBuilder(context,parent,type,source);
    }

    public static GridBuilder createGridFromSource(Context context,ViewGroup parent,int type, LayoutBuilderFactory.LayoutBuilder source){
        if(instance==null)instance=new GridFactory();
        return instance.newGridFromSource(context,parent,type,source);
    }

    public static  GridBuilder createGrid(Context context,ViewGroup parent,int type, int resId){
        if(instance==null)instance=new GridFactory();
        return instance.newGrid(context,parent,type,resId);
    }

    public static class GridBuilder{
        Context context;
        public  ViewBuilders.Builder container;
        /**
         * populate, populateByCounts and reorderItems each replace this list with a new one rather
         * than changing it in place.
         */
        public ArrayList<ViewBuilders.Builder> items=new ArrayList<>();
        /**
         * One shared slot for every dispatch path, so each setter replaces the callback that the
         * earlier setters registered.
         */
        ItemListener itemListener;
        int itemLayoutId;
        /**
         * rows and columns are set only by populate; reorderItems reads them.
         */
        int rows;
        int columns;
        LayoutBuilderFactory.LayoutBuilder source;

        private GridBuilder(Context context,ViewGroup parent,int type, int resId) {
            this.context = context;
            this.itemLayoutId=resId;
            container=ViewBuilders.createWithTypeAlt(context,parent,type);
        }

        private GridBuilder(Context context,ViewGroup parent,int type, LayoutBuilderFactory.LayoutBuilder source) {
            this.context = context;
            this.source=source;
            container=ViewBuilders.createWithTypeAlt(context,parent,type);
        }

        /**
         * The six wrappers all forward to dispatchIndex, giving each batch registration its own
         * method reference.
         */
        private void dispatchListenerA(int position){ dispatchIndex(position); }
        private void dispatchListenerB(int position){ dispatchIndex(position); }
        private void dispatchListenerC(int position){ dispatchIndex(position); }
        private void dispatchListenerD(int position){ dispatchIndex(position); }
        private void dispatchListenerE(int position){ dispatchIndex(position); }
        private void dispatchListenerF(int position){ dispatchIndex(position); }

        private ViewBuilders.Builder addItemByResource(ViewGroup frameLayout, int row, int column, int layoutId){
            ViewBuilders.Builder item=ViewBuilders.createWithGroup(context,frameLayout, InflaterFactory.obtain(context).inflate(layoutId));
            items.add(item);
            FrameLayout.LayoutParams params=new  FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each item is offset by its own minimum size. For example, a minimum width of 100 at
            // column 2 gives a left margin of 200, so items tile only when their minimum sizes are
            // equal.
            params.leftMargin=column*item.getMinWidth();
            params.topMargin=row*item.getMinHeight();
            frameLayout.addView(item.getViewGroup(),params);
            return item;
        }

        private ViewBuilders.Builder addItemFromView(ViewGroup frameLayout, int row, int column, ViewGroup viewGroup){
            ViewBuilders.Builder item=ViewBuilders.createWithGroup(context,frameLayout, viewGroup);
            items.add(item);
            FrameLayout.LayoutParams params=new  FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin=column*item.getMinWidth();
            params.topMargin=row*item.getMinHeight();
            frameLayout.addView(item.getViewGroup(),params);
            return item;
        }

        /**
         * Does nothing when no listener is set.
         */
        private void  dispatchIndex(int index){
            if(itemListener!=null)itemListener.onItem(index);
        }

        private FrameLayout createLayout(){
            FrameLayout frameLayout=new FrameLayout(context);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            return frameLayout;
        }

        /**
         * Builds the new list walking y from rows-1 down to 0 and x from columns-1 down to 0. The
         * result has rows*columns entries. Every index returned by indexOf must exist in items,
         * or get throws IndexOutOfBoundsException.
         */
        public GridBuilder reorderItems(){
            ArrayList<ViewBuilders.Builder> reorderItems=new ArrayList<>();
            for(int y=rows-1;y>=0;y--)
            for(int x=columns-1;x>=0;x--){
                // The index comes from com.lib.with.ctil.GridFactory.getGrid(rows) and is applied
                // to the current list.
                reorderItems.add(items.get(com.lib.with.ctil.GridFactory.getGrid(rows).indexOf(x,y)));
            }
            // Only the list order changes; the views keep their positions in the frame.
            items=reorderItems;
            return this;
        }

        public void clearViews(){
            if(container!=null&&container.getViewGroup()!=null){
                for(int i=0;i< container.getViewGroup().getChildCount();i++){
                    // Each direct child of the container must be a ViewGroup, or the cast throws
                    // ClassCastException; the FrameLayouts that populate adds meet this.
                    ViewGroup viewGroup=(ViewGroup) container.getViewGroup().getChildAt(i);
                    viewGroup.removeAllViews();
                }
                // The items list is not cleared, so getItem still returns builders whose views are
                // now detached.
                container.getViewGroup().removeAllViews();
            }
        }

        public interface ItemListener {
            void onItem(int index);
        }

        public GridBuilder setFirstListener(ItemListener _onItemListener){
            this.itemListener=_onItemListener;
            // Registers on the items list as it is now, so call it after populate.
            BatchFactory.createBatch(items).setItemClickListener(this::dispatchListenerA);
            return this;
        }

        public GridBuilder setSecondListener(ItemListener _onItemListener){
            this.itemListener=_onItemListener;
            BatchFactory.createBatch(items).setItemLongClickListener(this::dispatchListenerB);
            return this;
        }

        public GridBuilder setRemoveListener(ItemListener _onItemListener) {
            this.itemListener = _onItemListener;
            // A click on the container reports index -1 through the same shared listener slot.
            container.setClickListener(new ViewBuilders.Builder.ClickListener() {
                @Override
                public void onClick() {
                    dispatchIndex(-1);
                }
            });
            return this;
        }

        public GridBuilder setThirdListener(ItemListener _onItemListener){
            this.itemListener=_onItemListener;
            BatchFactory.createBatch(items).setItemAltClickListener(this::dispatchListenerC);
            return this;
        }

        /**
         * Each call adds another frame to the container without removing earlier ones. For
         * example, populate(3, 2) creates 6 items in the order (0,0), (0,1), (1,0), (1,1), (2,0),
         * (2,1).
         */
        public GridBuilder populate(int _columns, int _rows) {
            this.columns = _columns;
            this.rows = _rows;
            items = new ArrayList<>();
            FrameLayout frameLayout = createLayout();
            for (int x = 0; x < _columns; x++)
                for (int y = 0; y < _rows; y++) {
                    // x goes in as the row argument, so the column counter drives topMargin and y
                    // drives leftMargin; source.build() is called once per cell.
                    if(source!=null)addItemFromView(frameLayout, x, y, source.build());
                    else addItemByResource(frameLayout, x, y, itemLayoutId);
                }
            container.getViewGroup().addView(frameLayout);
            return this;
        }

        /**
         * The listener is stored before populate, and the click handler is registered on the new
         * items afterward.
         */
        public  GridBuilder populateWithFirstListener(int _columns, int _rows,ItemListener _onItemListener){
            this.itemListener=_onItemListener;
            populate(_columns,_rows);
            BatchFactory.createBatch(items).setItemClickListener(this::dispatchListenerD);
            return this;
        }

        /**
         * Each count is one row: counts 3, 1 give row 0 with columns 0 to 2 and row 1 with column
         * 0, for 4 items. rows and columns are not updated, and every cell uses itemLayoutId.
         */
        public GridBuilder populateByCounts(int ...counts){
            items = new ArrayList<>();
            FrameLayout frameLayout = createLayout();
            ArrayList<Integer> countMap= ListFactory.ofInts(counts).toList();
            for (int i=0;i<countMap.size();i++)
                for (int j=0;j<countMap.get(i);j++) {
                addItemByResource(frameLayout, i, j, itemLayoutId);
            }
            container.getViewGroup().addView(frameLayout);
            return this;
        }

        public  GridBuilder populateWithSecondListener(int _columns, int _rows,ItemListener _onItemListener){
            this.itemListener=_onItemListener;
            populate(_columns,_rows);
            BatchFactory.createBatch(items).setItemLongClickListener(this::dispatchListenerE);
            return this;
        }

        public  GridBuilder populateWithThirdListener(int _columns, int _rows,ItemListener _onItemListener){
            this.itemListener=_onItemListener;
            populate(_columns,_rows);
            BatchFactory.createBatch(items).setItemAltClickListener(this::dispatchListenerF);
            return this;
        }

        public  GridBuilder showItems(){
            container.resetViews();
            return this;
        }

        public  GridBuilder hideItems(){
            container.clearViews();
            return this;
        }

        public GridBuilder resetItems(){
            container.clearMain();
            return this;
        }

        /**
         * The index follows the current list order, which reorderItems may have changed; an index
         * out of range throws IndexOutOfBoundsException.
         */
        public ViewBuilders.Builder getItem(int index){
            return items.get(index);
        }

    }
}
