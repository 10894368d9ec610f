/*
 * Stand-in for the yitongapp ad-union SDK's Nets (not served): only its value listener.
 */
package com.yitongapp.ytadunionlibrary;

public class Nets {

    public interface onChaListener {
        void OnValue(String value);
    }
}
