/*
 * Serializable holder for a single flag that switches heartbeats on or off.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class HeartbeatTemplate(val heartbeatEnabled: Boolean) {
  override fun toString(): String = "Template(heartbeatEnabled=$heartbeatEnabled)"
}
