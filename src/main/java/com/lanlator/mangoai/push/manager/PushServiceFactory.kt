/*
 * Creates a new PushService on every invocation, exposed as a plain function object.
 */
package com.lanlator.mangoai.push.manager

internal object PushServiceFactory : () -> PushService {
    override fun invoke(): PushService = PushService()
}
