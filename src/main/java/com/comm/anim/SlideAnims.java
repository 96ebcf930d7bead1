/*
 * Moves views along paths built from AnimationChain move steps and reports 0 when each chain ends.
 * bounceItems drives one view through a list of maze cells, turning each cell's step count into a
 * step duration and its scores into the move's values. The other methods are single moves whose
 * inputs are scaled by 100. Each method returns the builder right after starting its chain.
 */
package com.comm.anim;

import android.content.Context;

import com.solvetro.sim.Maze;
import com.lib.fram.anim.AnimationChain;
import com.lib.with.vtil.ViewBuilders;

import java.util.ArrayList;

public class SlideAnims {

    private SlideAnims() {
    }

    public static SlideBuilder newBuilder(Context context) {
        return new SlideBuilder(context);
    }

    public static class SlideBuilder {
        private Context context;

        /**
         * One listener per builder. Every slide method replaces it, but each Done callback reports
         * to the listener passed to its own call, so overlapping chains each notify their own caller.
         */
        private SlideCallback listener;
        public interface SlideCallback{
            void onResult(int result);
        }

        private void notifyListener(SlideCallback listener, int result) {
            if (listener != null) {
                listener.onResult(result);
            }
        }

        private SlideBuilder(Context context) {
            this.context = context;
        }

        /**
         * Two moves of duration each, first (0, gap*100) and then (100, 0), so gap 2 moves by 200
         * and then by 100.
         */
        public SlideBuilder slideIn(ViewBuilders.Builder  view, double duration, int gap, SlideCallback  listener) {
            this.listener = listener;
            AnimationChain.of(context,view)
                    .move(duration, 0, gap*100)
                    .move(duration, 100, 0)
                    .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }
                    });return this;
        }


        /**
         * A single step by gap*-100, so gap 2 gives -200, with scale arguments 120 and 100.
         */
        public SlideBuilder slideOut(ViewBuilders.Builder  view, double duration, int gap, SlideCallback  listener) {
            this.listener = listener;
            AnimationChain.of(context,view)
                    .moveScale(duration, 0, gap*-100, 120, 100)
                    .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }
                    });return this;
        }

        /**
         * xStart and yEnd become truncated hundredths, so 0.25 and 1.5 give 25 and 150 as the
         * first and third moveBetween values; the other two are 0.
         */
        public SlideBuilder slideScaled(ViewBuilders.Builder  view, double duration, double xStart, double yEnd, SlideCallback  listener) {
            this.listener = listener;
            AnimationChain.Chain   chain = AnimationChain.of(context,view);
            chain.moveBetween(duration, (int)(xStart*100), 0, (int)(100* yEnd), 0);

            chain.start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }
                    });
            return this;
        }



        /**
         * Appends one moveBetween per cell in list order, so the view visits the cells in turn. An
         * empty list leaves a chain with only the mode-2 pause or no step at all, and a null list
         * throws NullPointerException. action goes to startWithMode and also turns on step
         * trimming and the trailing pause.
         */
        public SlideBuilder bounceItems(ViewBuilders.Builder  view, double duration, int height, ArrayList<Maze.Cell> cells, int action,SlideCallback listener) {
            this.listener = listener;

           AnimationChain.Chain   chain = AnimationChain.of(context,view);
            for (int i=0;i< cells.size();i++) {

                Maze.Cell cell= cells.get(i);
                // The base time is duration per step: 0.1 and 5 steps give 0.5. With action 2, 5
                // steps drop one to 0.4, 7 drop two to 0.5 and 9 drop three to 0.6; 3 or fewer
                // keep their full time.
                double slide=duration*  cell.getSteps();
                // in mode 2 longer paths are shortened by a few steps
                if (action == 2 && cell.getSteps() > 8) {
                    slide=duration*  ((cell.getSteps()-3));
                } else if (action == 2 && cell.getSteps() > 6) {
                    slide=duration*  ((cell.getSteps()-2));
                } else if (action == 2 && cell.getSteps() > 3) {
                    slide=duration*  ((cell.getSteps()-1));
                }
                // All four values come from the cell; getScore and dirScore also take height.
                chain.moveBetween( slide, cell.baseScore(),  cell.getScore(  height ), cell.basePenalty(),   cell.dirScore(  height));
            }
            // The extra pause of two durations is added only in mode 2, after the last cell.
            if (action == 2) {
                chain.pause(duration * 2);
            }
            chain  .startWithMode( action,new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }
                    });
            return this;

        }




        /**
         * Equivalent to slideScaled with xStart 0 and yEnd 1.
         */
        public SlideBuilder slideSimple(ViewBuilders.Builder  view, double duration,  SlideCallback  listener) {
            this.listener = listener;
            AnimationChain.Chain   chain = AnimationChain.of(context,view);

            chain .moveBetween( duration, 0,0,   100 , 0 );
            chain   .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }
                    });
            return this;
        }


    }
}
