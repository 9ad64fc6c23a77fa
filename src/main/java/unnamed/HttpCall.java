/*
 * A single HTTP call that runs synchronously through execute or asynchronously through enqueue.
 */
package unnamed;

public interface HttpCall extends Cloneable {

    void cancel();

    void enqueue(HttpCallback httpCallback);

    HttpResponse execute();

    boolean isCanceled();

    HttpRequest request();

    CallTimeout timeout();
}
