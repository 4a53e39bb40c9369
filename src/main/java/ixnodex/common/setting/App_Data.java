/*
 * Declares an empty public class with no fields or methods.
 */
package ixnodex.common.setting;

public class App_Data {
}
