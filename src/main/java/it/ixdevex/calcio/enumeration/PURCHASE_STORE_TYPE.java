/*
 * Maps subs and inapp to SUBS and INAPP, and getName gives the string back.
 */
package it.ixdevex.calcio.enumeration;

public enum PURCHASE_STORE_TYPE {

    SUBS("subs"),INAPP("inapp");

    private String name;

    private PURCHASE_STORE_TYPE(String name) {
        this.name = name;
    }

    public static PURCHASE_STORE_TYPE map(String value){
        // Guards the switch, which would throw on null. Null or any other string ends at return
        // null.
        if(value!= null){
            switch(value){
                case "subs" : return SUBS;
                case "inapp": return INAPP;

            }

        }
        return null;
    }
    public String getName() {
        return name;
    }
}
