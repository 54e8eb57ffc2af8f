/*
 * Draws match events as small icons over a fixed timeline image. The constructors decode every
 * icon once and size the timeline from its image. A caller then hands over a list with
 * setEventList, and each onDraw pass places one icon per recognised event type. The event minute
 * sets the horizontal position and the team picks one of two rows. onMeasure sizes the view from
 * the same bitmaps so both rows fit.
 */
package it.ixdevex.calcio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import it.ixdevex.calcio.Bean.video.HighlightEvent;
import it.ixdevex.calcio.R;

import java.util.List;

public class TimeLine extends ImageView{

	private Bitmap timelineBitmap;
	private Bitmap yellowCardBitmap;
	private Bitmap redCardBitmap;
	private Bitmap refereeBitmap;
	private Bitmap ballBitmap;
	private Bitmap doubleRedCardBitmap;
	private Bitmap substitutionBitmap;

	private float timelineWidth;
	private float timelineHeight;

	private Paint paint = new Paint();

	private List<HighlightEvent> events;

	public TimeLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadBitmaps();
	}

	public TimeLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadBitmaps();
	}

	public TimeLine(Context context) {
		super(context);
		loadBitmaps();
	}

	private void loadBitmaps(){
		timelineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.timeline);
		yellowCardBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.timeline_yellow_card);
		redCardBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.timeline_red_card);
		refereeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.timeline_referee);
		ballBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.timeline_ball);
		doubleRedCardBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.timeline_double_red_card);
		substitutionBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.timeline_sustitution);

		// calcolo le dimensioni effettive della timeline aggiustate con i margini
		timelineWidth = (timelineBitmap.getWidth() / 100f) * 94;
		timelineHeight = timelineBitmap.getHeight();

		this.setImageBitmap(timelineBitmap);
	}

	public int getTimelineWidth(){
		return (int) timelineWidth;
	}

	public List<HighlightEvent> getEventList() {
		return events;
	}

	/**
	 * The list is kept by reference and read again on every draw; while it is null nothing is
	 * drawn over the timeline.
	 */
	public void setEventList(List<HighlightEvent> arrayList) {
		this.events = arrayList;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.events != null){
			for (HighlightEvent e : events){
				// Most types are matched ignoring case; a type not listed in this chain draws
				// nothing, and a null type throws.
				if (e.getType().equalsIgnoreCase("yellow_card"))
					canvas.drawBitmap(yellowCardBitmap, getEventX(e), getEventY(e), paint);
				else if (e.getType().equalsIgnoreCase("red_card"))
					canvas.drawBitmap(redCardBitmap, getEventX(e), getEventY(e), paint);
				else if (e.getType().equalsIgnoreCase("secondyellow_card"))
					canvas.drawBitmap(doubleRedCardBitmap, getEventX(e), getEventY(e), paint);
				else if (e.getType().equalsIgnoreCase("goal") || e.getType().equals("owngoal"))
					canvas.drawBitmap(ballBitmap, getEventX(e), getEventY(e), paint);
				else if (e.getType().equalsIgnoreCase("substitution"))
					canvas.drawBitmap(substitutionBitmap, getEventX(e), getEventY(e), paint);
				else if (e.getType().equalsIgnoreCase("end_1") || 
					e.getType().equalsIgnoreCase("start_delay") ||
					e.getType().equalsIgnoreCase("end_delay") ||
					e.getType().equalsIgnoreCase("end_2") ||
					e.getType().equalsIgnoreCase("end_14"))
					canvas.drawBitmap(refereeBitmap, getEventX(e), getEventY(e), paint);
			}
		}
		invalidate();
	}

	private float getEventX(HighlightEvent e){
		// Maps minutes linearly onto the scaled width: with a width of 940, minute 45 lands at x =
		// 470 and minute 90 at 940, and later minutes fall further right.
		return (timelineWidth / 90) * e.getMinute();
	}

	private float getEventY(HighlightEvent e){
		// Events of any team other than "away" stay in the top row at y = 0. Away events start
		// below the timeline plus one icon height, using the yellow card height for every icon
		// type; a null team throws.
		float y = 0;
		if (e.getTeam().equalsIgnoreCase("away"))
			y = timelineHeight + yellowCardBitmap.getHeight();
		return y;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Requests the full image width and a height with room for the timeline plus two icon
		// rows, e.g. 40 + 2 * 20 = 80 px for a 40 px timeline and 20 px icons; the parent's specs
		// are not consulted.
		if (yellowCardBitmap != null) {
			setMeasuredDimension(
					timelineBitmap.getWidth(), 
					(int) (timelineHeight + ( yellowCardBitmap.getHeight() * 2 ))
			);
		} else {
			setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		}
	}


}
