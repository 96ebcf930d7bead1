/*
 * Builds AlertDialogs holding one or two labeled SeekBars whose integer ranges can start below
 * zero. SeekBar progress starts at 0, so each range is shifted by minus its minimum: the bar's max
 * becomes max minus min, its progress becomes value minus min, and every progress change maps back
 * by subtracting the shift. The confirm button passes the current values to the caller's listener.
 * There is no cancel button, and dismissing the dialog any other way sends nothing.
 */
package com.lib.with.vtil;

import com.mcu.game.cat.tower.free.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekDialogs {
    private SeekDialogs(){}

    /**
     * No minimum is given, so the range runs from 0 to max.
     */
    public static SingleSeekDialog createSeekDialog(Context context,
                                                    String title, int initValue,
                                                    int max){
        return new SingleSeekDialog(context, title, initValue, max);
    }

    /**
     * Example: min -10, max 10 and initValue 0 set the bar to max 20 and progress 10; moving it to
     * 5 yields value -5.
     */
    public static SingleSeekDialog createOffsetSeekDialog(Context context,
                                                          String title, int initValue,
                                                          int max, int min){
        return new SingleSeekDialog(context, title, initValue, max, min);
    }

    public static DualSeekDialog createDualSeekDialog(Context context,
                                                      String title1, int initValue1, int max1, int min1,
                                                      String title2, int initValue2, int max2, int min2){
        return new DualSeekDialog(context,
                title1, initValue1, max1, min1,
                title2, initValue2, max2, min2);
    }

    public static class DualSeekDialog{
        public interface OnValuesSetListener {
            void onValuesSet(int value1, int value2);
        }

        private Context context;

        private String firstTitle;
        /**
         * firstShift is minus firstMin; it is added to a value to get bar progress and subtracted
         * from progress to get the value back.
         */
        private int firstValue, firstMax, firstMin, firstShift;

        private String secondTitle;
        private int secondValue, secondMax, secondMin, secondShift;

        private OnValuesSetListener callback;

        /**
         * Shifts are fixed here from the minimums; initial values are not checked against their
         * ranges.
         */
        private DualSeekDialog(Context context,
                               String title1, int initValue1, int max1, int min1,
                               String title2, int initValue2, int max2, int min2){
            this.context = context;

            this.firstTitle = title1;
            this.firstValue = initValue1;
            this.firstMax = max1;
            this.firstMin = min1;
            this.firstShift = -firstMin;

            this.secondTitle = title2;
            this.secondValue = initValue2;
            this.secondMax = max2;
            this.secondMin = min2;
            this.secondShift = -secondMin;
        }

        /**
         * Inflates the two-bar layout and fills each group from its own fields and ids. firstValue
         * and secondValue are updated while the bars move, so the confirm button reports the last
         * numbers shown.
         */
        public DualSeekDialog show(OnValuesSetListener callback){
            this.callback = callback;
            View _dialog = InflaterFactory.obtain(context).inflate(R.layout.dual_seek_dialog);
            TextView textTitle1 = _dialog.findViewById(R.id.seek_title);
            TextView textMin1 = _dialog.findViewById(R.id.seek_min);
            TextView textValue1 = _dialog.findViewById(R.id.seek_value);
            TextView textMax1 = _dialog.findViewById(R.id.seek_max);
            SeekBar seek1 = _dialog.findViewById(R.id.seek_bar);

            textTitle1.setText(firstTitle);
            textMin1.setText(""+firstMin);
            textValue1.setText(""+firstValue);
            textMax1.setText(""+firstMax);

            seek1.setMax(firstMax + firstShift);
            // The change listener is attached only after this setProgress, so the initial set
            // leaves firstValue as passed in.
            seek1.setProgress(firstValue + firstShift);
            seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Runs on user drags and on programmatic changes alike, because fromUser is
                    // not checked.
                    firstValue = progress - firstShift;
                    textValue1.setText(""+firstValue);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            TextView textTitle2 = _dialog.findViewById(R.id.seek_title2);
            TextView textMin2 = _dialog.findViewById(R.id.seek_min2);
            TextView textValue2 = _dialog.findViewById(R.id.seek_value2);
            TextView textMax2 = _dialog.findViewById(R.id.seek_max2);
            SeekBar seek2 = _dialog.findViewById(R.id.seek_bar2);

            textTitle2.setText(secondTitle);
            textMin2.setText(""+secondMin);
            textValue2.setText(""+secondValue);
            textMax2.setText(""+secondMax);

            seek2.setMax(secondMax + secondShift);
            seek2.setProgress(secondValue + secondShift);
            seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    secondValue = progress - secondShift;
                    textValue2.setText(""+secondValue);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Errors while building or showing the dialog are swallowed, and show still returns
            // this.
            try{
                new AlertDialog.Builder(context)
                        .setTitle("알림")
                        .setView(_dialog)
                        .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reports both values together, even if only one bar moved.
                                if(callback != null)
                                    callback.onValuesSet(firstValue, secondValue);
                            }
                        }).show();
            }catch (Exception e){}
            return this;
        }
    }

    public static class SingleSeekDialog{
        public interface OnValueSetListener {
            void onValueSet(int value);
        }

        private Context context;
        /**
         * minValue stays 0 with the three-argument constructor, which leaves valueShift at 0 too.
         */
        private int value, max, minValue;
        private String title;

        private OnValueSetListener callback;

        private int valueShift;

        /**
         * With minValue and valueShift left at 0, bar progress equals the value directly, from 0
         * to max.
         */
        private SingleSeekDialog(Context context, String title, int initValue, int max){
            this.context = context;
            this.title = title;
            this.value = initValue;
            this.max = max;
        }

        private SingleSeekDialog(Context context, String title, int initValue,
                                 int max, int min){
            this.context = context;
            this.title = title;
            this.value = initValue;
            this.max = max;
            this.minValue = min;
            valueShift = -minValue;
        }

        /**
         * Same flow as the dual dialog with a single bar from the one-bar layout; value is what
         * the confirm button reports.
         */
        public SingleSeekDialog show(OnValueSetListener callback){
            this.callback = callback;
            View _dialog = InflaterFactory.obtain(context).inflate(R.layout.seek_dialog);
            TextView textTitle = _dialog.findViewById(R.id.seek_title);
            TextView textMin = _dialog.findViewById(R.id.seek_min);
            TextView textValue = _dialog.findViewById(R.id.seek_value);
            TextView textMax = _dialog.findViewById(R.id.seek_max);
            SeekBar seekBar = _dialog.findViewById(R.id.seek_bar);

            textTitle.setText(title);
            textMin.setText(""+minValue);
            textValue.setText(""+value);
            textMax.setText(""+max);

            seekBar.setMax(max + valueShift);
            seekBar.setProgress(value + valueShift);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Example with minValue 5 and max 15: valueShift is -5, the bar max is 10, and
                    // progress 3 gives value 8.
                    value = progress - valueShift;
                    textValue.setText(""+value);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            try{
                new AlertDialog.Builder(context)
                        .setTitle("알림")
                        .setView(_dialog)
                        .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(callback != null)
                                    callback.onValueSet(value);
                            }
                        }).show();
            }catch (Exception e){}
            return this;
        }
    }
}
