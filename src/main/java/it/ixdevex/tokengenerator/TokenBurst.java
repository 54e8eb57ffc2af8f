package it.ixdevex.tokengenerator;

import android.util.Base64;

import it.ixdevex.tokengenerator.exception.TokenBurstExpiredException;
import it.ixdevex.tokengenerator.exception.TokenUnusedNotFoundException;
import it.ixdevex.tokengenerator.util.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.LinkedList;

import org.apache.commons.lang3.time.DateUtils;

public class TokenBurst {
    private static final String TAG = TokenBurst.class.getName();
    private LinkedList<String> tokenList;

    private Date genDate;
    private String baseToken;

    public TokenBurst(String baseToken, Date genDate, LinkedList<String> tokenList) {
        this.tokenList = new LinkedList<String>();

        if (genDate == null)
            throw new IllegalArgumentException("genDate is null");
        if (tokenList == null || tokenList.isEmpty())
            throw new IllegalArgumentException("tokenList is null or empty");

        this.genDate = genDate;
        this.tokenList = tokenList;

        this.baseToken = baseToken;
    }

    public String getUnused(int validityPeriod) throws TokenUnusedNotFoundException, TokenBurstExpiredException {
        if (isExpired(validityPeriod))
            throw new TokenBurstExpiredException("token burst is expired");
        if (tokenList.isEmpty())
            throw new TokenUnusedNotFoundException("token list is empty");

        return tokenList.poll();
    }

    /**
     * Checks if a TokenBurst is no longer valid. A TokenBurst is no longer valid when it is expired or with no remaining tokens (empty tokens list)
     *
     * @param validityPeriod The validity period in hours after which the tokenBurst is not valid
     * @return True if not valid otherwise false
     */
    public boolean isTokenBurstNotValid(int validityPeriod) {
        return isExpired(validityPeriod) || tokenList.isEmpty();
    }

    /**
     * Build a tokenBurst providing a base token, rotations of tokens inside the burst and a creationTime in ms. Creation time is also embedded into the token.
     *
     * @param baseToken the string the tokens are derived from
     * @param rotations the number of tokens in the burst
     * @param messageCreationTime the creation time in ms
     * @return the new TokenBurst
     */
    public static TokenBurst buildTokenBurst(String baseToken, int rotations, long messageCreationTime) {
        LinkedList<String> tokensBurst = new LinkedList<String>();

        String token = md5Base64(baseToken + "_" + messageCreationTime).replace("\n", "").replace("\r", "");

        for (int i = 0; i < rotations; i++) {
            String tokenElement = md5Base64(baseToken + "_" + (messageCreationTime + (i + 1))).replace("\n", "").replace("\r", "");
            tokensBurst.add(tokenElement);
        }

        return new TokenBurst(token, new Date(messageCreationTime), tokensBurst);
    }

    /**
     * Get a URL-safe base64 md5 digest
     *
     * @param value the text to digest
     * @return the encoded digest
     */
    private static String md5Base64(String value) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(value.getBytes(), 0, value.length());
            value = Base64.encodeToString(md.digest(), Base64.URL_SAFE);
            Logger.d(TAG, "value = '" + value + "'");
            return value;
        } catch (NoSuchAlgorithmException e) {
            Logger.e(TAG, "NoSuchAlgorithmException = " + e, e);
            throw new RuntimeException(e);
        }
    }

    private boolean isExpired(int validityPeriod) {
        try {
            Date currentDate = new Date();
            if (genDate == null)
                return true;

            Date expirationDate = DateUtils.addHours(genDate, validityPeriod);
            return currentDate.after(expirationDate);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public LinkedList<String> getTokenList() {
        return tokenList;
    }

    public Date getGenDate() {
        return genDate;
    }

    public void setGenDate(Date genDate) {
        this.genDate = genDate;
    }

    public void setTokenList(LinkedList<String> tokenList) {
        this.tokenList = tokenList;
    }

    public String getBaseToken() {
        return baseToken;
    }

    public void setBaseToken(String baseToken) {
        this.baseToken = baseToken;
    }

    @Override
    public String toString() {
        return "TokenBurst [genDate=" + genDate + ", tokenList=" + tokenList + ", baseToken=" + baseToken + "]";
    }
}
