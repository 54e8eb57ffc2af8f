/*
 * Keeps two counters in a lazily created singleton, one for creations and one for visibility, each
 * changed by matching increment and decrement calls. The app reads as visible or started while the
 * matching counter is non-zero.
 */
package it.ixdevex.calcio.tracking;

/**
 * Manages the visibility of the app.
 */
public class VisibilityManager {

    private static VisibilityManager instance;

    private int visibilityCounter = 0;
    private int creationCounter = 0;

    public static VisibilityManager get() {
        if (instance == null) {
            instance = new VisibilityManager();
        }
        return instance;
    }

    public void incrementCreationCounter() {
        creationCounter++;
    }

    public void incrementVisibilityCounter() {
        visibilityCounter++;
    }

    public void decrementVisibilityCounter() {
        visibilityCounter--;
    }

    public void decrementCreationCounter() {
        creationCounter--;
    }

    public boolean isAppVisible() {
        // Any non-zero value counts, so a counter pushed negative by an extra decrement also reads
        // as visible.
        return visibilityCounter != 0;
    }

    public boolean isAppStarted() {
        return creationCounter != 0;
    }

}
