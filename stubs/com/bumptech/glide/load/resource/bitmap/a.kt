// Stand-in: Glide's RecyclableBufferedInputStream under its compiled name (a), as InternalUtils wraps a stream that
// has no mark support; only the members that code calls.
package com.bumptech.glide.load.resource.bitmap

import java.io.BufferedInputStream
import java.io.InputStream
import unnamed.BytePool

class a(input: InputStream, pool: BytePool) : BufferedInputStream(input, pool.bufferSize)
