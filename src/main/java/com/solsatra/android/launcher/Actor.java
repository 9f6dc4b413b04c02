package com.solsatra.android.launcher;

public class Actor {
    // Resource folder of the launched resolution, e.g. "854x480/"
    public static String resourcePath = "";
}
