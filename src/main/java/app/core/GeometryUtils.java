/*
 * Static math helpers for points, floor modulus, clamping and interpolation, plus collecting range
 * nodes.
 */
package app.core;

import android.graphics.PointF;

import java.util.List;

/**
 * 几何/数学计算工具
 */
public class GeometryUtils {
    public static final PointF ZERO = new PointF();

    public static PointF add(PointF point1, PointF point2) {
        return new PointF(point1.x + point2.x, point1.y + point2.y);
    }

    /**
     * Both inputs are truncated to int first, then floor division fixes the sign, e.g.
     * floorMod(-7, 3): i = -2, signs differ and -6 != -7, so i = -3 and the result is -7 + 9 = 2;
     * a divisor under 1 in magnitude becomes 0 and throws ArithmeticException.
     */
    public static int floorMod(float dividend, float divisor) {
        int j = (int) dividend;
        int k = (int) divisor;
        int i = j / k;
        if ((j ^ k) < 0) {
            if (i * k != j) {
                i--;
            }
        }
        return j - i * k;
    }

    /**
     * When min exceeds max, min wins, e.g. clamp(5, 10, 0) gives 10.
     */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static void collectInRange(RangeNode node, int depth, List<RangeNode> outputList, RangeNode startNode, NodeRange originalRange) {
        if (node.isInRange(originalRange.getStart(), depth))
            outputList.add(startNode.moveTo(originalRange.getStart()).restrictTo(originalRange));
    }

    /**
     * The result is truncated toward zero, e.g. lerp(0, 10, 0.25f) gives 2; fractions outside 0..1
     * extrapolate.
     */
    public static int lerp(int startValue, int endValue, float fraction) {
        return (int) ((endValue - startValue) * fraction + startValue);
    }

    public static float clampFloat(float value, float minimum, float maximum) {
        return clamp(value, minimum, maximum);
    }
}
