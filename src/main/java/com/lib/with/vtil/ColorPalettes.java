/*
 * Supplies ARGB colours as ints: fixed named colours, indexed palettes, cycling palettes and alpha
 * helpers. Each static accessor lazily creates one shared ColorPalettes and returns a fresh
 * inner-class object from it, since the inner classes are non-static and need that enclosing
 * instance. Palette classes that change alpha call the outer withAlpha, which multiplies a
 * colour's existing alpha by a 0.0 to 1.0 factor. BasicColors.withAlpha instead sets the alpha
 * directly from a percentage. The cycle classes wrap indexes past their array length, while
 * TintColors and ShadeColors index their arrays directly.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.graphics.Color;

public class ColorPalettes {

    private static ColorPalettes instance;
    private ColorPalettes() {}

    private UiColors newUiColors()                                   { return new UiColors(); }
    /**
     * Scales rather than replaces the alpha. An opaque colour (alpha 255) with range 0.5 gives
     * round(127.5) = 128, and a colour already at alpha 128 with range 0.5 gives 64. The red,
     * green and blue channels pass through unchanged.
     */
    private int withAlpha(int entity, float range) { // range: 0.0 ~ 1.0
        int alpha = Color.alpha(entity);
        int calculatedAlpha = Math.round(alpha * range);

        int r = Color.red(entity);
        int g = Color.green(entity);
        int b = Color.blue(entity);

        return Color.argb(calculatedAlpha, r, g, b);
    }

    private BasicColors newBasicColors()                             { return new BasicColors(); }
    private TintColors newTintColors()                               { return new TintColors(); }
    private ColorCycle newColorCycle()                               { return new ColorCycle(); }
    private ColorCycle newColorCycle(int alpha)                      { return new ColorCycle(alpha); }
    private SoftCycle newSoftCycle()                                 { return new SoftCycle(); }
    private SoftCycle newSoftCycle(int alpha)                        { return new SoftCycle(alpha); }
    /**
     * Only the alpha-taking constructors of VividCycle and LightCycle are reachable through the
     * public accessors; their no-argument constructors run only through this().
     */
    private VividCycle newVividCycle(int alpha)                      { return new VividCycle(alpha); }
    private LightCycle newLightCycle(int alpha)                      { return new LightCycle(alpha); }
    private AccentColors newAccentColors()                           { return new AccentColors(); }
    private ShadeColors newShadeColors()                             { return new ShadeColors(); }
    private GrayColors newGrayColors()                               { return new GrayColors(); }

    // instance ================================================================================================
    public static BasicColors basicColors() {
        // Every accessor returns a new object on each call; only the enclosing ColorPalettes is
        // shared, so a cycle's alpha is fixed for the object it was built with.
        if(instance == null) instance = new ColorPalettes();
        return instance.newBasicColors();
    }

    public static TintColors tintColors() {
        if(instance == null) instance = new ColorPalettes();
        return instance.newTintColors();
    }

    public static ColorCycle colorCycle() {
        if(instance == null) instance = new ColorPalettes();
        return instance.newColorCycle();
    }

    /**
     * alpha is a percentage applied to each entry's stored alpha, and 0 leaves the colours as
     * stored; see ColorCycle.colorAt.
     */
    public static ColorCycle colorCycle(final int alpha) {
        if(instance == null) instance = new ColorPalettes();
        return instance.newColorCycle(alpha);
    }

    public static SoftCycle softCycle() {
        if(instance == null) instance = new ColorPalettes();
        return instance.newSoftCycle();
    }

    public static SoftCycle softCycle(final int alpha) {
        if(instance == null) instance = new ColorPalettes();
        return instance.newSoftCycle(alpha);
    }

    public static VividCycle vividCycle(final int alpha) {
        if(instance == null) instance = new ColorPalettes();
        return instance.newVividCycle(alpha);
    }

    public static LightCycle lightCycle(final int alpha) {
        if(instance == null) instance = new ColorPalettes();
        return instance.newLightCycle(alpha);
    }

    public static UiColors uiColors() {
        if(instance == null) instance = new ColorPalettes();
        return instance.newUiColors();
    }

    public static AccentColors accentColors() {
        if(instance == null) instance = new ColorPalettes();
        return instance.newAccentColors();
    }

    public static ShadeColors shadeColors() {
        if(instance == null) instance = new ColorPalettes();
        return instance.newShadeColors();
    }

    public static GrayColors grayColors() {
        if(instance == null) instance = new ColorPalettes();
        return instance.newGrayColors();
    }

    // 내부 class =============================================================================================

    public class BasicColors {
        private BasicColors() {}

        public int black()            { return 0xFF000000; } // 검정
        public int white()            { return 0xFFFFFFFF; } // 흰색
        /**
         * Transparent has all four channels zero, including alpha.
         */
        public int transparent()      { return 0x00000000; } // 투명

        // 공통 유틸리티 ===========================================================================================

        /**
         * xml에 구현된 색상을 리턴
         * @param colorId   R.color
         * @return          리턴 값은 Color 값이라 0xFF000000 꼴
         */
        public int colorRes(Context context, final int colorId) {
            // Resolves the id through the context's Resources; an id with no colour resource makes
            // getColor throw Resources.NotFoundException.
            return context.getResources().getColor(colorId);
        }

        /**
         * 정해진 색에 투명도(백분율)를 적용해 리턴
         * @param alphaPercent  0 ~ 100
         * @return              Color 값이라 0xFF000000 꼴
         */
        public int withAlpha(int aColor, int alphaPercent) {
            // Maps a percentage to the 0-255 range: 50 gives round(127.5) = 128, 100 gives 255 and
            // 0 gives 0. The colour's own alpha is discarded, unlike the outer withAlpha, which
            // scales it.
            int alpha = Math.round(255.0f * alphaPercent / 100.0f);

            return Color.argb(alpha,Color.red(aColor),Color.green(aColor),Color.blue(aColor));
        }
    }

    public class TintColors {
        /**
         * Fourteen colours at indexes 0 to 13; colorAt does no wrapping, so any other index throws
         * ArrayIndexOutOfBoundsException.
         */
        private int[] entities;

        private TintColors() {
            entities = new int[] {
                    0xFFFF6961, 0xFFFFB347, 0xFFFDFD96, 0xFF77DD77, 0xFF779ECB, 0xFF966FD6, 0xFFF49AC2, 0xFFFFD1DC,
                    0xFFAEC6CF, 0xFF03C03C, 0xFFCFCFC4, 0xFFDEA5A4, 0xFFC23B22, 0xFF836953
            };
        }

        public int colorAt(int index) {
            return entities[index];
        }

        public int tinted(int index, int alphaPercent) {
            int aColor = colorAt(index);
            // alphaPercent 40 gives 0.4, so an opaque entry comes back with alpha 255 * 0.4 = 102.
            float alphaRange = (float)alphaPercent / 100.0f; // 퍼센트 -> 0.0 ~ 1.0 변환
            return withAlpha(aColor, alphaRange);
        }
    }

    public class ColorCycle {
        /**
         * Twenty colours; colorAt reuses them for larger indexes.
         */
        private int[] entities;
        /**
         * Any value above 0 is read as a percentage of each entry's stored alpha.
         */
        private int alpha = 0; // 초기값: 0 -> 불투명

        private ColorCycle() {
            entities = new int[] {
                    0xFFEC6941, 0xFF89C997, 0xFFF29B76, 0xFF13B5B1, 0xFFC490BF, 0xFFB7AA00, 0xFF00B7EE, 0xFF7E6B5A,
                    0xFFF19EC2, 0xFF8C97CB, 0xFFAC6A00, 0xFF440062, 0xFFEB6877, 0xFF362E2B, 0xFF007130, 0xFFA84200,
                    0xFF0075A9, 0xFF002E73, 0xFFA4005B, 0xFF6A3906
            };
        }

        private ColorCycle(int value) {
            this();
            alpha = value;
        }

        public int colorAt(int index) {
            int len = entities.length;

            // Wraps by repeated subtraction: index 45 with 20 entries becomes 25, then 5. Only
            // indexes of len or more change; a negative index reaches the array unchanged.
            while(true) {
                if (index < len) break;
                index -= len;
            }

            // alpha 100 gives range 1.0, which returns the stored colour, and alpha 40 on an
            // opaque entry gives alpha 102.
            if(alpha > 0) {
                int aColor = entities[index];
                float alphaRange = (float)alpha / 100.0f;
                return withAlpha(aColor, alphaRange);
            }
            return entities[index];
        }
    }

    public class SoftCycle {
        /**
         * Twenty colours, with the same wrapping and alpha rules as ColorCycle.
         */
        private int[] entities;
        private int alpha = 0; // 초기값: 0 -> 불투명

        private SoftCycle() {
            entities = new int[] {
                    0xFFE2D5C5, 0xFFF5E077, 0xFFF99E6F, 0xFFF1A0A9, 0xFF7AC371, 0xFF71C8DC, 0xFF3961A9, 0xFF9783C0,
                    0xFFD5BD99, 0xFFF8C26C, 0xFFF17FA1, 0xFFB4B6B3, 0xFF4FC2BD, 0xFFB0A7D2, 0xFFA2A588, 0xFFF26B65,
                    0xFF6A88C6, 0xFF16A36E, 0xFF614E86, 0xFFF05A7F
            };
        }

        private SoftCycle(int value) {
            this();
            alpha = value;
        }

        public int colorAt(int index) {
            int len = entities.length;

            while(true) {
                if (index < len) break;
                index -= len;
            }

            if(alpha > 0) {
                int aColor = entities[index];
                float alphaRange = (float)alpha / 100.0f;
                return withAlpha(aColor, alphaRange);
            }
            return entities[index];
        }
    }

    public class LightCycle {
        /**
         * Twenty-one colours, so index 21 wraps to 0 and index 43 wraps to 1.
         */
        private int[] entities;
        private int alpha = 0; // 초기값: 0 -> 불투명

        private LightCycle() {
            entities = new int[] {
                    0xFFF8C8D0, 0xFFF9C6C0, 0xFFFCD7B8, 0xFFFFF9C7, 0xFFEDF1C6, 0xFFBCD5F0, 0xFFD2CDE8, 0xFFE5C3DE,
                    0xFFEA5160, 0xFFED694B, 0xFFFFE843, 0xFFF08590, 0xFFF39A8B, 0xFFBC90C1, 0xFFF29EB7, 0xFF814997,
                    0xFFD5B4C0, 0xFFC3AEBF, 0xFFD7EAD9, 0xFFF7A823, 0xFFB81570
            };
        }

        private LightCycle(int value) {
            this();
            alpha = value;
        }

        public int colorAt(int index) {
            int len = entities.length;

            while(true) {
                if (index < len) break;
                index -= len;
            }

            if(alpha > 0) {
                int aColor = entities[index];
                float alphaRange = (float)alpha / 100.0f;
                return withAlpha(aColor, alphaRange);
            }
            return entities[index];
        }
    }

    public class VividCycle {
        /**
         * Twenty-one colours, with the same wrapping and alpha rules as the other cycles.
         */
        private int[] entities;
        private int alpha = 0; // 초기값: 0 -> 불투명

        private VividCycle() {
            entities = new int[] {
                    0xFFE4003A, 0xFFC5D984, 0xFFF39200, 0xFF0074A6, 0xFFF08590, 0xFF00A3A6, 0xFF43358B, 0xFFF7A823,
                    0xFFB81570, 0xFFB69500, 0xFF814997, 0xFFEA5160, 0xFFFFE843, 0xFF636AAF, 0xFF009A93, 0xFFE84E0F,
                    0xFF8F96CB, 0xFF303474, 0xFFDD6B9C, 0xFF00A870, 0xFFED694B
            };
        }

        private VividCycle(int value) {
            this();
            alpha = value;
        }

        public int colorAt(int index) {
            int len = entities.length;

            while(true) {
                if (index < len) break;
                index -= len;
            }

            if(alpha > 0) {
                int aColor = entities[index];
                float alphaRange = (float)alpha / 100.0f;
                return withAlpha(aColor, alphaRange);
            }
            return entities[index];
        }
    }

    public class UiColors {
        private UiColors() {}

        public int black()       { return 0xFF000000; } // 검정
        public int blue()        { return 0xFF64B5F6; }
        public int lightBlue()   { return 0xFFB1DAFB; }
        public int dimGray()     { return 0xFF585858; }
        public int transparent() { return 0x00000000; } // 투명
        public int lime()        { return 0xFF7FD91A; }
        public int leafGreen()   { return 0xFF6BBC48; }
        public int lightGreen()  { return 0xFFB5DDA3; }
        public int paleGreen()   { return 0xFFD3FFA1; }
        public int green()       { return 0xFF009900; }
        public int stone()       { return 0xFFBDBDBD; }
        public int pewter()      { return 0xFF757575; }
        public int orange()      { return 0xFFFF9001; }
        public int lightOrange() { return 0xFFFFC681; }
        public int purple()      { return 0xFFB555BE; }
        public int lavender()    { return 0xFFD8A8DC; }
        public int red()         { return 0xFFFF4004; }
        public int coral()       { return 0xFFFC7D55; }
        public int white()       { return 0xFFFFFFFF; } // 흰색
        public int cream()       { return 0xFFFFD54E; }
        public int peach()       { return 0xFFFFEBAC; }
    }

    public class AccentColors {
        private AccentColors() {}

        public int cyan()        { return 0xFF00B0F0; }
        public int lightCyan()   { return 0xFF4FC2EC; }
        public int teal()        { return 0xFF72B6B6; }
        public int lightTeal()   { return 0xFFB4CFCF; }
        public int orange()      { return 0xFFF78411; }
        public int lightOrange() { return 0xFFF8AF66; }
        public int blue()        { return 0xFF7BB3CF; }
        public int lightBlue()   { return 0xFFB3C5CE; }
        public int amber()       { return 0xFFFFC000; }
        public int yellow()      { return 0xFFFAD668; }
    }

    public class ShadeColors {
        /**
         * Ten colours at indexes 0 to 9, with no wrapping in colorAt.
         */
        private int[] entities;

        private ShadeColors() {
            entities = new int[] {
                    0xFFE2E2E2, 0xFFD9D9D9, 0xFFD4D4D4, 0xFFC7C7C7, 0xFFABABAB, 0xFF999999, 0xFF909090, 0xFF777777,
                    0xFF444444, 0xFF333333
            };
        }

        public int colorAt(int index) {
            return entities[index];
        }

        public int tinted(int index, int alphaPercent) {
            int aColor = colorAt(index);
            // Same percent-to-range conversion as TintColors.tinted: 40 scales an opaque entry's
            // alpha to 102.
            float alphaRange = (float)alphaPercent / 100.0f; // 퍼센트 -> 0.0 ~ 1.0 변환
            return withAlpha(aColor, alphaRange);
        }
    }

    public class GrayColors {
        private GrayColors() {}

        public int white() { return 0xFFFFFFFF; } // 흰색
        public int black() { return 0xFF000000; } // 검정

        /**
         * lightGray, mediumGray and darkGray hold the same values as UiColors.stone(), pewter()
         * and dimGray().
         */
        public int lightGray(){ return 0xFFBDBDBD; }
        public int mediumGray(){ return 0xFF757575; }
        public int darkGray(){ return 0xFF585858; }

    }
}
