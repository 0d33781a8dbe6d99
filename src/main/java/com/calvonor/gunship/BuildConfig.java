package com.calvonor.gunship;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
