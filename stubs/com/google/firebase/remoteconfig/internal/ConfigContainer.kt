// Stand-in: Firebase Remote Config (not served); only the members the first commit's library code calls.
package com.google.firebase.remoteconfig.internal

class ConfigContainer(val configs: Map<String, String> = emptyMap())

class ConfigFetchHandler {
    class FetchResponse(val fetchedConfigs: ConfigContainer?)
}
