package app.creditcard.ui;

/**
 * Listener for the mission item click by user.
 */
public interface MissionItemListener {
    /**
     * Position is the row index captured when that row was bound.
     */
    void onItemClick(int position);
}
