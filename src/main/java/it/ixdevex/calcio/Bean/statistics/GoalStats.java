/*
 * Holds one labelled row of goal counts split into three periods named first15, second15 and
 * third15, each with a scored count and a conceded count. The class only stores these six values
 * and the label; it computes no totals and checks no ranges, so any int, including a negative one,
 * is kept as given.
 */
package it.ixdevex.calcio.Bean.statistics;

public class GoalStats {
    private String label;
    private int first15goals;
    private int first15concededGoals;
    private int second15goals;
    private int second15concededGoals;
    private int third15goals;
    private int third15concededGoals;

    /**
     * The label starts as an empty string rather than null, and the six counts start at 0 by Java
     * default, so a fresh instance reads as an empty row.
     */
    public GoalStats(){
        label = "";
    }

    public String getLabel(){
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getFirst15goals() {
        return first15goals;
    }

    public void setFirst15goals(int first15goals) {
        this.first15goals = first15goals;
    }

    public int getFirst15concededGoals() {
        return first15concededGoals;
    }

    public void setFirst15concededGoals(int first15concededGoals) {
        this.first15concededGoals = first15concededGoals;
    }

    public int getSecond15goals() {
        return second15goals;
    }

    public void setSecond15goals(int second15goals) {
        this.second15goals = second15goals;
    }

    public int getSecond15concededGoals() {
        return second15concededGoals;
    }

    public void setSecond15concededGoals(int second15concededGoals) {
        this.second15concededGoals = second15concededGoals;
    }

    public int getThird15goals() {
        return third15goals;
    }

    public void setThird15goals(int third15goals) {
        this.third15goals = third15goals;
    }

    public int getThird15concededGoals() {
        return third15concededGoals;
    }

    public void setThird15concededGoals(int third15concededGoals) {
        this.third15concededGoals = third15concededGoals;
    }
}
