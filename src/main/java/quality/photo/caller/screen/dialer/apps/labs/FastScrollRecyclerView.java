/*
 * Adds a section-index touch strip along the right edge of a RecyclerView whose adapter must be a
 * ContactListAdapter. Dragging over the strip jumps the list to the section under the finger. The
 * first onDraw builds the sorted section keys and the strip geometry that onTouchEvent relies on.
 * Releasing the finger clears the drag state after a short delay.
 */
package quality.photo.caller.screen.dialer.apps.labs;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.dialer.keypad.ContactListAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class FastScrollRecyclerView extends RecyclerView {

    public boolean initialized = false;
    public float touchLeft, sectionsTop;
    public float scrollbarWidth, rowHeight;
    public String[] sections;
    public String currentSection;
    public boolean scrolling = false;
    public Context context;
    public Handler hideHandler;

    public FastScrollRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The section index strip is measured once, on the first draw.
        if (!initialized) {
            ArrayList<String> sectionsArr = new ArrayList<String>(((ContactListAdapter) getAdapter()).getSectionIndex().keySet());
            Collections.sort(sectionsArr);
            this.sections = new String[sectionsArr.size()];
            int i = 0;
            for (String section : sectionsArr) {
                sections[i++] = section;
            }
            // Sizes are in dp: at density 2 the strip is 50 px wide and each row is 36 px tall.
            this.scrollbarWidth = 25 * context.getResources().getDisplayMetrics().density;
            this.rowHeight = 18 * context.getResources().getDisplayMetrics().density;
            // The hit zone starts scrollbarWidth left of touchLeft. At width 1080, no padding and
            // density 2, touchLeft is 1080 - 60 = 1020, so touches at x ≥ 970 count.
            this.touchLeft = getWidth() - getPaddingRight() - (float) (scrollbarWidth * 1.2);
            // This centres the rows vertically: 26 sections of 36 px in an 1800 px view give (1800
            // - 936) / 2 = 432.
            this.sectionsTop = (getHeight() - rowHeight * sections.length) / 2;
            initialized = true;
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Once a drag has started, moves outside the strip keep steering the list until
                // the flag is cleared.
                if (!scrolling) {
                    if (!(x >= touchLeft - scrollbarWidth && y >= sectionsTop && y <= rowHeight * sections.length + sectionsTop)) {
                        return super.onTouchEvent(e);
                    }
                }
                // The row index comes from the height and is clamped to the first or last section.
                // With the numbers above, y = 500 gives floor(68 / 36) = 1.
                int i = (int) Math.floor((y - sectionsTop) / rowHeight);
                i = i < 0 ? 0 : i < sections.length ? i : sections.length - 1;
                currentSection = sections[i];
                scrolling = true;
                // The index must hold an entry under the upper-cased section key, because the
                // looked-up Integer is unboxed.
                scrollToPosition(((ContactListAdapter) getAdapter()).getSectionIndex().get(currentSection.toUpperCase()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // The handler is created on the UI thread and clears scrolling 100 ms after
                // release.
                hideHandler = new HideHandler();
                hideHandler.sendEmptyMessageDelayed(0, 100);
                return x < touchLeft - scrollbarWidth || y < sectionsTop || y > rowHeight * sections.length + sectionsTop ? super.onTouchEvent(e) : true;
        }
        // Every other action, ACTION_DOWN included, is consumed here without reaching
        // RecyclerView.
        return true;
    }

    public class HideHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            scrolling = false;
            invalidate();
        }
    }
}
