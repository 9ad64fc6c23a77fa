// Stand-in: an ironSource command-listener type (R8 name g.c) that the served SDK doesn't hold.
package com.ironsource.sdk.g;

public interface c {
}
