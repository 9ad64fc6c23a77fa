package unnamed

/** The names the data classes use for Gson's field-name annotation. */
typealias sa4 = com.google.gson.annotations.SerializedName
typealias SerializedName = com.google.gson.annotations.SerializedName
