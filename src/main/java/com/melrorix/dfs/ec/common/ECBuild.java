/*
 * Two public string constants for build information; both hold empty strings.
 */
package com.melrorix.dfs.ec.common;

public class ECBuild {
    public static final String DEV_BUILD_INFO = "";
    public static final String DEV_BUILD_DATE = "";
}
