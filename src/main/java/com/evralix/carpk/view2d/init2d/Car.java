/*
 * An immutable car: drawable ids for its name picture and its image, and three figures for top
 * speed, acceleration and control. Init builds all four cars in a fixed order, and that list index
 * is how other screens refer to a car.
 */
package com.evralix.carpk.view2d.init2d;

/** A car of Init.ALL_CAR; its figures run from 0 to 8. */
public class Car {
    private final int mName;
    private final int mImg;
    private final int mMaxSpeed;
    private final int mAcceleration;
    private final int mControl;

    public Car(int name, int img, int maxSpeed, int acceleration, int control) {
        mName = name;
        mImg = img;
        mMaxSpeed = maxSpeed;
        mAcceleration = acceleration;
        mControl = control;
    }

    /** The drawable with the car's name. */
    public int getName() {
        return mName;
    }

    /** The drawable with the car. */
    public int getImg() {
        return mImg;
    }

    public int getMax_speed() {
        return mMaxSpeed;
    }

    public int getAcceleration() {
        return mAcceleration;
    }

    public int getControl() {
        return mControl;
    }
}
