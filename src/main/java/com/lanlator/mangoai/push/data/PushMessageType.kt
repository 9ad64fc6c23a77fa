/*
 * Pairs each push message kind with the Long code it is identified by.
 */
package com.lanlator.mangoai.push.data

enum class PushMessageType(val type: Long) {
    DEFAULT(1),
    TYPE2(2),
    TYPE3(3);
}
