/*
 * Holds drawable and colour resource names as string constants and resolves them to resource ids
 * through a theme kept in preferences. getResolver hands out a new ThemeResolver on each call,
 * built on a lazily created outer instance. A lookup first tries the name with the theme appended,
 * then the plain name, and for drawables finally R.drawable.empty, while colour lookups end with
 * 0. A non-empty suffix swaps the themed attempt for baseName_suffix. The ending lookups pick one
 * of seven fixed names at random and resolve it the same way.
 */
package com.lib.media;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lib.base.cont.PrefsStore;
import com.lib.with.util.RandomUtil;
import com.lib.with.util.ResourceResolver;
import com.lib.with.util.StringChecks;
import com.lib.with.vtil.ColorPalettes;
import com.mcu.game.cat.tower.free.R;

import java.util.ArrayList;

public class ResourceNames {
    /**
     * Created at most once and used only as the enclosing object that the inner ThemeResolver
     * needs.
     */
    private static ResourceNames instance;

    private ResourceNames(){}

    private ThemeResolver createResolver(Context context){
        return new ThemeResolver(context);
    }

    /**
     * Returns a fresh ThemeResolver on every call; the outer singleton exists because
     * ThemeResolver is a non-static inner class and can't be built without an enclosing instance.
     */
    public static ThemeResolver getResolver(Context context) {
        if(ResourceNames.instance ==null){
            ResourceNames.instance = new ResourceNames();
        }

        return ResourceNames.instance.createResolver(context);
    }

    public static final String stageWayCenter="stage_way_center";
    public static final String stageWay3="stage_way_3";
    public static final String stageWay6="stage_way_6";
    public static final String stageWay0="stage_way_0";
    public static final String stageWay9="stage_way_9";
    public static final String stageWay69="stage_way_69";

    public static final String stageWay09="stage_way_09";
    public static final String stageWay36="stage_way_36";
    public static final String stageWay03="stage_way_03";


    public static final String stageBack="stage_back";

    public static final String mainBar="main_bar";
    public static final String mainBarRank="main_bar_rank";
    public static final String mainBarScore="main_bar_score";
    public static final String mainBarGold="main_bar_gold";
    public static final String mainBarMenu="main_bar_menu";
    
    public static final String mainStart="main_start";
    public static final String mainStage="main_stage";

    public static final String ditBack1600="dit_back_1600";
    public static final String ditBack1500="dit_back_1500";
    public static final String ditBack1300="dit_back_1300";
    public static final String ditBack1200="dit_back_1200";
    public static final String ditBack1000="dit_back_1000";
    public static final String ditBack800="dit_back_800";

    public static final String ditBtnClose="dit_btn_close";
    public static final String ditBtnCloseEnding="dit_btn_close_ending";
    public static final String ditBtnYes="dit_btn_yes";
    public static final String ditBtnNo="dit_btn_no";
    public static final String ditBtnYes260="dit_btn_yes260";

    public static final String ditTag="dit_tag";

    /**
     * Theme suffixes appended by themedName; W2 and B2 repeat the values of W1 and B1, so either
     * name of a pair selects the same resource names.
     */
    public static final String themeSlotW1="w";
    public static final String themeSlotB1="b";
    public static final String themeSlotY="y";
    public static final String themeSlotC="c";
    public static final String themeSlotW2="w";
    public static final String themeSlotB2="b";

    public static final String ditMusicOff="dit_music_off";
    public static final String ditMusicOn="dit_music_on";
    public static final String ditSoundOn="dit_sound_on";
    public static final String ditSoundOff="dit_sound_off";

    public static final String gameBar="game_bar";
    public static final String gameEndAd="game_end_ad";
    public static final String gameBarSetting="game_bar_setting";
    public static final String themeText="theme_text";
    public static final String gameBarHint="game_bar_hint";
    public static final String themeTextReverse="theme_text_reverse";
    public static final String gameBarReset="game_bar_reset";
    public static final String themeTitle="theme_title";
    public static final String gameBarHome="game_bar_home";
    public static final String themeBodyTitle="theme_bodyTitle";
    public static final String gameBarCheck="game_bar_check";
    public static final String themeBodyContent="theme_bodyContent";
    public static final String gameBarStart="game_bar_start";
    public static final String themeBtnTitle="theme_btnTitle";
    public static final String stageBackGrid="stage_back_grid";
    public static final String themeBtnYes="theme_btnYes";

    public static final String stageTabNow4="stage_tab_now4";
    public static final String themeBtnNo="theme_btnNo";
    public static final String stageTabBack4="stage_tab_back4";

    public static final String stageTabNow="stage_tab_now";
    public static final String stageTabNow3="stage_tab_now3";
    public static final String stageTabBack="stage_tab_back";
    public static final String stageTabBack3="stage_tab_back3";
    public static final String stageOpen="stage_open";
    public static final String stageGrixClose="stage_grix_close";
    public static final String stageNow="stage_now";
    public static final String stageGrixOpen="stage_grix_open";
    public static final String stageClose="stage_close";
    public static final String stageGrixNow="stage_grix_now";
    public static final String stageGrixTop="stage_grix_top";
    public static final String stageStar3="stage_star3";
    public static final String stageStar2="stage_star2";
    public static final String stageStar1="stage_star1";



    /**
     * Reads the current theme from the preference key theme_lib on every lookup, so setThemeName
     * takes effect on the very next call.
     */
    public class ThemeResolver extends PrefsStore {
        com.lib.with.vtil.ColorPalettes.BasicColors lookup;
        /**
         * Filled with the first four slot values in order; the repeated W2 and B2 values are not
         * added again.
         */
        ArrayList<String> themeNames;

        private ThemeResolver(Context context){
            super(context);
            themeNames = new ArrayList<>();
            themeNames.add(themeSlotW1);
            themeNames.add(themeSlotB1);
            themeNames.add(themeSlotY);
            themeNames.add(themeSlotC);

            lookup = ColorPalettes.basicColors();
        }

        @NonNull
        private ArrayList<String> getEndingNames() {
            // Built anew on each call; each of the seven names is resolved like any other base
            // name, so with theme y a game_end_cool_y drawable wins over game_end_cool.
            ArrayList<String> names = new ArrayList<>();
            names.add("game_end_fantastic");
            names.add("game_end_great");
            names.add("game_end_cool");
            names.add("game_end_fabulous");
            names.add("game_end_terrific");
            names.add("game_end_brilliant");
            names.add("game_end_awesome");

            return names;
        }

        /**
         * Appends an underscore and the stored theme, e.g. stage_back with theme y gives
         * stage_back_y; the theme is read from preferences each time.
         */
        private String themedName(String originalID) {
            return originalID +"_"+getThemeName();
        }

        /**
         * Tries the themed name, then the plain name, then R.drawable.empty, so this never
         * returns 0. A 0 from drawableId counts as not found.
         */
        private int findThemedId(String originalName) {
            int target = ResourceResolver.get(context).
                    drawableId(themedName(originalName));
            if(target!=0) return target;

            int originalTarget = ResourceResolver.get(context).
                    drawableId(originalName);
            if(originalTarget!=0) return originalTarget;
            return R.drawable.empty;
        }

        /**
         * A non-empty suffix replaces the themed lookup. ("stage_back", "night") tries
         * "stage_back_night" and ignores the theme. An empty suffix keeps the themed name. Both
         * cases then fall back to the plain name and R.drawable.empty.
         */
        private int findIdWithSuffix(String suffix, String baseName) {
            int target = ResourceResolver.get(context).
                    drawableId(themedName(baseName));
            if(StringChecks.isNotEmpty(suffix)) {
                target = ResourceResolver.get(context).
                        drawableId(baseName+"_"+suffix);
            }
            // Only a 0 from whichever attempt ran last sends control on to the plain-name
            // fallback.
            if(target!=0) return target;

            int originalTarget = ResourceResolver.get(context).
                    drawableId(baseName);
            if(originalTarget!=0) return originalTarget;
            return R.drawable.empty;
        }

        public String getThemeName(){
            // Passes themeSlotY as the default, so with nothing stored names are tried with the _y
            // suffix first.
            return getString("theme_lib", themeSlotY);
        }

        /**
         * Stores the new theme and returns this so a lookup can be chained, e.g.
         * setThemeName("w").findId(mainBar) tries main_bar_w first.
         */
        public ThemeResolver setThemeName(String themeName){
            putString("theme_lib", themeName);
            return this;
        }

        /**
         * Resolves a colour the same way findThemedId resolves drawables, but returns the value
         * from lookup.colorRes rather than an id, and 0 when neither the themed nor the plain
         * colour name exists, since there is no fallback colour resource.
         */
        public int lookupValue(String originalName){
            int value =0;

            int target = ResourceResolver.get(context).
                    colorId(themedName(originalName));
            if(target!=0) return lookup.colorRes(context, target);

            int originalTarget = ResourceResolver.get(context).
                    colorId(originalName);
            if(originalTarget!=0) return lookup.colorRes(context, originalTarget);
            return value;
        }

        /**
         * Colour counterpart of findIdWithSuffix: a non-empty suffix replaces the themed attempt
         * with baseName_suffix, then the plain name is tried, and 0 comes back when both miss.
         */
        public int lookupValueWith(String baseName, String suffix) {
            int target = ResourceResolver.get(context).
                    colorId(themedName(baseName));
            if(StringChecks.isNotEmpty(suffix)) {
                target = ResourceResolver.get(context).
                        colorId(baseName+"_"+suffix);
            }
            if(target!=0) return lookup.colorRes(context, target);

            int originalTarget = ResourceResolver.get(context).
                    colorId(baseName);
            if(originalTarget!=0) return lookup.colorRes(context, originalTarget);
            return 0;
        }

        /**
         * With theme y and name main_bar this gives the id of main_bar_y if present, else
         * main_bar, else the empty drawable.
         */
        public int findId(String originalName) {
            return findThemedId(originalName);
        }

        /**
         * Swaps the argument order for findIdWithSuffix: the base name comes first here, the
         * suffix first there.
         */
        public int findIdWithBase(String baseName, String suffix) {
            return findIdWithSuffix(suffix, baseName);
        }

        /**
         * Each call picks independently through RandomUtil, so two calls may return the same
         * ending.
         */
        public int randomEndingId() {
            String endingName = RandomUtil.get().pick(getEndingNames());

            return findThemedId(endingName);
        }

        /**
         * Picks a random ending and resolves it with the suffix rule, e.g. suffix dark tries
         * game_end_great_dark before game_end_great.
         */
        public int randomEndingWith(String suffix) {
            String endingName = RandomUtil.get().pick(getEndingNames());

            return findIdWithSuffix(suffix, endingName);
        }

    }
}
