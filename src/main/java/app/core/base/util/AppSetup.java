package app.core.base.util;

import app.util.AppInitializer;

/** MainActivity's start-up call: see {@link AppInitializer#init()}. */
public class AppSetup {
    public static void init() {
        AppInitializer.init();
    }
}
