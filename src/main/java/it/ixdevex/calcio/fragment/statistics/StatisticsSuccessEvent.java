package it.ixdevex.calcio.fragment.statistics;

/**
 * Evento di EventBus che trasporta un oggetto generico e un numero di pagina.
 */

public class StatisticsSuccessEvent {

	/**
	 * Object di generico!
	 */
	private Object statisticsObject;

    /**
     * Statistics.newInstance always passes 0 here.
     */
    private int page;

	/**
	 * Costruttore della classe impposta object nel campo omonimo
	 */
	public StatisticsSuccessEvent(Object statisticsObject, int page) {
        // Statistics.onEvent casts this object to SUBSECTION, so any other type throws there; a
        // null object is ignored.
        this.statisticsObject = statisticsObject;
        this.page = page;
    }

    public int getPage(){
	    return page;
    }

	/**
	 * Metodo getter della proprietà object
	 */
	public Object getStatisticsObject() {
        return statisticsObject;
    }

	@Override
	public String toString() {
		return "ScrollAppBarSuccessEvent{" +
				"object=" + statisticsObject +
				'}';
	}

}
