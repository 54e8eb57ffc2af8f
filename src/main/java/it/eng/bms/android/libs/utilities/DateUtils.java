package it.eng.bms.android.libs.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils 
{
	/**
	 * The trailing Z prints the offset without a colon, e.g. 2010-05-08T14:30:00+0200.
	 */
	public static final String ISO8601_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ";
	/**
	 * The quoted comma and spaces are literal. Day and month names follow the default locale
	 * unless the Locale overload is used.
	 */
	public static final String RFC822_PATTERN = "EEE', 'dd' 'MMM' 'yyyy' 'HH:mm:ss' 'Z";
	
	// Costanti di tempo
	public static final int YEAR = Calendar.YEAR;
	/**
	 * Calendar months are zero-based, so January is 0 and December is 11.
	 */
	public static final int MONTH = Calendar.MONTH;
	public static final int DAY = Calendar.DAY_OF_MONTH;
	/**
	 * Maps to the 24-hour field, so adding HOUR does not depend on the AM/PM field.
	 */
	public static final int HOUR = Calendar.HOUR_OF_DAY;
	public static final int MINUTE = Calendar.MINUTE;
	public static final int SECOND = Calendar.SECOND;
	public static final int MILLISECOND = Calendar.MILLISECOND;
	
	// Controlla se la stringa e' una data valida per il pattern passato
	public static boolean isValid(String strDate, String pattern)
	{
		try 
		{
			// A new formatter is made on every call because SimpleDateFormat keeps mutable state
			// while it parses or formats.
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			// Strict mode rejects out-of-range fields such as 2010-02-30. Lenient mode would roll
			// that date over to 2010-03-02.
			sdf.setLenient(false);
			// Trailing text after a full match is ignored, so "2010-05-08xyz" counts as valid for
			// yyyy-MM-dd. Only ParseException is caught, so a null string or a bad pattern still
			// throws.
			sdf.parse(strDate);
			return true;
		}
		catch (ParseException e) 
		{
			return false;
		}
		
	}
	
	// Parsa la data a partire dalla stringa e dal pattern passato
	public static Date parse(String strDate, String pattern) throws ParseException
	{
		// Parsing is strict unless the three-argument overload is used.
		return parse(strDate, pattern, false);
	}
	
	/*
	 * Parsa la data a partire dalla stringa e dal pattern passato
	 * lenient: se true accetta anche date non valide, normalizzandole
	 */
	public static Date parse(String strDate, String pattern, boolean lenient) throws ParseException
	{
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setLenient(lenient);
		return sdf.parse(strDate);
	}
	
	// Formatta la data secondo il pattern passato
	public static String format(Date date, String pattern)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}
	
	/*
	 * Formatta la data in formato ISO8601
	 */
	public static String formatISO8601(Date date)
	{
		// The offset comes from the device default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(ISO8601_PATTERN);
		return sdf.format(date);
	}
	
	/*
	 * Formatta la data in formato RFC822
	 */
	public static String formatRFC822(Date date)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(RFC822_PATTERN);
		return sdf.format(date);
	}
	
	/*
	 * Formatta la data in formato RFC822 con locale specifico
	 */
	public static String formatRFC822(Date date, Locale locale)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(RFC822_PATTERN, locale);
		return sdf.format(date);
	}
	
	// Controlla se la data passata e' successiva a quella corrente
	public static boolean isAfterNow(Date date)
	{
		// Compares against the clock at the moment of the call. An instant equal to now makes both
		// isAfterNow and isBeforeNow false.
		return date.after(new Date());
	}
	
	// Controlla se la data passata e' precedente a quella corrente
	public static boolean isBeforeNow(Date date)
	{
		return date.before(new Date());
	}
	
	// Restituisce l'intervallo di tempo in millisecondi tra le due date
	public static long getIntervall(Date date1, Date date2)
	{
		// Positive when date1 is later. For example, 10:00 minus 09:30 gives 1800000.
		return (date1.getTime() - date2.getTime());
	}
	
	// Restituisce la differenza in giorni tra le due date
	public long getDiffInDay(Calendar cal1, Calendar cal2)
	{
		// Returns -1 when cal1 is not strictly earlier than cal2, so equal instants give -1, not
		// 0.
		if(cal1.before(cal2))
		{
			long startTime = cal1.getTimeInMillis();
			long endTime = cal2.getTimeInMillis() - startTime;
			// Counts elapsed milliseconds and truncates. 47h59m gives 1 day, and a 23-hour day
			// across a DST change gives 0.
			return endTime / 1000 / 60 / 60 / 24;
		}
		else return -1;
	}
	
	// Restituisce la differenza in ore tra le due date
	public long getDiffInHour(Calendar cal1, Calendar cal2)
	{
		if(cal1.before(cal2))
		{
			long startTime = cal1.getTimeInMillis();
			long endTime = cal2.getTimeInMillis() - startTime;
			return endTime / 1000 / 60 / 60;
		}
		else return -1;
	}
	
	// Restituisce la differenza in minuti tra le due date
	public long getDiffInMinute(Calendar cal1, Calendar cal2)
	{
		if(cal1.before(cal2))
		{
			long startTime = cal1.getTimeInMillis();
			long endTime = cal2.getTimeInMillis() - startTime;
			return endTime / 1000 / 60;
		}
		else return -1;
	}
	
	// Restituisce la differenza in secondi tra le due date
	public long getDiffInSecond(Calendar cal1, Calendar cal2)
	{
		if(cal1.before(cal2))
		{
			long startTime = cal1.getTimeInMillis();
			long endTime = cal2.getTimeInMillis() - startTime;
			return endTime / 1000;
		}
		else return -1;
	}
	
	/*
	 * Aggiunge l'intervallo passato alla data
	 * Intervalli possibili: YEAR, MONTH, DAY, HOUR, MINUTE, SECOND, MILLISECOND
	 */
	public static Date add(Date date, int type, int value)
	{
		// Uses the default time zone. A month add clamps the day, so 31 January plus one month
		// gives 28 February in a non-leap year.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(type, value);
		return cal.getTime();
	}
	
	// Aggiunge gli anni passati alla data
	public static Date addYear(Date date, int value)
	{
		return add(date, YEAR, value);
	}
	
	// Aggiunge i mesi passati alla data
	public static Date addMonth(Date date, int value)
	{
		return add(date, MONTH, value);
	}
	
	// Aggiunge i giorni passati alla data
	public static Date addDay(Date date, int value)
	{
		return add(date, DAY, value);
	}
	
	// Aggiunge le ore passate alla data
	public static Date addHour(Date date, int value)
	{
		return add(date, HOUR, value);
	}
	
	// Aggiunge i minuti passati alla data
	public static Date addMinute(Date date, int value)
	{
		return add(date, MINUTE, value);
	}
	
	// Aggiunge i secondi passati alla data
	public static Date addSecond(Date date, int value)
	{
		return add(date, SECOND, value);
	}
	
	// Aggiunge i millisecondi passati alla data
	public static Date addMillisecond(Date date, int value)
	{
		return add(date, MILLISECOND, value);
	}
	
	/*
	 * Costruisce la nuova data data anno, mese e giorno
	 * ATTENZIONE: mese compreso da 0 a 11
	 */
	public static Date newDate(int year, int mounth, int date)
	{
		// getInstance starts from the current time. Hour, minute, second and millisecond keep
		// their current values, so two calls return different instants.
		Calendar cal = Calendar.getInstance();
		cal.set(year, mounth, date);
		return cal.getTime();
	}
	
	public static Date newDate(int year, int mounth, int date, int hour, int minute, int second, int millisecond)
	{
		Calendar cal = Calendar.getInstance();
		cal.set(year, mounth, date, hour, minute, second);
		// The six-argument set leaves milliseconds untouched, so they are set here separately.
		cal.set(Calendar.MILLISECOND, millisecond);
		return cal.getTime();
	}
	
	// Restituisce l'inizio del giorno
	public static Date beginOfDay(Date date)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}
	
	// Restituisce l'istante appena prima del giorno successivo
	public static Date endOfDay(Date date)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		// 999 ms makes this the last millisecond of the day.
		cal.set(Calendar.MILLISECOND, 999);
		return cal.getTime();
	}
	
	// Nomi dei giorni della settimana, a partire dalla domenica
	private static final String[] weekDayNames = new String[]
    {
    	"Domenica", "Luned\u00ec", "Marted\u00ec", "Mercoled\u00ec",
    	"Gioved\u00ec", "Venerd\u00ec", "Sabato"
    };
	
	// Restituisce il nome del giorno a partire dal valore passato
	public static String getWeekDayString(String strDate, String pattern) throws ParseException
	{
		return getWeekDayString(parse(strDate, pattern));
	}
	
	// Restituisce il nome del giorno a partire dal valore passato
	public static String getWeekDayString(Date date)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 gives an index from 0 to
		// 6 that matches the array, which starts on Sunday. The names stay Italian whatever the
		// locale.
		int weekDayIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
		return weekDayNames[weekDayIndex];
	}
	
	/************************** TEST **************************/
	public static void main(String[] args) throws ParseException 
	{
		beginOfDay(new Date());
		// 8 May 2010 is a Saturday, so this prints "week day:Sabato".
		System.out.println("week day:" + getWeekDayString("2010-05-08", "yyyy-MM-dd"));
	}

}
