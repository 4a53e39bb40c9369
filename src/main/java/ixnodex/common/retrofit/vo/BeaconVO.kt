/*
 * Holds one beacon record that Gson fills from the JSON keys result, uuid, major, minor and
 * distance. clear resets every field to an empty or zero value.
 */
package ixnodex.common.retrofit.vo

import com.google.gson.annotations.SerializedName

/**
 * 파일명   : BeaconVO
 * 설명    : 비콘 정보
 */
class BeaconVO {

    // resultCode
    @SerializedName("result")
    var resultCode: String? = null

    // uuid
    @SerializedName("uuid")
    var uuid: String = ""

    // major
    @SerializedName("major")
    var major: String = ""

    // minor
    @SerializedName("minor")
    var minor: String = ""

    // 거리
    @SerializedName("distance")
    var distance: Double = 0.toDouble()

    fun clear() {
        // After clear, resultCode is an empty string, not the null it starts as.
        resultCode = ""
        uuid = ""
        major = ""
        minor = ""
        distance = 0.toDouble()
    }

    override fun toString(): String {
        // Labels uuid, major and minor as id1, id2 and id3, and leaves out resultCode.
        return "id1: $uuid id2: $major id3: $minor , $distance"
    }
}
