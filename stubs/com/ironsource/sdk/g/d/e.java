// Stand-in: an ironSource command-parameters type (R8 name g.d.e) that the served SDK doesn't hold.
package com.ironsource.sdk.g.d;

public class e {
}
