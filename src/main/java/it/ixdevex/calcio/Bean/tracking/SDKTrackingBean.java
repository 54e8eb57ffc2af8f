/*
 * Exposes per-SDK tracking switches, one inner object each, with read-only access.
 */
package it.ixdevex.calcio.Bean.tracking;

public class SDKTrackingBean {

    /**
     * No method here assigns these fields, so they stay null unless set by means outside these
     * methods.
     */
    private AdForm adForm;
    private Adobe adobe;

    /**
     * Being a non-static inner class, each instance needs an enclosing SDKTrackingBean to be
     * created.
     */
    public class AdForm {
        private int adFormTrackingId;
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }

        public int getAdFormTrackingId() {
            return adFormTrackingId;
        }
    }

    public class Adobe {
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }

    public AdForm getAdForm() {
        return adForm;
    }

    public Adobe getAdobe() {
        return adobe;
    }
}
