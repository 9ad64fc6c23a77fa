// Stand-in: Firebase Remote Config's config update (not served).
package com.google.firebase.remoteconfig

class ConfigUpdate(val updatedKeys: Set<String>)
