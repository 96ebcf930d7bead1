/*
 * Wires the Make screen's fragment to its views: createView registers a MakeFragment, and that
 * fragment's createView builds a MakeLayout holding the toolbar and the body list. pause, resume
 * and refresh reach that layout through fragment.layoutHolder. refresh is what connects the
 * toolbar to the list and redraws the grid.
 */
package com.brivodor.make;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.frag.parent.ParentController;
import com.lib.frag.parent.BaseFragment;
import com.lib.view.views.InflatedLayout;
import com.mcu.game.cat.tower.free.R;

public class MakeController extends ParentController {
    MakeFragment fragment;

    public MakeController(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {}

    /**
     * layoutHolder is set only when createView runs. Pause, resume and refresh throw a null
     * pointer if they are called before the fragment has built its view.
     */
    public void pause() {
        fragment.layoutHolder.onPaused();
    }

    public void resume() {
        fragment.layoutHolder.onResumed();
    }

    public BaseFragment createView() {
        // The assignment happens inside the call, so fragment is already set when register
        // receives it; register's result is what the activity adds to frameBody.
        return register(fragment = MakeFragment.create(context));
    }

    public void refresh() {
        fragment.layoutHolder.bindContent();
    }

    public static class MakeFragment extends BaseFragment {
        MakeViews.MakeLayout layoutHolder;

        /**
         * The fragment is built with the no-argument constructor, so the context is handed over
         * through context.
         */
        public static MakeFragment create(Context context) {
            MakeFragment fragment = new MakeFragment();
            fragment.context = context;
            return fragment;
        }

        @Override
        public View createView(LayoutInflater li, ViewGroup container) {
            View view = inflateLayout(R.layout.a_body_linear);
            // Built on the inflated a_body_linear view, so a new MakeLayout replaces the old one
            // each time createView runs.
            layoutHolder = MakeViews.create(context, view);
            return view;
        }
    }

    public static class MakeViews {
        private MakeViews() {}

        public static MakeLayout create(Context context, View parent) {
            return new MakeLayout(context, parent);
        }

        public static class MakeLayout extends InflatedLayout {
            MakeBarFactory.MakeBar bar;
            MakeBodyFactory.MakeBodyView list;

            private MakeLayout(Context context, View parent) {
                super(context, parent, R.layout.make);

                setWeight(1);

                // The toolbar is created before the list, but the two are not linked here;
                // bindContent links them later.
                bar = MakeBarFactory.create(context, layout);
                list = MakeBodyFactory.create(context, layout);
            }

            public void onPaused() {
            }

            public void onResumed() {
            }

            public void bindContent() {
                // The handler is set before refreshGrid so that the toolbar's clear, load and save
                // buttons target this list; repeated refreshes reassign the same instance.
                bar.setHandler(list);
                list.refreshGrid();
            }
        }
    }
}
