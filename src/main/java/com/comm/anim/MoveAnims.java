/*
 * Builds named movement effects on views as AnimationChain sequences and reports a result code
 * when each sequence ends. Each public method creates a chain from the stored Context: of for a
 * ViewBuilders builder, ofContainer for zoomOut and zoomIn, or ofView for a plain View. It then
 * adds timed steps and starts the chain with start or startWithMode and a Done callback that
 * passes the caller's listener to notifyListener. The method returns the builder right away, so
 * several effects can be chained on one builder and run side by side. Grid inputs such as startX
 * or coordX are multiplied by 100 before they reach the chain.
 */
package com.comm.anim;

import android.content.Context;
import android.view.View;

import com.lib.fram.anim.AnimationChain;
import com.lib.with.util.CounterFactory;
import com.lib.with.vtil.ViewBuilders;

public class MoveAnims {

    private MoveAnims() {

    }

    public static MoveBuilder newBuilder(Context context) {
        return new MoveBuilder(context);
    }

    /**
     * One listener field per builder. Each method overwrites it, but each callback reports to
     * the listener passed to its own call, so overlapping chains each notify their own caller.
     * dropOut, sinkIn, rollOut, flipIn, zoomOut, zoomIn, rollIn, viewSpin and viewBounce report 1;
     * all other methods report 0.
     */
    public static class MoveBuilder {
        private Context context;

        private MoveCallback listener;
        public interface MoveCallback{
            void onResult(int result);
        }

        /**
         * Reads the field, so it reports to whichever listener the most recent call stored; the
         * Done callbacks use the overload that takes their own listener.
         */
        private void notifyListener(int result) {
            if (listener != null) {
                    listener.onResult(result);
            }
        }

        /**
         * A null callback is allowed and makes the Done handler do nothing.
         */
        private void notifyListener(MoveCallback callback, int result) {
            if (callback != null) {
                callback.onResult(result);
            }
        }

        private MoveBuilder(Context context) {
            this.context = context;
        }


        /**
         * Grid values are scaled by 100, so startX 2 gives 200; large ints overflow. The 0.001
         * first step places the view at once with zero scale. The remaining steps take duration ×
         * 2.1, for example 2.1 for a duration of 1.
         */
        public MoveBuilder shuffleIn(ViewBuilders.Builder  view, double duration, int startX,int moveX,int startY,int moveY, final MoveCallback listener) {
            this.listener = listener;
            // With duration 1, startX 2 and moveX 3, the view is placed at 200 and moved by 300,
            // and the closing shrink lasts 0.1. The chain is started in mode 1.
            AnimationChain.of(context,view)
                 .moveScaleXY(0.001,  startX*100,startY*100, 0, 0, 0, 0)
                  .scaleXY(duration, 0, 100, 0, 130)
                    .moveScale(duration, moveX*100,moveY*100, 130, 100)
                  .scaleXY(duration*0.1, 100, 0, 100, 0)
                  .startWithMode(1, new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }
                    });
            return this;
        }




        /**
         * Passes negated hundredths to animateBetween, truncated before negation. scaleX 0.5 and
         * scaleY 2 give -150 and -200, and scaleY 1.234 gives -123. A 0.1 pause runs before the
         * callback.
         */
        public MoveBuilder flipDown(ViewBuilders.Builder  view, double duration,double scaleX,double scaleY, final MoveCallback listener) {
            this.listener = listener;
            AnimationChain.of(context, view)
                    .animateBetween(duration, - (int)( (scaleY-scaleX)*100) ,   - (int)( (scaleY)*100) )

                    .pause( 0.1)

                    .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }

                    });
            return this;
        }


        /**
         * The -100 shift and the 100 slide carry opposite signs, as in kickOut. The pause of twice
         * the duration follows the slide, so with duration 0.5 the callback comes after 0.5 + 1.0.
         */
        public MoveBuilder riseIn(ViewBuilders.Builder  view, double duration, final MoveCallback listener) {
            this.listener = listener;
            AnimationChain.of(context, view)

                    .shiftY(-100)
                    .slideY ( duration,100, 100, 100)
                    .pause( duration*2)
                    .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }

                    });
            return this;
        }

        /**
         * The slide takes three durations and is followed by a pause of one, so duration 0.4 gives
         * 1.2 + 0.4 = 1.6 before result 1. It uses the same steps as sinkIn but starts with start
         * instead of startWithMode(2).
         */
        public MoveBuilder dropOut(ViewBuilders.Builder  view, double duration, final MoveCallback listener) {
            this.listener = listener;
            AnimationChain.of(context, view)
                    .setFillAfter(true)

                  .offsetY(-100)
                  .slideY( duration*3, 100, 0, 100)
                    .pause(duration)

                    .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 1);
                        }

                    });
            return this;
        }

        /**
         * Identical chain to dropOut; only the start call differs, mode 2 here.
         */
        public MoveBuilder sinkIn(ViewBuilders.Builder  view, double duration, final MoveCallback listener) {
            this.listener = listener;
            AnimationChain.of(context,view)

                    .setFillAfter(true)
                    .offsetY(-100)
                  .slideY( duration*3, 100, 0, 100)
                     .pause(duration)
               .startWithMode( 2,new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 1);
                        }

                    });
            return this;
        }



        /**
         * Takes no duration: the single slideBy step is fixed at 3 and the chain is started in
         * mode 0.
         */
        public MoveBuilder fadeSpin(ViewBuilders.Builder  view,   final MoveCallback listener) {
            this.listener = listener;
            AnimationChain.of(context, view)
                    .slideBy ( 3, 100)
                    .startWithMode(  0,new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }

                    });
            return this;
        }
        /**
         * delay postpones the chain through startDelay; the placing step and the move then take
         * 0.001 + duration.
         */
        public MoveBuilder swingIn(ViewBuilders.Builder  view, double duration,double delay, final MoveCallback listener) {
            this.listener = listener;
            // The 0.001 step sets the -100 position at once, before the timed step applies +100.
            AnimationChain.of(context, view)
                    .setFillAfter(true)
                 .startDelay(delay)
                    .moveScaleXY( 0.001,0, -100, 0,0,0,0)
                    .moveScaleXY(duration,0,  100, 100, 100, 0, 100)
                     .pause(0   )
                    .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }

                    });
            return this;
        }

        /**
         * Like swingIn, but the distance grows with scaleX: 1.5 gives 150, so the view is placed
         * at -150 and then moved by 150. The cast truncates, so 0.555 gives 55. The timed step
         * passes 40 where swingIn passes 0, and there is no start delay.
         */
        public MoveBuilder wobbleIn(ViewBuilders.Builder  view, double duration,double scaleX, final MoveCallback listener) {
            this.listener = listener;
            AnimationChain.Chain chain = AnimationChain.of(context,view).setFillAfter(true);
            double distance = 100 * scaleX;
            chain.moveScaleXY(0.001, 0, (int)(-1.0*distance), 0, 0, 0, 0)
                    .moveScaleXY(duration, 0, (int)distance, 100, 100, 40, 100)
                   .pause(0   )


                    .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }

                    });
            return this;
        }

        /**
         * offsetY(100) and slideBy(-100) have opposite signs. A pause of one duration follows, so
         * with duration 0.3 result 1 arrives after 0.3 + 0.3.
         */
        public MoveBuilder rollOut(ViewBuilders.Builder  view, double duration,final MoveCallback listener) {
            this.listener = listener;
            AnimationChain.of(context,view)

                    .offsetY(100)
                    .slideBy( duration, -100)
                    .pause(duration)
                    .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 1);
                        }

                    });

            return this;
        }

        /**
         * The slide is fixed at 0.4 whatever duration is; duration only sets the trailing pause,
         * so duration 1 gives 0.4 + 1 before the callback. The -30 offset and 30 slide mirror
         * tiltLeft's 30 and -30.
         */
        public MoveBuilder tumbleIn(ViewBuilders.Builder  view, double duration, final MoveCallback listener) {
            this.listener = listener;
            AnimationChain.of(context,view)

                    .offsetY(-30)
                    .slideY( 0.4, 30, 0, 100)
                    .pause(duration)
                    .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }

                    });
            return this;
        }


        /**
         * Horizontal counterpart: offsetX 20, then slideX by -20 over a fixed 0.3, with duration
         * again setting only the pause.
         */
        public MoveBuilder settleDown(ViewBuilders.Builder  view, double duration, final MoveCallback listener) {
            this.listener = listener;
            AnimationChain.of(context,view)

                    .offsetX(20)
                    .slideX( 0.3, -20, 80, 100)
                    .pause(duration)
                    .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }

                    });

            return this;
        }

        /**
         * The pause is five durations, so duration 0.2 adds 1.0 after the 0.2 slide. The shape
         * matches rollIn, with a 30 offset instead of 50.
         */
        public MoveBuilder flipIn(ViewBuilders.Builder  view, double duration, final MoveCallback listener) {
            this.listener = listener;
            AnimationChain.of(context, view)
                    .setFillAfter(true)
                    .offsetY(-30)
                    .slideY( duration, 30, 0, 100)
                    .pause(duration*5)
                    .startWithMode(2,new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 1);
                        }

                    });
            return this;
        }

        /**
         * Takes no duration: a single rotate of 87 over 0.5, then result 0.
         */
        public MoveBuilder dropIn(ViewBuilders.Builder  view, final MoveCallback listener) {
            this.listener = listener;
            AnimationChain.of(context,view)
                    .rotate(0.5, 87)

                    .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }

                    });

            return this;
        }


        /**
         * Built with ofContainer: a fixed 0.6 slideBy of -100, started in mode 2, reporting 1.
         */
        public MoveBuilder zoomOut(ViewBuilders.Builder  view, final MoveCallback listener) {
            this.listener = listener;
            AnimationChain.ofContainer(context,view)
                    .slideBy( 0.6,-100)
                    .startWithMode( 2,new AnimationChain.Chain.Done() {
                        @Override
                         public void onDone() {
                            notifyListener(listener, 1);
                        }

                    });
            return this;
        }

        /**
         * Pairs with zoomOut on ofContainer: a fixed 0.6 slideX with arguments 100, 100 and 50,
         * started in mode 2, reporting 1.
         */
        public MoveBuilder zoomIn(ViewBuilders.Builder  view, final MoveCallback listener) {
            this.listener = listener;
            AnimationChain.ofContainer(context,view)
                    .slideX( 0.6, 100, 100, 50)
                    .startWithMode( 2,new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 1);
                        }

                    });
            return this;
        }

        /**
         * Mirror of tumbleIn: an offset of +30 and a slide of -30 over a fixed 0.4, with duration
         * used only as the trailing pause.
         */
        public MoveBuilder tiltLeft(ViewBuilders.Builder  view, double duration, final MoveCallback listener) {
            this.listener = listener;
            AnimationChain.of(context,view)
                    .offsetY( 30)
                    .slideY ( 0.4, -30, 0, 100)
                    .pause(duration)
                    .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }

                    });
            return this;
        }

        /**
         * The offset is -50 and the slide 50 over duration, then a pause of five durations;
         * duration 0.2 gives 0.2 + 1.0 before result 1.
         */
        public MoveBuilder rollIn(ViewBuilders.Builder  view, double duration, final MoveCallback listener) {
            this.listener = listener;
            AnimationChain.of(context, view)

                    .setFillAfter(true)
                    .offsetY(-50)
                    .slideY ( duration, 50, 0, 100)
                    .pause( duration*5)
                    .startWithMode( 2, new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 1);

                        }

                    });
            return this;
        }
        /**
         * distance is used as given, not scaled, unlike moveBack, whose distance is multiplied by
         * -100.
         */
        public MoveBuilder kickOut(ViewBuilders.Builder  view, double duration,int distance, final MoveCallback listener) {
            this.listener = listener;
            // shiftY and slideY take the same distance with opposite signs, so changing one without
            // the other leaves the view displaced.
            AnimationChain.of(context, view)
                    .setFillAfter(true)

                    .shiftY( -distance )
                    .slideY( duration, distance  , 100, 100)
                    .pause(duration  )
                    .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }

                    });
            return this;
        }


        /**
         * slideFromRight is the same chain with the signs swapped and setFillAfter(true) added;
         * the 220 offset and the -220 slide have opposite signs.
         */
        public MoveBuilder slideFromLeft(ViewBuilders.Builder  view, double duration, final MoveCallback listener) {
            this.listener = listener;
            AnimationChain.of(context,view)
                    .offsetX(220)
                    .slideX(duration, -220, 80, 100)
                    .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }

                    });

            return this;
        }

        public MoveBuilder slideFromRight(ViewBuilders.Builder  view, double duration, final MoveCallback listener) {
            this.listener = listener;
            AnimationChain.of(context,view)
                    .setFillAfter(true)
                    .offsetX(-220)
                    .slideX(duration, 220, 80, 100)
                    .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }

                    });

            return this;
        }



        /**
         * delay is the start delay and hold is the trailing pause; the slide itself always
         * takes 0.7.
         */
        public MoveBuilder arcIn(ViewBuilders.Builder  view, double delay,double hold, final MoveCallback listener) {
            this.listener = listener;
            AnimationChain.of(context,view)
                    .offsetX(100)
                    .startDelay(delay)
                    .slideX( 0.7, -100, 80,   100)

                   .pause(hold)


                     .start( new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }

                    });

            return this;
        }



        /**
         * Works on a plain View through ofView, pivoting at pivotX and pivotY. delay is the start
         * delay, stepDuration is the time of each scale step and hold is the pause between them.
         * Total time is delay + 2 × stepDuration + hold.
         */
        public MoveBuilder viewSpin(    View target, double stepDuration, double delay, double hold, int pivotX, int pivotY, int dx, int dy, int scaleY,  final MoveCallback listener) {
            this.listener = listener;

                AnimationChain.ofView(context, target  )
                        .setPivot( pivotX, pivotY)
                        .startDelay(delay)
                        .moveScaleXY(stepDuration, dx, dy, 0, 100, 0, scaleY)
                        .pause(hold)
                        .scaleXY(stepDuration, 100, 0, scaleY, 0)

                         .startWithMode( 2, new AnimationChain.Chain.Done(){
                            @Override
                            public void onDone() {
                                notifyListener(listener, 1);
                            }

                        });

                return this;
        }

        /**
         * Same shape as viewSpin: delay is the start delay, stepDuration is the time of each scale
         * step and hold is the pause between them. It grows from 0 to 100 and shrinks back to 0.
         */
        public MoveBuilder viewBounce(  View target, double delay, double stepDuration, double hold,  int pivotX, int pivotY,   final MoveCallback listener) {
            this.listener = listener;

                    AnimationChain.ofView(context, target )
                            .setPivot( pivotX, pivotY)
                            .startDelay( delay)

                            .scaleXY( stepDuration, 0, 100, 0, 100)
                            .pause(hold)
                            .scaleXY( stepDuration, 100, 0, 100, 0)
                             .startWithMode( 1,new AnimationChain.Chain.Done() {
                                @Override
                                public void onDone() {
                                    notifyListener(listener, 1);
                                }

                            });

            return this;
        }

        /**
         * Like shuffleIn without the closing shrink: the view is placed at startX*100, startY*100,
         * then two steps of 1.2 durations each take the scale up to 300 and back to 100. Duration
         * 1 gives 2.4 after placement, started in mode 1.
         */
        public MoveBuilder crossSlide(ViewBuilders.Builder  view, double duration, int startX, int moveX,int startY,int moveY,  final MoveCallback listener) {
            this.listener = listener;
            AnimationChain.of(context,view)
                    .moveScaleXY( 0.001,  startX*100 ,              startY*100, 0, 0, 0, 0)
                    .scaleXY(  duration*1.2,0,100, 0, 300 )
                    .moveScale(  duration*1.2, moveX * 100, moveY*100, 300, 100)
                   .startWithMode( 1, new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }

                    });
            return this;
        }


            /**
             * Uses the pair's first and second values unscaled, unlike the ×100 grid methods, and
             * moves back by their negation in the third step. The steps take 2, 2, 1 and 2
             * durations, so duration 0.5 gives 3.5 in all. A null center throws
             * NullPointerException before any chain starts.
             */
            public MoveBuilder orbitAround(ViewBuilders.Builder  view, CounterFactory.IntPair center,double duration, final MoveCallback listener) {
            this.listener = listener;
                            AnimationChain.of(context,view)

                                    .moveScaleXY(duration*2,center.getFirst(), center.getSecond(),100,30,100,30)
                                            .scaleXY( duration*2,  30, 0,30 , 0)
                                    .moveScaleXY( duration,-center.getFirst(), -center.getSecond(),0,0,0,0)
                                    .scaleXY( duration*2, 0,100,0,100)

                                .startWithMode(0, new AnimationChain.Chain.Done() {
                            @Override
                            public void onDone() {
                                notifyListener(listener, 0);
                            }

                        });
                        return this;
            }

        /**
         * The move takes two durations and each scale step takes one, so duration 0.5 gives 1.0 +
         * 0.5 + 0.5 plus the 0.1 pause. coordX 3 becomes 300.
         */
        public MoveBuilder diagonalMove(ViewBuilders.Builder  view, double duration,int coordX,int coordY,  final MoveCallback listener) {
            this.listener = listener;
            AnimationChain.of(context,view)

                    .move( duration*2,  coordX*100, coordY*100  )
                    .scale( duration, 100, 0)
                    .scale( duration, 0,   0)
                    .pause(   0.1)
                    .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }

                    });

            return this;
        }

        /**
         * Runs animateBetween from distance × -100 to 0, so distance 2 starts at -200; a 0.1 pause
         * follows before the callback.
         */
        public MoveBuilder moveBack(ViewBuilders.Builder  view, double duration, int distance, final MoveCallback listener) {
            this.listener = listener;
            AnimationChain.of(context,view)
                    .animateBetween( duration, distance*-100, 0)
                    .pause( 0.1)
                    .start(new AnimationChain.Chain.Done() {
                        @Override
                        public void onDone() {
                            notifyListener(listener, 0);
                        }

                    });

            return this;
        }


    }
}
