/*
 * Carries a single object id string, read and written through its getter and setter.
 */
package it.ixdevex.calcio.Bean.facebookPage;

public class Like {

  private String objext_id;

  public String getObjext_id() {
    return objext_id;
  }

  public void setObjext_id(String objext_id) {
    this.objext_id = objext_id;
  }

}
