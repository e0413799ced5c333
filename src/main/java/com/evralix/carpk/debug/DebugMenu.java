/*
 * A class with no members; it holds no state and does nothing.
 */
package com.evralix.carpk.debug;

public class DebugMenu {
}
