package app.core;

public interface ItemSelectionListener {
    /**
     * Receives the index of the chosen item.
     */
    public void onItemSelected(int position);
}
