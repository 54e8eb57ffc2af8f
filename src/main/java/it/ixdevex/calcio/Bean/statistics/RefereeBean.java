package it.ixdevex.calcio.Bean.statistics;

import java.util.List;

/**
 * Referee detail: personal data as text plus the stats of the current competition and of the
 * career. Every field stays null until parsed, so a placeholder bean shows no data.
 */
public class RefereeBean {

    private String name;
    private String birthDate;
    private String city;
    private List<DetailStats> currentCompetition;
    private List<DetailStats> career;

    public String getName() {
        return name;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getCity() {
        return city;
    }

    public List<DetailStats> getCurrentCompetition() {
        return currentCompetition;
    }

    public List<DetailStats> getCareer() {
        return career;
    }
}
