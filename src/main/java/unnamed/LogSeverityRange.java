/*
 * Shared range check that accepts a number only when LogSeverity.forNumber returns a severity for
 * it.
 */
package unnamed;

import com.google.logging.type.LogSeverity;

public final class LogSeverityRange implements RangeVerifier
{
    public static final LogSeverityRange INSTANCE;
    
    static {
        INSTANCE = new LogSeverityRange();
    }
    
    @Override
    public final boolean isInRange(final int n) {
        return LogSeverity.forNumber(n) != null;
    }
}
