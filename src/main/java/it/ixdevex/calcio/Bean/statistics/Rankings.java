package it.ixdevex.calcio.Bean.statistics;

/**
 * One entry of a statistics menu (ranking, team, player, referee or coach), also used as a legend
 * entry of a ranking detail (key and label). isSelected is screen state, set on tablets to mark
 * the entry whose detail is shown.
 */
public class Rankings {

    private String key;
    private String label;
    private String image;
    private String name;
    private String teamId;
    private boolean hasDetail;
    private boolean dismissed;
    private boolean isSelected;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getTeamId() {
        return teamId;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
