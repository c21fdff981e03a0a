/*
 * Replacement for the network helper's failure type (no registry serves the helper): wraps the
 * error that ended a request.
 */
package h.e.a.a.a.a;

public class d_2 extends Exception {

    public d_2(Throwable cause) {
        super(cause);
    }
}
