/*
 * Carries an untyped result object and its page number, both set once in the constructor and read
 * back through getPage() and geTimCupObject(); toString() shows only the object.
 */
package it.ixdevex.calcio.fragment.timcup;

public class TimCupSuccessEvent {

    private Object timCupObject;
    private int page;

    public TimCupSuccessEvent( Object object, int page) {
        this.timCupObject = object;
        this.page = page;
    }

    public int getPage(){
        return page;
    }
    public Object geTimCupObject() {
        return timCupObject;
    }

    @Override
    public String toString() {
        return "ScrollAppBarSuccessEvent{" +
                "object=" + timCupObject +
                '}';
    }
}
