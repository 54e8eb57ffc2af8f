package it.ixdevex.calcio.Bean.provisioning;

/**
 * Reply of the PIN revocation: only the outcome and error code of AbsProvisioning.
 */
public class RevocationPINBean extends AbsProvisioning {
}
