package com.pelnerex.mcqnotes.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Pie chart of slices given in percent, drawn clockwise from the top. The slices grow from the top
 * to their places, a few degrees a frame. A slice without a colour takes the next one of
 * SLICE_COLORS: green, red, grey for right, wrong, skipped.
 */
public class PieView extends View {
    private static final int[] SLICE_COLORS = {0xFF43A047, 0xFFE53935, 0xFF9E9E9E, 0xFF1E88E5, 0xFFFB8C00};
    private final ArrayList<PieSlice> drawSlices = new ArrayList<>();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Each slice is placed after the one before it, and its drawn copy starts at 0 degrees.
     */
    public void setData(ArrayList<PieSlice> slices) {
        drawSlices.clear();
        float start = 0;
        for (PieSlice slice : slices) {
            slice.setCurrent(start, start + slice.getSweepAngle());
            start += slice.getSweepAngle();
            drawSlices.add(new PieSlice(0, 0, slice));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        boolean settled = true;
        for (PieSlice slice : drawSlices) settled &= slice.isSettled();
        if (!settled) {
            for (PieSlice slice : drawSlices) slice.animateStep();
            postInvalidateOnAnimation();
        }
        for (int i = 0; i < drawSlices.size(); i++) {
            PieSlice slice = drawSlices.get(i);
            slicePaint.setColor(slice.hasColor() ? slice.getColor() : SLICE_COLORS[i % SLICE_COLORS.length]);
            canvas.drawArc(oval, slice.getCurrentStart() - 90, slice.getSweepAngle(), true, slicePaint);
            if (slice.getSweepAngle() > 0) {
                double middle = Math.toRadians(slice.getCurrentStart() + slice.getSweepAngle() / 2 - 90);
                canvas.drawText(slice.getPercentText(), cx + (float) Math.cos(middle) * radius * 0.6f,
                        cy + (float) Math.sin(middle) * radius * 0.6f, textPaint);
            }
        }
    }
}
