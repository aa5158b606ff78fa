/*
 * Keeps three static boolean flags, XOnInter, XOnReward and XOnAOA, each false until its setter
 * runs, with one getter and one setter per flag and no other logic.
 */
package com.example.leolib;

public class AndroidXOnActivity {
    private static boolean XOnInter = false;
    private static boolean XOnReward = false;
    private static boolean XOnAOA = false;

    // Getter/Setter for XOnInter
    public static boolean isXOnInter() {
        return XOnInter;
    }
    public static void setXOnInter(boolean value) {
        XOnInter = value;
    }

    // Getter/Setter for XOnReward
    public static boolean isXOnReward() {
        return XOnReward;
    }
    public static void setXOnReward(boolean value) {
        XOnReward = value;
    }

    // Getter/Setter for XOnAOA
    public static boolean isXOnAOA() {
        return XOnAOA;
    }
    public static void setXOnAOA(boolean value) {
        XOnAOA = value;
    }
}
