package unnamed;

import android.graphics.PointF;

import java.util.List;

/**
 * Helper for handling point to geometry relationships
 */
public class PointAngleUtils {

    public static final double TWO_PI = 2d * Math.PI;

    /**
     * The result is rad / 2π * 360, so π/2 gives 90.
     */
    public static double radToDegrees(double rad) {
        return (rad / TWO_PI) * 360d;
    }

    /**
     * A negative angle is first moved up by a quarter turn. Then (sector - 1) quarter turns are
     * added. For example, -0.5 in sector 3 gives -0.5 + 1.5708 + 3.1416 ≈ 4.2124.
     */
    public static double angleForSector(double angle, int sector) {
        double offset = (Math.PI / 2);
        // normalizing angle
        if (angle < 0) {
            angle += offset;
        }
        return angle + ((sector - 1) * offset);
    }

    /**
     * Return quadrant of destination relative to pivot
     *
     * @return quadrant number or -1 if it's on any axis.
     */
    public static int quadrantOf(PointF pivot, PointF destination) {
        // Equal x or equal y falls through to -1, so points on either axis through the pivot have
        // no quadrant.
        if (pivot.x > destination.x) {
            if (pivot.y > destination.y) {
                return 4;
            } else if (pivot.y < destination.y) {
                return 1;
            }
        } else if (pivot.x < destination.x) {
            if (pivot.y > destination.y) {
                return 3;
            } else if (pivot.y < destination.y) {
                return 2;
            }
        }
        return -1;
    }

    public static float distanceBetween(PointF p1, PointF p2) {
        return (float) Math.sqrt(
                (Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2))
        );
    }

    /**
     * Adds to the list the two points that lie at the given radius from the
     * center point along the slope, or along the x axis when the slope is null.
     *
     * @param bounds the center point
     * @param radius the distance from the center point
     * @param slope the slope of the line, or null
     * @param corners collection for the two points
     */
    public static void addCornerPoints(PointF bounds, float radius, Double slope, List<PointF> corners) {
        // atan keeps the angle within (-π/2, π/2), so the first point never lies left of the
        // center. The second point mirrors it through the center. For example, slope 1 and radius
        // √2 give offsets (1, 1) and (-1, -1).
        float x, y;
        if (slope != null) {
            float a = (float) Math.atan(slope);
            x = (float) (radius * Math.cos(a));
            y = (float) (radius * Math.sin(a));
        } else {
            x = radius;
            y = 0f;
        }
        corners.add(new PointF(bounds.x + x, bounds.y + y));
        corners.add(new PointF(bounds.x - x, bounds.y - y));
    }
}
