package com.billy.android.swipe.ext.refresh;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int arrowColor = 2130903110;

        public static final int bowColor = 2130903163;

        public static final int bowLength = 2130903164;

        public static final int lineColor = 2130903644;

        public static final int stringColor = 2130904325;

        private attr() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820587;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] ArrowHeader = {
                2130903110, 2130903163, 2130903164, 2130903644,
                2130904325
        };
        public static final int ArrowHeader_arrowColor = 0;
        public static final int ArrowHeader_bowColor = 1;
        public static final int ArrowHeader_bowLength = 2;
        public static final int ArrowHeader_lineColor = 3;
        public static final int ArrowHeader_stringColor = 4;

        private styleable() {
        }
    }
}
