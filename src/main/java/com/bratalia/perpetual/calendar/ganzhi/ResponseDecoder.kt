package com.bratalia.perpetual.calendar.ganzhi

import android.util.Base64

object ResponseDecoder {
    /**
     * The weather answer is Base64 text of the AES-encrypted JSON.
     */
    fun decode(response: String): ByteArray = Base64.decode(response, Base64.DEFAULT)
}
