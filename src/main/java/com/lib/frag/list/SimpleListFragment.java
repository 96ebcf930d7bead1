/*
 * Shows a flat list of SimpleItem rows in a ListView through a private adapter, with an optional
 * message line above it. Create the fragment with newInstance or newInstanceWithItems, let
 * onCreateView find the list and message view, and then call refresh to show the message and
 * attach or update the adapter. The adapter reads the fragment's items field each time, so a later
 * setItems followed by refresh shows the new list. Row taps and long presses come from the
 * ListView, and button taps come from listeners added in getView; all of them go to one
 * RowActionListener.
 */
package com.lib.frag.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.frag.parent.BaseFragment;
import com.lib.with.util.StringChecks;

import java.util.ArrayList;

import resources.R;

public class SimpleListFragment extends BaseFragment {
    /**
     * getView has a row layout only for view_type 0, and other values fall back to that layout.
     */
    public static final int DEFAULT_VIEW_TYPE = 0;
    /**
     * Starts empty, so getCount is 0 before any items are set.
     */
    private ArrayList<SimpleItem> items = new ArrayList<SimpleItem>();

    private ListView list;
    private TextView text;

    /**
     * Read when each event fires; while it is null, taps are ignored and long presses are not
     * consumed.
     */
    private RowActionListener listener;
    /**
     * Created on the first refresh and reused after that.
     */
    private RowAdapter adapter;

    private int view_type;
    /**
     * Shown above the list only when it is not empty; it is applied by refresh, not by setMessage.
     */
    private String message;

    public interface RowActionListener{
        public void onRowClick(int index);
        public void onRowSelect(int index);
        public void onRowButtonClick(int index);
        public void onRowLongClick(int index);
    }

    /**
     * A button tap reports onRowSelect and then onRowButtonClick; it never reports onRowClick.
     */
    public class RowClickListener implements View.OnClickListener{
        public int index;
        public RowClickListener(int index){
            this.index = index;
        }
        @Override
        public void onClick(View v) {
            if(listener!=null) {
                listener.onRowSelect(this.index);
                listener.onRowButtonClick(this.index);
            }
        }
    }

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {return items.size();}
        @Override
        public Object getItem(int position) {return items.get(position);}
        @Override
        public long getItemId(int position) {return position;}
        @Override
        public View getView(int position, View convertView, ViewGroup group) {
            View view = convertView;
            if(view == null){
                view = View.inflate(context,R.layout.simple_row,null);
            }

            // A null entry skips binding, and the view is returned as it is.
            if(items!=null){
                if(items.get(position)!=null){
                    ImageView icon = (ImageView) view.findViewById(R.id.icon);
                    ImageView image = (ImageView) view.findViewById(R.id.image);
                    TextView title = (TextView) view.findViewById(R.id.title_text);
                    TextView info = (TextView) view.findViewById(R.id.subtitle_text);
                    TextView sub_info = (TextView) view.findViewById(R.id.detail_text);
                    RelativeLayout image_layout = (RelativeLayout) view.findViewById(R.id.image_layout);
                    RelativeLayout button_layout = (RelativeLayout) view.findViewById(R.id.button_layout);
                    ImageView button_image = (ImageView) view.findViewById(R.id.button_image);
                    // New listeners replace those left on a recycled view, so the button always
                    // reports the position that is shown now.
                    button_layout.setOnClickListener(new RowClickListener(position));
                    button_image.setOnClickListener(new RowClickListener(position));
                    items.get(position).bind(icon,image,image_layout,title,sub_info,button_layout,button_image,context);
                }
            }
            return view;
        }
    }

    public static SimpleListFragment newInstance(Context context) {
        SimpleListFragment frag = new SimpleListFragment();
        frag.context = context;
        return frag;
    }
    public static SimpleListFragment newInstanceWithItems(Context context, ArrayList<SimpleItem> items, int view_type, String message) {
        SimpleListFragment frag = new SimpleListFragment();
        frag.context = context;
        frag.setItems(items);
        frag.setViewType(view_type);
        frag.setMessage(message);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Passes false so that the ListView decides where the inflated layout is placed; the view
        // is returned, not attached here.
        View view = inflater.inflate(R.layout.simple_list, container, false);
        list = (ListView) view.findViewById(R.id.list_view);
        text = (TextView) view.findViewById(R.id.subtitle);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                if(listener!=null){
                    listener.onRowSelect(index);
                    listener.onRowClick(index);
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int index, long l) {
                if(listener!=null){
                    listener.onRowLongClick(index);
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    public void setListener(RowActionListener listener){
        this.listener = listener;
    }

    /**
     * Needs onCreateView to have run, because it uses the list and message views; the first call
     * attaches the adapter, and every call asks the list to redraw from the current items.
     */
    public void refresh(){
        if(StringChecks.isNotEmpty(message)){
            text.setText(message);
            text.setVisibility(View.VISIBLE);
        }else text.setVisibility(View.GONE);
        if(this.adapter==null){
            this.adapter = new RowAdapter();
            this.list.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    public void setViewType(int view_type) {
        this.view_type = view_type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The list shows the new items only after the next refresh.
     */
    public void setItems(ArrayList<SimpleItem> items) {
        this.items = items;
    }

    /**
     * Same as setItems, but returns this for chaining.
     */
    public SimpleListFragment withItems(ArrayList<SimpleItem> items) {
        this.items = items;
        return this;
    }
}
