package com.teltario.vivo.stick;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
