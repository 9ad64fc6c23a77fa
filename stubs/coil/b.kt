// Stand-in: Coil's ImageLoader under its R8 name; only held as a type by CompositeCallbacksInternals.
package coil

interface b
