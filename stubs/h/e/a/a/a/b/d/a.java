/*
 * Replacement for the network helper's callback (no registry serves the helper): a(T) gets each
 * result, a(d_2) the failure.
 */
package h.e.a.a.a.b.d;

import h.e.a.a.a.a.d_2;

public interface a<T> {

    void a(T result);

    void a(d_2 failure);
}
