/*
 * Checked exception for initialization failures. It can be built either from a message or by
 * wrapping another exception.
 */
package it.ixdevex.tokengenerator.exception;

// Eccezione di inizializzazione del token generator
public class TokenGeneratorInitilizationException extends Exception {
    
    private static final long serialVersionUID = -902010417800820043L;
            
    public TokenGeneratorInitilizationException(String message)
    {
        super(message);
    }
    
    /**
     * Throwable's cause constructor sets this exception's message to the cause's toString.
     */
    public TokenGeneratorInitilizationException(Exception e)
    {
        super(e);
    }
}
