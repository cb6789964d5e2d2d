package hceutil;

/**
 * Where the terminal dialogue stands: SELECT PPSE, SELECT AID, GET PROCESSING OPTIONS, then
 * READ RECORD; INACTIVE between taps.
 */
public enum CommandState {
    STATE_INACTIVE,
    STATE_SELECT_PPSE,
    STATE_SELECT_APPLICATION,
    STATE_GET_PROCESSING_OPTIONS
}
