package cn.caltelio.antifraud;

/**
 * Tells that an article was added to or removed from the favorites.
 */
public class FavoriteChangedEvent {
    private final boolean changed;

    public FavoriteChangedEvent(boolean changed) {
        this.changed = changed;
    }
}
