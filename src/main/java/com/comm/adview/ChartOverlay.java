/*
 * Animates a chart view by redrawing four shapes on each timer tick. start runs a counting timer
 * built from scale and steps, and each tick calls drawChart with the tick count. drawChart sizes
 * the shapes from the view's current width and height, scaled by the tick over steps, then hands
 * fresh shape and stroke lists to the view and draws. stop cancels that timer and clears the view,
 * while hide and makeInvisible only change visibility.
 */
package com.comm.adview;

import android.content.Context;
import android.view.View;

import com.lib.view.draw.ChartView;
import com.lib.with.util.PercentCalculator;
import com.lib.with.util.Timers;
import com.lib.with.vtil.DimensionHelper;
import com.mcu.game.cat.tower.free.R;

import java.util.ArrayList;

public class ChartOverlay {
	private ChartOverlay() {}
	
	public static ChartController create(Context context, View parent, int resId) {
		return new ChartController(context, parent, resId);
	}
	
	public static class ChartController {
		private ChartListener listener;
		
		private ChartView chartView;

        private Context context;

        Timers.CountingTimer timer;

        private int barWidth;

        /**
         * This is the stroke color for all four shapes; the color argument passed to each add
         * method colors only the shape.
         */
        private int color = 0x22000000;

        private int segments = 7;

        private double scale = 0.01;

        private int steps;

        /**
         * maxSize and minSize are passed to PercentCalculator.percentOf along with the view width
         * or height, to size the full-progress shapes and the margin.
         */
        private int maxSize = 240;
        private int minSize = 60;
		private ChartController(Context context, View parent, int resId) {
            this.context = context;

            this.chartView = parent.findViewById(resId);

            // The bar width is converted from the p60 dimension once here and passed as the second
            // ChartShape argument for every shape.
            this.barWidth = DimensionHelper.getConverter(context).toPx(R.dimen.p60);
            // steps is both the tick count given to the timer and the divisor in drawChart, so a
            // tick equal to steps yields the full size.
            this.steps = (int) (this.segments * 1 / this.scale);
		}

        private void addBar(int color, int margin, int progress, int width, int height,
                ArrayList<ChartView.ChartShape> shapes, ArrayList<ChartView.ChartStroke> strokes) {

            // The bar starts at three quarters of the width on both axes; for example, width 400
            // gives x = y = 300. Its width is progress minus margin.
            int blockW = width * 3 / 4;

            ChartView.ChartShape shape = new ChartView.ChartShape(color, this.barWidth);
            shape.setX(blockW);
            shape.setY(blockW);
            shape.setWidth(progress - margin);
            shape.setHeight(progress);
            shapes.add(shape);

            ChartView.ChartStroke stroke = new ChartView.ChartStroke(this.color);
            stroke.setStart(0);
            stroke.setEnd(width);
            stroke.setOffset(0);
            stroke.setSize(progress);
            strokes.add(stroke);
        }

        private void addCircle(int color, int margin, int progress, int width, int height,
                ArrayList<ChartView.ChartShape> shapes, ArrayList<ChartView.ChartStroke> strokes) {
            // The circle size is 81 percent of the height, truncated to an int; for example,
            // height 1000 gives 810.
            int factor = (int) (height * 8.1 / 10.0);

            // diffX shrinks as progress grows, so the circle and the start of its stroke move left
            // over the run.
            int diffX = width - progress;

            ChartView.ChartShape shape = new ChartView.ChartShape(color, this.barWidth);
            shape.setX(diffX);
            shape.setY(margin + diffX);
            shape.setWidth(factor);
            shape.setHeight(factor);
            shapes.add(shape);

            ChartView.ChartStroke stroke = new ChartView.ChartStroke(this.color);
            stroke.setStart(diffX);
            stroke.setEnd(width);
            stroke.setOffset(0);
            stroke.setSize(height);
            strokes.add(stroke);
        }

        private void addRing(int color, int margin, int progress, int width, int height,
                ArrayList<ChartView.ChartShape> shapes, ArrayList<ChartView.ChartStroke> strokes) {

            // The ring size is 32 percent of the height; for example, height 1000 gives 320.
            int circW = (int) (height * 3.2 / 10.0);

            ChartView.ChartShape shape = new ChartView.ChartShape(color, this.barWidth);
            shape.setX(progress - margin);
            shape.setY(progress);
            shape.setWidth(circW);
            shape.setHeight(circW);
            shapes.add(shape);

            ChartView.ChartStroke stroke = new ChartView.ChartStroke(this.color);
            stroke.setStart(0);
            stroke.setEnd(progress);
            stroke.setOffset(0);
            stroke.setSize(height);
            strokes.add(stroke);
        }

        private void addLine(int color, int margin, int progress, int width, int height,
                ArrayList<ChartView.ChartShape> shapes, ArrayList<ChartView.ChartStroke> strokes) {

            int c = 4;

            // diffY falls as progress grows, which lowers the stroke offset and shrinks the shape.
            int diffY = height - progress;

            ChartView.ChartShape shape = new ChartView.ChartShape(color, this.barWidth);
            shape.setX(width / c);
            shape.setY(width / c);
            shape.setWidth(diffY);
            shape.setHeight(margin + diffY);
            shapes.add(shape);

            ChartView.ChartStroke stroke = new ChartView.ChartStroke(this.color);
            stroke.setStart(0);
            stroke.setEnd(width);
            stroke.setOffset(diffY);
            stroke.setSize(height);
            strokes.add(stroke);
        }

        private void drawChart(int progress) {
            int h = this.chartView.getHeight();
            int w = this.chartView.getWidth();

            // Each size is multiplied by the tick before dividing by steps, so integer division
            // does not truncate the ratio to zero. For example, with a percentOf result of 960,
            // tick 350 and steps 700, the value is 960 * 350 / 700 = 480.
            int margin = PercentCalculator.getInstance().percentOf(w, this.minSize);
            int p  = PercentCalculator.getInstance().percentOf(w, this.maxSize) * progress;
            int pH = PercentCalculator.getInstance().percentOf(h, this.maxSize) * progress;

            p = p / this.steps;
            pH = pH / this.steps;

            ArrayList<ChartView.ChartShape> shapes = new ArrayList<ChartView.ChartShape>();
            ArrayList<ChartView.ChartStroke> strokes = new ArrayList<ChartView.ChartStroke>();

            // The ring and circle use the width-based p, and the bar and line use the height-based
            // pH. Shapes are added in the order ring, circle, bar, line.
            this.addRing(0xAABCD5F0, margin, p, w, h, shapes, strokes);
            this.addCircle(0xAAEDF1C6, margin, p, w, h, shapes, strokes);
            this.addBar(0xAAF7A823, margin, pH, w, h, shapes, strokes);
            this.addLine(0xAAF9C6C0, margin, pH, w, h, shapes, strokes);

            this.chartView.setData(shapes, strokes).draw();
        }

        public ChartController stop() {
            // timer is null until start runs, so calling stop before start only clears the view.
            if ( this.timer != null ) {
                this.timer.cancel();
            }

            this.chartView.clear();

            return this;
        }

        public ChartController hide() {
            this.chartView.setVisibility(View.GONE);
            return this;
        }

        public ChartController makeInvisible() {
            this.chartView.setVisibility(View.INVISIBLE);
            return this;
        }

        public void start() {
            // The timer is kept in a field so that stop can cancel it.
            this.timer = Timers.countingSeconds(this.scale, this.steps).start(new Timers.CountingTimer.TickListener() {
                @Override
                public void onTick(int tick) {
                    ChartController.this.drawChart(tick);
                }

                @Override
                public void onComplete() {
                }
            });

        }

		public static interface ChartListener {
			void onUpdate(boolean chart, int scale);
		}

        public void notifyListener(boolean chart, int scale) {
            if ( this.listener != null ) {
                this.listener.onUpdate(chart, scale);
            }
        }
	}
}
