/*
 * Pairs a Conversions API section with an optional user and app data field, where null means no
 * field.
 */
package unnamed

import com.facebook.appevents.cloudbridge.ConversionsAPISection
import com.facebook.appevents.cloudbridge.ConversionsAPIUserAndAppDataField

data class SectionFieldMapping(
    val section: ConversionsAPISection,
    val field: ConversionsAPIUserAndAppDataField?
)
