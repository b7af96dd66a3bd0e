/*
 * Checks the FastRPC encoding byte by byte. A call built through OkHttpFrpc is compared with
 * hand-laid bytes, and a response written by FrpcEncoder is read back by FrpcDecoder. Hand-built
 * 3.0 integer and fault messages then reach the decoder's other branches.
 */
package cz.obrirel.okhttp.frpc

import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.IOException

class FrpcTest {

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    @Test
    fun callIsWrittenAsTheProtocolLaysItOut() {
        // A linked map keeps the members in insertion order, which the expected bytes follow.
        val request = OkHttpFrpc.call("http://127.0.0.1/RPC2", "push", linkedMapOf("rid" to "7", "count" to 1, "timeTo" to -300))

        val body = Buffer().also { request.body!!.writeTo(it) }.readByteArray()
        assertEquals("application/x-frpc", request.body!!.contentType().toString())
        // 0x68 is a method call (13 << 3) and 0x50 a struct (10 << 3). -300 is written as its
        // magnitude 300 = 0x012C in two bytes, so 0x41 is the negative type (8 << 3) with length
        // bits 1, followed by 0x2C 0x01 low byte first.
        assertArrayEquals(
            bytes(
                0xCA, 0x11, 2, 1, 0x68, 4, 'p'.code, 'u'.code, 's'.code, 'h'.code,
                0x50, 3, // a struct of three members
                3, 'r'.code, 'i'.code, 'd'.code, 0x20, 1, '7'.code, // a string of one byte
                5, 'c'.code, 'o'.code, 'u'.code, 'n'.code, 't'.code, 0x38, 1, // a positive integer of one byte
                6, 't'.code, 'i'.code, 'm'.code, 'e'.code, 'T'.code, 'o'.code, 0x41, 0x2C, 0x01 // a negative one of two
            ),
            body
        )
    }

    @Test
    fun responseDecodesEachVersionsIntegersAndFaults() {
        // 1 shl 40 needs six bytes, -5 takes the negative type, and "ř" makes the string longer in
        // UTF-8 bytes than in chars.
        val sent = linkedMapOf("status" to 200, "big" to (1L shl 40), "low" to -5, "statusMessage" to "Ok ř")
        val decoded = FrpcDecoder.decode(FrpcEncoder.response(sent).inputStream())
        assertEquals(200L, decoded.getLong("status"))
        assertEquals(1L shl 40, decoded.getLong("big"))
        assertEquals(-5L, decoded.getLong("low"))
        // The maps are compared as text because the decoder gives every integer as a Long while
        // the sent map holds Int values, and both print alike.
        assertEquals(sent.toString(), decoded.toString())

        // 3.0 writes integers zigzag-coded: -200 as 399.
        val v3 = bytes(0xCA, 0x11, 3, 0, 0x70, 0x50, 1, 1, 's'.code, 0x09, 0x8F, 0x01)
        // 0x09 is type 1 with two length bytes, 0x8F 0x01 gives 399, and (399 >>> 1) ^ -1 is -200.
        assertEquals(-200L, FrpcDecoder.decode(v3.inputStream()).getLong("s"))

        // 0x78 is a fault (15 << 3), followed by the code as the one-byte positive integer 0xF4 =
        // 244 and then the message "no".
        val fault = bytes(0xCA, 0x11, 2, 1, 0x78, 0x38, 0xF4, 0x20, 2, 'n'.code, 'o'.code)
        assertEquals("FastRPC fault 244: no", assertThrows(IOException::class.java) { FrpcDecoder.decode(fault.inputStream()) }.message)
    }
}
