/*
 * Paints a fast-scroll index over a FastScrollRecyclerView after its rows are drawn, reading the
 * list's geometry, labels and scroll state from its public fields on every frame. While a
 * non-empty current section is set and the user is scrolling, it dims the list and shows that
 * section's letter large in the centre. It then draws every section label down the index column,
 * lighter for the current one, with a dot one row below each label.
 */
package app.dialer.keypad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import quality.photo.caller.screen.dialer.apps.labs.FastScrollRecyclerView;
import quality.photo.caller.screen.dialer.apps.labs.R;

public class FastScrollDecoration extends RecyclerView.ItemDecoration {

    public Context context;

    public FastScrollDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // The cast throws ClassCastException if this decoration is added to any other kind of
        // RecyclerView.
        FastScrollRecyclerView list = (FastScrollRecyclerView) parent;
        float scrollbarWidth  = list.scrollbarWidth;
        float touchLeft  = list.touchLeft;
        float rowHeight  = list.rowHeight;
        float sectionsTop  = list.sectionsTop;
        String[] sections = list.sections;
        String currentSection = list.currentSection;
        boolean scrolling = list.scrolling;

        if (currentSection != null && scrolling && !currentSection.equals("")) {

            Paint dimPaint = new Paint();
            // set the translucent color
            dimPaint.setColor(Color.BLACK);
            // Alpha 10 out of 255 makes the black wash only faintly visible over the rows.
            dimPaint.setAlpha(10);
            canvas.drawRect(0, 0, parent.getWidth(), parent.getHeight(), dimPaint);
            float textSize = context.getResources().getDimension(R.dimen.fast_scroll_overlay_text_size);
            Paint textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(textSize);
            textPaint.setAntiAlias(true);
            textPaint.setFakeBoldText(true);
            textPaint.setStyle(Paint.Style.FILL);
            String text = currentSection.toUpperCase();

            // Centres horizontally by treating the letter as roughly textSize wide instead of
            // measuring it.
            int x = (canvas.getWidth() - (int) textSize) / 2;
            int y = canvas.getHeight() / 2;

            float textHeight = textPaint.descent() + textPaint.ascent();
            float textOffset = (textHeight) / 2;
            // ascent is negative, so with ascent -40 and descent 10 the offset is -15 and the
            // baseline drops to y + 15, which centres the glyph vertically on y.
            int textY = (int) (y - textOffset);
            canvas.drawText(text, x, textY, textPaint);
        }

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);

        // go through all sections
        for (int i = 0; i < sections.length; ++i) {
            boolean highlighted = false;

            if (currentSection != null && scrolling && !currentSection.equals("")) {
                if (sections[i].toUpperCase().equals(currentSection.toUpperCase())) {
                    // highlight the letter of the current section
                    textPaint.setColor(Color.LTGRAY);
                    textPaint.setAlpha(200);
                    textPaint.setFakeBoldText(false);
                    textPaint.setTextSize(scrollbarWidth / 2);
                    // Labels sit on row baselines: with rowHeight 20 and sectionsTop 10, section 0
                    // lands at 30 and section 1 at 50.
                    canvas.drawText(sections[i].toUpperCase(), textPaint.getTextSize() + touchLeft, (i + 1) * rowHeight + sectionsTop, textPaint);
                    highlighted = true;
                }
            }

            // Colour, alpha, weight and size are reset on each pass because the highlight branch
            // changed this shared paint.
            textPaint.setColor(Color.parseColor("#686d81"));
            textPaint.setAlpha(255);
            textPaint.setFakeBoldText(true);
            textPaint.setTextSize(scrollbarWidth / 2);
            // The plain letter is drawn only where the highlight was not, so it does not cover it.
            if (!highlighted) {
                canvas.drawText(sections[i].toUpperCase(), textPaint.getTextSize() + touchLeft, (i + 1) * rowHeight + sectionsTop, textPaint);
            }

            textPaint.setTextSize(scrollbarWidth );
            // The dot uses the full scrollbarWidth as its size, sits left of touchLeft, and falls
            // one rowHeight below its label's baseline.
            canvas.drawText("•",  touchLeft-textPaint.getTextSize() , (i + 1) * rowHeight + sectionsTop + rowHeight, textPaint);

        }

    }
}
