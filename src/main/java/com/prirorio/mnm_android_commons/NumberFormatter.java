package com.prirorio.mnm_android_commons;

import java.util.Locale;

public final class NumberFormatter {

    private NumberFormatter() {
    }

    /**
     * Purpose: Groups the digits in threes with commas, eg. 12345 becomes "12,345"
     */
    public static String formatIntegerWithCommaSeparater(int number) {
        return String.format(Locale.US, "%,d", number);
    }
}
