/*
 * Holds one cubic curve step as two control points and an end vertex, either freshly allocated or
 * taken from the caller.
 */
package app.text.path;

import android.graphics.PointF;

public final class CurveSegment {
    public final PointF control1;
    public final PointF control2;
    public final PointF vertex;

    public CurveSegment() {
        this.control1 = new PointF();
        this.control2 = new PointF();
        this.vertex = new PointF();
    }

    public String toString() {
        // Prints the vertex first and each value with two decimals. String.format uses the default
        // locale, so the decimal separator can vary.
        return String.format("v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f", this.vertex.x, this.vertex.y, this.control1.x, this.control1.y, this.control2.x, this.control2.y);
    }

    public CurveSegment(PointF pointA, PointF pointB, PointF pointC) {
        // Stores the given points themselves, so later changes through the caller's references
        // show up here.
        this.control1 = pointA;
        this.control2 = pointB;
        this.vertex = pointC;
    }
}
