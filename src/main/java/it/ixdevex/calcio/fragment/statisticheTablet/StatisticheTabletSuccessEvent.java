package it.ixdevex.calcio.fragment.statisticheTablet;

/**
 * Evento di EventBus che trasporta un oggetto generico e un numero di pagina.
 */

public class StatisticheTabletSuccessEvent {

	/**
	 * Object di generico!
	 */
	private Object statisticheTabletObject;

    /**
     * Page number exactly as given by the poster; it is never checked.
     */
    private int page;

	/**
	 * Costruttore della classe impposta object nel campo omonimo
	 */
	public StatisticheTabletSuccessEvent(Object statisticheTabletObject, int page) {
        // The object can be of any type, so the poster and its subscribers must agree on what it
        // is.
        this.statisticheTabletObject = statisticheTabletObject;
        this.page = page;
    }

    public int getPage(){
	    return page;
    }

	/**
	 * Metodo getter della proprietà object
	 */
	public Object getStatisticheTabletObject() {
        return statisticheTabletObject;
    }

	@Override
	public String toString() {
		return "ScrollAppBarSuccessEvent{" +
				"object=" + statisticheTabletObject +
				'}';
	}

}
