/*
 * Builds the robot sprites for a tile grid: each one pairs a frame animation with a pixel target
 * and an animation kind that picks a motion. getSpriteSet returns a new SpriteSet for a context,
 * and its load() must run before any show or build method, because the animation fields stay null
 * and the animation lists stay empty until then. The build methods turn a grid index, or a column
 * and row, into pixel coordinates in 140-pixel tiles plus fixed offsets, and return lists of
 * RobotSprite. A caller then passes each RobotSprite a View through animate(), which applies the
 * frames and returns the motion item. MoveStep feeds relative tile steps into buildChainRide, and
 * GridCell is a separate holder for per-cell cart data.
 */
package com.solvetro.game;

import android.content.Context;
import android.view.View;

import com.solvetro.event.SpeedManager;
import com.lib.fram.animator.AnimationConfig;
import com.lib.fram.animator.ItemFactory;
import com.lib.with.ctil.GridFactory;
import com.lib.with.util.PercentCalculator;
import com.lib.with.vtil.SpriteAnimator;
import com.mcu.game.cat.tower.free.R;

import java.util.ArrayList;

/**
 * Holds the sprite value types and the lazily created instance that encloses every SpriteSet.
 */
public class SpriteFactory {
//-----------------------------------------------------------------------------
    public static class MoveStep {
        int index;
        /**
         * dx and dy are in tiles: buildChainRide multiplies each by tileSize and truncates the
         * result, so a dx of 0.5 moves 70 pixels.
         */
        double dx;
        double dy;
    
        public MoveStep(int index, double dx, double dy) {
            this.index = index;
            this.dx = dx;
            this.dy = dy;
        }
    
        public int getIndex() {
            return index;
        }
    
        public double getDx() {
            return dx;
        }
    
        public double getDy() {
            return dy;
        }
    }

//-----------------------------------------------------------------------------
    public static class GridCell {
        int index;
        int cartIndex;
        /**
         * cartType and cartIndex stay 0 until setCart is called, and reset() sets them back to 0.
         * span is 0 until setSpan is called.
         */
        int cartType;
        int span;

        public GridCell(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public int getCartIndex() {
            return cartIndex;
        }

        public int getSpan() {
            return span;
        }

        public int getCartType() {
            return cartType;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setSpan(int span) {
            this.span = span;
        }

        public void setCart(int cartType, int cartIndex) {
            this.cartType = cartType;
            this.cartIndex = cartIndex;
        }

        /**
         * Clears only the cart fields. Index and span are kept.
         */
        public void reset() {
            cartType = 0;
            cartIndex = 0;
        }
    }

    /**
     * A single animated piece: the frame animation to play, the pixel point to move to, and a kind
     * that animate() maps to a motion and duration.
     */
    public static class RobotSprite {
        Context context;
        SpriteAnimator.Animation sprite;
        int x;
        int y;
        int kind;
        /**
         * phase only changes timing for kind 0, where the duration is hintDelay × (1 + phase / 5).
         */
        int phase;
        ArrayList<Integer> frames = new ArrayList<>();
        /**
         * -1 means no frame has been chosen yet, since valid list positions start at 0.
         */
        int frameIndex = -1;
        /**
         * Stored only: nothing in these classes reads target back.
         */
        GridFactory.Point2 target;


        /**
         * Sets phase to 2, so a kind 0 sprite made here runs for 1.4 × hintDelay.
         */
        public RobotSprite(Context context, SpriteAnimator.Animation s, int x, int y, int kind) {
            this.context = context;
            sprite = s;
            this.x = x;
            this.y = y;
            this.kind = kind;
            phase = 2;
        }

        public RobotSprite(Context context, SpriteAnimator.Animation s, int x, int y, int kind, int ph) {
            this.context = context;
            sprite = s;
            this.x = x;
            this.y = y;
            this.kind = kind;
            phase = ph;
        }

        public void addFrame(int index) {
            frames.add(index);
        }

        /**
         * Returns the list itself rather than a copy, so a caller who changes it changes this
         * sprite's frames. setFrames likewise keeps the list it is given.
         */
        public ArrayList<Integer> getFrames() {
            return frames;
        }

        public int getFrameIndex() {
            return frameIndex;
        }

        /**
         * Applies the frame animation to the view first, then returns the motion item. Speed
         * settings are read on each call, so a change in them affects later animations but not the
         * frame timings fixed in load().
         */
        public ItemFactory.AnimatorItem animate(View object) {
            sprite.applyTo(object);

            SpeedManager.SpeedSettings speedSettings = SpeedManager.getSettings(context);
            switch (kind) {
                case 0:
                    // Kind 0 example: with phase 2 the duration is hintDelay + hintDelay × 0.4;
                    // with phase 0 it is exactly hintDelay.
                    return ItemFactory.newForward()
                            .setInterpolatorType(AnimationConfig.INTERPOLATOR_ACCELERATE)
                            .moveXY(speedSettings.getHintDelay() + speedSettings.getHintDelay() * (phase / 5.0), x, y);
                case 1:
                // Kinds 1 and 2 share the bounce call, and the kind is passed through as its last
                // argument.
                case 2:
                    return ItemFactory.newForward()
                            .bounceEase(speedSettings.getHintDelay(), x, y, kind);
                case 3:
                    return ItemFactory.newForward()
                            .moveXY(speedSettings.getHintDelay(), x, y);
                // Kind 4 runs three times as long as kind 3. createRobotTurn uses it for the
                // longer up and down frame sequences.
                case 4:
                    return ItemFactory.newForward()
                            .moveXY(speedSettings.getHintDelay() * 3.0, x, y);
                case 5:
                    return ItemFactory.newForward()
                            .moveXY(speedSettings.getBlinkDelay(), x, y);
                // Kind 9 only scales to 1.0 on both axes, so the sprite's x and y have no effect
                // on this motion.
                case 9:
                    return ItemFactory.newForward()
                            .scaleXY(speedSettings.getBlinkDelay(), 1.0f, 1.0f);
                // Any kind not listed, for example 6 or 7, applies the frames but returns null, so
                // the caller must check the result.
                default:
                    return null;
            }
        }

        public void setFrames(ArrayList<Integer> frames) {
            this.frames = frames;
        }

        public void setFrameIndex(int frameIndex) {
            this.frameIndex = frameIndex;
        }

        /**
         * Records where the sprite ends, as row and column steps from its start cell.
         */
        public void setTarget(GridFactory.Point2 target) {
            this.target = target;
        }
    }

    //-----------------------------------------------------------------------------
    private static SpriteFactory instance;
    /**
     * Private, so only getSpriteSet creates the instance.
     */
    private SpriteFactory() {
    }
    //-----------------------------------------------------------------------------
    public static SpriteSet getSpriteSet(Context context) {
        // Created on the first call and reused after that. SpriteSet is a non-static inner class,
        // so it needs this enclosing object.
        if (instance == null) {
            instance = new SpriteFactory();
        }
        // Each call returns a fresh, unloaded SpriteSet; sets are not shared between calls.
        return instance.newSpriteSet(context);
    }

    //-----------------------------------------------------------------------------
    private SpriteSet newSpriteSet(Context context) {
        return new SpriteSet(context);
    }
    //-----------------------------------------------------------------------------
    public class SpriteSet {
        SpriteAnimator.Animation layingSprite;
        SpriteAnimator.Animation flatSprite;
        SpriteAnimator.Animation flatSpriteAlt;
        SpriteAnimator.Animation upSprite;
        SpriteAnimator.Animation downSprite;
        SpriteAnimator.Animation jumpLeftSprite;
        SpriteAnimator.Animation jumpRightSprite;
        /**
         * Each jump, sleep and walk list gets T5 (5) separately built entries from load(), so the
         * deferBy and index arguments must be 0 to 4. Each entry is its own Animation object,
         * built the same way as the others.
         */
        ArrayList<SpriteAnimator.Animation> jumpUpSprites = new ArrayList<>();
        ArrayList<SpriteAnimator.Animation> jumpDownSprites = new ArrayList<>();
        ArrayList<SpriteAnimator.Animation> sleepSprites = new ArrayList<>();
        ArrayList<SpriteAnimator.Animation> walkSprites = new ArrayList<>();
        SpriteAnimator.Animation halfDownSprite;
        SpriteAnimator.Animation holeMoveVerSprite;
        SpriteAnimator.Animation holeMoveHorSprite;
        /**
         * Pixel size of one grid cell; all grid positions are multiplied by it.
         */
        private static final int TILE_SIZE = 140;
        private static final int TILE_SIZE_OFFSET = 55;
        /**
         * Used as the entry count per list in load() and as a divisor in rowOffset, where 55 / 5
         * gives 11.
         */
        private static final int T5 = 5;

        Context context;
        int tileSize;
        /**
         * scaledSize is taken from PercentCalculator for 140 and 120 and is used to lift jump
         * sprites above their cell.
         */
        int scaledSize;
        int baseOffset;
        /**
         * Works out to 206 - scaledSize (140 - scaledSize + 55 + 11). A Y built as row × 140 +
         * rowOffset therefore lies 151 pixels (one tile plus 11) below the raised Y, row × 140 -
         * scaledSize + 55.
         */
        int rowOffset;

        private SpriteSet(Context context) {
            this.context = context;
            tileSize = TILE_SIZE;
            scaledSize = PercentCalculator.getInstance().calculate(TILE_SIZE, 120);
            baseOffset = TILE_SIZE_OFFSET;
            // Must run after scaledSize and baseOffset are set, since it reads both.
            rowOffset = tileSize - (scaledSize - baseOffset) + baseOffset / T5;
        }

        /**
         * Four frames that start and return to robot1, each timed by hintDelay. The helpers below
         * use blinkDelay, except sleep, which uses baseDelay.
         */
        private void addWalkFrames(SpeedManager.SpeedSettings speedSettings) {
            walkSprites.add(SpriteAnimator.with(context).first(R.drawable.game_robot1, speedSettings.getHintDelay()).next(
                    R.drawable.game_robot2,
                    R.drawable.game_robot1,
                    R.drawable.game_robot3));
        }

        private void addJumpDownFrames(SpeedManager.SpeedSettings speedSettings) {
            jumpDownSprites.add(SpriteAnimator.with(context).first(R.drawable.game_robot_jump9, speedSettings.getBlinkDelay()).next(
                    R.drawable.game_robot_jump8,
                    R.drawable.game_robot_jump7));
        }

        private void addJumpUpFrames(SpeedManager.SpeedSettings speedSettings) {
            jumpUpSprites.add(SpriteAnimator.with(context).first(R.drawable.game_robot_jump3, speedSettings.getBlinkDelay()).next(
                    R.drawable.game_robot_jump4,
                    R.drawable.game_robot_jump5));
        }

        private void addSleepFrames(SpeedManager.SpeedSettings speedSettings) {
            sleepSprites.add(SpriteAnimator.with(context).first(R.drawable.game_robot_sleep1, speedSettings.getBaseDelay()).next(
                    R.drawable.game_robot_sleep2));
        }

        /**
         * Reads the speed settings once, so the frame timings are fixed for the life of this set.
         * A second call appends five more entries to each list and replaces the single animations.
         * Indexes 0 to 4 still point at the first batch.
         */
        public SpriteSet load() {
            SpeedManager.SpeedSettings speedSettings = SpeedManager.getSettings(context);
            // One pass per entry, so each of the four lists ends with five entries after the first
            // call.
            for (int i = 0; i < T5; i++) {
                addWalkFrames(speedSettings);
                addSleepFrames(speedSettings);
                addJumpUpFrames(speedSettings);
                addJumpDownFrames(speedSettings);
            }

            // jumpRightSprite starts with the same frames as jumpUpSprites, and jumpLeftSprite
            // with those of jumpDownSprites. Each ends by repeating its second frame instead of
            // moving on to a third.
            jumpRightSprite = SpriteAnimator.with(context).first(R.drawable.game_robot_jump3, speedSettings.getBlinkDelay()).next(
                    R.drawable.game_robot_jump4,
                    R.drawable.game_robot_jump4);

            jumpLeftSprite = SpriteAnimator.with(context).first(R.drawable.game_robot_jump9, speedSettings.getBlinkDelay()).next(
                    R.drawable.game_robot_jump8,
                    R.drawable.game_robot_jump8);

            flatSprite = SpriteAnimator.with(context).first(R.drawable.game_robot_down4, speedSettings.getBlinkDelay()).next(
                    R.drawable.game_robot_down4,
                    R.drawable.game_robot_down4);

            flatSpriteAlt = SpriteAnimator.with(context).first(R.drawable.game_robot_down8, speedSettings.getBlinkDelay()).next(
                    R.drawable.game_robot_down8,
                    R.drawable.game_robot_down8);

            // Ten frames: the up frame, eight hole frames, then up again. downSprite below has the
            // same layout with the down frame, which gives the kind 4 turns their long span.
            upSprite = SpriteAnimator.with(context).first(R.drawable.game_robot_up, speedSettings.getBlinkDelay()).next(
                    R.drawable.game_robot_hole,
                    R.drawable.game_robot_hole,
                    R.drawable.game_robot_hole,
                    R.drawable.game_robot_hole,
                    R.drawable.game_robot_hole,
                    R.drawable.game_robot_hole,
                    R.drawable.game_robot_hole,
                    R.drawable.game_robot_hole,
                    R.drawable.game_robot_up);

            downSprite = SpriteAnimator.with(context).first(R.drawable.game_robot_down, speedSettings.getBlinkDelay()).next(
                    R.drawable.game_robot_hole,
                    R.drawable.game_robot_hole,
                    R.drawable.game_robot_hole,
                    R.drawable.game_robot_hole,
                    R.drawable.game_robot_hole,
                    R.drawable.game_robot_hole,
                    R.drawable.game_robot_hole,
                    R.drawable.game_robot_hole,
                    R.drawable.game_robot_down);

            // Single-frame animations, so applying them shows one still image.
            layingSprite = SpriteAnimator.with(context).first(R.drawable.game_robot_lay, speedSettings.getBlinkDelay());
            holeMoveVerSprite = SpriteAnimator.with(context).first(R.drawable.game_hole_move_ver, speedSettings.getBlinkDelay());
            holeMoveHorSprite = SpriteAnimator.with(context).first(R.drawable.game_hole_move_hor, speedSettings.getBlinkDelay());
            // Two frames at half the blink delay. buildChainRide uses it only for the first step
            // of a ride that was not entered.
            halfDownSprite = SpriteAnimator.with(context).first(R.drawable.game_robot_down, speedSettings.getBlinkDelay()/2.0).next(
                    R.drawable.game_hole_move_hor);
            return this;
        }

        /**
         * The show methods apply an animation to a view directly, with no motion. They return this
         * so calls can be chained.
         */
        public SpriteSet showLaying(View object) {
            layingSprite.applyTo(object);
            return this;
        }

        /**
         * index must be 0 to 4, or get() throws.
         */
        public SpriteSet showJumpDown(View view, int index) {
            jumpDownSprites.get(index).applyTo(view);
            return this;
        }

        public SpriteSet showJumpUp(View view, int index) {
            jumpUpSprites.get(index).applyTo(view);
            return this;
        }

        public SpriteSet showSleep(View view, int index) {
            sleepSprites.get(index).applyTo(view);
            return this;
        }

        public SpriteSet showWalk(View view, int index) {
            walkSprites.get(index).applyTo(view);
            return this;
        }

        /**
         * A single kind 0 flat sprite at the rowOffset level of the grid cell; phase 2 gives a
         * duration of 1.4 × hintDelay.
         */
        public ArrayList<RobotSprite> createFlat(int columns, int index) {
            ArrayList<RobotSprite> robots = new ArrayList<>();
            GridFactory.Point2 point2 = GridFactory.getGrid(columns).getPoint(index);
            robots.add(new RobotSprite(context, flatSprite, point2.getColumn() * tileSize, point2.getRow() * tileSize + rowOffset, 0));
            return robots;
        }

        /**
         * Appends one kind 5 sprite per move step to the given result list and returns that same
         * list. The start Y depends on shape and entered. Each sprite's point is the running total
         * of the steps so far, so every sprite ends where the next one starts.
         */
        public ArrayList<RobotSprite> buildChainRide(int columns, ArrayList<RobotSprite> result, ArrayList<MoveStep> moveList, boolean entered, int shape, int index) {
            GridFactory.Point2 point2 = GridFactory.getGrid(columns).getPoint(index);
            int baseX = point2.getColumn() * tileSize;

            int baseY;
            // shape 1 starts at the raised level (row × 140 - scaledSize + 55); any other shape
            // starts at the rowOffset level, 151 pixels lower.
            if (shape == 1) {
                baseY = point2.getRow() * tileSize - scaledSize + baseOffset;
            } else {
                baseY = point2.getRow() * tileSize + rowOffset;
            }

            // Not entered lowers the start: shape 1 drops from the raised level to the rowOffset
            // level, and other shapes go one tile below the rowOffset level.
            if (!entered) {
                if (shape == 1) {
                    baseY = point2.getRow() * tileSize + rowOffset;
                } else {
                    baseY = point2.getRow() * tileSize + rowOffset + tileSize;
                }
            }

            // An empty moveList adds nothing and returns result unchanged.
            for(int i = 0; i < moveList.size(); i++) {
                // Each step is truncated on its own before being added, so fractions are lost step
                // by step: dx 0.33 gives (int) 46.2 = 46 every time, and three such steps give
                // 138, not 138.6.
                baseX += (int) (moveList.get(i).getDx() * tileSize);
                baseY += (int) (moveList.get(i).getDy() * tileSize);
                // A step with no horizontal part, including a zero step, counts as vertical.
                if (moveList.get(i).getDx() == 0) {
                    RobotSprite sprite;
                    // Only the very first step of a ride that was not entered uses the half-down
                    // frames; the other vertical steps use the vertical hole frames.
                    if (!entered && i == 0) {
                        sprite = new RobotSprite(context, halfDownSprite, baseX, baseY, 5);
                    } else {
                        sprite = new RobotSprite(context, holeMoveVerSprite, baseX, baseY, 5);
                    }
                    result.add(sprite);
                } else {
                    RobotSprite sprite = new RobotSprite(context, holeMoveHorSprite, baseX, baseY, 5);
                    result.add(sprite);
                }
            }
            // Returns the caller's list, not a new one.
            return result;
        }

        /**
         * One kind 2 bounce sprite at the raised level of the cell, with jump-up frames when
         * entered and jump-down frames otherwise. deferBy chooses which of the five copies is
         * used.
         */
        public ArrayList<RobotSprite> buildHeal(int columns, int index, boolean entered, int deferBy) {
            ArrayList<RobotSprite> result = new ArrayList<>();
            GridFactory.Point2 point2 = GridFactory.getGrid(columns).getPoint(index);

            if (entered) {
                result.add(new RobotSprite(context, jumpUpSprites.get(deferBy), point2.getColumn() * tileSize, point2.getRow() * tileSize - scaledSize + baseOffset, 2));
            } else {
                result.add(new RobotSprite(context, jumpDownSprites.get(deferBy), point2.getColumn() * tileSize, point2.getRow() * tileSize - scaledSize + baseOffset, 2));
            }

            return result;
        }

        /**
         * Starts with a kind 2 jump sprite at the raised level. When upCount > 0 it adds two kind
         * 0 flat sprites: one at the cell's own row with phase 0, then one lowered by upCount + 1
         * tiles plus 13 (55 / 4), with phase upCount. For upCount 1 the last Y is row × 140 -
         * scaledSize + 348, lasting 1.2 × hintDelay.
         */
        public ArrayList<RobotSprite> buildFrontAttack(int columns, int index, int upCount, boolean entered, int deferBy) {
            ArrayList<RobotSprite> result = new ArrayList<>();
            GridFactory.Point2 point2 = GridFactory.getGrid(columns).getPoint(index);

            if (entered) {
                result.add(new RobotSprite(
                        context, jumpUpSprites.get(deferBy),
                        point2.getColumn() * tileSize,
                        point2.getRow() * tileSize - scaledSize + baseOffset, 2));
                // An upCount of zero or less gives just the jump sprite.
                if (upCount <= 0) {
                    return result;
                }
                // Phase 0 makes this kind 0 move last exactly hintDelay.
                result.add(new RobotSprite(context, flatSprite,
                        point2.getColumn() * tileSize,
                        point2.getRow() * tileSize, 0, 0));// stay on column
                result.add(new RobotSprite(context, flatSprite,
                        point2.getColumn() * tileSize,
                        point2.getRow() * tileSize - scaledSize + baseOffset + (tileSize + upCount * tileSize + baseOffset / 4), 0, upCount)); // down to column
            } else {
                result.add(new RobotSprite(context, jumpDownSprites.get(deferBy),
                        point2.getColumn() * tileSize,
                        point2.getRow() * tileSize - scaledSize + baseOffset, 2));
                if (upCount <= 0) {
                    return result;
                }

                // The not-entered branch mirrors the entered one but uses the alternate flat
                // frames.
                result.add(new RobotSprite(context, flatSpriteAlt,
                        point2.getColumn() * tileSize,
                        point2.getRow() * tileSize, 0, 0));// stay on column
                result.add(new RobotSprite(context, flatSpriteAlt,
                        point2.getColumn() * tileSize,
                        point2.getRow() * tileSize - scaledSize + baseOffset + (tileSize + upCount * tileSize + baseOffset / 4), 0, upCount)); // down to column
            }

            return result;
        }


        /**
         * Like buildFrontAttack but one column over: the right neighbour when entered, the left
         * one otherwise. There is no middle sprite at the cell's own row, so at most two sprites
         * are returned.
         */
        public ArrayList<RobotSprite> buildSideAttack(int columns, int index, int upCount, boolean entered, int deferBy) {
            ArrayList<RobotSprite> result = new ArrayList<>();
            GridFactory.Point2 point2 = GridFactory.getGrid(columns).getPoint(index);

            if (entered) {
                result.add(new RobotSprite(
                        context, jumpUpSprites.get(deferBy),
                       point2.getColumn() * tileSize + tileSize,
                        point2.getRow() * tileSize - scaledSize + baseOffset, 2));
                if (upCount <= 0) {
                    return result;
                }
                // Both parts sit one tile to the right; the lowered sprite's phase is upCount, so
                // its duration grows by 0.2 × hintDelay per count.
                result.add(new RobotSprite(context, flatSprite,
                        point2.getColumn() * tileSize + tileSize,
                        point2.getRow() * tileSize - scaledSize + baseOffset + (tileSize + upCount * tileSize + baseOffset / 4), 0, upCount)); // down to column
            } else {
                result.add(new RobotSprite(context, jumpDownSprites.get(deferBy),
                        point2.getColumn() * tileSize - tileSize,
                        point2.getRow() * tileSize - scaledSize + baseOffset, 2));
                if (upCount <= 0) {
                    return result;
                }

                result.add(new RobotSprite(context, flatSpriteAlt,
                        point2.getColumn() * tileSize - tileSize,
                        point2.getRow() * tileSize - scaledSize + baseOffset + (tileSize + upCount * tileSize + baseOffset / 4), 0, upCount)); // down to column
            }

            return result;
        }

        /**
         * One kind 1 bounce sprite to the neighbouring column, right when entered and left
         * otherwise, at the raised level, lifted further when upDown is positive.
         */
        public ArrayList<RobotSprite> buildMove(int columns, int index, boolean entered, int upDown) {
            ArrayList<RobotSprite> result = new ArrayList<>();
            GridFactory.Point2 point2 = GridFactory.getGrid(columns).getPoint(index);
            int upOffset = 0;

            if (upDown > 0) {
                // The minus applies to upDown before the multiply, and the integer division
                // truncates toward zero. upDown 2 gives -110 / 7 = -15, so the sprite rises by 15
                // pixels.
                upOffset = -upDown * baseOffset / 7;
            }

            if (entered) {
                result.add(new RobotSprite(context, jumpRightSprite,
                        point2.getColumn() * tileSize + tileSize,
                        point2.getRow() * tileSize - scaledSize + baseOffset + upOffset, 1));
            } else {
                result.add(new RobotSprite(context, jumpLeftSprite,
                        point2.getColumn() * tileSize - tileSize,
                        point2.getRow() * tileSize - scaledSize + baseOffset + upOffset, 1));
            }

            return result;
        }

        /**
         * column and row are used directly, without going through the grid.
         * moveType becomes the animation kind, so it must be one animate handles. Shapes other
         * than 4 and 8 return an empty list.
         */
        public ArrayList<RobotSprite> createStep(int column, int row, int shape, int moveType, boolean entered) {
            ArrayList<RobotSprite> result = new ArrayList<>();
            switch (shape) {
                case 4: {
                    if (entered) {
                        result.add(new RobotSprite(context, jumpRightSprite, column * tileSize, row * tileSize, moveType));
                    } else {
                        // Not-entered steps always use the first jump copy, index 0, so this needs
                        // load() but no deferBy.
                        result.add(new RobotSprite(context, jumpUpSprites.get(0), column * tileSize, row * tileSize, moveType));
                    }
                    break;
                }

                case 8: {
                    if (entered) {
                        result.add(new RobotSprite(context, jumpLeftSprite, column * tileSize, row * tileSize, moveType));
                    } else {
                        result.add(new RobotSprite(context, jumpDownSprites.get(0), column * tileSize, row * tileSize, moveType));
                    }
                    break;
                }
            }
            return result;
        }

        /**
         * Uses raw column and row values. The first sprite is always a kind 2 jump at (column,
         * row); a second one goes to (column2, row2) only for robotType 1, 2 or 3. Any other
         * robotType returns just the jump, and any shape other than 4 or 8 returns an empty list.
         */
        public ArrayList<RobotSprite> createRobotTurn(int column, int row, int column2, int row2, int shape, int robotType) {
            ArrayList<RobotSprite> result = new ArrayList<>();
            switch (shape) {
                case 4: {
                    result.add(new RobotSprite(context, jumpUpSprites.get(0), column * tileSize, row * tileSize, 2));
                    // Type 1 is a short kind 3 flat move; types 2 and 3 use the ten-frame up and
                    // down animations with the longer kind 4 timing.
                    if (robotType == 1) {
                        result.add(new RobotSprite(context, flatSprite, column2 * tileSize, row2 * tileSize, 3));
                    } else if (robotType == 2) {
                        result.add(new RobotSprite(context, upSprite, column2 * tileSize, row2 * tileSize, 4));
                    } else if (robotType == 3) {
                        result.add(new RobotSprite(context, downSprite, column2 * tileSize, row2 * tileSize, 4));
                    }
                    break;
                }

                case 8: {
                    result.add(new RobotSprite(context, jumpDownSprites.get(0), column * tileSize, row * tileSize, 2));

                    if (robotType == 1) {
                        result.add(new RobotSprite(context, flatSpriteAlt, column2 * tileSize, row2 * tileSize, 3));
                    } else if (robotType == 2) {
                        result.add(new RobotSprite(context, upSprite, column2 * tileSize, row2 * tileSize, 4));
                    } else if (robotType == 3) {
                        result.add(new RobotSprite(context, downSprite, column2 * tileSize, row2 * tileSize, 4));
                    }

                    break;
                }
            }
            return result;
        }

        /**
         * Two flat sprites that bounce, kind 1 to the first point and kind 2 to the second. Shape
         * 4 uses the plain flat frames and shape 8 the alternate ones; any other shape returns an
         * empty list.
         */
        public ArrayList<RobotSprite> createDoubleStep(int column, int row, int column2, int row2, int shape) {
            ArrayList<RobotSprite> result = new ArrayList<>();
            switch (shape) {
                case 4: {
                    result.add(new RobotSprite(context, flatSprite, column * tileSize, row * tileSize, 1));
                    result.add(new RobotSprite(context, flatSprite, column2 * tileSize, row2 * tileSize, 2));
                    break;
                }
                case 8: {
                    result.add(new RobotSprite(context, flatSpriteAlt, column * tileSize, row * tileSize, 1));
                    result.add(new RobotSprite(context, flatSpriteAlt, column2 * tileSize, row2 * tileSize, 2));
                    break;
                }
            }
            return result;
        }

        /**
         * One kind 0 flat sprite with phase 2. Its Y is row × 140 + 55 - 36, so row × 140 + 19,
         * because 55 × 2 / 3 truncates to 36.
         */
        public ArrayList<RobotSprite> buildAttack(int columns, int index, boolean entered) {
            ArrayList<RobotSprite> robots = new ArrayList<>();
            GridFactory.Point2 point2 = GridFactory.getGrid(columns).getPoint(index);
            if (entered) {
                robots.add(new RobotSprite(context, flatSprite,
                        point2.getColumn() * tileSize,
                        point2.getRow() * tileSize + baseOffset - baseOffset * 2 / 3,
                        0));
            } else {
                robots.add(new RobotSprite(context, flatSpriteAlt,
                        point2.getColumn() * tileSize,
                        point2.getRow() * tileSize + baseOffset - baseOffset * 2 / 3,
                        0));
            }
            return robots;
        }

        /**
         * Two kind 3 sprites: one at the cell shifted by a fraction of a tile, and one shifted
         * further by dx and dy, both at the rowOffset level.
         */
        public ArrayList<RobotSprite> buildBuff(int columns, int index, double x, double y, double dx, double dy) {
            ArrayList<RobotSprite> robots = new ArrayList<>();
            GridFactory.Point2 point2 = GridFactory.getGrid(columns).getPoint(index);
            // Grid position and fraction are added before scaling, and the cast truncates, e.g.
            // column 2 with x 0.5 gives (int) (2.5 * 140) = 350. The second sprite's column uses x
            // + dx and its row uses y + dy.
            robots.add(new RobotSprite(context, flatSprite, (int) ((point2.getColumn() + x) * tileSize), (int) (((point2.getRow() + y) * tileSize + rowOffset)), 3));
            robots.add(new RobotSprite(context, flatSprite, (int) ((point2.getColumn() + x + dx) * tileSize), (int) (((point2.getRow() + y + dy) * tileSize + rowOffset)), 3));
            return robots;
        }

        /**
         * One kind 3 walk sprite, offset from the cell by |robotType| tiles in the direction given
         * by shape, with Y lowered by 27 (55 / 2).
         */
        public ArrayList<RobotSprite> createWalk(int columns, int index, int shape, int robotType, int deferBy) {
            ArrayList<RobotSprite> robots = new ArrayList<>();
            GridFactory.Point2 point2 = GridFactory.getGrid(columns).getPoint(index);
            int x = 0;
            int y = 0;

            // Shape 4 moves right, 8 left, 6 down and 2 up. Any other shape leaves x and y at 0,
            // so the sprite heads for the top-left corner.
            switch (shape) {
                case 4:
                    // Only the size of robotType counts: -2 and 2 both move two tiles, which is
                    // 280 pixels.
                    x = point2.getColumn() * tileSize + tileSize * Math.abs(robotType);
                    y = point2.getRow() * tileSize + baseOffset / 2;
                    break;
                case 8:
                    x = point2.getColumn() * tileSize - tileSize * Math.abs(robotType);
                    y = point2.getRow() * tileSize + baseOffset / 2;
                    break;
                case 6:
                    x = point2.getColumn() * tileSize;
                    y = point2.getRow() * tileSize + tileSize * Math.abs(robotType) + baseOffset / 2;
                    break;
                case 2:
                    x = point2.getColumn() * tileSize;
                    y = point2.getRow() * tileSize - tileSize * Math.abs(robotType) + baseOffset / 2;
                    break;
            }
            // deferBy must be 0 to 4, like the other list lookups.
            robots.add(new RobotSprite(context, walkSprites.get(deferBy), x, y, 3));
            return robots;
        }

        /**
         * One kind 9 sprite at the cell; that kind only scales, so the stored position does not
         * move the view.
         */
        public ArrayList<RobotSprite> buildGuard(int columns, int index, boolean entered) {
            ArrayList<RobotSprite> robots = new ArrayList<>();
            GridFactory.Point2 point2 = GridFactory.getGrid(columns).getPoint(index);

            // Entered uses the plain flat frames and not entered the alternate ones, as in the
            // other entered/not-entered pairs.
            if (entered) {
                robots.add(new RobotSprite(context, flatSprite, point2.getColumn() * tileSize, point2.getRow() * tileSize, 9));
            } else {
                robots.add(new RobotSprite(context, flatSpriteAlt, point2.getColumn() * tileSize, point2.getRow() * tileSize, 9));
            }
            return robots;
        }
    }
    //-----------------------------------------------------------------------------

}
