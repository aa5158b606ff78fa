package com.example.leolib;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int btn_x = 2131230951;
        public static final int btn_x_hoz = 2131230952;
        public static final int lose = 2131231134;
        public static final int win = 2131231499;
    }

    public static final class id {
        private id() {
        }

        public static final int close_bottom_right = 2131362005;
        public static final int close_top_center = 2131362007;
        public static final int close_top_left = 2131362008;
        public static final int close_top_right = 2131362009;
    }

    public static final class layout {
        private layout() {
        }

        public static final int x_overlay_layout = 2131558598;
    }
}
