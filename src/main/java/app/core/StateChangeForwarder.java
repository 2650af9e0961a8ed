package app.core;

/** Forwards boolean state changes to the controller's handler as message 1. */
final class StateChangeForwarder implements ListenerHost.BooleanListener {

    private final Controller owner;

    StateChangeForwarder(Controller owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(boolean state) {
        // The boolean is boxed as the message object and is handled later on the handler's thread,
        // not the caller's.
        this.owner.handler.sendMessage(
                this.owner.handler.obtainMessage(1, state));
    }
}
