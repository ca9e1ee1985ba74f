/*
 * Wraps a list of SMData entries together with the response's status code and timestamp.
 */
package com.zenvivel.switchmodel.bean

data class SMResponseData(
    var data: List<SMData>,
    var statusCode: Int,
    var timeStamp: Int,
)
