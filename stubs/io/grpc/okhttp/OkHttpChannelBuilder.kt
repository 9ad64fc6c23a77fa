// Stand-in: grpc-okhttp's OkHttpChannelBuilder (grpc is not in the build): its NegotiationType, and the builder's
// default-port provider under its compiled name (c), as ValueWrapper reads them; only the members that code calls.
package io.grpc.okhttp

class OkHttpChannelBuilder {
    enum class NegotiationType { TLS, PLAINTEXT }
}

class c(@JvmField var g: OkHttpChannelBuilder.NegotiationType = OkHttpChannelBuilder.NegotiationType.TLS)
