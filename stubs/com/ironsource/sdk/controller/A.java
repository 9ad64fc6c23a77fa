// Stand-in: the ironSource controller (R8 name A) that the served 8.10.0 SDK doesn't hold; only the members ControllerDelegate calls.
package com.ironsource.sdk.controller;

public class A {
    public static int N0;

    public void e(String command, com.ironsource.sdk.g.d.e params, com.ironsource.sdk.g.c listener) {
    }
}
