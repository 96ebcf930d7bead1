/*
 * Builds a grouped list from plain views instead of an adapter: each ItemGroup becomes an inflated
 * header with its title, subtitle and one row view per ListItem, stacked in the container found in
 * onCreateView. Set the items and mode, either directly or through newInstanceWithItems, let
 * onCreateView run, and then call reload to build or rebuild the views. Each row's listeners carry
 * its group and row index to the single ItemActionListener. The mode is read when rows are built,
 * and the listener is read when events fire, so changing either one later affects only later
 * reloads or later events.
 */
package com.lib.frag.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.frag.parent.BaseFragment;
import com.lib.with.util.StringChecks;
import com.lib.with.vtil.InflaterFactory;

import java.util.ArrayList;

import resources.R;

public class GroupListFragment2 extends BaseFragment {

    /**
     * Groups to show, in display order; the group's position here is the groupIndex reported to
     * the listener.
     */
    private ArrayList<ItemGroup> items;

    /**
     * Read each time an event fires, not when rows are built, so it can be set before or after
     * reload; while it is null, taps do nothing and long presses are not consumed.
     */
    private ItemActionListener actionListener;

    /**
     * Row layout choices for createItemView; any value other than MODE_NORMAL or MODE_WIDE,
     * including MODE_COMPACT, inflates the compact layout.
     */
    public static final int MODE_NORMAL	= 0;
    public static final int MODE_COMPACT = 1;
    public static final int MODE_WIDE = 2;

    /**
     * Set by onCreateView; reload needs it, so reload must not run before the view exists.
     */
    private LinearLayout container;

    private int mode;

    public interface ItemActionListener{
        public void onRowClick(int groupIndex, int itemIndex);
        public void onRowSelect(int groupIndex, int itemIndex);
        public void onRowLongClick(int groupIndex, int itemIndex);
        public void onButtonClick(int groupIndex, int itemIndex);
    }

    public interface GroupSelectionListener{
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * A tap on a row reports onRowClick and then onRowSelect, in that order.
     */
    public class ItemClickListener implements View.OnClickListener{
        public int groupIndex,itemIndex;
        public ItemClickListener( int groupIndex,int itemIndex){
            this.groupIndex = groupIndex;
            this.itemIndex = itemIndex;
        }
        @Override
        public void onClick(View v) {
            if(actionListener!=null) {
                actionListener.onRowClick(groupIndex, itemIndex);
                actionListener.onRowSelect(groupIndex, itemIndex);
            }
        }
    }
    /**
     * Consumes the long press by returning true only when a listener is set; otherwise it returns
     * false and leaves the event unhandled.
     */
    public class ItemLongClickListener implements View.OnLongClickListener{
        public int groupIndex,itemIndex;
        public ItemLongClickListener( int groupIndex,int itemIndex){
            this.groupIndex = groupIndex;
            this.itemIndex = itemIndex;
        }
        @Override
        public boolean onLongClick(View v) {
            if(actionListener!=null) {
                actionListener.onRowLongClick(groupIndex, itemIndex);
                return true;
            }
            return false;
        }
    }
    /**
     * A button tap reports onRowClick first and then onButtonClick, so a listener sees a row click
     * for both row and button taps.
     */
    public class ItemButtonClickListener implements View.OnClickListener{
        public int groupIndex,itemIndex;
        public ItemButtonClickListener( int groupIndex,int itemIndex){
            this.groupIndex = groupIndex;
            this.itemIndex = itemIndex;
        }
        @Override
        public void onClick(View v) {
            if(actionListener!=null) {
                actionListener.onRowClick(groupIndex, itemIndex);
                actionListener.onButtonClick(groupIndex, itemIndex);
            }
        }
    }

    /**
     * Inflates one row for items.get(i) in group groupIndex and picks its background from its
     * place in the group: for a group of three, row 0 gets the top background, row 1 the middle
     * and row 2 the bottom, while a one-row group passes solo and gets the single background.
     */
    private LinearLayout createItemView(ArrayList<ListItem> items, int i, int groupIndex, boolean solo) {
        LinearLayout item;
        if(mode ==MODE_NORMAL) {
            item = InflaterFactory.obtain(context).inflateLinear(R.layout.group_row_normal);
        }else if(mode ==MODE_WIDE) {
            item = InflaterFactory.obtain(context).inflateLinear(R.layout.group_row_wide);
        }else {
            item = InflaterFactory.obtain(context).inflateLinear(R.layout.group_row_compact);
        }
        // The row background depends on the row's position within its group
        if(solo) item.setBackgroundResource(R.drawable.group_single);
        else if(i == 0) item.setBackgroundResource(R.drawable.group_top);
        else if(i == items.size()-1) item.setBackgroundResource(R.drawable.group_bottom);
        else item.setBackgroundResource(R.drawable.group_middle);

        LinearLayout layout = (LinearLayout) item.findViewById(R.id.content);
        RelativeLayout root = (RelativeLayout) item.findViewById(R.id.frame);
        ImageView image = (ImageView) item.findViewById(R.id.image);
        TextView title = (TextView) item.findViewById(R.id.title_text);
        TextView info = (TextView) item.findViewById(R.id.subtitle_text);
        TextView sub_info = (TextView) item.findViewById(R.id.detail_text);
        RelativeLayout image_layout = (RelativeLayout) item.findViewById(R.id.image_layout);
        RelativeLayout button_layout = (RelativeLayout) item.findViewById(R.id.button_layout);
        ImageView button_image = (ImageView) item.findViewById(R.id.button_image);

        // Each listener captures the indexes at build time, so after the item lists change, the
        // rows must be rebuilt by reload to report the right positions.
        item.setOnClickListener(new ItemClickListener(groupIndex,i));
        item.setLongClickable(true);
        item.setOnLongClickListener(new ItemLongClickListener(groupIndex,i));
        // Both the button area and its image get a listener, so a tap on either one reports a
        // button click.
        button_layout.setOnClickListener(new ItemButtonClickListener(groupIndex,i));
        button_image.setOnClickListener(new ItemButtonClickListener(groupIndex,i));
        // The ListItem fills the row's image, texts and button views itself; this method only
        // supplies the views and the context.
        items.get(i).bind(image,image_layout,title,info,sub_info,button_layout,button_image,context);
        return item;
    }
    /**
     * Adds one header view per group to the container without clearing it, so calling it twice
     * would show every group twice; reload clears the container first.
     */
    private void addGroupViews() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for(int i = 0; i < items.size(); i++) {
            View group = InflaterFactory.obtain(context).inflateLinear(R.layout.group_header);
            // An empty or missing title hides the title view (GONE) so it takes no space.
            if(StringChecks.isNotEmpty(items.get(i).getTitle())) {
                ((TextView) group.findViewById(R.id.title)).setText(items.get(i).getTitle());
                ((TextView) group.findViewById(R.id.title)).setVisibility(View.VISIBLE);
            }else ((TextView) group.findViewById(R.id.title)).setVisibility(View.GONE);
            if(StringChecks.isNotEmpty(items.get(i).getSubtitle())) {
                ((TextView) group.findViewById(R.id.subtitle)).setText(items.get(i).getSubtitle());
                ((TextView) group.findViewById(R.id.subtitle)).setVisibility(View.VISIBLE);
            }else ((TextView) group.findViewById(R.id.subtitle)).setVisibility(View.GONE);
            LinearLayout item_layout = (LinearLayout) group.findViewById(R.id.group_items);
            // This local list shadows the field: from here on, items means the current group's
            // rows and this.items means the groups.
            ArrayList<ListItem> items = this.items.get(i).getItems();
            // A group with two or more rows gets top, middle and bottom backgrounds, while a
            // single row is built as solo; a null or empty list still adds the header but no rows.
            if(items != null && items.size() > 1) {
                for(int j = 0; j < items.size(); j++) {
                    item_layout.addView(createItemView(items, j, i, false));
                }
            } else if(items != null && items.size() == 1) {
                item_layout.addView(createItemView(items, 0, i, true));
            }
            // Each header fills the container's width and wraps its height.
            container.addView(group,params);
        }
    }

    /**
     * Sets only the context; items and mode must still be supplied before reload, and mode
     * defaults to MODE_NORMAL (0).
     */
    public static GroupListFragment2 newInstance(Context context) {
        GroupListFragment2 frag = new GroupListFragment2();
        frag.context = context;
        return frag;
    }
    public static GroupListFragment2 newInstanceWithItems(Context context, ArrayList<ItemGroup> items, int mode) {
        GroupListFragment2 frag = new GroupListFragment2();
        frag.context = context;
        frag.setItems(items);
        frag.setMode(mode);
        return frag;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflateView(R.layout.group_list,inflater, container);
        this.container = (LinearLayout) view.findViewById(R.id.group_container);
        return view;
    }
    public void setActionListener(ItemActionListener actionListener){
        this.actionListener = actionListener;
    }

    /**
     * Clears every view and rebuilds all groups from the current items and mode; it needs the view
     * created and items set.
     */
    public void reload(){
        this.container.removeAllViews();
        this.addGroupViews();
    }

    public void setItems(ArrayList<ItemGroup> items) {
        this.items = items;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
    /**
     * Replaces the groups and returns this for chaining; the views change only on the next reload.
     */
    public GroupListFragment2 withItems(ArrayList<ItemGroup> items) {
        this.items = items;
        return this;
    }
}
