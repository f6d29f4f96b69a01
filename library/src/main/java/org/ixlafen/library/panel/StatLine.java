package org.ixlafen.library.panel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** One line of the Stats Summary: an attribute's name and its summed bonus. */
public record StatLine(String label, double value) {

    // Always signed, at most two decimals (sums of doubles carry noise), and a '.' whatever the locale.
    private static final DecimalFormat SIGNED = new DecimalFormat("+0.##;-0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

    /** "+8", "+1.5", "-2.4". */
    public String formatValue() {
        return signed(value);
    }

    static String signed(double value) {
        return SIGNED.format(value);
    }
}
