/*
 * Holds a DecimalFormat showing at most one fraction digit, plus a double field.
 */
package com.quavivik.app.util;

import java.text.DecimalFormat;

public class PriceFormat {
    DecimalFormat df = new DecimalFormat("#.#");
    double d = 3.14159;

}
