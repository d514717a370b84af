/*
 * Holds the program's constants as public static final fields, with no methods or state, so
 * callers read the values directly; primitives and string literals are compile-time constants that
 * the compiler copies into the calling code.
 */
package com.torsato.cache;

public class Config {

    public static final String CONFIG_AA = "";
    public static final String CONFIG_AB = "";
    public static final String CONFIG_AC = "";
    public static final String CONFIG_AD = "";
    public static final String CONFIG_AE = "";
    /**
     * Three days in seconds: 3 × 24 × 60 × 60 = 259200, which fits in int arithmetic before
     * widening to long.
     */
    public static final long CONFIG_DURATION_SECONDS = 3 * 24 * 60 * 60;
    public static final String CONFIG_AG = "";
    public static final String CONFIG_AH = "";
    public static final String CONFIG_AI = "";
    public static final String CONFIG_AJ = "";

    public static final int CONFIG_CODE = 35 ;
    public static final int CONFIG_VERSION_CODE = 20181 ;
    public static final String CONFIG_A = "";
    public static final String CONFIG_B = "";
    public static final String CONFIG_C = "";
    public static final String CONFIG_D = "";
    public static final String CONFIG_E = "";
    public static final String CONFIG_F = "";
    public static final String CONFIG_G = "";
    public static final String CONFIG_H = "";
    public static final String CONFIG_I = "";
    public static final String CONFIG_J = "";
    public static final String CONFIG_K = "";
    public static final String CONFIG_L = "";
    public static final String CONFIG_M = "";
    public static final String CONFIG_N = "";
    public static final String CONFIG_O = "";

    /**
     * Hex 0x12 is decimal 18.
     */
    public static final int CONFIG_P = 0x12;
    public static final String CONFIG_Q = "135";
    /**
     * The expression starts with a String, so the char '.' is appended as text, giving "1.3.5" as
     * a compile-time constant.
     */
    public static final String CONFIG_R = "1" + "." + "3" + '.' + "5";
    public static final int CONFIG_S = -9999;
    public static final String CONFIG_T = "";
    public static final String CONFIG_FRAME_LIB_NAME = "frameLib";

    public static final int CONFIG_V = 0;
    /**
     * The four-character text "null", not a null reference.
     */
    public static final String CONFIG_W = "null";
    public static final String CONFIG_X = "";
    public static final String CONFIG_Y = "";
    public static final int CONFIG_Z = 67;

}
