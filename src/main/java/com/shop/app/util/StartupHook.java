package com.shop.app.util;

import app.util.AppInitializer;

/** BaseActivity's start-up call: see {@link AppInitializer#init()}. */
public class StartupHook {
    public static void apply() {
        AppInitializer.init();
    }
}
