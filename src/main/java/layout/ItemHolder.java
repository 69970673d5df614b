package layout;

import geometry.Dimension;

import listener.Callback;

import java.util.List;

public final class ItemHolder {
    public final Dimension start;
    public final Dimension end;
    public final int count;
    public final List items;
    public int flags;
    public Callback listener;

    /**
     * Only these four fields are set here; flags starts at 0 and listener at null.
     */
    public ItemHolder(Dimension start, Dimension end, int count, List list) {
        this.start = start;
        this.end = end;
        this.count = count;
        this.items = list;
    }
}
