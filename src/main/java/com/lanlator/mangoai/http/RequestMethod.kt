/*
 * Lists the four HTTP verbs a request can use.
 */
package com.lanlator.mangoai.http

enum class RequestMethod {
    GET, POST, PUT, DELETE
}
