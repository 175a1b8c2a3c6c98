/*
 * Immutable pair of a state's ID and name, matching the two columns of DatabaseHelper's StateInfo
 * table.
 */
package com.norvalia.BeansLib;

/** One row of the local state table. */
public class StateData {
    private final String stateID, stateName;

    public StateData(String stateID, String stateName) {
        this.stateID = stateID;
        this.stateName = stateName;
    }

    public String getStateID() {
        return stateID;
    }

    public String getStateName() {
        return stateName;
    }
}
