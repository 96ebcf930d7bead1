/*
 * Wraps a StackView found inside a given view. It feeds the view a lazily created ItemAdapter and
 * routes item taps to a SelectionListener or a ClickListener.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;
import android.widget.StackView;

import java.util.ArrayList;

public class StackViewFactory {
    private StackViewFactory(){}
    public static StackViewBinder create(Context context, View view, int stackId, int layoutId){
        return new StackViewBinder(context,view,stackId,layoutId);
    }
    public static class StackViewBinder {
        Context context;
        StackView stackView;
        ItemAdapterFactory.ItemAdapter adapter;
        SelectionListener selectionListener;
        ClickListener clickListener;
        int layoutId;

        private StackViewBinder(Context context, View view, int stackId, int layoutId) {
            this.context = context;
            // stackView is null when the view has no child with stackId, and later calls then
            // throw a NullPointerException.
            this.stackView = view.findViewById(stackId);
            this.layoutId = layoutId;
        }

        public interface SelectionListener{void onSelected(int position);}

        public interface ClickListener{
            void onClick(int position);
            boolean onLongClick(int position);
        }

        public StackViewBinder setSelectionListener(SelectionListener selectionListener) {
            this.selectionListener=selectionListener;
            // This and setClickListener both set the StackView's single item-click listener, so
            // whichever is called last receives the taps.
            stackView.setOnItemClickListener((parent, view, position, id) -> StackViewBinder.this.dispatchIndex(position));
            return this;
        }

        private void  dispatchIndex(int index){
            if(selectionListener !=null) selectionListener.onSelected(index);
        }

        public StackViewBinder setClickListener(ClickListener clickListener) {
            this.clickListener=clickListener;
            stackView.setOnItemClickListener((parent, itemView, position, id) -> StackViewBinder.this.onClick(position));
            // The listener's onLongClick result decides whether the long press is consumed;
            // without a listener it returns false.
            stackView.setOnItemLongClickListener((parent, itemView, position, id) -> StackViewBinder.this.onLongClick(position));
            return this;
        }

        private void onClick(int position) {
            if(clickListener!=null)clickListener.onClick(position);
        }

        private boolean onLongClick(int position) {
            if(clickListener!=null)return clickListener.onLongClick(position);
            return false;
        }

        public ItemAdapterFactory.ItemAdapter setItems(ArrayList<?> items){
            // The first call creates the adapter and attaches it, and later calls swap the list
            // inside the same adapter; both paths then notify.
            if(adapter==null) { adapter=ItemAdapterFactory.create(context,layoutId,items)   ;
                stackView.setAdapter(adapter);
            } else adapter.setItems(items)  ;
            adapter.notifyDataSetChanged();
            return adapter;
        }

        public StackViewBinder clearAdapter() {
            // Only the reference is dropped; the StackView keeps the old adapter until the next
            // setItems attaches a new one.
            adapter=null;
            return this;
        }

        public StackView getStackView() {
            return stackView;
        }

        public void select(int position) {
            stackView.setSelection(position);
        }

        public void selectDeferred(int position) {
            // Posting to the view's queue runs the selection after work already queued, such as
            // the layout pass that follows setItems.
            stackView.post(new Runnable() {
                @Override
                public void run() {
                    stackView.setSelection(position);
                }
            });
        }
    }
}
