package app.config.callback;

// Marks the grid page; it has no members yet.
public interface GridCallback {
}
