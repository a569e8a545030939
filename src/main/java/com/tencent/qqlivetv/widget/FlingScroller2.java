/*
 * Computes one scroll axis over time for flings, timed scrolls and bounces back into a range.
 * fling() starts a spline-shaped slowdown (mode 0), or a bounce when the start lies outside [min,
 * max]. computeScrollOffset() turns elapsed animation time into currX and currVelocity. update()
 * chains the phases: a fling clamped at a bound goes on past it under constant deceleration (mode
 * 2), and that ends in a cubic spring back to the bound (mode 1).
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import com.lanvenex.utils.log.TVCommonLog;

class FlingScroller2 {
    /**
     * Tables of 101 samples over [0, 1], filled once in the static block. computeScrollOffset
     * reads splinePositions to get the share of fling distance covered, and adjustDuration reads
     * splineVelocities to rescale a clamped fling's duration.
     */
    private static final float[] splinePositions = new float[101];
    private static final float[] splineVelocities = new float[101];
    private int _velocity;
    private float acceleration;
    float currVelocity;
    int currX;
    int duration;
    boolean finished;
    /**
     * 0 is a spline fling, 1 a cubic spring back toward finalX, and 2 constant deceleration from
     * start with _velocity and acceleration.
     */
    private int mMode = 0;
    private float mPpi;
    int start;
    long startTime;
    /**
     * ln 0.78 / ln 0.9 ≈ 2.358, so DECELERATION_RATE − 1 ≈ 1.358 is positive and both spline
     * formulas grow with speed.
     */
    private static float DECELERATION_RATE = ((float) (Math.log(0.78d) / Math.log(0.9d)));
    private static final float INFLEXION = 0.35f;
    private float mFlingFriction = ViewConfiguration.getScrollFriction();
    /**
     * Caps how far a constant-deceleration phase may travel; fitDeceleration clamps its stopping
     * distance to this value.
     */
    private int _distance;
    int finalX;
    /**
     * splineDistance (signed) and splineDuration (ms) keep the full unclamped spline, while finalX
     * and duration may be cut short at a bound.
     */
    private int splineDistance;
    private int splineDuration;

    // Precomputes the spline position and velocity tables by bisection.
    static {
        float velocityMin = 0.0f;
        float positionMin = 0.0f;
        // For each alpha = index/100, bisection finds t where one cubic is within 1e-5 of alpha,
        // and the table stores a second cubic at that t. Because alpha only grows, each search
        // keeps the previous lower bound.
        for (int index = 0; index < 100; index++) {
            float t;
            float x;
            float alpha = ((float) index) / 100.0f;
            float coef = 1.0f;
            while (true) {
                t = ((coef - positionMin) / 2.0f) + positionMin;
                x = (3.0f * t) * (1.0f - t);
                float tx = ((((1.0f - t) * 0.175f) + (0.35000002f * t)) * x) + ((t * t) * t);
                if (((double) Math.abs(tx - alpha)) < 1.0E-5d) {
                    break;
                } else if (tx > alpha) {
                    coef = t;
                } else {
                    positionMin = t;
                }
            }
            splinePositions[index] = (t * (t * t)) + (x * (((1.0f - t) * 0.5f) + t));
            coef = 1.0f;
            while (true) {
                t = ((coef - velocityMin) / 2.0f) + velocityMin;
                x = (3.0f * t) * (1.0f - t);
                float se = ((((1.0f - t) * 0.5f) + t) * x) + ((t * t) * t);
                if (((double) Math.abs(se - alpha)) < 1.0E-5d) {
                    break;
                } else if (se > alpha) {
                    coef = t;
                } else {
                    velocityMin = t;
                }
            }
            splineVelocities[index] = (t * (t * t)) + ((((1.0f - t) * 0.175f) + (0.35000002f * t)) * x);
        }
        // Both curves end at exactly 1, so interpolation reaches the full distance.
        splineVelocities[100] = 1.0f;
        splinePositions[100] = 1.0f;
    }

    FlingScroller2(Context context) {
        // Density times 160, times two fixed factors; together with friction this sets the
        // distance scale of every spline formula.
        this.mPpi = context.getResources().getDisplayMetrics().density * 160.0f * 386.0878f * 0.84f;
        this.finished = true;
    }

    /**
     * Returns ln(0.35·|v| / (friction·mPpi)). A velocity of 0 gives negative infinity, which fling
     * avoids by skipping the spline calls.
     */
    private double getSplineDeceleration(int velocity) {
        return Math.log((double) ((INFLEXION * ((float) Math.abs(velocity))) / (this.mFlingFriction * this.mPpi)));
    }

    /**
     * duration = 1000·exp(l / (DECELERATION_RATE − 1)) in milliseconds.
     */
    private int getSplineFlingDuration(int velocity) {
        double l = getSplineDeceleration(velocity);
        double decelMinusOne = ((double) DECELERATION_RATE) - 1.0d;
        return (int) (1000.0d * Math.exp(l / decelMinusOne));
    }

    /**
     * distance = friction·mPpi·exp(l·DECELERATION_RATE / (DECELERATION_RATE − 1)). It is never
     * negative; the caller applies the sign of the velocity.
     */
    private double getSplineFlingDistance(int velocity) {
        return Math.exp(getSplineDeceleration(velocity) * (((double) DECELERATION_RATE) / (((double) DECELERATION_RATE) - 1.0d))) * ((double) (this.mFlingFriction * this.mPpi));
    }

    /**
     * Handles a start at or beyond a bound in one of three ways. A motion heading further out
     * bounces with its velocity. A motion heading back in that would travel farther than the
     * overshoot flings inward, with that bound moved to start. Any other motion springs back to
     * the edge.
     */
    private void startAfterEdge(int start, int min, int max, int velocity) {
        if (start <= min || start >= max) {
            boolean positive;
            int edge;
            int edgeDistance;
            if (start > max) {
                positive = true;
            } else {
                positive = false;
            }
            if (positive) {
                edge = max;
            } else {
                edge = min;
            }
            edgeDistance = start - edge;
            // The velocity and the overshoot sharing a sign (or either being zero) means the
            // motion does not point back into the range.
            boolean keepIncreasing = velocity * edgeDistance >= 0;
            if (keepIncreasing) {
                startSpringbackWithVelocity(start, edge, velocity);
            } else if (getSplineFlingDistance(velocity) > ((double) Math.abs(edgeDistance))) {
                if (positive) {
                    max = start;
                } else {
                    min = start;
                }
                fling(start, velocity, min, max, this._distance);
            } else {
                startSpringback(start, edge, velocity);
            }
            return;
        }
        TVCommonLog.e("OverScroller", "startAfterEdge called from a valid position");
        this.finished = true;
    }

    /**
     * The acceleration opposes v with a magnitude of 2000 units/s²; v = 0 gets +2000.
     */
    private static float signedAcceleration(int v) {
        return v > 0 ? -2000.0f : 2000.0f;
    }

    /**
     * Turns _velocity and acceleration into a mode-2 phase. The stopping distance is d =
     * v²/(2|a|); if d exceeds _distance, a is raised so the stop lands exactly at _distance.
     * Example: v = 1000 and a = −2000 give d = 250 and 500 ms; with _distance 100, a becomes −5000
     * and duration 200 ms.
     */
    private void fitDeceleration() {
        float a = this.acceleration;
        float d = ((float) (this._velocity * this._velocity)) / (2.0f * Math.abs(a));
        float s = Math.signum((float) this._velocity);
        if (d > ((float) this._distance)) {
            d = (float) this._distance;
            this.acceleration = (((-s) * ((float) this._velocity)) * ((float) this._velocity)) / (2.0f * d);
        }
        this._distance = (int) d;
        this.mMode = 2;
        int i = this.start;
        if (this._velocity <= 0) {
            d = -d;
        }
        this.finalX = ((int) d) + i;
        this.duration = -((int) ((((float) this._velocity) * 1000.0f) / this.acceleration));
    }

    /**
     * When a fling is cut from oldFinal to newFinal, the distance ratio indexes splineVelocities
     * and the interpolated value scales duration. Example: 400 clamped to 100 gives ratio 0.25,
     * index 25, and duration times splineVelocities[25]. A ratio of 1 or more leaves duration
     * unchanged.
     */
    private void adjustDuration(int start, int oldFinal, int newFinal) {
        int oldDistance = oldFinal - start;
        float newRatio = Math.abs(((float) (newFinal - start)) / ((float) oldDistance));
        int index = (int) (100.0f * newRatio);
        if (index < 100) {
            float tStart = ((float) index) / 100.0f;
            float tEnd = ((float) (index + 1)) / 100.0f;
            float velocityStart = splineVelocities[index];
            this.duration = (int) (((float) this.duration) * (((splineVelocities[index + 1] - velocityStart) * ((newRatio - tStart) / (tEnd - tStart))) + velocityStart));
        }
    }

    /**
     * Eases from start to end (mode 1), with acceleration opposing delta = start − end and
     * duration = 1000·sqrt(2|delta|/2000) ms. Example: delta 50 gives sqrt(0.05) ≈ 0.224 s, so 223
     * ms. _velocity only carries the direction.
     */
    private void startSpringback(int start, int end, int velocity) {
        this.finished = false;
        this.mMode = 1;
        this.start = start;
        this.finalX = end;
        int delta = start - end;
        this.acceleration = signedAcceleration(delta);
        this._velocity = -delta;
        this._distance = Math.abs(delta);
        this.duration = (int) (1000.0d * Math.sqrt((delta * -2.0d) / ((double) this.acceleration)));
    }

    /**
     * Treats the current point as partway along a constant-deceleration path launched from end.
     * timeToTarget is the rise time from end to the peak, and timeToStop is the time left to that
     * peak. startTime moves back by their difference, and _velocity becomes the launch speed.
     * Example: delta 50, v 50, a −2000 give 0.225 s and 0.025 s, so a 200 ms shift and _velocity
     * 450.
     */
    private void updateSpringback(int start, int end, int velocity) {
        int delta = Math.abs(end - start);
        float timeToStop = ((float) (-velocity)) / this.acceleration;
        float timeToTarget = (float) Math.sqrt((((((float) (velocity * velocity)) / 2.0f) / Math.abs(this.acceleration)) + delta) * 2.0d / Math.abs(this.acceleration));
        this.startTime -= (long) ((int) ((timeToTarget - timeToStop) * 1000.0f));
        this.start = end;
        this._velocity = (int) ((-this.acceleration) * timeToTarget);
    }

    /**
     * A velocity of 0 is replaced by the overshoot, so the bounce still has a direction.
     */
    private void startSpringbackWithVelocity(int start, int end, int velocity) {
        if (velocity == 0) {
            velocity = start - end;
        }
        this.acceleration = signedAcceleration(velocity);
        updateSpringback(start, end, velocity);
        fitDeceleration();
    }

    void finish() {
        this.currX = this.finalX;
        this.finished = true;
    }

    /**
     * Linear placement: percent 0.5 from 0 to 100 gives 50.
     */
    void updateScrollPosition(float percent) {
        this.currX = this.start + Math.round(((float) (this.finalX - this.start)) * percent);
    }

    /**
     * mMode is left as it was.
     */
    void startScroll(int start, int distance, int duration) {
        this.finished = false;
        this.start = start;
        this.finalX = start + distance;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.duration = duration;
        this.acceleration = 0;
        this._velocity = 0;
    }

    /**
     * distance caps the overshoot of the mode-2 phase that follows when the fling is clamped.
     */
    void fling(int start, int velocity, int min, int max, int distance) {
        this._distance = distance;
        this.finished = false;
        this._velocity = velocity;
        this.currVelocity = (float) velocity;
        this.duration = 0;
        this.splineDuration = 0;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.start = start;
        this.currX = start;
        if (start > max || start < min) {
            startAfterEdge(start, min, max, velocity);
            return;
        }
        this.mMode = 0;
        double totalDistance = 0.0d;
        // A velocity of 0 leaves duration and splineDistance at 0, so finalX equals start.
        if (velocity != 0) {
            this.duration = getSplineFlingDuration(velocity);
            this.splineDuration = this.duration;
            totalDistance = getSplineFlingDistance(velocity);
        }
        this.splineDistance = (int) (((double) Math.signum((float) velocity)) * totalDistance);
        this.finalX = this.start + this.splineDistance;
        // Clamping shortens duration but not splineDuration. That gap is what update() checks to
        // continue past the bound.
        if (this.finalX < min) {
            adjustDuration(this.start, this.finalX, min);
            this.finalX = min;
        }
        if (this.finalX > max) {
            adjustDuration(this.start, this.finalX, max);
            this.finalX = max;
        }
    }

    /**
     * Moves to the next phase once the current one has run out; false means the motion is over. A
     * chained phase begins at startTime + duration, so no time is skipped.
     */
    boolean update() {
        switch (this.mMode) {
            case 0:
                if (this.duration < this.splineDuration) {
                    this.start = this.finalX;
                    this._velocity = (int) this.currVelocity;
                    this.acceleration = signedAcceleration(this._velocity);
                    this.startTime += (long) this.duration;
                    fitDeceleration();
                    break;
                }
                return false;
            case 1:
                return false;
            case 2:
                this.startTime += (long) this.duration;
                // After the overshoot stops at finalX, the motion springs back to start, which is
                // the bound it passed.
                startSpringback(this.finalX, this.start, 0);
                break;
            default:
                break;
        }
        computeScrollOffset();
        return true;
    }

    /**
     * Returns true only when start lies outside [min, max] and a spring back began; otherwise
     * finished stays true.
     */
    boolean springBack(int start, int min, int max) {
        boolean spingbacking = false;
        this.finished = true;
        this.finalX = start;
        this.start = start;
        this._velocity = 0;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.duration = 0;
        if (start < min) {
            startSpringback(start, min, 0);
        } else if (start > max) {
            startSpringback(start, max, 0);
        }
        if (!this.finished) {
            spingbacking = true;
        }
        return spingbacking;
    }

    /**
     * Acts only during a spline fling. Passing max as both bounds makes max the edge, and the
     * current spline velocity carries on from there.
     */
    void flingWithEdges(int start, int max, int distance) {
        if (this.mMode == 0) {
            this._distance = distance;
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            startAfterEdge(start, max, max, (int) this.currVelocity);
        }
    }

    /**
     * Returns false once elapsed time passes duration, leaving currX unchanged.
     */
    boolean computeScrollOffset() {
        long time = AnimationUtils.currentAnimationTimeMillis() - this.startTime;
        if (time > ((long) this.duration)) {
            return false;
        }
        double distance;
        switch (this.mMode) {
            case 0:
                // Example: splineDuration 1000 with 250 ms elapsed gives index 25 and distanceCoef
                // = splinePositions[25]. At or past the end of the table, the coefficient stays 1
                // and the velocity 0.
                float t = ((float) time) / ((float) this.splineDuration);
                int index = (int) (100.0f * t);
                float distanceCoef = 1.0f;
                float velocityCoef = 0.0f;
                if (index < 100) {
                    float tInf = ((float) index) / 100.0f;
                    float tSup = ((float) (index + 1)) / 100.0f;
                    float dInf = splinePositions[index];
                    velocityCoef = (splinePositions[index + 1] - dInf) / (tSup - tInf);
                    distanceCoef = ((t - tInf) * velocityCoef) + dInf;
                }
                distance = (double) (distanceCoef * ((float) this.splineDistance));
                // Velocity in units per second: the table slope times splineDistance over
                // splineDuration in milliseconds, scaled by 1000.
                this.currVelocity = (1000.0f * ((((float) this.splineDistance) * velocityCoef) / ((float) this.splineDuration))) * 1.0f;
                break;
            case 1:
                // 3t² − 2t³ goes from 0 to 1, carrying _distance in the direction of _velocity.
                float t2 = ((float) time) / ((float) this.duration);
                float t3 = t2 * t2;
                float sign = Math.signum((float) this._velocity);
                distance = (double) (((float) this._distance) * sign * ((3.0f * t3) - ((2.0f * t2) * t3)));
                this.currVelocity = (-t2 + t3) * ((sign * ((float) this._distance)) * 6.0f);
                break;
            case 2:
                // t is in seconds. Example: _velocity 1000 and acceleration −2000 at 250 ms give a
                // velocity of 500 and a distance of 250 − 62.5 = 187.5, rounded to 188.
                float t4 = ((float) time) / 1000.0f;
                this.currVelocity = ((float) this._velocity) + (this.acceleration * t4);
                distance = (double) ((((float) this._velocity) * t4 * 1.0f) + ((((this.acceleration * t4) * t4) * 1.0f) / 2.0f));
                break;
            default:
                distance = 0.0d;
                break;
        }
        this.currX = this.start + ((int) Math.round(distance));
        return true;
    }
}
