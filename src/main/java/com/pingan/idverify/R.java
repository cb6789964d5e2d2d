package com.pingan.idverify;

public final class R {


    /**
     * No instances.
     */
    private R() {
    }

    public static final class string {

        public static final int app_name = 2131820705;

        private string() {
        }
    }
}
