/*
 * Stand-in for libmegjb, the native part of the operator's billing SDK. The app only loads it
 * (CmgameApplication); this empty library lets System.loadLibrary("megjb") succeed.
 */
