package androidx.recyclerview;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}
        public static int fastScrollEnabled = 0x7f040013;
        public static int fastScrollHorizontalThumbDrawable = 0x7f040014;
        public static int fastScrollHorizontalTrackDrawable = 0x7f040015;
        public static int fastScrollVerticalThumbDrawable = 0x7f040016;
        public static int fastScrollVerticalTrackDrawable = 0x7f040017;
        public static int layoutManager = 0x7f040029;
        public static int recyclerViewStyle = 0x7f040037;
        public static int reverseLayout = 0x7f04003b;
        public static int spanCount = 0x7f04004d;
        public static int stackFromEnd = 0x7f04004e;
    }

    public static final class dimen {
        private dimen() {}
        public static int fastscroll_default_thickness = 0x7f06002a;
        public static int fastscroll_margin = 0x7f06002b;
        public static int fastscroll_minimum_range = 0x7f06002c;
        public static int item_touch_helper_max_drag_scroll_per_frame = 0x7f06002d;
        public static int item_touch_helper_swipe_escape_max_velocity = 0x7f06002e;
        public static int item_touch_helper_swipe_escape_velocity = 0x7f06002f;
    }

    public static final class id {
        private id() {}
        public static int item_touch_helper_previous_elevation = 0x7f090076;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] RecyclerView = new int[] {
            android.R.attr.orientation, android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability, 0x7f040013,
            0x7f040014, 0x7f040015,
            0x7f040016, 0x7f040017,
            0x7f040029, 0x7f04003b,
            0x7f04004d, 0x7f04004e
        };
        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;
    }
}
