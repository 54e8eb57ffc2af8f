/*
 * Maps the strings sat and sattv to ABB and ONDEMAND, and getName returns those strings.
 */
package it.ixdevex.calcio.enumeration;

public enum PRODUCT_LIST_ITEM_TYPE {

    ABB("sat"),ONDEMAND("sattv");

    private String name;

    PRODUCT_LIST_ITEM_TYPE(String name) {
        this.name = name;
    }

    public static PRODUCT_LIST_ITEM_TYPE map(String value){
        // Switching on a null String throws, hence this check. Null or unknown input returns null.
        if(value!= null){
            switch(value){
                case "sat" : return ABB;
                case "sattv": return ONDEMAND;
                default: break;
            }

        }
        return null;
    }
    public String getName() {
        return name;
    }
}
