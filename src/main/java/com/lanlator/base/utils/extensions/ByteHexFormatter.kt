/*
 * Formats one byte as two lowercase hex digits, so 10 gives 0a.
 */
package com.lanlator.base.utils.extensions

object ByteHexFormatter : (Byte) -> CharSequence {
    override fun invoke(byte: Byte): CharSequence = "%02x".format(byte)
}
