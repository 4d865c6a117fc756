package com.mivorio.dev811354.app968531;

public final class Styleables {

    private Styleables() {
    }

    public static final class Attrs {
        /**
         * 0 match flags, 1 height ratio, 2 parent id, 3 width ratio: ascending by id, as
         * obtainStyledAttributes needs.
         */
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private Attrs() {
        }
    }
}
