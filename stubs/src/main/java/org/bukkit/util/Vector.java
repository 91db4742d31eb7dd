/* Stand-in of the Paper API for this project: a mutable 3D vector. */
package org.bukkit.util;

public class Vector implements Cloneable {
    protected double x;
    protected double y;
    protected double z;
    public Vector() {
    }
    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    public double getX() {
        return x;
    }
    public double getY() {
        return y;
    }
    public double getZ() {
        return z;
    }
    public Vector multiply(double m) {
        x *= m;
        y *= m;
        z *= m;
        return this;
    }
    public Vector normalize() {
        return multiply(1 / Math.sqrt(x * x + y * y + z * z));
    }
    @Override
    public Vector clone() {
        return new Vector(x, y, z);
    }
    @Override
    public boolean equals(Object o) {
        // Exact comparison, unlike Bukkit, which treats coordinates within a small epsilon as
        // equal.
        return o instanceof Vector v && Double.compare(x, v.x) == 0 && Double.compare(y, v.y) == 0 && Double.compare(z, v.z) == 0;
    }
    @Override
    public int hashCode() {
        return (Double.hashCode(x) * 31 + Double.hashCode(y)) * 31 + Double.hashCode(z);
    }
    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
