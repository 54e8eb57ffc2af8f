package it.ixdevex.tokengenerator.exception;

// Eccezione per nessun token non utilizzato trovato
public class TokenUnusedNotFoundException extends TokenBurstException {

	private static final long serialVersionUID = 7778753592825056284L;
    
	/**
	 * Caught in UpdateTokenBurstTask.onPostExecute and reported to the listener as GENERIC_ERROR.
	 */
	public TokenUnusedNotFoundException(String message) {
		super(message);
	}
}
