/*
 * Carries an untyped team result and its page number, both set once in the constructor and read
 * through the getters; toString() prints only the object.
 */
package it.ixdevex.calcio.fragment.team;

public class TeamSuccessEvent {

    private Object teamObject;
    private int page;

    public TeamSuccessEvent( Object object, int page) {
        this.teamObject = object;
        this.page = page;
    }

    public int getPage(){
        return page;
    }
    public Object getTeamObject() {
        return teamObject;
    }

    @Override
    public String toString() {
        return "ScrollAppBarSuccessEvent{" +
                "object=" + teamObject +
                '}';
    }
}
