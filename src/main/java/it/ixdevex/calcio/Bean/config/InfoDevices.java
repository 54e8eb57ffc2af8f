/*
 * Read-only pair of device brand and model strings, null until populated.
 */
package it.ixdevex.calcio.Bean.config;

public class InfoDevices {

    private String brand;
    private String model;

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }
}
