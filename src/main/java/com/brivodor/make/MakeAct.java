package com.brivodor.make;

import android.content.Context;
import android.os.Bundle;

import com.base.cont.ThemeColors;
import com.lib.frag.parent.BaseActivity;
import com.mcu.game.cat.tower.free.R;

public class MakeAct extends BaseActivity {
    public static int startMode = 1;
    private MakeController controller;

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void onInit() {}

    @Override
    public void onAdEvent(int adid) {}

    @Override
    public void onRefresh() {
        controller.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come first, because layAct and frameBody below are ids inside this layout.
        setContentView(R.layout.a_act_body_adview);

        fragHelper.setBackgroundColor(actContext, R.id.layAct,
                ThemeColors.getInstance(actContext).getColor(R.color.game_back_stage));

        // The controller exists from here on. Android always runs onCreate before onResume and
        // onPause, which call into it.
        controller = new MakeController(actContext);
        fragHelper.attach(R.id.frameBody, controller.createView());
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
