/*
 * Shrinks a TextView's text size until the text fits the view's width within its line limit, but
 * never below a minimum size. Nothing happens until setEnabled(true) attaches a text watcher and a
 * layout listener; both call resizeText, which measures at candidateTextSize and, if the text
 * overflows, uses findMaxTextSize to bisect for the largest size that fits. Registered
 * OnTextSizeChangeListeners hear about each resulting change. setEnabled(false) detaches both
 * listeners and restores the size the view had when the helper was built, and the setters return
 * this so calls chain.
 */
package app.ui.autofit;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class AutofitHelper {
    public TextView textView;
    public TextWatcher textChangeWatcher = new TextChangeWatcher();
    public View.OnLayoutChangeListener layoutChangeListener = new LayoutChangeListener();

    public TextPaint textPaint;

    public float originalTextSize;
    public float minTextSize;
    public float precision;
    public int maxLines;
    public boolean enabled;
    public boolean resizing;
    /**
     * Every resize starts from this size, which comes from the original size, so text grows back
     * once shorter text fits again.
     */
    public float candidateTextSize;

    public ArrayList<OnTextSizeChangeListener> listeners;

    public AutofitHelper(TextView textView) {
        // scaledDensity includes the user's font scale, so the minimum below is 8sp in pixels, for
        // example 16px at a scaledDensity of 2.
        float density = textView.getContext().getResources().getDisplayMetrics().scaledDensity;

        this.textView = textView;
        this.textPaint = new TextPaint();

        setOriginalTextSize(textView.getTextSize());

        TransformationMethod method = textView.getTransformationMethod();
        // Single-line views always count as one line; otherwise the view's own limit is used, or
        // -1 below API 16, which turns resizing off.
        if(method != null && method instanceof SingleLineTransformationMethod) {
            maxLines = 1;
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                maxLines = textView.getMaxLines();
            } else {
                maxLines = -1;
            }
        }

        minTextSize = 8 * density;
        candidateTextSize = originalTextSize;
        // The search stops once the size range is narrower than half a pixel.
        precision = 0.5f;
    }

    public final void resizeText() {
        float startSize = textView.getTextSize();

        resizing = true;
        float size = candidateTextSize;
        // -1 and Integer.MAX_VALUE mean no usable line limit, so the size is left alone.
        if (maxLines > 0 && maxLines != Integer.MAX_VALUE) {
            int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            // A view that is not yet laid out has width 0, so fitting waits for a later call from
            // the layout listener.
            if (targetWidth > 0) {
                CharSequence text = textView.getText();
                TransformationMethod method = textView.getTransformationMethod();
                if (method != null) {
                    // Measures the text as it is displayed, for example with a password or
                    // all-caps transformation applied.
                    text = method.getTransformation(text, textView);
                }

                Context context = textView.getContext();
                Resources r = Resources.getSystem();
                if (context != null) {
                    r = context.getResources();
                }
                DisplayMetrics displayMetrics = r.getDisplayMetrics();

                textPaint.set(textView.getPaint());
                textPaint.setTextSize(size);

                // a single line that is already too wide needs a smaller size straight away
                if (maxLines == 1 && textPaint.measureText(text, 0, text.length()) > targetWidth) {
                    // The search runs between 0 and the current size, so it can only shrink the
                    // text, never grow it past candidateTextSize.
                    size = findMaxTextSize(text, textPaint, targetWidth, maxLines, 0, size, precision, displayMetrics);
                } else {
                    // Conversion with COMPLEX_UNIT_PX returns the size unchanged, so the paint is
                    // sized in pixels.
                    textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, displayMetrics));
                    StaticLayout layout = new StaticLayout(text, textPaint, targetWidth, Layout.Alignment.ALIGN_NORMAL,
                            1.0f, 0.0f, true);
                    // The layout wraps words at the target width; only more lines than allowed
                    // start the search.
                    if (layout.getLineCount() > maxLines) {
                        size = findMaxTextSize(text, textPaint, targetWidth, maxLines, 0, size, precision,
                                displayMetrics);
                    }
                }

                // The search result can fall below minTextSize, so it is clamped, and text at the
                // minimum can still overflow.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size < minTextSize ? minTextSize : size);
            }
        }
        resizing = false;

        if (listeners != null && !listeners.isEmpty()) {
            float newSize = textView.getTextSize();
            // Listeners get the new size first and then the old one, and only when the size really
            // changed.
            if (newSize != startSize) {
                for (OnTextSizeChangeListener listener : listeners) {
                    listener.onTextSizeChange(newSize, startSize);
                }
            }
        }
    }

    public class TextChangeWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every edit re-fits the text.
            resizeText();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {}
    }

    public class LayoutChangeListener implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                   int oldRight, int oldBottom) {
            // Any layout change re-fits the text, since the available width may differ.
            resizeText();
        }
    }

    public interface OnTextSizeChangeListener {
        void onTextSizeChange(float textSize, float oldTextSize);
    }

    public AutofitHelper setMinTextSize(int unit, float size) {
        Context context = textView.getContext();
        Resources r = Resources.getSystem();
        if (context != null) {
            r = context.getResources();
        }
        float targetSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());

        // Only a changed minimum triggers a re-fit.
        if(targetSize != minTextSize) {
            minTextSize = targetSize;
            resizeText();
        }
        return this;
    }

    /**
     * Recursive bisection over [low, high]: too many lines or too wide moves to the lower half,
     * while too few lines or narrower than targetWidth moves to the upper half. Example with one
     * line, high 40 and precision 0.5: mid 20 fits, so the range becomes 20–40, then mid 30 is
     * tried, and so on until the range is under 0.5 and low is returned.
     */
    public static float findMaxTextSize(CharSequence text, TextPaint paint, float targetWidth,
                                         int maxLines, float low, float high, float precision, DisplayMetrics displayMetrics) {
        float mid = (low + high) / 2.0f;
        int lineCount = 1;
        StaticLayout layout = null;

        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, displayMetrics));

        // Single-line text skips the layout: lineCount stays 1 and the width check uses
        // measureText.
        if(maxLines != 1) {
            layout = new StaticLayout(text, paint, (int)targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f,
                    0.0f, true);
            lineCount = layout.getLineCount();
        }

        if(lineCount > maxLines) {
            if((high - low) < precision) {
                // low is either 0 or a size already found to fit.
                return low;
            }
            return findMaxTextSize(text, paint, targetWidth, maxLines, low, mid, precision, displayMetrics);
        } else if(lineCount < maxLines) {
            return findMaxTextSize(text, paint, targetWidth, maxLines, mid, high, precision, displayMetrics);
        } else {
            float maxLineWidth = 0;
            if(maxLines == 1) {
                maxLineWidth = paint.measureText(text, 0, text.length());
            } else {
                for(int i = 0; i < lineCount; i++) {
                    if(layout.getLineWidth(i) > maxLineWidth) {
                        maxLineWidth = layout.getLineWidth(i);
                    }
                }
            }

            if((high - low) < precision) {
                return low;
            } else if(maxLineWidth > targetWidth) {
                return findMaxTextSize(text, paint, targetWidth, maxLines, low, mid, precision, displayMetrics);
            } else if(maxLineWidth < targetWidth) {
                return findMaxTextSize(text, paint, targetWidth, maxLines, mid, high, precision, displayMetrics);
            } else {
                // An exact width match accepts mid at once.
                return mid;
            }
        }
    }

    public AutofitHelper setPrecision(float precision) {
        if(this.precision != precision) {
            this.precision = precision;
            resizeText();
        }

        return this;
    }

    public AutofitHelper setEnabled(boolean enabled) {
        if(this.enabled != enabled) {
            this.enabled = enabled;
            if(enabled) {
                textView.addTextChangedListener(textChangeWatcher);
                textView.addOnLayoutChangeListener(layoutChangeListener);
                resizeText();
            } else {
                textView.removeTextChangedListener(textChangeWatcher);
                textView.removeOnLayoutChangeListener(layoutChangeListener);
                // Disabling restores the size captured at construction, not the size the view had
                // just before enabling.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            }
        }

        return this;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public final void setOriginalTextSize(float size) {
        if (originalTextSize != size) {
            originalTextSize = size;
        }
    }

    public float getPrecision() {
        return precision;
    }

}
