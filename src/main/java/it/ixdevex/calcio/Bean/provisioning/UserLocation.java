/*
 * Extends AbsProvisioning with an italian flag; the two-argument constructor sets the inherited
 * outcome through setOutcome, then sets italian.
 */
package it.ixdevex.calcio.Bean.provisioning;

public class UserLocation extends AbsProvisioning {

    private boolean italian;

    public UserLocation() {
    }

    public UserLocation(String outcome, boolean italian) {
        this.setOutcome(outcome);
        this.setItalian(italian);
    }

    public boolean isItalian() {
        return italian;
    }

    public void setItalian(boolean italian) {
        this.italian = italian;
    }

    /**
     * Reports only italian, so the outcome set by the constructor does not appear.
     */
    @Override
    public String toString() {
        return "UserLocation{" +
                "italian=" + italian +
                '}';
    }

}
