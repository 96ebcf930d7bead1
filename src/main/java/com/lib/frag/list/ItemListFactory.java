/*
 * Holds a chainable description of list rows: ItemList keeps an ordered set of ItemHolder entries
 * tagged with a view type, and each ItemHolder first collects image, text and background callbacks
 * and then applies them to views when its bind methods are called. Lists are made only through
 * createList, which builds the factory once and uses it as the outer instance that these inner
 * classes need. Callbacks set after a bind call take effect only on the next bind, and a row's
 * image and text views are made VISIBLE only when their callback reports success.
 */
package com.lib.frag.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.with.vtil.BackgroundFactory;
import com.lib.with.vtil.ImageLoaderFactory;
import com.lib.with.vtil.TextStyleFactory;

import java.util.ArrayList;

/**
 * The view type constants are stored on each ItemList for the caller to read; nothing here
 * branches on them.
 */
public class ItemListFactory {
    private static ItemListFactory instance;
    public static final int VIEW_TYPE_ITEM=1,VIEW_TYPE_HEADER=0,
    VIEW_TYPE_FOOTER=2,VIEW_TYPE_SPECIAL=21, VIEW_TYPE_GROUP=3;

    public class ItemList{
        private ArrayList<ItemHolder> items;
        private Context context;private int viewType;
        /**
         * Private, so lists come only from createList; each list starts empty and hands its
         * context to every holder it creates.
         */
        private ItemList(Context context,int viewType){
            this.context=context;this.items=new ArrayList<ItemHolder>();
            this.viewType=viewType;
        }
        public void clearItems(){this.items.clear();}
        /**
         * Appends a fresh holder and returns it, so a row can be configured in one chain, such as
         * addItem().setTextCallbacks(...).
         */
        public ItemHolder addItem(){
            ItemHolder item=new ItemHolder(context);
            this.items.add(item);
            return item;
        }
        /**
         * Any failed lookup, such as index 5 in a two-item list or a negative index, prints the
         * stack trace and returns null instead of throwing.
         */
        public ItemHolder getItemAt(int index){
            try{
                return this.items.get(index);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        public ArrayList<ItemHolder> getItems(){return items;}
        public int getItemCount(){return this.items.size();}
        public int getViewType(){return this.viewType;}
        /**
         * Checks bounds without throwing: for a list of 3 items, hasItem(3) and hasItem(-1) are
         * false, and a stored null entry also gives false.
         */
        public boolean hasItem(int i){
            if(items!=null){
                if(i>=0 && i<items.size()){
                    return items.get(i)!=null;
                }
            }
            return false;
        }
    }

    /**
     * Configure with the set methods first and then call the bind methods with the row view; each
     * bind looks up its views by id and applies the matching callback right away.
     */
    public class ItemHolder {
        private ImageLoaderFactory.ImageLoadRequest
                primaryCallback, secondaryCallback;
        private TextStyleFactory.TextStyler titleCallback, detailCallback,subtitleCallback;
        private BackgroundFactory.BackgroundBuilder containerCallback;
        private Context context;
        private RelativeLayout primaryLayout;
        private ImageView primaryImage;
        private TextView detailView;
        private TextView subtitleView;
        private TextView titleView;
        private LinearLayout container;
        private RelativeLayout secondaryLayout;
        private ImageView secondaryImage;

        public ItemHolder(Context context){
            this.context=context;
        }

        /**
         * Only records the image view; unlike bindSecondary, it applies no callback and changes no
         * visibility.
         */
        public ItemHolder bindSecondaryImage(View v,int imageId){
            this.secondaryImage=(ImageView)v.findViewById(imageId);
            return this;
        }

        /**
         * The layout is made VISIBLE only when the image request reports success; on failure or
         * with no callback, its visibility is left as it was.
         */
        public ItemHolder bindPrimary(View v,int layoutId, int imageId){
            primaryLayout=(RelativeLayout)v.findViewById(layoutId);
            primaryImage=(ImageView)v.findViewById(imageId);
            if(primaryCallback!=null){
                if(primaryCallback.into(primaryImage)){
                    primaryLayout.setVisibility(View.VISIBLE);
                }
            }
            return this;
        }

        /**
         * Applies the background builder, if one is set, to the container found by id.
         */
        public ItemHolder bindContainer(View v, int containerId){
            this.container=(LinearLayout)v.findViewById(containerId);
            if(containerCallback!=null) containerCallback.applyToLinear(this.container);
            return this;
        }

        public ItemHolder bindSecondary(View v,int layoutId, int imageId){
            secondaryLayout=(RelativeLayout) v.findViewById(layoutId);
            secondaryImage=(ImageView)v.findViewById(imageId);
            if(secondaryCallback!=null){
                if(secondaryCallback.into(secondaryImage)){
                    secondaryLayout.setVisibility(View.VISIBLE);
                }
            }
            return this;
        }

        /**
         * As with the title and subtitle, the view is shown only when the styler returns true, and
         * it is never hidden here.
         */
        public ItemHolder bindDetail(View v,int detailId){
            detailView=(TextView)v.findViewById(detailId);
            if(detailCallback!=null) if(detailCallback.applyTo(detailView))
                detailView.setVisibility(View.VISIBLE);
            return this;
        }

        public ItemHolder bindSubtitle(View v,int subtitleId){
            subtitleView=(TextView)v.findViewById(subtitleId);
            if(subtitleCallback!=null) if(subtitleCallback.applyTo(subtitleView))
                subtitleView.setVisibility(View.VISIBLE);
            return this;
        }

        public ItemHolder bindTitle(View v,int titleId){
            titleView=(TextView)v.findViewById(titleId);
            if(this.titleCallback!=null) if(this.titleCallback.applyTo(titleView))
                this.titleView.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * These getters return null until the matching bind method has run.
         */
        public ImageView getPrimaryImage(){
            return primaryImage;
        }
        public ImageView getSecondaryImage(){
            return secondaryImage;
        }
        public RelativeLayout getSecondaryLayout() {
            return secondaryLayout;
        }

        public ItemHolder setPrimaryCallback(ImageLoaderFactory.ImageLoadRequest callback){
            this.primaryCallback=callback;
            return this;
        }

        /**
         * Replaces any builder given to setContainerCallback and the reverse, so the last of the
         * two calls wins.
         */
        public ItemHolder setContainerStyle(int gColor, int sColor){
            this.containerCallback= BackgroundFactory.obtain().setColors(gColor,sColor);
            return this;
        }

        public ItemHolder setContainerCallback(BackgroundFactory.BackgroundBuilder callback){
            this.containerCallback=callback;
            return this;
        }

        public ItemHolder setSecondaryCallback(ImageLoaderFactory.ImageLoadRequest callback){
            this.secondaryCallback=callback;
            return this;
        }

        public ItemHolder setDetailCallback(TextStyleFactory.TextStyler callback){
            this.detailCallback=callback;
            return this;
        }

        public ItemHolder setSubtitleCallback(TextStyleFactory.TextStyler callback){
            this.subtitleCallback=callback;
            return this;
        }

        public ItemHolder setTitleCallback(TextStyleFactory.TextStyler callback){
            this.titleCallback=callback;
            return this;
        }

        /**
         * A null argument leaves the existing styler in place, while any non-null string,
         * including an empty one, replaces it with a plain text styler.
         */
        public ItemHolder setTextCallbacks(String title, String subtitle, String detail){
            if(title!=null)this.titleCallback= TextStyleFactory.obtain().setText(title);
            if(subtitle!=null) this.subtitleCallback= TextStyleFactory.obtain().setText(subtitle);
            if(detail!=null) this.detailCallback= TextStyleFactory.obtain().setText(detail);
            return this;
        }
    }

    private ItemListFactory(){

    }

    private ItemList newItemList(Context context, int type){
        return new ItemList(context,type);
    }

    /**
     * Creates the factory on the first call and reuses it after that; every call still returns a
     * new, empty list.
     */
    public static ItemList createList(Context context, int type){
        if(instance==null) instance = new ItemListFactory();
        return instance.newItemList(context,type);
    }

}
