/*
 * Date and time helpers for the app's statistics and reminders: day differences, week and month
 * starts, reminder delays and display strings. Each method is static and builds its own Calendar
 * or SimpleDateFormat in the default locale and time zone, so no state is shared between calls.
 * secondsUntil relies on daysUntilNextDay, and daysBetween relies on startOfDay.
 */
package app.util;

import android.content.Context;
import android.text.format.DateUtils;

import com.workout.femalefitness.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.workout.model.ReminderSchedule;

import org.jetbrains.annotations.NotNull;

public class DateHelper {

    /**
     * The result is date1 minus date2 in whole days, and it is negative when date1 is earlier.
     * Times are first cut to midnight, so late evening of day 3 against early morning of day 1
     * gives 2. A day of 23 or 25 hours, at a daylight saving change, still counts as one.
     */
    public static int daysBetween(long date1, long date2) {
        Date startOfDay1 = startOfDay(date1);
        Date startOfDay2 = startOfDay(date2);
        long milliDiff = startOfDay1.getTime() - startOfDay2.getTime();
        // Dividing by 1000.0 keeps the fraction for Math.round; with whole-number division a
        // 23-hour day would truncate to 0.
        return (int) Math.round(milliDiff / (24 * 60 * 60 * 1000.0));
    }

    /**
     * A new formatter is made on each call because SimpleDateFormat is not thread-safe; in English
     * "MMM d" gives "Mar 5".
     */
    public static SimpleDateFormat shortDateFormat() {
        return new SimpleDateFormat("MMM d", Locale.getDefault());
    }

    /**
     * formats a duration in milliseconds as minutes and seconds, or as hours, minutes and seconds
     */
    public static String formatDuration(Context context, long durationMilliseconds) {
        // Sub-second parts are dropped. Example: 3,725,000 ms is 3725 s, which gives 5 s, 2 min
        // and, in the hour branch, 1 h; 125,000 ms gives 2 min 5 s.
        long durationSeconds = durationMilliseconds / 1000;

        long seconds = durationSeconds % 60;
        long minutes = (durationSeconds / 60) % 60;

        if (durationMilliseconds < DateUtils.HOUR_IN_MILLIS) {
            return context.getString(R.string.template_duration_two_fields, minutes, seconds);
        } else {
            long hours = durationSeconds / 3600;
            return context.getString(R.string.template_duration_three_fields, hours, minutes, seconds);
        }

    }

    public static long startOfWeek(long date) {
        Date date1 = new Date(date);
        Calendar fromCal = Calendar.getInstance(Locale.getDefault());
        fromCal.setTime(date1);
        fromCal.set(Calendar.MILLISECOND, 0);
        fromCal.set(Calendar.SECOND, 0);
        fromCal.set(Calendar.MINUTE, 0);
        fromCal.set(Calendar.HOUR, 0);
        fromCal.set(Calendar.HOUR_OF_DAY, 0);

        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 2 counts the days back
        // to Monday, and Sunday's -1 wraps to 6. Weeks therefore start on Monday in every locale:
        // a Wednesday (4) moves back 2 days.
        int dow = fromCal.get(Calendar.DAY_OF_WEEK);
        dow = dow - 2;

        if (dow < 0) {
            dow += 7;
        }

        fromCal.add(Calendar.DATE, -dow);

        return fromCal.getTimeInMillis();
    }

    public static Long startOfMonth(long date) {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTimeInMillis(date);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.HOUR, 0);

        return cal.getTimeInMillis();
    }

    /**
     * currentDay and the list both use Calendar's DAY_OF_WEEK numbers. Each day becomes 0 to 6
     * days ahead, wrapping past Saturday, and the smallest wins; today (0) counts only when
     * fullWeek is true. Example: currentDay 2 with [1, 4] gives 2, and with [2] it gives 0 if
     * fullWeek, else 7. An empty list gives 7.
     */
    public static int daysUntilNextDay(int currentDay, List<Integer> dayList, Boolean fullWeek) {
        int nextDay = 7;
        for (Integer day : dayList) {
            int daysAhead = day - currentDay;
            if (daysAhead < 0) daysAhead += 7;
            if (daysAhead < nextDay && ((daysAhead != 0) || fullWeek)) nextDay = daysAhead;
        }

        return nextDay;
    }

    public static int secondsUntil(@NotNull ReminderSchedule reminderSchedule) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // now is read before the calendar moves to the reminder's hour and minute, so comparing
        // the two tells whether today's slot is still ahead. Example: a Monday-only reminder at
        // 09:30 is 5400 s away at 08:00, but a week away at 10:00.
        long now = calendar.getTimeInMillis();

        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, reminderSchedule.getMinutes());
        calendar.set(Calendar.HOUR_OF_DAY, reminderSchedule.getHours());

        calendar.add(Calendar.DATE, daysUntilNextDay(calendar.get(Calendar.DAY_OF_WEEK), reminderSchedule.getDayList(), now < calendar.getTimeInMillis()));


        return (int) ((calendar.getTimeInMillis() - now) / 1000);
    }

    public static String formatShortDate(Date date) {
        return shortDateFormat().format(date);
    }

    @NotNull
    public static Calendar startOfToday() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.HOUR, 0);
        return calendar;
    }

    public static String formatWeekRange(long startOfWeek) {
        SimpleDateFormat shortDateFormat = shortDateFormat();
        String startOfWeekDate = shortDateFormat.format(startOfWeek);
        // The end label is six days after the start, so a week starting Mar 3 reads "Mar 3 - Mar
        // 9".
        String rest = shortDateFormat.format(startOfWeek + (DateUtils.WEEK_IN_MILLIS - DateUtils.DAY_IN_MILLIS));
        return startOfWeekDate + " - " + rest;
    }

    @NotNull
    public static Date startOfDay(long timestamp) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.HOUR, 0);
        return calendar.getTime();
    }

    public static SimpleDateFormat dateTimeFormat() {
        // Uses a 12-hour clock with an AM/PM marker, e.g. "Mon, 3 Mar 09:30 AM" in English.
        return new SimpleDateFormat("EEE, d MMM hh:mm a", Locale.getDefault());
    }

    public static String formatDateTime(long date) {
        return dateTimeFormat().format(date);
    }
}
