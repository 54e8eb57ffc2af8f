package it.ixdevex.calcio.Bean.team;

import it.ixdevex.calcio.Bean.statistics.DetailStats;
import it.ixdevex.calcio.Bean.statistics.Stats;

import java.util.List;

/**
 * Player or coach detail: the card data, the biography rows in info and, inherited from Stats,
 * heatmaps and stats. A coach (role "Coach") also has currentCompetition and career grids. A
 * placeholder built by the app holds only key, name or teamId.
 */
public class Player extends Stats {

    private String key;
    private String name;
    private String teamId;
    private String number;
    private String role;
    private String season;
    private String country;
    private String urlPhoto;
    private List<Players> info;
    private List<DetailStats> currentCompetition;
    private List<DetailStats> career;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getNumber() {
        return number;
    }

    public String getRole() {
        return role;
    }

    public String getSeason() {
        return season;
    }

    public String getCountry() {
        return country;
    }

    public String getUrlPhoto() {
        return urlPhoto;
    }

    public List<Players> getInfo() {
        return info;
    }

    public List<DetailStats> getCurrentCompetition() {
        return currentCompetition;
    }

    public List<DetailStats> getCareer() {
        return career;
    }
}
