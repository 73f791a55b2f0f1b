/*
 * Serializable pie-chart slice holding a colour, a label and a sweep angle derived from a
 * percentage. An animated copy is made with the three-argument constructor, which takes its target
 * angles from another slice, and repeated animateStep calls move its current start and end toward
 * those targets until isSettled reports true. The sweep angle then follows the current span.
 */
package com.pelnerex.mcqnotes.piechart;

import java.io.Serializable;

public class PieSlice implements Serializable {

    private float targetStart;
    private float targetEnd;
    private float currentStart;
    private float currentEnd;
    private float sweepAngle;

    public int getColor() {
        return color;
    }

    private int color;
    private String label;
    /**
     * Degrees moved per animateStep call.
     */
    int animationStep = 5;

    /**
     * Label stays null and colour 0, so hasColor returns false for such a slice.
     */
    public PieSlice(float percent) {
        this(percent, null, 0);
    }

    PieSlice(float percent, String label, int color) {
        // For example, 25 percent gives 25 × 360 / 100 = 90 degrees.
        this.sweepAngle = percent * 360.0f / 100.0f;
        this.label = label;
        this.color = color;
    }

    /**
     * Takes its targets from target's current angles and starts at the given ones.
     * animateStep then moves it toward the targets.
     */
    PieSlice(float currentStart, float currentEnd, PieSlice target) {
        this.currentStart = currentStart;
        this.currentEnd = currentEnd;
        this.targetStart = target.getCurrentStart();
        this.targetEnd = target.getCurrentEnd();
        this.sweepAngle = target.getSweepAngle();
        this.label = target.getLabel();
        this.color = target.getColor();
    }

    /**
     * Moves val one step toward to and snaps to it once closer than a step. For example, 10 toward
     * 22 gives 15, then 20, which is within 5 of 22 and becomes 22; the snap gives the exact
     * equality isSettled tests for.
     */
    private float approach(float val, float to, int step) {
        if (val < to) {
            val += step;
        } else if (val > to) {
            val -= step;
        }
        return Math.abs(to - val) < step ? to : val;
    }

    void setCurrent(float start, float end) {
        this.currentStart = start;
        this.currentEnd = end;
    }

    public float getCurrentEnd() {
        return this.currentEnd;
    }

    public float getCurrentStart() {
        return this.currentStart;
    }

    public float getSweepAngle() {
        return this.sweepAngle;
    }

    public String getLabel() {
        return this.label;
    }

    String getPercentText() {
        // Truncates instead of rounding: 90 degrees gives "25%", while 100 degrees gives 27.77 and
        // so "27%".
        return String.valueOf((int) ((this.sweepAngle / 360.0f) * 100.0f)) + "%";
    }

    boolean isSettled() {
        return this.currentStart == this.targetStart && this.currentEnd == this.targetEnd;
    }

    boolean hasColor() {
        return this.color != 0;
    }

    /**
     * The sweep angle is recomputed from the current angles, so during the animation it reflects
     * the visible span, not the original percentage.
     */
    void animateStep() {
        this.currentStart = approach(this.currentStart, this.targetStart, this.animationStep);
        this.currentEnd = approach(this.currentEnd, this.targetEnd, this.animationStep);
        this.sweepAngle = this.currentEnd - this.currentStart;
    }

}
