/*
 * Rotates the view about its vertical axis from 0 to -90 degrees as the animation runs, building
 * each frame's matrix with a Camera.
 */
package com.quarilia.mit_atrade.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 翻转动画
 *
 */
public final class FlipAnimation extends Animation {

    private Camera camera;
    float depth = 10;

    public FlipAnimation() {
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation t) {

        Matrix matrix = t.getMatrix();
        camera.save();

        camera.rotateY(-90 * interpolatedTime);

        camera.getMatrix(matrix);
        camera.restore();

        // Translating by -90 before the camera matrix and +90 after it moves the rotation axis to
        // x = 90 pixels, whatever the width of the view.
        matrix.preTranslate(-90, 0);
        matrix.postTranslate(90, 0);
    }
}
