/*
 * Pairs an untyped detail object with a page index. Both are set only in the constructor and are
 * read back through getters, so an instance does not change after it is built.
 */
package it.ixdevex.calcio.matchDetail.event;

public class FeedMatchDetailSuccessEvent {

    /**
     * Declared as Object, so readers must cast it to whatever type the poster supplied.
     */
    private Object matchDetailObject;
    private int page;

    public FeedMatchDetailSuccessEvent(Object matchDetailObject, int page) {
        this.matchDetailObject = matchDetailObject;
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public Object getMatchDetailObject() {
        return matchDetailObject;
    }

    @Override
    public String toString() {
        return "FeedHomeSuccessEvent{" + "homeBean=" + matchDetailObject + '}';
    }
}
