package com.belmeza.api.io

/**
 * Output that collects the written data in a [ByteArrayByteOutput].
 */
class SimpleOutput(
	private val byteOutput: ByteArrayByteOutput = ByteArrayByteOutput(),
) : GenericOutput(byteOutput) {

	/**
	 * Get output as byte array, copied from the byteOutput in the exact size needed.
	 */
	fun toByteArray(): ByteArray {
		return byteOutput.toByteArray()
	}
}
