// Stand-in: the ironSource controller's command interface (ControllerDelegate implements it).
package unnamed

interface CommandHandler {
    fun handleCommand(str: String, params: com.ironsource.sdk.g.d.e, listener: com.ironsource.sdk.g.c)
}
