/*
 * Buffers timestamped log lines in memory and echoes each one to logcat. It uploads the buffer as
 * a text file through an asynchronous multipart POST. restart sets the file name and seeds the
 * buffer with a header, log appends entries, and dump sorts them by time, uploads them and then
 * empties the buffer. All state lives in one singleton, so every caller shares a single buffer and
 * file name.
 */
package com.telvero.android.service

import android.os.Build
import android.util.Log
import androidx.annotation.Keep
import java.io.IOException
import java.util.Date
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

@Keep
object Logger {

    private const val TAG = "WebRTCLogger"

    private var fileName: String? = null
    /**
     * Keyed by capture time so that dump can restore chronological order; restart and dump replace
     * the map rather than clearing it.
     */
    private var logs: MutableMap<Date, String> = mutableMapOf()

    private fun upload(fileName: String, bytes: ByteArray) = with(OkHttpClient()) {
        val mediaType = "text/plain; charset=utf-8".toMediaType()
        val body = bytes.toRequestBody(mediaType)
        val requestBody = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            addFormDataPart("name", "log")
            addFormDataPart("filename", fileName)
            addFormDataPart("file", fileName, body)
        }.build()

        val request = Request.Builder().url("https://logs.example:3009/device-logs").apply {
            method("POST", requestBody)
        }.build()

        val call = newCall(request)
        // The call is enqueued, so upload returns at once and UploadCallback reports the outcome
        // only to logcat.
        call.enqueue(UploadCallback())
    }

    // Upper-cases the first character; null or empty input gives an empty string
    private fun capitalize(s: String?): String {
        if (s.isNullOrEmpty()) return ""
        val first = s[0]
        if (Character.isUpperCase(first)) return s
        return Character.toUpperCase(first).toString() + s.substring(1)
    }

    private class UploadCallback : Callback {
        override fun onResponse(call: Call, response: Response) {
            response.use {
                if (response.isSuccessful) {
                    Log.e(TAG, "Did upload log")
                } else {
                    Log.e(TAG, response.message + ", response.code: " + response.code)
                }
            }
        }

        override fun onFailure(call: Call, e: IOException) {
            Log.e(TAG, e.toString())
        }
    }

    fun dump() {
        var text = "\n"
        for ((date, line) in logs.toSortedMap()) {
            text += "$date: $line\n"
        }

        val data = text.toByteArray()
        // Before the first restart there is no file name, so dump returns here and the buffered
        // lines stay for a later dump.
        val fileName = fileName ?: return
        upload(fileName, data)

        // The buffer is reset right after enqueueing, before the upload result is known.
        logs = mutableMapOf()
    }

    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // Example: manufacturer abc with model abc x1 gives Abc x1, and model x1 also gives Abc
        // x1, by prefixing the capitalized manufacturer.
        return if (model.lowercase(Locale.getDefault()).contains(manufacturer.lowercase(Locale.getDefault()))) {
            capitalize(model)
        } else {
            capitalize(manufacturer) + " " + model
        }
    }

    fun log(message: String) {
        logs[Date()] = message
        Log.d(TAG, message)
    }

    fun restart(primaryId: Int, secondaryId: Int) {
        val timestampInSeconds = System.currentTimeMillis() / 1000
        // restart(12, 34) gives 12_34_ followed by the current epoch seconds and _AND.txt.
        fileName = "$primaryId" + "_$secondaryId" + "_$timestampInSeconds" + "_AND.txt"

        val deviceName = getDeviceName()
        var header = "Begin WebRTC Log: ${Date()}\n"
        header += deviceName + "\n"
        header += "${Build.VERSION.SDK_INT}" + "\n"
        logs = mutableMapOf()
        logs[Date()] = header
    }
}
