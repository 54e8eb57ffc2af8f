/*
 * Read-only message record with title, message text, button text and an enabled flag; no setter or
 * constructor assigns them, so a plain new instance returns null and false.
 */
package it.ixdevex.calcio.Bean.provisioning;

public class UserProductMessage {
        private String message;
        private String textButton;
        private String titleMessage;
        private boolean enabled;

        public String getTitleMessage() {
                return titleMessage;
        }

        public String getTextButton() {
                return textButton;
        }

        public boolean isEnabled() {
                return enabled;
        }

        public String getMessage() {
                return message;
        }
}
