package it.ixdevex.calcio.provisioning;

/**
 * Implementa questa interfaccia per ottenere il risultato del provisioning in
 * base al tipo di oggetto passato al callback
 */
public interface ProvisioningResultGetter<T> {
    /**
     * Receives the provisioning result, typed by T.
     */
    void getProvisioningResult(T t);
}
