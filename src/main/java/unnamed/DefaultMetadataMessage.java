/*
 * Builder for MonitoredResourceMetadata messages, started from that message type's default
 * instance.
 */
package unnamed;

import com.google.api.MonitoredResourceMetadata;

public final class DefaultMetadataMessage extends LiteMessageBuilder implements LiteMessageOrBuilder {
    public DefaultMetadataMessage() {
        super(MonitoredResourceMetadata.DEFAULT_INSTANCE);
    }
}
