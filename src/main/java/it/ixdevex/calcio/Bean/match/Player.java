package it.ixdevex.calcio.Bean.match;

/**
 * A player of a line-up or squad. flag is 1 for a player who came on, 2 for one who went off;
 * card is "yellow" or "red".
 */
public class Player {
    private String playerId;
    private String name;
    private String number;
    private String role;
    private String playerPhoto;
    private String card;
    private int flag;
    private boolean hasDetail;

    public String getPlayerId() {
        return playerId;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getRole() {
        return role;
    }

    public String getPlayerPhoto() {
        return playerPhoto;
    }

    public String getCard() {
        return card;
    }

    public int getFlag() {
        return flag;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }
}
