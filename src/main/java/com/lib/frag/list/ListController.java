/*
 * Connects a fixed number of GroupItem rows, each with six panel builders, to two optional
 * listeners. Create it with the row count, fill in every panel of every item, set the listeners,
 * and then call bindItemActions, which gives each panel click and long-click handlers that report
 * the row's position. The controller also keeps primary, secondary and tertiary panels that can be
 * cleared or reset as a set. Listeners are read when an event fires, so either one can be set or
 * changed after binding.
 */
package com.lib.frag.list;

import com.lib.with.vtil.ViewBuilders.Builder;

import java.util.ArrayList;

public class ListController {

    /**
     * Public and without a setter, so callers assign it directly; openPrimary and closeAll need it
     * to be set first.
     */
    public Builder primaryPanel;
    private Builder secondaryPanel, tertiaryPanel;
    /**
     * Replaced as a whole by setItems; positions reported to the listeners are indexes into this
     * list as it was at the last bindItemActions call.
     */
    private ArrayList<GroupItem> items = new ArrayList<>();

    /**
     * Group events are sent before row events whenever both listeners are set.
     */
    public interface GroupListener {
        void onGroupClick(int groupIndex);
        void onGroupAction(int groupIndex);
    }

    public interface RowListener {
        void onRowClick(int rowIndex);
        void onRowAction(int rowIndex);
        void onRowSecondaryClick(int rowIndex);
    }

    private GroupListener gCallback;
    private RowListener rCallback;

    public void setGroupListener(GroupListener callback) {
        this.gCallback = callback;
    }

    public void setRowListener(RowListener callback) {
        this.rCallback = callback;
    }

    /**
     * All panels start null. The item, second action, detail and subtitle getters clear the
     * panel's main content before returning it. The action and title getters return their panels
     * unchanged.
     */
    public class GroupItem{
        public Builder actionPanel;
        public Builder itemPanel;
        public Builder titlePanel;
        public Builder secondActionPanel;
        public Builder detailPanel;
        public Builder subtitlePanel;

        /**
         * Throws if the panel has not been set, because it dereferences the panel before returning
         * it.
         */
        public Builder getItemPanel() {
            itemPanel.clearMain();
            return itemPanel;
        }

        public Builder getActionPanel() {
            return actionPanel;
        }

        public Builder getSecondActionPanel() {
            secondActionPanel.clearMain();
            return secondActionPanel;
        }

        public Builder getDetailPanel() {
            detailPanel.clearMain();
            return detailPanel;
        }

        public Builder getSubtitlePanel() {
            subtitlePanel.clearMain();
            return subtitlePanel;
        }

        public Builder getTitlePanel() {
            return titlePanel;
        }

        public void setItemPanel(Builder item) {
            this.itemPanel = item;
        }

        public void setActionPanel(Builder item) {
            this.actionPanel = item;
        }

        public void setSecondActionPanel(Builder item){this.secondActionPanel=item;}

        public void setDetailPanel(Builder item){this.detailPanel=item;}

        public void setSubtitlePanel(Builder item){this.subtitlePanel=item;}

        public void setTitlePanel(Builder item){this.titlePanel=item;}
    }

    /**
     * Creates numberOfRows items, all with null panels; a zero or negative count leaves the list
     * empty.
     */
    public ListController(int numberOfRows) {
        for(int i=0;i<numberOfRows;i++){
            items.add(new GroupItem());
        }
    }

    /**
     * A tap reports onGroupClick and then onRowClick for the same position; a long press reports
     * onGroupAction and then onRowAction, and returns false either way.
     */
    private void bindPrimaryActions(final int position, Builder views) {
        views.setClickListener(new Builder.ClickListener() {
            @Override
            public void onClick() {
                if(gCallback!= null) gCallback.onGroupClick(position);
                if(rCallback!= null) rCallback.onRowClick(position);
            }
        });
        views.setLongClickHandler(new Builder.LongClickHandler() {
            @Override
            public boolean onLongClick() {
                if(gCallback!= null) gCallback.onGroupAction(position);
                if(rCallback!= null) rCallback.onRowAction(position);
                return false;
            }
        });
    }

    /**
     * Differs from bindPrimaryActions only in the tap, which reports onRowSecondaryClick instead
     * of onRowClick; long presses behave the same.
     */
    private void bindSecondaryActions(final int position, Builder views) {
        views.setClickListener(new Builder.ClickListener() {
            @Override
            public void onClick() {
                if(gCallback!= null) gCallback.onGroupClick(position);
                if(rCallback!= null) rCallback.onRowSecondaryClick(position);
            }
        });
        views.setLongClickHandler(new Builder.LongClickHandler() {
            @Override
            public boolean onLongClick() {
                if(gCallback!= null) gCallback.onGroupAction(position);
                if(rCallback!= null) rCallback.onRowAction(position);
                return false;
            }
        });
    }

    /**
     * Every panel of every item must be set first. Second action and detail panels use the
     * secondary click, and the other four use the primary. Positions are captured here, so call
     * this again after setItems.
     */
    public void bindItemActions(){

        // For two items, all six panels of item 1 report position 1 to both listeners.
        for(int i=0;i<items.size();i++){
            GroupItem item = items.get(i);
            bindPrimaryActions(i,item.actionPanel);
            bindPrimaryActions(i,item.itemPanel);
            bindPrimaryActions(i,item.titlePanel);
            bindPrimaryActions(i,item.subtitlePanel);
            bindSecondaryActions(i,item.secondActionPanel);
            bindSecondaryActions(i,item.detailPanel);
        }

    }

    /**
     * Clears only the primary panel's main content; the other panels are left as they are.
     */
    public void openPrimary() {
        this.primaryPanel.clearMain();
    }

    /**
     * Resets the secondary, tertiary and primary panels in that order; all three must be set or
     * this throws.
     */
    public void closeAll() {
        secondaryPanel.resetViews();
        tertiaryPanel.resetViews();
        primaryPanel.resetViews();
    }

    /**
     * Returns the list itself, so changes made through it show up in the controller.
     */
    public ArrayList<GroupItem> getItems() {
        return items;
    }

    /**
     * An index outside the list throws from ArrayList.get.
     */
    public GroupItem getItem(int i) {
        return items.get(i);
    }

    /**
     * Like getSecondaryPanel, this clears the panel's main content on each call before returning
     * it.
     */
    public Builder getTertiaryPanel() {
        tertiaryPanel.clearMain();
        return tertiaryPanel;
    }

    public Builder getSecondaryPanel() {
        secondaryPanel.clearMain();
        return secondaryPanel;
    }

    /**
     * Handlers bound earlier stay on the old items' panels; call bindItemActions again so the new
     * panels report events.
     */
    public void setItems(ArrayList<GroupItem> items) {
        this.items = items;
    }

    public void setTertiaryPanel(Builder panel){
        this.tertiaryPanel=panel;
    }

    public void setSecondaryPanel(Builder panel){
        this.secondaryPanel=panel;
    }
}
