/*
 * Declares an empty public class with no members or behaviour.
 */
package jc.systemoverwatch.screenmonitor.res;

public class Res {}
