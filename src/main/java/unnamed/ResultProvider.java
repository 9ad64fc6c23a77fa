/*
 * Abstract contract that exposes a metadata map and parses a ResultInput.
 */
package unnamed;

import java.util.Map;

public abstract class ResultProvider {
    public abstract Map getMetadata();

    public abstract Object parse(final ResultInput input);
}
