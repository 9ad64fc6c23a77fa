/*
 * Exception that carries a numeric error code with its optional message.
 */
package com.lanlator.mangoai.http.exception

class ApiException(val errorCode: Int, message: String?) : RuntimeException(message)
