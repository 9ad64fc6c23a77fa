// Stand-in: the protobuf message com.google.api.MonitoredResourceMetadata (not served); only its default instance.
package com.google.api;

public final class MonitoredResourceMetadata {
    public static final MonitoredResourceMetadata DEFAULT_INSTANCE = new MonitoredResourceMetadata();
}
