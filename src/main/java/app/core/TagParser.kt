package app.core

/** One field of a protobuf message: a varint or fixed [value], or the [bytes] of a length-delimited field. */
class ProtoField(
    @JvmField val number: Int,
    @JvmField val wireType: Int,
    @JvmField val value: Long,
    private val bytes: ByteArray?,
) {
    fun asBytes(): ByteArray = bytes ?: ByteArray(0)

    fun asString(): String = String(asBytes(), Charsets.UTF_8)
}

/** Reads the fields of a protobuf message from [start]; a cut or malformed message throws. */
class TagParser(private val start: Int, private val data: ByteArray) {
    private var pos = start

    fun parse(): ArrayList<ProtoField> {
        val fields = ArrayList<ProtoField>()
        pos = start
        while (pos < data.size) {
            val key = varint()
            val number = (key ushr 3).toInt()
            val wireType = (key and 7).toInt()
            fields += when (wireType) {
                0 -> ProtoField(number, wireType, varint(), null)
                1 -> ProtoField(number, wireType, fixed(8), null)
                5 -> ProtoField(number, wireType, fixed(4), null)
                2 -> {
                    val length = varint().toInt()
                    require(length >= 0 && pos + length <= data.size) { "protobuf: field $number cut" }
                    ProtoField(number, wireType, length.toLong(), data.copyOfRange(pos, pos + length)).also { pos += length }
                }
                else -> throw IllegalArgumentException("protobuf: wire type $wireType")
            }
        }
        return fields
    }

    private fun varint(): Long {
        var result = 0L
        var shift = 0
        while (true) {
            require(pos < data.size && shift < 64) { "protobuf: varint cut" }
            val b = data[pos++].toInt()
            result = result or ((b and 0x7f).toLong() shl shift)
            if (b and 0x80 == 0) return result
            shift += 7
        }
    }

    private fun fixed(size: Int): Long {
        require(pos + size <= data.size) { "protobuf: fixed field cut" }
        var result = 0L
        for (i in 0 until size) result = result or ((data[pos + i].toLong() and 0xff) shl (8 * i))
        pos += size
        return result
    }
}
