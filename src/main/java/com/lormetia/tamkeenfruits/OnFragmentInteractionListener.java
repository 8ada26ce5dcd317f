package com.lormetia.tamkeenfruits;

/**
 * fragment interaction interface to give live updates to activity.
 */
public interface OnFragmentInteractionListener {
    /**
     * Called by a hosted fragment to set the host's toolbar title. A host may also react to
     * particular title values.
     */
    void onFragmentInteraction(String activityTitle);
}
