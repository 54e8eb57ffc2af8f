package it.ixdevex.calcio.Bean.provisioning;

/**
 * Element of User.purchaseProducts. The app reads none of its values, so no field is mapped.
 */
public class PurchaseProducts {
}
