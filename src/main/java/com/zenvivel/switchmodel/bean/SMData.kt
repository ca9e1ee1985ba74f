/*
 * Holds one switch entry: whether ads are on, an action key and description, an interval in
 * seconds, and an SDK order string.
 */
package com.zenvivel.switchmodel.bean

data class SMData(
    var adIsOpen: Boolean,
    var uadActionKey: String,
    var uadActionDescription: String,
    var uadIntervalSeconds: Int,
    var uadSdkSort: String,
)
