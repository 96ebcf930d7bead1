/*
 * Builds a themed list dialog and routes button and row taps to whichever listener the caller set.
 * create inflates the list layout at a 900 by 1100 scaled size and wraps it in ListDialogView,
 * whose constructor looks up themed images and colors by name and wires the close, yes and no
 * buttons. A caller chains listener setters and then calls show or configure, which takes the item
 * list from an ItemBuilder and binds each row through bindItem. Every tap ends in dispatch, which
 * plays a click, calls at most one listener and decides whether the dialog closes.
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
import com.lib.with.vtil.ListViewHelper;
import com.lib.with.vtil.ScaledLayout;
import com.lib.with.vtil.ViewBuilders;

import java.util.ArrayList;

import res.R;

public class ListDialog {
    public static final int TYPE_LIST = 6;

    private ListDialog() {
    }

    private static ViewGroup createContainer(Context context, int mode) {
        return ScaledLayout.ofSize(context, 900, 1100).inflate(R.layout.dit_list_dialog).root;
    }

    public static ListDialogView create(Context context, int mode) {
        // The container is built first and passed into the constructor, which finds every child
        // view by id inside it.
        return new ListDialogView(context, createContainer(context, mode));
    }

    public static class ListDialogView extends DialogBuilder {
        /**
         * Assigned only by configure from an ItemBuilder. Row binding and item taps index into it
         * by position.
         */
        ArrayList<Item> items;
        public ViewBuilders.Builder header, titleView, closeButton, yesButton, noButton;
        ChoiceListener choiceListener;
        CancelListener cancelListener;
        ItemActionListener actionListener;
        ItemClickListener itemClickListener;
        ItemSelectListener itemSelectListener;
        ResourceNames.ThemeResolver theme;
        ListViewHelper.ListBinder listView;

        private ListDialogView(Context context, ViewGroup container) {
            super(context, container);
            this.theme = ResourceNames.getResolver(context);
            // Each backdrop gets its themed image only when the lookup returns a builder. A null
            // result skips that backdrop and leaves the others unaffected.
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
            // Close always maps to code 0 and dismisses the dialog whichever listener is set.
            this.closeButton = ViewBuilders.createWithTypeAlt(context, container, R.id.btn_close).setScaleDefault().setImageResource(this.theme.findId("dit_btn_close")).setClickListener(() -> ListDialogView.this .onCloseClicked());
            this.titleView = ViewBuilders.createWithTypeAlt(context, container, R.id.title).setTitleBackgroundColor(this.theme.lookupValue("theme_title"));
            // Yes and no map to codes 1 and 2, and both dismiss after the listener runs.
            this.yesButton = ViewBuilders.createWithTypeAlt(context, container, R.id.btn_yes).setImageResource(this.theme.findId("dit_btn_yes")).setTitleBackgroundColor(this.theme.lookupValue("theme_btnYes")).setClickListenerDefault(() -> ListDialogView.this .onYesClicked()).resetViews();
            this.noButton = ViewBuilders.createWithTypeAlt(context, container, R.id.btn_no).setImageResource(this.theme.findId("dit_btn_no")).setTitleBackgroundColor(this.theme.lookupValue("theme_btnNo")).setClickListenerDefault(() -> ListDialogView.this .onNoClicked()).resetViews();
            this.listView = ListViewHelper.create(context, container, R.id.list, R.layout.dit_list_item);
        }

        /**
         * Row i is read from this.items. Tapping the row container or its title both lead to code
         * 3 with the same item. The icon value is the item's secondarySize when it is checked and
         * the unchecked drawable otherwise, so an unchecked item shows dit_unchecked whatever its
         * sizes are.
         */
        private void bindItem(View view, ArrayList list, int i) {
            ViewBuilders.createWithTwo(this.context, view, R.id.container).setClickListenerDefaultAlt(() -> ListDialogView.this .onItemClicked(i));
            ViewBuilders.createWithTypeAlt(this.context, view, R.id.title).setClickListenerDefault(() -> ListDialogView.this .onItemActionClicked(i)).setTitleText(this.items.get(i).getText()).setTitleBackgroundColor(this.theme.lookupValue("theme_bodyTitle")).setTextString(this.items.get(i).getDetail()).setTextBackgroundColor(this.theme.lookupValue("theme_bodyContent")).setTextColorOrIcon(this.items.get(i).isChecked() ? this.items.get(i).getSecondarySize() : R.drawable.dit_unchecked);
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

        // Codes: 0 close, 1 yes, 2 no, 3 item tapped, 9 cancel from the base dialog.
        private void dispatch(Item item, int code, boolean dismiss) {
            // The click sound plays for every code. Only the first non-null listener, in the order
            // actionListener, choice, cancel, itemSelect, itemClick, is called.
            SoundManager.getPlayer(this.context).playClick();
            // Example: with only a choice listener set, yes gives onChoice(true) and closes the
            // dialog, while a row tap (code 3) calls nothing and leaves it open.
            if (this.actionListener != null) {
                this.actionListener.onAction(item, code);
            } else if (this.choiceListener != null) {
                if (code == 1) {
                    this.choiceListener.onChoice(true);
                } else if (code == 2) {
                    this.choiceListener.onChoice(false);
                }
            } else if (this.cancelListener != null) {
                // A cancel listener fires only on yes (code 1). Close and no still dismiss through
                // their own flag without calling it.
                if (code == 1) {
                    this.cancelListener.onCancel();
                }
            } else if (this.itemSelectListener != null) {
                // A row tap passes the tapped Item. Because dismiss stays false, the dialog stays
                // open and further rows can be chosen.
                if (code == 3) {
                    this.itemSelectListener.onItemSelect(item);
                }
            } else if (this.itemClickListener != null) {
                if (code == 3) {
                    this.itemClickListener.onItemClick(item);
                }
                // This is the only branch that forces dismissal, so with an item click listener
                // active, row taps also close the dialog.
                dismiss = true;
            }
            if (dismiss) {
                dismissDialog();
            }
        }

        /**
         * Gives the same code and item as onItemActionClicked, so listeners cannot tell which part
         * of the row was tapped.
         */
        private void onItemClicked(int i) {
            dispatch(this.items.get(i), 3, false);
        }

        private void onItemActionClicked(int i) {
            dispatch(this.items.get(i), 3, false);
        }

        public ListDialogView withHeader(int resourceId) {
            // Passes the resource id to the base dialog's theme style setter and returns this for
            // chaining.
            setThemeStyle(resourceId);
            return this;
        }

        public ListDialogView withBoldTitle() {
            this.titleView.setTitleBold(true);
            return this;
        }

        public ListDialogView withTitleHighlight() {
            FontManager.get(this.context).highlight(this.titleView);
            return this;
        }

        @Override
        public void onCancelRequested() {
            // Code 9 reaches only actionListener. It dismisses here only when an item click
            // listener is the active one.
            dispatch(null, 9, false);
        }

        /**
         * An action listener is checked first in dispatch, so setting it keeps every other
         * listener from being called.
         */
        public ListDialogView setDialogListener(ItemActionListener l) {
            this.actionListener = l;
            return this;
        }

        public ListDialogView setItemSelectListener(ItemSelectListener l) {
            this.itemSelectListener = l;
            return this;
        }

        public ListDialogView setItemClickListener(ItemClickListener l) {
            this.itemClickListener = l;
            return this;
        }

        public ListDialogView setCancelListener(CancelListener l) {
            this.cancelListener = l;
            return this;
        }

        public ListDialogView setChoiceListener(ChoiceListener l) {
            this.choiceListener = l;
            return this;
        }

        /**
         * Passes no labels, so both buttons keep the look set in the constructor.
         */
        public ListDialogView show(String title, ItemBuilder ib) {
            configure(title, ib, null, null);
            return this;
        }

        /**
         * Only the yes button gets a label. The no button keeps its default.
         */
        public ListDialogView showWithYesLabel(String title, ItemBuilder ib, String yesLabel) {
            configure(title, ib, yesLabel, null);
            return this;
        }

        public ListDialogView configure(String title, ItemBuilder ib, String yesLabel, String noLabel) {
            this.titleView.setTitleText(title);
            // A null ib keeps whatever list an earlier configure set, so the title can be changed
            // without replacing the rows.
            if (ib != null) {
                this.items = ib.getItems();
            }
            // The row binder reads this.items by position, so the list must be assigned before
            // rows bind.
            this.listView.setData(this.items).setRowBinder((rowView, rowItems, pos) -> ListDialogView.this.bindItem(rowView, rowItems, pos));
            // A null or empty label leaves the button's image and text as the constructor built
            // them.
            if (StringChecks.isNotEmpty(yesLabel)) {
                this.yesButton.setTitleText(yesLabel).clearMain();
            }
            if (StringChecks.isNotEmpty(noLabel)) {
                this.noButton.setTitleText(noLabel).clearMain();
            }
            return this;
        }

        /**
         * Receives every code unfiltered: 0, 1, 2, 3 or 9. The Item is non-null only for code 3.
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
