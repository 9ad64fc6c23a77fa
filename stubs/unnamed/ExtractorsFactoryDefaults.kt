// Stand-in name: DispatchHandler calls ExtractorsFactory (unnamed/ExtractorsFactory.java) under this name.
package unnamed

typealias ExtractorsFactoryDefaults = ExtractorsFactory
