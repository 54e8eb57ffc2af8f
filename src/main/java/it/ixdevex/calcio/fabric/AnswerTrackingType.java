/*
 * Names for the Answers custom events and their attribute keys; getName returns the exact string
 * that is sent, which AnswerTrackingHelper uses for keys such as Section and for the default
 * Navigate event.
 */
package it.ixdevex.calcio.fabric;

public enum AnswerTrackingType {

    SECTION("Section"),
    SUBSECTION("Subsection"),
    SATVERSION("SATVersion"),
    OSVERSION("OSVersion"),
    NAVIGATE("Navigate"),
    SHARE("Share"),
    INVITE("Invite"),
    SHARE_FACEBOOK("Share_Facebook"),
    SHARE_TWITTER("Share_Twitter"),
    SHAREFRIENDS("Share_Friends"),
    SHAREFACEBOOK("sharefacebook"),
    SHARETWITTER("sharetwitter"),
    LIVE("Live"),
    GOAL_CHANNEL("CANALE GOAL");

    private String name;


    AnswerTrackingType(String name) {
        this.name = name;
    }


    public String getName() {
        return name;
    }



}
