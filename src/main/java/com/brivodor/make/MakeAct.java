/*
 * Hosts the Make screen: onCreate sets the layout and background color, builds a MakeController
 * and adds its fragment into frameBody. The lifecycle hooks then forward pause, resume and refresh
 * to that controller, and initAfterLayout triggers the first refresh.
 */
package com.brivodor.make;

import android.content.Context;
import android.os.Bundle;

import com.base.cont.ThemeColors;
import com.lib.frag.parent.ParentAct;
import com.mcu.game.cat.tower.free.R;

public class MakeAct extends ParentAct {
    public static int startMode = 1;
    private MakeController controller;

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void initAfterLayout() {
        refreshFragment();
    }

    @Override
    public void onChildResult(int action) {}

    @Override
    public void refreshFragment() {
        controller.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_act_body_adview);

        host.setBackgroundColor(context, R.id.layAct,
                ThemeColors.getInstance(context).getColor(R.color.game_back_stage));

        // Assigned before any hook that uses it, because refreshFragment, onPause and onResume all
        // dereference controller without a null check.
        controller = new MakeController(context);
        host.addFragment(R.id.frameBody, controller.createView());
    }

    @Override
    protected void onPause() {
        super.onPause();
        controller.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.resume();
    }
}
