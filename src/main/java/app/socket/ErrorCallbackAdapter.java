/*
 * Sends a finished two-argument callback on to MqttSocketClient.handleCompletion, passing the
 * Throwable and the isConnected function. The kind field only decides which result type the first
 * argument is cast to: 0 for sl.a_2, any other value for kl.a_2. A first argument of the other
 * type throws ClassCastException.
 */
package app.socket;

import t20.l_2;

import u20.i_2;

public final class ErrorCallbackAdapter implements g20.a_2 {
    public final int kind;
    public final MqttSocketClient client;
    public final l_2 isConnected;

    public ErrorCallbackAdapter(MqttSocketClient client, l_2 isConnected, int kind) {
        this.kind = kind;
        this.client = client;
        this.isConnected = isConnected;
    }

    @Override // g20.a_2
    public final void accept(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                MqttSocketClient this$0 = this.client;
                l_2 isConnected = this.isConnected;
                sl.a_2 result = (sl.a_2) obj;
                // A null obj2 passes through the cast unchanged, so handleCompletion can receive a
                // null error.
                Throwable th = (Throwable) obj2;
                i_2.f(this$0, "this$0");
                i_2.f(isConnected, "$isConnected");
                this$0.handleCompletion(th, isConnected);
                return;
            default:
                MqttSocketClient this$02 = this.client;
                l_2 isConnected2 = this.isConnected;
                kl.a_2 result2 = (kl.a_2) obj;
                this$02.handleCompletion((Throwable) obj2, isConnected2);
                return;
        }
    }
}
