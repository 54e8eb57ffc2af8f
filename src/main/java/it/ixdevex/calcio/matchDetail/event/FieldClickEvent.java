/*
 * Holds one page index, set at construction and read through getPage; toString prints that index.
 */
package it.ixdevex.calcio.matchDetail.event;

public class FieldClickEvent {

    private int page;

    public FieldClickEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    @Override
    public String toString() {
        return "FeedHomeSuccessEvent{" + "homeBean=" + page + '}';
    }
}
