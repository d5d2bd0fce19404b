/*
 * Wraps a protobuf ByteStringStore builder so data can be set and the message built, with
 * instances created only through Factory.wrap.
 */
package unnamed

import com.google.protobuf.ByteString

class ByteStringStoreHolder private constructor(
    private val builder: ByteStringStoreOuterClass.ByteStringStore.Builder
) {

    fun append(value: ByteString) {
        // setData replaces any earlier value, so only the last appended ByteString is present in
        // build().
        builder.setData(value)
    }

    fun build(): ByteStringStoreOuterClass.ByteStringStore = builder.build()

    companion object Factory {
        fun wrap(builder: ByteStringStoreOuterClass.ByteStringStore.Builder) =
            ByteStringStoreHolder(builder)
    }
}
