/*
 * Animates between two Matrix values by linearly interpolating their nine entries, reusing shared
 * arrays and one result matrix.
 */
package app.core;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public class MatrixEvaluator implements TypeEvaluator<Matrix> {
    public final float[] startValues = new float[9];
    public final float[] endValues = new float[9];
    public final Matrix tempMatrix = new Matrix();

    @Override
    public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
        startValue.getValues(startValues);
        endValue.getValues(endValues);
        // interpolate each of the nine matrix entries linearly
        for (int i = 0; i < 9; i++) {
            // Results overwrite endValues in place; for example start 1, end 3 and fraction 0.25
            // give 1.5.
            endValues[i] = startValues[i] + fraction * (endValues[i] - startValues[i]);
        }
        // The same tempMatrix is returned on every call, so callers must copy it to keep a value.
        tempMatrix.setValues(endValues);
        return tempMatrix;
    }
}
