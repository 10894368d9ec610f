/*
 * Color constants stored as Android ARGB ints, with the top byte as alpha; the fields are not
 * final, so an assignment changes them for every reader.
 */
package com.evrera.pay.values;

/**
 * 颜色
 */
public class ColorValues {
    public static int default_theme_color = 0xfffe5e5e;

    /**
     * The alpha byte is zero, so when drawn as an ARGB color this value is fully transparent.
     */
    public static int Enabled_Color = 0x00fe9e9e;

    /**
     * 灰色
     */
    public static int toolbar = 0xfff7f6f6;
    public static int bg = 0xfff7f6f6;
    public static int div_line = 0xffeeeeee;
    public static int cell_press_background = 0xffeeeeee;
    public static int layer_color = 0xa0000000;
    public static int more_ways_text = 0xff098fe5;
}
