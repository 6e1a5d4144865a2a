/*
 * Mutable holder for one touch event, a touch type plus x and y coordinates, filled either through
 * the three-argument constructor or through the setters after the no-argument constructor.
 */
package ai.brarelio.ar;

public class ARTouchInfo {
    private ARTouchType touchType;
    private float x;
    private float y;

    public ARTouchInfo() {
    }

    public ARTouchType getTouchType() {
        return this.touchType;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public void setTouchType(ARTouchType touchType) {
        this.touchType = touchType;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public ARTouchInfo(float x, float y, ARTouchType touchType) {
        this.x = x;
        this.y = y;
        this.touchType = touchType;
    }
}
