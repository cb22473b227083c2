/*
 * Attribute id array for the autofit view's styled attributes, with constants that give each
 * attribute's index into that array.
 */
package app.ui.autofit;

import quality.photo.caller.screen.dialer.apps.labs.R;

public final class AutofitStyleable {

    public static final int[] AutofitTextView = {R.attr.minTextSize, R.attr.precision, R.attr.sizeToFit};
    public static final int AutofitTextView_minTextSize = 0;
    public static final int AutofitTextView_precision = 1;
    public static final int AutofitTextView_sizeToFit = 2;
}
