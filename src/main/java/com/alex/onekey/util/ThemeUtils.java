package com.alex.onekey.util;

public class ThemeUtils {

    /**
     * The colour swatches in the order of the settings' picker: the int value is the grid position.
     */
    public enum Theme {
        /**
         * mapValueToTheme matches these numbers, not the declaration order, so each value must
         * stay unique.
         */
        RED(0), BROWN(1), BLUE(2), BLUE_GREY(3), YELLOW(4), DEEP_PURPLE(5), PINK(6), GREEN(7);

        private final int mValue;

        Theme(int value) {
            mValue = value;
        }

        public int getIntValue() {
            return mValue;
        }

        /**
         * Unknown values give the first swatch.
         */
        public static Theme mapValueToTheme(int value) {
            for (Theme theme : values()) {
                if (theme.mValue == value) {
                    return theme;
                }
            }
            // For example, -1 and 8 both give RED.
            return RED;
        }
    }
}
