package unnamed;

import com.ironsource.sdk.controller.A;

public final class ControllerDelegate implements CommandHandler {
    public A controller;

    @Override
    public final void handleCommand(String str, com.ironsource.sdk.g.d.e bVar, com.ironsource.sdk.g.c cVar) {
        // Reads a static field of the controller class before delegating.
        int value = A.N0;
        controller.e(str, bVar, cVar);
    }
}
