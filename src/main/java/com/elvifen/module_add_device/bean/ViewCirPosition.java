package com.elvifen.module_add_device.bean;

/**
 * A place on the scanning circle (distance from the centre and angle in degrees) where a found
 * device is drawn; two devices may not share one.
 */
public class ViewCirPosition {
    public int radius;
    public int angle;

    public ViewCirPosition(int radius, int angle) {
        this.radius = radius;
        this.angle = angle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ViewCirPosition)) return false;
        ViewCirPosition that = (ViewCirPosition) o;
        return radius == that.radius && angle == that.angle;
    }

    @Override
    public int hashCode() {
        return 31 * radius + angle;
    }
}
