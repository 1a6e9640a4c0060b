package com.solvedex.hill_clim_motor_bike;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
