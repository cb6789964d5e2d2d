package app.mission.ui;

/**
 * Row actions of the mission list (MissionItemAdapter -> MissionFragment). The position is the
 * index into the mission items, not the adapter position.
 */
public interface MissionActionListener {
    /** A pending mission's button: register (start) the mission. */
    void onStartClick(int position);

    /** A completed mission's button: acknowledge it and show its result. */
    void onDetailClick(int position);
}
