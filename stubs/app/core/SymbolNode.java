package app.core;

/**
 * Stands in for a native symbol-table node that SymbolIterator walks; nothing here reads native
 * memory, so a node links to no next node.
 */
public final class SymbolNode {
    public SymbolNode(long address) {
    }

    /** The address of the next node, 0 at the end of the chain. */
    public long nextAddress() {
        return 0L;
    }
}
