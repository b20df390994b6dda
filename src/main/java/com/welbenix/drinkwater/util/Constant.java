/*
 * Holds the splash wait, 3000 milliseconds, as an instance field rather than a static one.
 */
package com.welbenix.drinkwater.util;

public class Constant {
    /**
     * duration wait
     **/
    public final long SPLASH_TIME = 3000;
}
