/*
 * Holds two URL strings, a check URL and an add URL, and an enabled flag that defaults to false.
 * The empty constructor leaves both URLs null until they are set.
 */
package it.ixdevex.calcio.Bean.googlenow;

public class GoogleNow {

  private String checkUrl;
  private String addUrl;
  private boolean enabled;

  public GoogleNow() {
  }

  public String getCheckUrl() {
    return checkUrl;
  }

  public void setCheckUrl(String checkUrl) {
    this.checkUrl = checkUrl;
  }

  public String getAddUrl() {
    return addUrl;
  }

  public void setAddUrl(String addUrl) {
    this.addUrl = addUrl;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
