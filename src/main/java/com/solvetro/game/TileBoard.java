/*
 * Turns a flat list of integers from level data into a list of Tile objects, and holds the integer
 * codes those tiles use. getParser returns a new BoardParser. Its parse method builds one Tile per
 * value and records where the gates, goals and gold tiles are. It then gives each multi-tile group
 * a run of segment directions and gives each path tile a way code based on its neighbours. Tile
 * keeps the decoded state in separate fields, maps that state to drawable resources for several
 * drawing layers, and changes that state in place (rotating walls and roads, advancing balls,
 * toggling switches). getDisplayCode turns the state back into a level-data number.
 */
package com.solvetro.game;

import com.lib.with.ctil.GridGeometry;
import com.lib.with.ctil.IntListFactory;
import com.lib.with.ctil.PipeTiles;
import com.lib.with.util.ValueMatcherFactory;
import com.mcu.game.cat.tower.free.R;

import java.util.ArrayList;

// Parses level data into tiles and holds the tile code constants.
public class TileBoard {

   /**
    * Codes 0 to 4 are the values getDisplayCode writes back unchanged. A tile read from a grid
    * marker also keeps code EMPTY, because the constructor stores markers in other fields.
    */
   public  static final int EMPTY          = 0;
   public  static final int TOWER_FIX      = 1;
   public  static final int WALL_HOR       = 2;
   public  static final int WALL_VER_LEFT  = 3;
   public  static final int WALL_VER_RIGHT = 4;

   // === Ball codes ===
   public static final int BALL_33 = -33;
   /**
    * advanceBall moves each ball code one step toward the value ending in 0: -33 to -32 to -31 to
    * -30, -22 to -21 to -20, and -11 to -10.
    */
   public static final int BALL_32 = -32;
   public static final int BALL_31 = -31;
   public static final int BALL_30 = -30;
   public static final int BALL_22 = -22;
   public static final int BALL_21 = -21;
   public static final int BALL_20 = -20;
   public static final int BALL_11 = -11;
   /**
    * The codes ending in 0 are final states: isBall does not count them, and advanceBall leaves
    * them unchanged.
    */
   public static final int BALL_10 = -10;

   // === Path, tram, sleep and hole codes ===
   public  static final int  PATH_TILE        = 9;
   public static final int TRAM  = -60;
   public  static final int SLEEP        = -61;
   /**
    * setHoleOpen switches each side-2 or side-6 pair between its tower code and its open code, and
    * isHoleOpenFor accepts either code of a pair.
    */
   public static final int HOLE_TOWER_2 = -50;
   public static final int HOLE_OPEN_2 = -51;
   public static final int HOLE_TOWER_6 = -52;
   public static final int HOLE_OPEN_6 = -53;
   /**
    * rotateRoad turns these codes in place: 26 and 84 swap with each other, while 24, 46, 68 and
    * 82 form a four-step cycle.
    */
   public static final int HOLE_ROAD_26 = -54;
   public static final int HOLE_ROAD_84 = -55;
   public static final int HOLE_ROAD_24 = -56;
   public static final int HOLE_ROAD_46 = -57;
   public static final int HOLE_ROAD_68 = -58;
   public static final int HOLE_ROAD_82 = -59;

   // === Grid markers ===
   public static final int GOAL = -1;
   /**
    * These markers are not kept as a tile code. The Tile constructor turns each one into kind,
    * mouseHole, switchState, herFlag or cartState, and getDisplayCode rebuilds the marker from
    * those fields.
    */
   public  static final int GATE      = -2;
   public  static final int GOLD_GRID = -3;
   public static final int MOUSE_GOAL = -4;
   public static final int MOUSE_HOLE = -5;
   public static final int SWITCH_LOCK = -6;
   public static final int HER_SWITCH  = -7;
   public static final int WHEEL       = -8;

   // === Slide puzzle tiles ===
   public static final int SLIDE_TILE_0 = -100;
   /**
    * The range runs downward from SLIDE_TILE_0 (-100) to SLIDE_TILE_9 (-109), so range checks are
    * written as code >= SLIDE_TILE_9 && code <= SLIDE_TILE_0. The last digit becomes the tile's
    * slideIndex.
    */
   public static final int SLIDE_TILE_1 = -101;
   public static final int SLIDE_TILE_2 = -102;
   public static final int SLIDE_TILE_3 = -103;
   public static final int SLIDE_TILE_4 = -104;
   public static final int SLIDE_TILE_5 = -105;
   public static final int SLIDE_TILE_6 = -106;
   public static final int SLIDE_TILE_7 = -107;
   public static final int SLIDE_TILE_8 = -108;
   public static final int SLIDE_TILE_9 = -109;

   /**
    * Created on the first getParser call and reused after that. It is needed because BoardParser
    * is an inner class and can only be built through an enclosing instance.
    */
   private static TileBoard instance;

   private TileBoard() {
   }

   private BoardParser newParser() {
      return new BoardParser();
   }

   /**
    * Each call returns a new parser, so its checkpoint, goal and gold lists start empty.
    */
   public static BoardParser getParser() {
      if (instance == null)
         instance = new TileBoard();
      return instance.newParser();
   }

   /**
    * The tile list and index lists this parser fills are returned directly by its getters, not
    * copied.
    */
   public class BoardParser {

      /**
       * Holds one Tile per parsed value, in input order, so a tile's list position equals the
       * index passed to its constructor.
       */
      ArrayList<Tile> tiles;
      /**
       * Holds the raw integers read from the level string. width and height are used only to build
       * the neighbour and direction helpers.
       */
      ArrayList<Integer> values;
      int width;
      int height;

      private BoardParser() {

      }

      public ArrayList<SpriteFactory.GridCell> getCheckpoints() {
         return checkpoints;
      }

      public ArrayList<Tile> getTiles() {
         return tiles;
      }

      /**
       * These lists are filled only by parse and are never cleared there, so they keep the gate,
       * goal (including mouse goal) and gold positions from every parse run on this parser.
       */
      ArrayList<SpriteFactory.GridCell> checkpoints = new ArrayList<SpriteFactory.GridCell>();
      ArrayList<Integer> goalIndices = new ArrayList<Integer>();
      ArrayList<Integer> goldIndices = new ArrayList<Integer>();

      /**
       * Sets the wayCode of each tile with code PATH_TILE, grouped or not. It gets the neighbours
       * in directions 2, 4, 6 and 8 from the grid helper, checks whether each one is also a path
       * tile, and lets layoutCode combine the four answers. getWayDrawable and getCodeDrawable
       * pick an image from that code, and any value they do not list draws as empty.
       */
      private void assignSlideLayouts() {
         for (int i = 0; i < tiles.size(); i++) {
            if (tiles.get(i).isPath()) {
               int north = PipeTiles.createGrid(height, width).neighbor(i, 2);
               int east = PipeTiles.createGrid(height, width).neighbor(i, 4);
               int south = PipeTiles.createGrid(height, width).neighbor(i, 6);
               int west = PipeTiles.createGrid(height, width).neighbor(i, 8);
               int layout = PipeTiles.createGrid(height, width).layoutCode(isValidPath(north), isValidPath(east),
                       isValidPath(south), isValidPath(west));
               tiles.get(i).setWayCode(layout);
            }
         }
      }

      /**
       * Returns true only for a non-negative index whose tile has code PATH_TILE. A negative index
       * returns false before the list is read.
       */
      private boolean isValidPath(int index) {
         if (index >= 0 && tiles.get(index).isPath())
            return true;
         return false;
      }

      /**
       * Stores h as height and w as width for the grid helpers, then builds one Tile per parsed
       * value while collecting gate, goal and gold indices. The two layout passes run after the
       * loop because both look up other tiles by index.
       */
      public BoardParser parse(String data, int h, int w) {
         width = w;
         height = h;
         tiles = new ArrayList<Tile>();
         values = IntListFactory.fromString(data).toList();

         for (int i = 0; i < values.size(); i++) {
            tiles.add(new Tile(i, values.get(i)));
            // Only the tile just added is checked. A mouse goal also passes isGoal, so both kinds
            // of goal end up in goalIndices.
            if (tiles.get(tiles.size() - 1).isGate())
               checkpoints.add(new SpriteFactory.GridCell(i));
            if (tiles.get(tiles.size() - 1).isGoal() || tiles.get(tiles.size() - 1).isMouseGoal())
               goalIndices.add(i);
            if (tiles.get(tiles.size() - 1).isGold())
               goldIndices.add(i);
         }

         assignPathSegments();
         assignSlideLayouts();
         return this;
      }

      public ArrayList<Integer> getGoalIndices(){
         return goalIndices;
      }

      public ArrayList<Integer> getGoldIndices(){
         return goldIndices;
      }

      // Single-tile groups keep the center piece (7).
      private void assignPathSegments() {
         // Repeats until no grouped tile is left with direction 0. Direction 0 marks a group not
         // yet handled, and every value written below is between 1 and 7, so each pass marks a
         // whole group and the loop ends. Example: group 2 at indices 5, 6 and 7 with type 1 gets
         // directions 1, 2 and 3; with type 2 it gets 4, 5 and 6.
         while (true) {
            int root = findUnvisitedRoot();
            if (root < 0)
               break;
            int type = classifyGroup(root);
            ArrayList<Integer> group = getGroup(root);
            for (int i = 0; i < group.size(); i++) {
               // The default 7 is kept for type 0, which covers single tiles and also groups whose
               // first two members give neither direction result.
               int dir = 0x7;
               if (i == 0) {
                  if (type == 1)
                     dir = 1;
                  else if (type == 2)
                     dir = 4;
                  else if (type != 0)
                     dir = 0;
               } else if (i == group.size() - 1) {
                  if (type == 1)
                     dir = 3;
                  else if (type == 2)
                     dir = 6;
                  else if (type != 0)
                     dir = 0;
               } else {
                  if (type == 1)
                     dir = 2;
                  else if (type == 2)
                     dir = 5;
                  else if (type != 0)
                     dir = 0;
               }
               tiles.get(group.get(i)).setDirection(dir);
            }
         }
      }

      /**
       * Compares group numbers only, so it returns every tile that shares the group of the tile at
       * index, in ascending index order. Called with an ungrouped tile, it returns all tiles whose
       * group is 0.
       */
      public ArrayList<Integer> getGroup(int index) {
         ArrayList<Integer> group = new ArrayList<Integer>();
         for (int i = 0; i < tiles.size(); i++) {
            if (tiles.get(index).getGroup() == tiles.get(i).getGroup())
               group.add(i);
         }
         return group;
      }

      // Index of the last plain path tile in the leading run of the list, or -1.
      public int findExit(ArrayList<Integer> indices) {
         // A non-plain tile at position 0 is skipped rather than ending the run, so the run may
         // start at the second entry. Example: tiles tower, path, path, wall at indices 4, 5, 6
         // and 7 give 6. Tiles tower, wall, path give -1, because the second non-plain tile stops
         // the walk before any path is found.
         int last = -1;
         for (int i = 0; i < indices.size(); i++) {
            if (tiles.get(indices.get(i)).isPlainPath())
               last = indices.get(i);
            else if (last >= 0 || i != 0)
               return last;
         }
         return last;
      }

      /**
       * Returns the lowest index of a grouped tile still at direction 0, or -1 once every group
       * has its directions.
       */
      private int findUnvisitedRoot() {
         for (int i = 0; i < tiles.size(); i++)
            if (tiles.get(i).getGroup() > 0 && tiles.get(i).getDirection() == 0)
               return i;
         return -1;
      }

      /**
       * Looks only at the first two members in index order. directionBetween results 3 and 9 give
       * type 1, whose directions 1 to 3 are the ones isHorizontal accepts. Results 0 and 6 give
       * type 2, whose directions 4 to 6 are the ones isVertical accepts. Any other result, or a
       * group of one, gives 0.
       */
      private int classifyGroup(int firstIndex) {
         ArrayList<Integer> group = getGroup(firstIndex);
         if (group.size() == 1)
            return 0;
         int mode = GridGeometry.of(width, height).directionBetween(
                 group.get(0), group.get(1));
         if (mode == 3 || mode == 9)
            return 1;
         if (mode == 0 || mode == 6)
            return 2;
         return 0;
      }

   }

   /**
    * Tile is a static nested class, so tiles can be built without a parser, as the four-argument
    * constructor and copy do.
    */
   public static class Tile {

      /**
       * The group number comes from the tens part of raw values of 10 and up; 0 means not grouped.
       */
      int group;
      /**
       * Stays 0 until assignPathSegments runs. After that it is 1 to 3 or 4 to 6 for the first,
       * middle and last members along one axis, and 7 for a lone piece.
       */
      int direction;
      int code;
      /**
       * -1 means no slide number. The constructor and setCode store the last digit of the code's
       * absolute value here.
       */
      int slideIndex = -1;
      int index;
      /**
       * The meaning depends on the tile. For grouped path tiles it is raw % 10, and isDouble reads
       * the value 1. The constructor also gives 1 to starting balls, fixed pieces, trams, tower
       * holes, sleep tiles, wheels and slide tile 0.
       */
      int subtype;
      // 1 goal, 2 gate, 3 gold
      int kind;
      int wayCode;
      /**
       * 0 means no cart. The value is 1 after construction from WHEEL or after closeCart, and
       * setCartMoving sets 2 or 3.
       */
      int cartState;
      int mouseHole;
      boolean hidden;
      /**
       * 0 means no switch. 1 and 2 are the two states toggleSwitch swaps, and a SWITCH_LOCK tile
       * starts at 2.
       */
      int switchState;
      int herFlag;
      /**
       * Kept from construction and cleared by reset. getDisplayCode rebuilds its output from the
       * decoded fields instead of reading this.
       */
      int rawValue;

      /**
       * Clears all decoded state except index and sets slideIndex back to its default of -1.
       * Returns this so calls can be chained.
       */
      public Tile reset() {
         code = 0;
         wayCode = 0;
         group = 0;
         direction = 0;
         subtype = 0;
         kind = 0;
         mouseHole = 0;
         switchState = 0;
         herFlag = 0;
         cartState = 0;
         slideIndex = -1;
         rawValue = 0;
         hidden = false;
         return this;
      }

      /**
       * The order matters. A mouse goal also passes isGoal, so it is tested first. The switch,
       * gold and subtype-1 checks come before the slide numbers, so those tiles never show a
       * number. Slide numbers are shifted by one: slideIndex 3 (code -103) gives game_slide_num4.
       * setHidden(true) suppresses the numbers.
       */
      public int getTileDrawable() {
         if(isMouseGoal())
            return R.drawable.game_mouse_goal;
         if(isGoal())
            return R.drawable.game_goal1;

         if (switchState == 1)
            return R.drawable.game_switch_hole;

         if (switchState == 2)
            return R.drawable.game_switch_lock;

         if (isHer())
            return R.drawable.game_switch_her;

         if (isGold())
            return R.drawable.game_grid_gold;

         // A fixed tower draws nothing in this layer; getCodeDrawable has the tower image for this
         // code.
         if (subtype == 1 && code == TOWER_FIX)
            return R.drawable.empty;

         // Matches only cartState 1; a cart in state 2 or 3 falls through to the later checks.
         if (subtype == 1 && cartState == 1)
            return R.drawable.game_cat_wheel1;

         if (subtype == 1 && group > 0)
            return R.drawable.game_tower1;

         if (!hidden) {
            if (slideIndex == 0)
               return R.drawable.game_slide_num1;
            if (slideIndex == 1)
               return R.drawable.game_slide_num2;
            if (slideIndex == 2)
               return R.drawable.game_slide_num3;
            if (slideIndex == 3)
               return R.drawable.game_slide_num4;
            if (slideIndex == 4)
               return R.drawable.game_slide_num5;
            if (slideIndex == 5)
               return R.drawable.game_slide_num6;
            if (slideIndex == 6)
               return R.drawable.game_slide_num7;
            if (slideIndex == 7)
               return R.drawable.game_slide_num8;
            if (slideIndex == 8)
               return R.drawable.game_slide_num9;
         }

         return R.drawable.empty;
      }

      public int getCode() {
         return code;
      }

      /**
       * Segment direction is checked before the mouse-hole and slide images, so a tile with a
       * direction shows only its path piece here. slideIndex values 0 to 8 map one to one onto
       * game_slide_puzzle0 to game_slide_puzzle8, while 9 or -1 give empty.
       */
      public int getOverlayDrawable() {
         if (direction == 1)
            return R.drawable.game_grid_hor1;
         if (direction == 2)
            return R.drawable.game_grid_hor2;
         if (direction == 3)
            return R.drawable.game_grid_hor3;
         if (direction == 4)
            return R.drawable.game_grid_ver1;
         if (direction == 5)
            return R.drawable.game_grid_ver2;
         if (direction == 6)
            return R.drawable.game_grid_ver3;
         if (direction == 7)
            return R.drawable.game_grid_center;
         if (mouseHole == 1)
            return R.drawable.game_mouse_hole;
         if (mouseHole == 2)
            return R.drawable.game_mouse_lock;    
         if (slideIndex == 0)
            return R.drawable.game_slide_puzzle0;
         if (slideIndex == 1)
            return R.drawable.game_slide_puzzle1;
         if (slideIndex == 2)
            return R.drawable.game_slide_puzzle2;
         if (slideIndex == 3)
            return R.drawable.game_slide_puzzle3;
         if (slideIndex == 4)
            return R.drawable.game_slide_puzzle4;
         if (slideIndex == 5)
            return R.drawable.game_slide_puzzle5;
         if (slideIndex == 6)
            return R.drawable.game_slide_puzzle6;
         if (slideIndex == 7)
            return R.drawable.game_slide_puzzle7;
         if (slideIndex == 8)
            return R.drawable.game_slide_puzzle8;
         return R.drawable.empty;
      }

      public int getSubtype() {
         return subtype;
      }

      /**
       * Only tiles with code PATH_TILE get an image here. wayCode 1 is handled only in this
       * method, not in getCodeDrawable.
       */
      public int getWayDrawable() {
         if (code == PATH_TILE) {
            if (wayCode == 1)
               return R.drawable.way_back_1;

            if (wayCode == 12)
               return R.drawable.way_back_12;

            if (wayCode == 14)
               return R.drawable.way_back_14;

            if (wayCode == 16)
               return R.drawable.way_back_16;

            if (wayCode == 18)
               return R.drawable.way_back_18;

            if (wayCode == 214)
               return R.drawable.way_back_214;

            if (wayCode == 416)
               return R.drawable.way_back_416;

            if (wayCode == 618)
               return R.drawable.way_back_618;

            if (wayCode == 812)
               return R.drawable.way_back_812;

            if (wayCode == 216)
               return R.drawable.way_back_216;

            if (wayCode == 814)
               return R.drawable.way_back_814;

            if (wayCode == 2164)
               return R.drawable.way_back_2164;

            if (wayCode == 2168)
               return R.drawable.way_back_2168;

            if (wayCode == 8142)
               return R.drawable.way_back_8142;

            if (wayCode == 8146)
               return R.drawable.way_back_8146;

            if (wayCode == 12468)
               return R.drawable.way_back_12468;
         }

         return R.drawable.empty;
      }

      /**
       * Fixed codes are checked before wayCode, so the way images are reached only by codes not
       * listed above, such as PATH_TILE (9). EMPTY returns first, so marker tiles, which keep code
       * 0, never show a way image.
       */
      public int getCodeDrawable() {
         if (code == EMPTY)
            return R.drawable.empty;

         if (code == TOWER_FIX)
            return R.drawable.game_grid_tower_fix;

         if (code == WALL_HOR)
            return R.drawable.game_grid_wall_hor;
         if (code == WALL_VER_LEFT)
            return R.drawable.game_grid_wall_ver_left;
         if (code == WALL_VER_RIGHT)
            return R.drawable.game_grid_wall_ver_right;

         if (code == BALL_33)
            return R.drawable.game_ball_33;
         if (code == BALL_32)
            return R.drawable.game_ball_32;
         if (code == BALL_31)
            return R.drawable.game_ball_31;
         if (code == BALL_30)
            return R.drawable.game_ball_30;
         if (code == BALL_22)
            return R.drawable.game_ball_22;
         if (code == BALL_21)
            return R.drawable.game_ball_21;
         if (code == BALL_20)
            return R.drawable.game_ball_20;
         if (code == BALL_11)
            return R.drawable.game_ball_11;
         if (code == BALL_10)
            return R.drawable.game_ball_10;

         if (code == SLEEP)
            return R.drawable.game_sleep_on;

         if (code == HOLE_TOWER_2)
            return R.drawable.game_hole_tower2;
         if (code == HOLE_OPEN_2)
            return R.drawable.game_hole_open2;
         if (code == HOLE_TOWER_6)
            return R.drawable.game_hole_tower6;
         if (code == HOLE_OPEN_6)
            return R.drawable.game_hole_open6;

         if (code == HOLE_ROAD_26)
            return R.drawable.game_hole_road26;
         if (code == HOLE_ROAD_84)
            return R.drawable.game_hole_road84;
         if (code == HOLE_ROAD_24)
            return R.drawable.game_hole_road24;
         if (code == HOLE_ROAD_46)
            return R.drawable.game_hole_road46;
         if (code == HOLE_ROAD_68)
            return R.drawable.game_hole_road68;
         if (code == HOLE_ROAD_82)
            return R.drawable.game_hole_road82;
         if (code == TRAM)
            return R.drawable.game_tram_tower;

         // Every slide tile from -109 to -100 uses the same base image; the number and puzzle
         // piece come from the other layers.
         if (code >= SLIDE_TILE_9 && code <= SLIDE_TILE_0)
            return R.drawable.game_slide_puzzle_empty;

         if (wayCode == 12)
            return R.drawable.way_12;
         if (wayCode == 14)
            return R.drawable.way_14;
         if (wayCode == 16)
            return R.drawable.way_16;
         if (wayCode == 18)
            return R.drawable.way_18;
         if (wayCode == 214)
            return R.drawable.way_214;
         if (wayCode == 416)
            return R.drawable.way_416;
         if (wayCode == 618)
            return R.drawable.way_618;
         if (wayCode == 812)
            return R.drawable.way_812;
         if (wayCode == 216)
            return R.drawable.way_216;
         if (wayCode == 814)
            return R.drawable.way_814;
         if (wayCode == 2164)
            return R.drawable.way_2164;
         if (wayCode == 2168)
            return R.drawable.way_2168;
         if (wayCode == 8142)
            return R.drawable.way_8142;
         if (wayCode == 8146)
            return R.drawable.way_8146;
         if (wayCode == 12468)
            return R.drawable.way_12468;
         return R.drawable.empty;
      }

      /**
       * Cycles WALL_HOR to WALL_VER_LEFT to WALL_VER_RIGHT and back. subtype is 1 only while the
       * wall is horizontal, which matches what the constructor gives a raw WALL_HOR. Other codes
       * are left alone.
       */
      public void rotateWall() {
         if (code == WALL_HOR) {
            code = WALL_VER_LEFT;
            subtype = 0;
         } else if (code == WALL_VER_LEFT) {
            code = WALL_VER_RIGHT;
            subtype = 0;
         } else if (code == WALL_VER_RIGHT) {
            code = WALL_HOR;
            subtype = 1;
         }
      }

      /**
       * Swaps between 1 and 2; a tile with switchState 0 stays a non-switch.
       */
      public void toggleSwitch() {
         if (switchState == 1)
            switchState = 2;
         else if (switchState == 2)
            switchState = 1;
      }

      public boolean isSwitch() {
         return switchState > 0;
      }

      /**
       * Mouse goals also start with mouseHole 1, so they toggle too.
       */
      public void toggleMouseHole() {
         if (mouseHole == 1)
            mouseHole = 2;
         else if (mouseHole == 2)
            mouseHole = 1;
      }

      public int getMouseHole() {
         return mouseHole;
      }

      /**
       * Returns true when the code was a road code and has been turned. Any other tile is
       * unchanged and returns false.
       */
      public boolean rotateRoad() {
         if (code == HOLE_ROAD_26) {
            code = HOLE_ROAD_84;
            return true;
         } else if (code == HOLE_ROAD_84) {
            code = HOLE_ROAD_26;
            return true;
         } else if (code == HOLE_ROAD_24) {
            code = HOLE_ROAD_46;
            return true;
         } else if (code == HOLE_ROAD_46) {
            code = HOLE_ROAD_68;
            return true;
         } else if (code == HOLE_ROAD_68) {
            code = HOLE_ROAD_82;
            return true;
         } else if (code == HOLE_ROAD_82) {
            code = HOLE_ROAD_24;
            return true;
         }
         return false;
      }

      /**
       * Returns true only on the step that reaches a final ball code, and clears subtype on that
       * step. Other steps and non-ball tiles return false. Example: BALL_33 needs three calls,
       * which return false, false and true and end at BALL_30.
       */
      public boolean advanceBall() {
         if (code == BALL_33) {
            code = BALL_32;
            return false;
         }
         if (code == BALL_32) {
            code = BALL_31;
            return false;
         }
         if (code == BALL_31) {
            code = BALL_30;
            subtype = 0;
            return true;
         }
         if (code == BALL_22) {
            code = BALL_21;
            return false;
         }
         if (code == BALL_21) {
            code = BALL_20;
            subtype = 0;
            return true;
         }
         if (code == BALL_11) {
            code = BALL_10;
            subtype = 0;
            return true;
         }
         return false;
      }

      public void setGoal() {
         this.kind = 1;
      }

      public void clearKind() {
         this.kind = 0;
      }

      /**
       * Clears group membership along with subtype and direction; code, kind and all other state
       * stay as they are.
       */
      public Tile clearGroup() {
         this.group = 0;
         this.subtype = 0;
         this.direction = 0;
         return this;
      }

      /**
       * Copies group, subtype and direction from source, so this tile joins that group at the same
       * segment position.
       */
      public Tile addToGroup(Tile source) {
         this.group = source.getGroup();
         this.subtype = source.getSubtype();
         this.direction = source.getDirection();
         return this;
      }

      public void setDirection(int direction) {
         this.direction = direction;
      }

      /**
       * slideIndex and subtype are derived for any code, not only slide codes. Example:
       * SLIDE_TILE_4 (-104) gives slideIndex 4 and subtype 0, while SLIDE_TILE_0 (-100) gives
       * slideIndex 0 and subtype 1.
       */
      public void setCode(int code) {
         this.code = code;
         slideIndex = Math.abs(code) % 10;
         subtype = slideIndex == 0 ? 1 : 0;
      }

      public void setIndex(int i) {
         this.index = i;
      }

      public boolean isDouble() {
         return subtype == 1;
      }

      /**
       * Switches a side-2 or side-6 hole between its tower code and its open code; other codes are
       * untouched.
       */
      public void setHoleOpen(boolean open) {
         if (open) {
            if (code == HOLE_TOWER_2)
               code = HOLE_OPEN_2;
            else if (code == HOLE_TOWER_6)
               code = HOLE_OPEN_6;
         } else {
            if (code == HOLE_OPEN_2)
               code = HOLE_TOWER_2;
            else if (code == HOLE_OPEN_6)
               code = HOLE_TOWER_6;
         }
      }

      public void setWayCode(int code) {
         this.wayCode = code;
      }

      /**
       * Direction 7, the lone piece, counts as both horizontal and vertical.
       */
      public boolean isHorizontal() {
         return direction == 7 || (direction >= 1 && direction <= 3);
      }

      public boolean isVertical() {
         return direction == 7 || (direction >= 4 && direction <= 7);
      }

      public boolean hasGroup() {
         return group > 0;
      }

      /**
       * Decodes one raw level value. Marker values set kind (1 goal, 2 gate, 3 gold), mouseHole,
       * switchState, herFlag or cartState, and leave code at EMPTY; a mouse goal sets both kind 1
       * and mouseHole 1. Values of 10 and up become PATH_TILE with group raw / 10 and subtype raw
       * % 10, so 31 gives group 3 and subtype 1. Any value not matched, including 9 itself, is
       * stored as code unchanged.
       */
      public Tile(int i, int raw) {
         index = i;
         rawValue = raw;

         if (raw == GOAL) {
            kind = 1;
            return;
         } else if (raw == GATE) {
            kind = 2;
            return;
         } else if (raw == GOLD_GRID) {
            kind = 3;
            return;
         } else if (raw == MOUSE_HOLE) {
            mouseHole = 1;
            return;
         } else if (raw == MOUSE_GOAL) {
            kind = 1;
            mouseHole = 1;
            return;
         } else if (raw == SWITCH_LOCK) {
            switchState = 2;
            return;
         } else if (raw == HER_SWITCH) {
            herFlag = 1;
            return;
         } else if (raw == WHEEL) {
            cartState = 1;
            subtype = 1;
            return;
         }
         else if (raw == TOWER_FIX || raw == WALL_HOR || raw == BALL_33 || raw == BALL_32 ||
                 raw == BALL_31 || raw == BALL_22
                 || raw == BALL_21 || raw == BALL_11){
            // Starting balls, fixed towers and horizontal walls get subtype 1. The final ball
            // codes and the vertical walls fall through to the last line with subtype 0.
            code = raw;
            subtype = 1;
            return;
         }

         else if (raw >= 10) {
            group = raw / 10;
            subtype = raw % 10;
            code = TileBoard.PATH_TILE;
            return;
         }

         else if (raw == TRAM || raw == HOLE_TOWER_2 || raw == HOLE_TOWER_6) {
            code = raw;
            subtype = 1;
            return;
         }
         else if (raw >= SLIDE_TILE_9 && raw <= SLIDE_TILE_0) {
            code = raw;
            slideIndex = Math.abs(raw) % 10;
            // Only SLIDE_TILE_0 has last digit 0, so it alone gets subtype 1, the same rule
            // setCode applies.
            if (slideIndex == 0)
               subtype = 1;
            return;
         }
         else if (raw == SLEEP) {
            code = raw;
            subtype = 1;
            return;
         }
         code = raw;

      }

      /**
       * Builds a tile with only position and group state. code stays EMPTY, slideIndex stays -1,
       * and every other field is 0.
       */
      public Tile(int index, int group, int subtype, int direction) {
         this.index = index;
         this.group = group;
         this.subtype = subtype;
         this.direction = direction;
      }

      /**
       * The copy carries only index, group, subtype and direction; code, kind, wayCode and the
       * rest of the state are not copied.
       */
      public Tile copy() {
         return new Tile(index, group, subtype, direction);
      }

      /**
       * Only a tile with cartState above 0, which the constructor gives only to WHEEL, can change:
       * true sets 2 and false sets 3. Returns whether the tile has a cart.
       */
      public boolean setCartMoving(boolean moving) {
         if (cartState > 0) {
            cartState = moving ? 2 : 3;
            return true;
         }
         return false;
      }

      public boolean isCartActive() {
         return cartState > 0;
      }

      public boolean isCartWaiting() {
         return cartState == 3;
      }

      public boolean isCartMoving() {
         return cartState == 2;
      }

      public void closeCart() {
         if (cartState > 0)
            cartState = 1;
      }

      /**
       * The final codes BALL_30, BALL_20 and BALL_10 are excluded, so this is true exactly for the
       * codes advanceBall can still change.
       */
      public boolean isBall() {
         return code == BALL_33 || code == BALL_32 ||
                 code == BALL_31 || code == BALL_22
                 || code == BALL_21 || code == BALL_11;
      }

      public boolean isPath() {
         return code == PATH_TILE;
      }

      public boolean isGate() {
         return kind == 2;
      }

      public boolean isGoal() {
         return kind == 1;
      }

      public boolean isMouseGoal(){
         return kind == 1 && mouseHole > 0;
      }

      public boolean isGold() {
         return kind == 3;
      }

      public boolean isOpenHole() {
         return code == HOLE_OPEN_2 || code == HOLE_OPEN_6;
      }

      public boolean isHoleOpen2() {
         return code == HOLE_OPEN_2;
      }

      public int getIndex() {
         return index;
      }

      public int getGroup() {
         return group;
      }

      public int getDirection() {
         return direction;
      }

      public boolean isHer() {
         return herFlag == 1;
      }

      public boolean isSleep() {
         return code == SLEEP;
      }

      public boolean isSlidePuzzle() {
         return code >= SLIDE_TILE_9 && code <= SLIDE_TILE_0;
      }

      /**
       * True for tiles read from raw value 9. Raw values of 10 and up also get PATH_TILE but carry
       * a group, so they are excluded.
       */
      public boolean isPlainPath() {
         return code == PATH_TILE && group == 0;
      }

      /**
       * Checks only which side the hole is on; the tower code and the open code for that side both
       * return true.
       */
      public boolean isHoleOpenFor(int direction) {
         if (direction == 2 && (code == HOLE_TOWER_2 || code == HOLE_OPEN_2)) {
            return true;
         }
         if (direction == 6 && (code == HOLE_TOWER_6 || code == HOLE_OPEN_6)) {
            return true;
         }
         return false;
      }

      public boolean isWallSide(int direction) {
         if (direction == 2 && code == WALL_VER_LEFT)
            return true;
         if (direction == 1 && code == WALL_VER_RIGHT)
            return true;
         return false;
      }

      public boolean isLastSlide() {
         return code == SLIDE_TILE_9;
      }

      public boolean isTram() {
         return code == TRAM;
      }

      /**
       * Includes the empty tile SLIDE_TILE_0 but not SLIDE_TILE_9, which isLastSlide reports
       * separately.
       */
      public boolean isSlideMovable() {
         return code >= SLIDE_TILE_8 && code <= SLIDE_TILE_0;
      }

      public boolean isSlideEmpty() {
         return code == SLIDE_TILE_0;
      }

      public void setHidden(boolean hidden) {
         this.hidden = hidden;
      }

      /**
       * Reverses the constructor so a tile can be written back as a level value. The checks run so
       * that a mouse goal wins over a goal and the marker fields win over code. Every switch state
       * writes SWITCH_LOCK, and a ball at any step writes its starting code, so BALL_31 writes
       * -33.
       */
      public String getDisplayCode() {
         if (isMouseGoal())
            return MOUSE_GOAL + "";

         if (isGoal())
            return GOAL + "";

         if (isGate())
            return GATE + "";

         if (mouseHole > 0 && !isGoal())
            return MOUSE_HOLE + "";

         if (switchState > 0)
            return SWITCH_LOCK + "";

         if (isHer())
            return HER_SWITCH + "";

         if (isCartActive())
            return WHEEL + "";

         if (isGold())
            return GOLD_GRID + "";

         if (isSleep())
            return SLEEP + "";

         if (ValueMatcherFactory.forInt(code).matchesAny( 0, 1, 2, 3, 4)) {
            return code + "";
         }
         else if (ValueMatcherFactory.forInt(code).matchesAny( BALL_33, BALL_32, BALL_31, BALL_30)) {
            return BALL_33 + "";
         }
         else if (ValueMatcherFactory.forInt(code).matchesAny( BALL_22, BALL_21, BALL_20)) {
            return BALL_22 + "";
         }
         else if (ValueMatcherFactory.forInt(code).matchesAny( BALL_11, BALL_10)) {
            return BALL_11 + "";
         }

         else if (ValueMatcherFactory.forInt(code).matchesAny( PATH_TILE)) {
            // Rebuilds the raw path value from group and subtype. The arithmetic happens before
            // the string join, so group 3 with subtype 1 writes 31. Other subtypes write group *
            // 10, and an ungrouped path writes 9.
            if (getGroup() > 0) {
               if (isDouble())
                  return getGroup() * 10 + 1 + "";
               else
                  return getGroup() * 10 + "";
            } else {
               return PATH_TILE + "";
            }
         }

         else {
            // Slide, hole, road, tram and any other remaining codes are written as stored.
            return code + "";
         }
      }

   }

}
