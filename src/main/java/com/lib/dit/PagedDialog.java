/*
 * Shows ItemBuilder rows as a grid inside a themed dialog and routes taps to one of several
 * listeners. create inflates the grid layout at a 900 by 1100 scaled size, and the PagedDialogView
 * constructor themes the backdrops, the title and the close, yes and no buttons by resource name.
 * configure sets the title and button labels, takes the items and hands them with a spacing to the
 * grid, whose binder calls bindItem for each cell. bindItem colors each cell from the item's
 * numbers and, when style is 1, from its type. Taps go through dispatch, which plays a click,
 * calls one listener and may close the dialog.
 */
package com.lib.dit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lib.dit.ItemBuilders.Item;
import com.lib.dit.ItemBuilders.ItemBuilder;
import com.lib.media.FontManager;
import com.lib.media.ResourceNames;
import com.lib.media.SoundManager;
import com.lib.view.views.DialogBuilder;
import com.lib.with.util.StringChecks;
import com.lib.with.vtil.GridViewFactory;
import com.lib.with.vtil.ScaledLayout;
import com.lib.with.vtil.ViewBuilders;

import java.util.ArrayList;

import res.R;

public class PagedDialog {
    public static final int TYPE_PAGED = 7;

    private PagedDialog() {
    }

    private static ViewGroup createContainer(Context context, int mode) {
        return ScaledLayout.ofSize(context, 900, 1100).inflate(R.layout.dit_grid_dialog).root;
    }

    public static PagedDialogView create(Context context, int mode) {
        // The container is inflated first and then searched by id in the constructor for every
        // part.
        return new PagedDialogView(context, createContainer(context, mode));
    }

    public static class PagedDialogView extends DialogBuilder {
        /**
         * Filled by configure. Cells and taps look items up in it by position.
         */
        ArrayList<Item> items;
        public ViewBuilders.Builder header, titleView, closeButton, yesButton, noButton;
        /**
         * Read by applyItemStyle each time a cell binds, where the value 1 turns on per-type title
         * colors. Set it before show so that the first binding uses it.
         */
        public int style;
        ChoiceListener choiceListener;
        CancelListener cancelListener;
        ItemActionListener actionListener;
        ItemClickListener itemClickListener;
        ItemSelectListener itemSelectListener;
        ResourceNames.ThemeResolver theme;
        GridViewFactory.GridViewBuilder listView;

        private PagedDialogView(Context context, ViewGroup container) {
            super(context, container);
            this.theme = ResourceNames.getResolver(context);
            // Each backdrop is themed only when its lookup returns a builder. A null result skips
            // that one.
            ViewBuilders.Builder back1600 = ViewBuilders.createWithTypeAlt(context, container, R.id.back_1600);
            if (back1600 != null) {
                back1600.setImageResource(this.theme.findId("dit_back_1600"));
            }
            ViewBuilders.Builder back1500 = ViewBuilders.createWithTypeAlt(context, container, R.id.back_1500);
            if (back1500 != null) {
                back1500.setImageResource(this.theme.findId("dit_back_1500"));
            }
            ViewBuilders.Builder back1300 = ViewBuilders.createWithTypeAlt(context, container, R.id.back_1300);
            if (back1300 != null) {
                back1300.setImageResource(this.theme.findId("dit_back_1300"));
            }
            ViewBuilders.Builder back1200 = ViewBuilders.createWithTypeAlt(context, container, R.id.back_1200);
            if (back1200 != null) {
                back1200.setImageResource(this.theme.findId("dit_back_1200"));
            }
            ViewBuilders.Builder back1000 = ViewBuilders.createWithTypeAlt(context, container, R.id.back_1000);
            if (back1000 != null) {
                back1000.setImageResource(this.theme.findId("dit_back_1000"));
            }
            ViewBuilders.Builder back800 = ViewBuilders.createWithTypeAlt(context, container, R.id.back_800);
            if (back800 != null) {
                back800.setImageResource(this.theme.findId("dit_back_800"));
            }
            this.header = ViewBuilders.createSingle(context, container, R.id.container);
            // Close always sends code 0 with dismissal.
            this.closeButton = ViewBuilders.createWithTypeAlt(context, container, R.id.btn_close).setScaleDefault().setImageResource(this.theme.findId("dit_btn_close")).setClickListener(() -> PagedDialogView.this .onCloseClicked());
            this.titleView = ViewBuilders.createWithTypeAlt(context, container, R.id.title).setTitleBackgroundColor(this.theme.lookupValue("theme_title"));
            // Yes and no send codes 1 and 2, and both dismiss after the listener runs.
            this.yesButton = ViewBuilders.createWithTypeAlt(context, container, R.id.btn_yes).setImageResource(this.theme.findId("dit_btn_yes")).setTitleBackgroundColor(this.theme.lookupValue("theme_btnYes")).setClickListenerDefault(() -> PagedDialogView.this .onYesClicked()).resetViews();
            this.noButton = ViewBuilders.createWithTypeAlt(context, container, R.id.btn_no).setImageResource(this.theme.findId("dit_btn_no")).setTitleBackgroundColor(this.theme.lookupValue("theme_btnNo")).setClickListenerDefault(() -> PagedDialogView.this .onNoClicked()).resetViews();
            this.listView = GridViewFactory.create(context, container, R.id.grid, R.layout.dit_grid_item);
        }

        /**
         * Cell i reads this.items. The title gets its text and detail first, and then positive
         * numbers override colors: secondarySize goes to setTextColorOrIcon and primarySize to
         * setFillColor. An item built with addText has both at 0 and keeps the theme defaults.
         */
        private void bindItem(View view, ArrayList list, int i) {
            ViewBuilders.createWithTwo(this.context, view, R.id.container).setClickListenerDefault(() -> PagedDialogView.this .onItemClicked(i));
            ViewBuilders.Builder row = ViewBuilders.createWithTypeAlt(this.context, view, R.id.title).setClickListenerDefault(() -> PagedDialogView.this .onItemActionClicked(i)).setTitleBackgroundColor(this.theme.lookupValue("theme_bodyTitle")).setTextString(this.items.get(i).getDetail()).setTextBackgroundColor(this.theme.lookupValue("theme_bodyContent"));
            row.setTitleText(this.items.get(i).getText());
            // A non-empty detail sets the detail text again together with the margins. An
            // empty or null detail keeps the margins.
            if (StringChecks.isNotEmpty(this.items.get(i).getDetail())) {
                row.setTextString(this.items.get(i).getDetail()).setTitleMarginBottomDp(30).setTextMarginLeftDp(40);
            }
            if (this.items.get(i).getSecondarySize() > 0) {
                row.setTextColorOrIcon(this.items.get(i).getSecondarySize());
            }
            if (this.items.get(i).getPrimarySize() > 0) {
                row.setFillColor(this.items.get(i).getPrimarySize());
            }
            FontManager.get(this.context).apply(row);
            // applyItemStyle runs last, so its type color replaces the theme_bodyTitle background
            // set above.
            applyItemStyle(this.items.get(i), row);
        }

        private void onCloseClicked() {
            dispatch(null, 0, true);
        }

        private void onYesClicked() {
            dispatch(null, 1, true);
        }

        private void onNoClicked() {
            dispatch(null, 2, true);
        }

        /**
         * Only style 1 has an effect. Types 0, 1 and 2 map to their own color resources, and any
         * other type returns early with the theme color kept. For example, style 1 with type 2
         * gives dit_type_2, and style 1 with type 5 changes nothing.
         */
        private void applyItemStyle(Item item, ViewBuilders.Builder builder) {
            if (this.style == 1) {
                int s = item.type;
                int i;
                if (s == 0) {
                    i = R.color.dit_type_0;
                } else if (s == 1) {
                    i = R.color.dit_type_1;
                } else {
                    if (s != 2) {
                        return;
                    }
                    i = R.color.dit_type_2;
                }
                builder.setTitleBackgroundColorRes(i);
            }
        }

        // Codes: 0 close, 1 yes, 2 no, 3 item tapped, 9 cancel from the base dialog.
        private void dispatch(Item item, int code, boolean dismiss) {
            // The click sound plays for every code, including 9. Only the first non-null listener,
            // in the order actionListener, choice, cancel, itemSelect, itemClick, is called; any
            // listeners after it are ignored.
            SoundManager.getPlayer(this.context).playClick();
            // Example: with an action listener set, a cell tap calls onAction(item, 3) and the
            // dialog stays open, while close calls onAction(null, 0) and dismisses.
            if (this.actionListener != null) {
                this.actionListener.onAction(item, code);
            } else if (this.choiceListener != null) {
                if (code == 1) {
                    this.choiceListener.onChoice(true);
                } else if (code == 2) {
                    this.choiceListener.onChoice(false);
                }
            } else if (this.cancelListener != null) {
                // The cancel listener is called only for yes. Close and no dismiss without calling
                // it.
                if (code == 1) {
                    this.cancelListener.onCancel();
                }
            } else if (this.itemSelectListener != null) {
                // A selection passes the tapped Item and leaves the dialog open, so several cells
                // can be selected in turn.
                if (code == 3) {
                    this.itemSelectListener.onItemSelect(item);
                }
            } else if (this.itemClickListener != null) {
                if (code == 3) {
                    this.itemClickListener.onItemClick(item);
                }
                // Forces dismissal for any code once an item click listener is the active one,
                // including cell taps.
                dismiss = true;
            }
            if (dismiss) {
                dismissDialog();
            }
        }

        /**
         * Sends the same code and item as onItemActionClicked, so listeners see no difference
         * between tapping the cell and tapping its title.
         */
        private void onItemClicked(int i) {
            dispatch(this.items.get(i), 3, false);
        }

        private void onItemActionClicked(int i) {
            dispatch(this.items.get(i), 3, false);
        }

        /**
         * Returns this for chaining. It affects only cells bound after the call.
         */
        public PagedDialogView setStyle(int style) {
            this.style = style;
            return this;
        }

        public PagedDialogView withHeader(int resourceId) {
            // Hands the resource id to the base dialog's theme style setter.
            setThemeStyle(resourceId);
            return this;
        }

        public PagedDialogView withBoldTitle() {
            this.titleView.setTitleBold(true);
            return this;
        }

        public PagedDialogView withTitleHighlight() {
            FontManager.get(this.context).highlight(this.titleView);
            return this;
        }

        /**
         * Code 9 reaches only actionListener, because the other listeners ignore it. It dismisses
         * here only when an item click listener is the active one.
         */
        @Override
        public void onCancelRequested() {
            dispatch(null, 9, false);
        }

        /**
         * The action listener is checked first in dispatch, so once it is set no other listener is
         * called.
         */
        public PagedDialogView setDialogListener(ItemActionListener l) {
            this.actionListener = l;
            return this;
        }

        public PagedDialogView setItemSelectListener(ItemSelectListener l) {
            this.itemSelectListener = l;
            return this;
        }

        public PagedDialogView setItemClickListener(ItemClickListener l) {
            this.itemClickListener = l;
            return this;
        }

        public PagedDialogView setCancelListener(CancelListener l) {
            this.cancelListener = l;
            return this;
        }

        public PagedDialogView setChoiceListener(ChoiceListener l) {
            this.choiceListener = l;
            return this;
        }

        /**
         * The spacing goes straight to the grid together with the items. No button labels are set.
         */
        public PagedDialogView show(String title, ItemBuilder ib, int spacing) {
            configure(title, ib, null, null, spacing);
            return this;
        }

        public PagedDialogView showWithYesLabel(String title, ItemBuilder ib, String yesLabel, int spacing) {
            configure(title, ib, yesLabel, null, spacing);
            return this;
        }

        public PagedDialogView configure(String title, ItemBuilder ib, String yesLabel, String noLabel, int spacing) {
            this.titleView.setTitleText(title);
            // Labels are applied before the items. A null or empty label keeps the button as the
            // constructor built it.
            if (StringChecks.isNotEmpty(yesLabel)) {
                this.yesButton.setTitleText(yesLabel).clearMain();
            }
            if (StringChecks.isNotEmpty(noLabel)) {
                this.noButton.setTitleText(noLabel).clearMain();
            }
            // A null ib keeps the previous list, so configure can relabel or change the spacing
            // without replacing the items.
            if (ib != null) {
                this.items = ib.getItems();
            }
            // The item binder reads this.items by position, so the list must be assigned before
            // cells bind.
            this.listView.bindItems(this.items, spacing).setItemBinder((rowView, rowItems, pos) -> PagedDialogView.this .bindItem(rowView, rowItems, pos));
            return this;
        }

        /**
         * Gets every code unfiltered. The Item is non-null only for code 3.
         */
        public interface ItemActionListener {
            void onAction(Item item, int code);
        }

        public interface ItemClickListener {
            void onItemClick(Item item);
        }

        public interface ItemSelectListener {
            void onItemSelect(Item item);
        }

        public interface ChoiceListener {
            void onChoice(boolean yes);
        }

        public interface CancelListener {
            void onCancel();
        }
    }
}
