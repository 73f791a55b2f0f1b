/*
 * Lets the user draw freehand with a finger. Moves extend the stroke with smoothing curves and
 * move a circle cursor, and on release the stroke is stamped into an offscreen bitmap. onDraw
 * layers the bitmap, the current stroke and the cursor. onSizeChanged creates the bitmap, making a
 * new blank one on each size change.
 */
package com.pelnerex.mcqnotes.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

public class DrawingView extends View {

    /**
     * Last accepted touch point, used as the curve control point for the next move and as the end
     * of the stroke on release.
     */
    private float lastX;
    private float lastY;


    private Path drawPath;

    private Paint bitmapPaint;
    private Bitmap bitmap;
    private Canvas canvas;

    private Paint strokePaint;
    private Paint outlinePaint;


    /**
     * Circle of radius 30 around the latest point, shown while a stroke is in progress and cleared
     * on release.
     */
    private Path cursorPath;

    public DrawingView(Context context) {
        super(context);

        drawPath = new Path();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        cursorPath = new Path();


        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(Color.BLUE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeJoin(Paint.Join.MITER);
        outlinePaint.setStrokeWidth(4f);

        initPaint();
    }

    private void initPaint() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(12f);
    }

    /**
     * A move is ignored unless it goes at least 4 pixels on the x or y axis from the last accepted
     * point.
     */
    private static final float TOUCH_TOLERANCE = 4;

    private void continueStroke(float x, float y){
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // Ending each curve at the midpoint smooths the line: from last point (10,10) to touch
            // (20,14), the curve is controlled by (10,10) and ends at (15,12).
            drawPath.quadTo(lastX, lastY, (x + lastX)/2, (y + lastY)/2);
            lastX = x;
            lastY = y;
            cursorPath.reset();
            cursorPath.addCircle(lastX, lastY, 30, Path.Direction.CW);

        }
    }

    private void endStroke(){
        // The stroke is closed at the last accepted point, not at the release position, then
        // stamped onto the bitmap before drawPath is reset.
        drawPath.lineTo(lastX, lastY);
        cursorPath.reset();
        canvas.drawPath(drawPath, strokePaint);
        drawPath.reset();
    }

    private void startStroke(float x, float y){
        drawPath.reset();
        drawPath.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.drawPath(drawPath, strokePaint);
        canvas.drawPath(cursorPath, outlinePaint);


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y);
                break;

            case MotionEvent.ACTION_MOVE:
                continueStroke(x, y);
                break;

            case MotionEvent.ACTION_UP:
                endStroke();
                break;

            default:
                // other actions are consumed without redrawing
                return true;
        }

        invalidate();
        return true;
    }
}
