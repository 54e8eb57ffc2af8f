/*
 * An event carrying an untyped object, which News casts to SUBSECTION, together with a page
 * number, posted on NewsEventBus.
 */
package it.ixdevex.calcio.fragment.news;

public class NewsSuccessEvent{

	private Object newsObject;
	private int page;

	public NewsSuccessEvent(Object object, int page){
		this.newsObject = object;
		this.page = page;
	}

	public int getPage() {
		return page;
	}

	public Object geNewsObject() {
		return newsObject;
	}

	@Override
	public String toString() {
		return "ScrollAppBarSuccessEvent{" +
				"object=" + newsObject +
				'}';
	}
}
