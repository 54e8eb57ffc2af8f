/*
 * Carries one labelled statistic made of a percentage figure and a total figure, each with its own
 * caption. The class is plain storage and derives neither number from the other.
 */
package it.ixdevex.calcio.Bean.statistics;

public class PercentageStats {

	private String label;
	private String percentageLabel;
	private int percentageValue;
	private String totalLabel;
	private int totalValue;
	
	/**
	 * All three captions start empty rather than null, and both values start at 0; no setter keeps
	 * percentageValue within 0 to 100.
	 */
	public PercentageStats(){
		label = "";
		percentageLabel="";
		totalLabel="";
	}
	
	public String getLabel(){
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getPercentageLabel(){
		return percentageLabel;
	}

	public void setPercentageLabel(String percentageLabel) {
		this.percentageLabel = percentageLabel;
	}
	
	public int getPercentageValue(){
		return percentageValue;
	}

	public void setPercentageValue(int value) {
		this.percentageValue = value;
	}

	public String getTotalLabel() {
		return totalLabel;
	}

	public void setTotalLabel(String totalLabel) {
		this.totalLabel = totalLabel;
	}

	public int getTotalValue() {
		return totalValue;
	}

	public void setTotalValue(int totalValue) {
		this.totalValue = totalValue;
	}
	
}
